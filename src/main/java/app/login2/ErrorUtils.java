/*
 * Static helpers: string emptiness checks, a JSON error-text builder, an MD5 hex digest, and
 * AES-CBC encryption with PKCS5 padding.
 */
package app.login2;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text checks, the JSON form of error results, and the AES used to wrap carrier tokens.
 */
public final class ErrorUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Non-empty and not the text "null".
     */
    public static boolean isValid(String text) {
        // The comparison ignores case, so "NULL" and "Null" are rejected too; null and "" already
        // fail the first check.
        return isNotEmpty(text) && !"null".equalsIgnoreCase(text);
    }

    /**
     * {"innerCode": code, "innerDesc": desc, "detail": detail}
     */
    public static String formatError(int code, String desc, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", code);
            json.put("innerDesc", desc);
            json.put("detail", detail);
        } catch (JSONException ignored) {
        }
        // A JSONException is swallowed, and the text of whatever fields were put is returned.
        return json.toString();
    }

    /**
     * The 32 hex characters of the key's MD5: the first 16 are the AES key, the rest the IV.
     */
    public static String decodeKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("utf-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // OR-ing 0x100 forces three hex digits and substring(1) keeps the last two. For
            // example, byte 0x0a becomes "10a", then "0a". The 16 digest bytes give 32 characters.
            hex.append(Integer.toHexString(b & 0xff | 0x100).substring(1));
        }
        return hex.toString();
    }

    public static byte[] encrypt(String key, String iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are the UTF-8 bytes of the given strings. AES needs a 16, 24 or 32 byte key
        // and CBC a 16 byte IV, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"),
                new IvParameterSpec(iv.getBytes("utf-8")));
        return cipher.doFinal(data);
    }
}
