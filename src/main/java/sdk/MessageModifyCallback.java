/*
 * Reads channel strings from the installed APK's signing block into a static array, and holds the
 * AES helpers used for the cached token. loadChannel opens the APK file, finds the signing block
 * through AppUtils, splits it into id-to-value pairs and copies the two known entries into
 * channelConfigs as UTF-8 text. Any failure keeps the previous values, which start as empty
 * strings. encode encrypts under the bytes that encodeKey returns.
 */
package sdk;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

import apk.ValuePair;
import app.util2.AppUtils;

/**
 * The channel that the channel tools write into the APK Signing Block: slot 0 from the Walle
 * entry (0x71777777), slot 1 from the VasDolly entry (0x881155ff); "" when the APK has none.
 */
public final class MessageModifyCallback {
    public static boolean channelLoaded;
    /**
     * Index 0 and index 1 match the two entries read in loadChannel. The array has a fixed length
     * and its elements are replaced one by one, so code holding the reference sees the new values.
     */
    public static final String[] channelConfigs = {"", ""};

    public static void loadChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            FileChannel channel = apk.getChannel();
            ValuePair pair = AppUtils.findSigningBlock(channel);
            // pair.first is passed on as the block's buffer. An id that is not in the map gives
            // null, and text turns that null into an empty string.
            Map pairs = AppUtils.parseSigningBlockPairs((ByteBuffer) pair.first);
            channelConfigs[0] = text((ByteBuffer) pairs.get(0x71777777));
            channelConfigs[1] = text((ByteBuffer) pairs.get(0x881155ff));
        } catch (Exception e) {
            // No APK Signing Block (or no readable APK): no channel.
        }
    }

    // The AES key of the cached UMID token (AppUtils.cacheUmid); the analytics SDK's key is not shipped here.
    public static byte[] encodeKey() {
        return "YOUR_UMID_AESKEY".getBytes(StandardCharsets.UTF_8);
    }

    // AES (ECB, PKCS5) of text under key, as Base64 on one line.
    public static String encode(byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Reads the buffer's remaining bytes and moves its position to the end, so a second call on
     * the same buffer returns an empty string.
     */
    static String text(ByteBuffer value) {
        if (value == null) return "";
        byte[] bytes = new byte[value.remaining()];
        value.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
