/*
 * Collects unrelated static helpers with a few instance callbacks. One group writes big-endian
 * fixed-point and unsigned integers into a ByteBuffer. Another locates the APK Signing Block in a
 * ZIP file through findSigningBlock, whose returned buffer parseSigningBlockPairs then splits into
 * ID-keyed value slices. The log helpers getLogFile, writeLog, writeStringToFile and
 * readLogContent all work on one file under the app's files directory, and the cache helpers build
 * paths from the shared static cacheRootDir. Other methods turn moment JSON into MomentData, run
 * one-time startup setup for device IDs, channel config, WeChat, crash reporting and the HTTP
 * cache, and poke View flags through a lazily cached reflected field.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.m_2;

import agreement.AgreementHelper;

import anim.AnimationTarget;

import apk.SigningBlockException;
import apk.ValuePair;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import kotlin.jvm.internal.Intrinsics;


import collections.IndexedIterator;

import androidx.core.graphics.ColorUtils;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.model.MomentData;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.evaluate.CommonUtils;

import com.google.gson.internal.ObjectConstructor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentSkipListMap;

import oaid.OaidFetcher;
import oaid.OaidHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.MessageModifyCallback;
import sdk.ValueProvider;

import com.google.android.material.color.MaterialColors;

import util.ViewFinder;

import vivo.IdObserver;
import vivo.VivoIdManager;

import app.call2.WeChatLoginManager;

/**
 * One class serves several roles: ValueProvider supplies a device OAID, Gson's ObjectConstructor
 * builds ConcurrentSkipListMap instances, and Glide's Encoder writes ByteBuffer data to a file,
 * next to the static helpers.
 */
public class AppUtils implements ValueProvider, ObjectConstructor, Encoder {

    /**
     * Writes value as a signed 2.30 fixed-point number in four big-endian bytes, scaled by 2^30
     * and truncated toward zero; for example, 1.0 becomes 0x40000000 and is written as 40 00 00
     * 00.
     */
    public static void putFixed230(ByteBuffer buffer, double value) {
        int i = (int)(value * 1.073741824E9D);
        buffer.put((byte)((i & 0xFF000000) >> 24));
        buffer.put((byte)((i & 0xFF0000) >> 16));
        buffer.put((byte)((i & 0xFF00) >> 8));
        buffer.put((byte)(i & 0xFF));
    }

    /**
     * Writes value as 16.16 fixed point in four big-endian bytes; for example, 1.5 times 65536 is
     * 98304 = 0x00018000, written as 00 01 80 00.
     */
    public static void putFixed1616(ByteBuffer buffer, double value) {
        int i = (int)(value * 65536.0D);
        buffer.put((byte)((i & 0xFF000000) >> 24));
        buffer.put((byte)((i & 0xFF0000) >> 16));
        buffer.put((byte)((i & 0xFF00) >> 8));
        buffer.put((byte)(i & 0xFF));
    }

    /**
     * Writes value as 8.8 fixed point in two big-endian bytes; for example, 1.5 times 256 is 384 =
     * 0x0180, written as 01 80. The short cast drops any bits above 16.
     */
    public static void putFixed88(ByteBuffer buffer, double value) {
        short s = (short)(int)(value * 256.0D);
        buffer.put((byte)((s & 0xFF00) >> 8));
        buffer.put((byte)(s & 0xFF));
    }

    /**
     * Masks value to its low 16 bits and writes them high byte first, so 0x12345 is written as 23
     * 45.
     */
    public static void putUint16(int value, ByteBuffer buffer) {
        int i = value & 0xFFFF;
        buffer.put((byte)(i >> 8 & 0xFF));
        buffer.put((byte)(i & 0xFF & 0xFF));
    }

    /**
     * Writes the low 24 bits big-endian by writing the top two bytes through putUint16 and then
     * the low byte; for example, 0x123456 is written as 12 34 56.
     */
    public static void putUint24(int value, ByteBuffer buffer) {
        int i = value & 0xFFFFFF;
        putUint16(i >> 8, buffer);
        buffer.put((byte)(i & 0xFF));
    }

    public static void putUint8(int value, ByteBuffer buffer) {
        buffer.put((byte)(value & 0xFF));
    }

    // Splits the APK Signing Block into its ID-value pairs, keyed by pair ID.
    public static LinkedHashMap parseSigningBlockPairs(ByteBuffer buffer) throws SigningBlockException {
        // Counts entries from 1 so that error messages name the entry that failed.
        int entryCount = 0;
        ByteBuffer bb = null;
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN)
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        // The input is the whole block as returned by findSigningBlock: an 8-byte size header,
        // then the pairs, then a 24-byte footer. Only bytes 8 to capacity-24 are parsed, so any
        // capacity below 32 is rejected.
        int end = buffer.capacity() - 24;
        if (end < 8)
            throw new IllegalArgumentException(androidx.activity.result.c_2.f("end < start: ", end, " < 8"));
        int capacity = buffer.capacity();
        if (end > buffer.capacity())
            throw new IllegalArgumentException(androidx.activity.result.c_2.g("end > capacity: ", end, " > ", capacity));
        // The slice is taken by moving the caller's buffer, so its limit and position are saved
        // here and restored in the finally block, leaving the caller's view unchanged.
        int limit = buffer.limit(), position = buffer.position();
        try {
            buffer.position(0);
            buffer.limit(end);
            buffer.position(8);
            bb = buffer.slice();
            bb.order(buffer.order());
        } finally {
            buffer.position(0);
            buffer.limit(limit);
            buffer.position(position);
        }
        buffer = bb;
        LinkedHashMap<Object, Object> linkedHashMap = new LinkedHashMap<>();

        // Each entry is an 8-byte little-endian length, then a 4-byte ID, then length-4 bytes of
        // value. For example, a length of 12 gives a 4-byte ID and an 8-byte value, and the next
        // entry starts 12 bytes after the length field.
        while (buffer.hasRemaining()) {
            entryCount++;
            if (buffer.remaining() < 8)
                throw new SigningBlockException(CommonUtils.joinInt("Insufficient data to read size of APK Signing Block entry #", entryCount));
            long size = buffer.getLong();
            // A length below 4 cannot hold the ID, and anything above Integer.MAX_VALUE cannot be
            // cast to int for the position math below.
            if (size < 4L || size > 2147483647L)
                throw new SigningBlockException("APK Signing Block entry #" + entryCount + " size out of range: " + size);
            int length = (int)size;
            // The next entry's position is fixed before the ID is read, so the loop always
            // advances by the declared length, whatever the value reading does.
            int nextEntryPosition = buffer.position() + length;
            if (length > buffer.remaining())
                throw new SigningBlockException(m_2.q("APK Signing Block entry #", entryCount, " size out of range: ", length, ", available: ").append(buffer.remaining()).toString());
            Integer integer = buffer.getInt();
            int valueLength = length - 4;
            if (valueLength < 0)
                throw new IllegalArgumentException(CommonUtils.joinInt("size: ", valueLength));
            limit = buffer.limit();
            position = buffer.position();
            int valueEnd = position + valueLength;
            if (valueEnd < position || valueEnd > limit)
                throw new BufferUnderflowException();
            // The limit is narrowed so slice() covers exactly the value bytes. The slice shares
            // content with the block, so later writes to the block show through the map values.
            buffer.limit(valueEnd);
            try {
                bb = buffer.slice();
                bb.order(buffer.order());
                buffer.position(valueEnd);
            } finally {
                buffer.limit(limit);
            }
            // A repeated ID replaces the earlier value but keeps its first place in the
            // LinkedHashMap's iteration order.
            linkedHashMap.put(integer, bb);
            buffer.position(nextEntryPosition);
        }
        return linkedHashMap;
    }

    public static synchronized void cacheUmid(Context context, String umid) {
        // Only a non-null context decides whether anything is stored. Encoding or saving errors
        // are swallowed, and nothing is returned to the caller.
        if (!TextUtils.isEmpty("xxxwww_v2") && !TextUtils.isEmpty("umidtk") && context != null) {
            try {
                // The UMID is encoded with MessageModifyCallback's key before being saved under
                // "umidtk" in the "xxxwww_v2" store.
                String encoded = MessageModifyCallback.encode(MessageModifyCallback.encodeKey(), umid);
                HashMap hashMap = new HashMap<>();
                hashMap.put("umidtk", encoded);
                DataStore.save(context, "xxxwww_v2", hashMap);
                return;
            } catch (Throwable e) {
                return;
            }
        }
    }

    public static void writeStringToFile(File file, String content) {
        // Writes only to a file that already exists; a null or missing file is a silent no-op, so
        // callers such as writeLog must create the file first.
        if (file != null && file.exists()) {
            BufferedWriter bufferedWriter = null;
            FileWriter fileWriter = null;
            try {
                // Append is false, so the file is truncated and replaced. A null or empty content
                // leaves the file empty.
                fileWriter = new FileWriter(file, false);
                bufferedWriter = new BufferedWriter(fileWriter);
                String str;
                if (TextUtils.isEmpty(content)) {
                    str = "";
                } else {
                    str = content;
                }
                bufferedWriter.write(str);
                bufferedWriter.flush();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // The BufferedWriter is closed before the FileWriter beneath it, and each close
                // failure is caught on its own so the second close still runs.
                if (bufferedWriter != null)
                    try {
                        bufferedWriter.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                if (fileWriter != null)
                    try {
                        fileWriter.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
            }
        }
    }

    /**
     * Returns the log file's lines joined with no separator, so line breaks are lost. It returns
     * "" when the file or its directory does not exist, and whatever was read before a read error.
     */
    public static String readLogContent(Context context) {
        File file = getLogFile(context);
        StringBuilder builder = new StringBuilder();
        if (file != null && file.exists()) {
            FileInputStream stream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                stream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(stream);
                bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                if (bufferedReader != null)
                    try {
                        bufferedReader.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                if (inputStreamReader != null)
                    try {
                        inputStreamReader.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                if (stream != null)
                    try {
                        stream.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
            }
            return builder.toString();
        }
        return "";
    }

    public static void writeLog(Context context, String content) {
        File file = getLogFile(context);
        // If the log file exists it is overwritten in place. Otherwise the directory and file are
        // created first, and a creation failure leaves logFile null, which makes the final write a
        // no-op.
        if (file != null && file.exists()) {
            writeStringToFile(file, content);
        } else {
            File logFile;
            if (context != null) {
                try {
                    String str = context.getFilesDir() + "/eAccount/Log/";
                    File logDir = new File(str);
                    if (!logDir.exists())
                        logDir.mkdirs();
                    logFile = new File(logDir, "ipa_ol.ds");
                    // Deletes and recreates any file at this path so the write starts from a
                    // freshly created file.
                    if (logFile.exists())
                        logFile.delete();
                    logFile.createNewFile();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    logFile = null;
                }
            } else {
                logFile = null;
            }
            writeStringToFile(logFile, content);
        }
    }

    public static final void addSuppressedSafely(Throwable throwable, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Throwable.addSuppressed rejects suppressing a throwable into itself with
        // IllegalArgumentException, so the same-instance case is skipped.
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }

    /**
     * Builds root + cacheKey + "/". getCacheRoot creates the root directory first unless it is
     * "/", so with the default root a key "abc" gives "/abc/".
     */
    public static File getCacheDirFor(String cacheKey) {
        Intrinsics.checkParameterIsNotNull(cacheKey, "cacheKey");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getCacheRoot());
        stringBuilder.append(cacheKey);
        stringBuilder.append("/");
        return new File(stringBuilder.toString());
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, two digits per byte, 32 characters in
     * all. Any exception is rethrown unchanged through rethrowUnchecked.
     */
    public static String md5Hex(String str) {
        try {
            Intrinsics.checkParameterIsNotNull(str, "str");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            Charset charset = Charset.forName("UTF-8");
            Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(charsetName)");
            byte[] bytes = str.getBytes(charset);
            Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            String result = "";
            for (byte b : digest) {
                StringBuilder stringBuilder = CommonUtils.builderOf(result);
                // The %02x format keeps a leading zero, so byte 0x0A becomes "0a" rather than "a".
                String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                Intrinsics.checkExpressionValueIsNotNull(hex, "java.lang.String.format(format, *args)");
                result = stringBuilder.append(hex).toString();
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Locates the ZIP EOCD record, then reads the APK Signing Block that precedes the central directory.
    public static ValuePair findSigningBlock(FileChannel channel) throws SigningBlockException, IOException {
        long size = channel.size();
        // An EOCD record takes at least 22 bytes, so anything shorter cannot be a ZIP.
        if (size < 22L) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        // Searches backward from the last place a 22-byte EOCD could start, one byte per step,
        // over at most 65535 bytes, the largest comment a 16-bit length field can hold.
        long maxEocdPosition = size - 22L;
        long maxCommentLength = Math.min(maxEocdPosition, 65535L);
        int commentLength = 0;
        while (true) {
            long offset = commentLength;
            if (offset > maxCommentLength) {
                throw new IOException("ZIP End of Central Directory (EOCD) record not found");
            }
            long eocdPosition = maxEocdPosition - offset;
            ByteBuffer magicBuffer = ByteBuffer.allocate(4);
            channel.position(eocdPosition);
            channel.read(magicBuffer);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            magicBuffer.order(order);
            // The four bytes at the candidate position are read little-endian and compared with
            // the fixed EOCD signature value.
            if (magicBuffer.getInt(0) == 101010256) {
                ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                channel.position(eocdPosition + 20L);
                channel.read(commentLengthBuffer);
                commentLengthBuffer.order(order);
                short storedCommentLength = commentLengthBuffer.getShort(0);
                // A signature match is accepted only if the record's stored comment length equals
                // the distance searched so far. A signature-like byte run inside the comment
                // therefore fails this check, and the scan goes on.
                if (storedCommentLength == commentLength) {
                    ByteBuffer offsetBuffer = ByteBuffer.allocate(4);
                    offsetBuffer.order(order);
                    // The central directory offset field sits 16 bytes into the 22-byte EOCD,
                    // which is size - commentLength - 6. For example, a 1000-byte file with no
                    // comment has its EOCD at 978 and reads the offset at 994.
                    channel.position(channel.size() - storedCommentLength - 6L);
                    channel.read(offsetBuffer);
                    long centralDirOffset = offsetBuffer.getInt(0);
                    // The 24-byte footer must fit before the central directory, so smaller offsets
                    // cannot hold a block.
                    if (centralDirOffset < 32L) {
                        throw new SigningBlockException(CommonUtils.joinLong("APK too small for APK Signing Block. ZIP Central Directory offset: ",
                                centralDirOffset));
                    }
                    channel.position(centralDirOffset - 24L);
                    ByteBuffer footer = ByteBuffer.allocate(24);
                    channel.read(footer);
                    footer.order(order);
                    // The footer is an 8-byte size followed by two fixed 64-bit constants at
                    // offsets 8 and 16. If either constant differs, no block is present.
                    if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                        throw new SigningBlockException("No APK Signing Block before ZIP Central Directory");
                    }
                    long footerSize = footer.getLong(0);
                    if (footerSize < footer.capacity() || footerSize > 2147483639L) {
                        throw new SigningBlockException(CommonUtils.joinLong("APK Signing Block size out of range: ", footerSize));
                    }
                    // The stored size does not count its own 8-byte field, so the whole block is
                    // size + 8 bytes, ending where the central directory begins.
                    int totalSize = (int) (8L + footerSize);
                    long blockOffset = centralDirOffset - totalSize;
                    if (blockOffset < 0L) {
                        throw new SigningBlockException(CommonUtils.joinLong("APK Signing Block offset out of range: ", blockOffset));
                    }
                    channel.position(blockOffset);
                    ByteBuffer block = ByteBuffer.allocate(totalSize);
                    channel.read(block);
                    block.order(order);
                    long headerSize = block.getLong(0);
                    // The block repeats its size at both ends, and a mismatch rejects the block.
                    if (headerSize != footerSize) {
                        throw new SigningBlockException("APK Signing Block sizes in header and footer do not match: " + headerSize + " vs "
                                + footerSize);
                    }
                    // Returns the block buffer with the block's file offset.
                    // parseSigningBlockPairs reads the buffer by absolute index and capacity, so
                    // its position after the read does not matter.
                    return new ValuePair<>(block, blockOffset);
                }
            }
            commentLength++;
        }
    }

    /**
     * Returns the log file only if both the directory and the file already exist, and null in
     * every other case, including a null context or an error.
     */
    public static File getLogFile(Context context) {
        if (context != null) {
            File file;
            boolean exists;
            try {
                File logDir = new File(context.getFilesDir() + "/eAccount/Log/");
                if (!logDir.exists())
                    return null;
                file = new File(logDir, "ipa_ol.ds");
                exists = file.exists();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
            if (!exists)
                return null;
            return file;
        }
        return null;
    }


    /**
     * Deletes everything under path but not path itself. Subdirectories are emptied by recursion
     * before their own delete, because File.delete fails on a non-empty directory.
     */
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                // A missing path leaves nothing to do; file is nulled so the listing below is
                // skipped.
                file = null;
            }
            if (file != null) {
                File[] arrayOfFile = file.listFiles();
                if (arrayOfFile != null) {
                    int count = arrayOfFile.length;
                    int j = 0;
                    while(true) {
                        if (j < count) {
                            File child = arrayOfFile[j];
                            if (child.exists()) {
                                if (child.isDirectory()) {
                                    String str = child.getAbsolutePath();
                                    Intrinsics.checkExpressionValueIsNotNull(str, "file.absolutePath");
                                    deleteRecursively(str);
                                }
                                child.delete();
                            }
                            j++;
                            continue;
                        }
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            // Failures are not propagated; the method returns after building this message.
            String str = "Clear svga cache path: " + path + " fail";
            Intrinsics.checkParameterIsNotNull(str, "msg");
        }
    }

    /**
     * Maps moment JSON onto MomentData. Any exception, such as a missing required key, ends
     * parsing at that point and returns the object with the fields set so far; imageUrls is then
     * never assigned.
     */
    public static MomentData parseMoment(JSONObject jsonObject) {
        MomentData momentData = new MomentData();
        try {
            momentData.momentId = jsonObject.getString("did");
            String userId = momentData.userId = jsonObject.getString("user_id");
            // pinned is true when the moment's user_id equals the signed-in user's ID.
            momentData.pinned = User.getInstance().userId.equals(userId);
            momentData.userName = jsonObject.getString("user_name");
            momentData.content = jsonObject.getString("user_avatar");
            momentData.title = jsonObject.getString("user_apponline");
            momentData.setCreateTime(jsonObject.getString("create_time"));
            momentData.location = jsonObject.getString("content");
            momentData.topic = jsonObject.has("user_vipid") ? jsonObject.getString("user_vipid") : null;
            momentData.likeCount = jsonObject.getInt("likes_num");
            ArrayList<String> arrayList = new ArrayList<>();
            // getString on an array returns its JSON text, so a length over 5 treats short values
            // such as "[]" or "" as having no pictures.
            if (jsonObject.has("pic") && jsonObject.getString("pic").length() > 5) {
                momentData.mediaType = 1;
                JSONArray jSONArray = jsonObject.getJSONArray("pic");
                for (int i = 0; i < jSONArray.length(); i++)
                    arrayList.add(jSONArray.getString(i));
            }
            if (jsonObject.has("video") && jsonObject.getString("video").length() > 5) {
                // When both pic and video are present, the video check runs second, so mediaType
                // ends as 3.
                momentData.mediaType = 3;
                JSONArray jSONArray = jsonObject.getJSONArray("video");
                int i = 0;
                while (true) {
                    if (i < jSONArray.length()) {
                        // Each video element overwrites the two URLs, so only the last element's
                        // video and cover are kept.
                        JSONObject videoObject = jSONArray.getJSONObject(i);
                        momentData.avatarUrl = videoObject.getString("video");
                        momentData.coverUrl = videoObject.getString("cover");
                        i++;
                        continue;
                    }
                    break;
                }
            }
            // liked (read as followed) is true only when like_flag is exactly "2".
            momentData.followed = "2".equals(jsonObject.getString("like_flag"));
            if (jsonObject.has("one_click_greet")) {
                // 1 means already greeted (read as anonymous).
                momentData.anonymous = jsonObject.getInt("one_click_greet") == 1;
            }
            momentData.imageUrls = arrayList;
        } catch (Exception exception) {}
        return momentData;
    }

    /**
     * A reduced form of parseMoment that skips the name, avatar, online, like-count, like-flag and
     * greet fields but uses the same media rules and the same partial-result behavior on errors.
     */
    public static MomentData parseMomentBasic(JSONObject jsonObject) {
        MomentData momentData = new MomentData();
        try {
            momentData.momentId = jsonObject.getString("did");
            String userId = momentData.userId = jsonObject.getString("user_id");
            momentData.pinned = User.getInstance().userId.equals(userId);
            momentData.setCreateTime(jsonObject.getString("create_time"));
            momentData.location = jsonObject.getString("content");
            momentData.topic = jsonObject.has("user_vipid") ? jsonObject.getString("user_vipid") : null;
            ArrayList<String> arrayList = new ArrayList<>();
            if (jsonObject.has("pic") && jsonObject.getString("pic").length() > 5) {
                momentData.mediaType = 1;
                JSONArray jSONArray = jsonObject.getJSONArray("pic");
                for (int i = 0; i < jSONArray.length(); i++)
                    arrayList.add(jSONArray.getString(i));
            }
            if (jsonObject.has("video") && jsonObject.getString("video").length() > 5) {
                momentData.mediaType = 3;
                JSONArray jSONArray = jsonObject.getJSONArray("video");
                int i = 0;
                while (true) {
                    if (i < jSONArray.length()) {
                        JSONObject videoObject = jSONArray.getJSONObject(i);
                        momentData.avatarUrl = videoObject.getString("video");
                        momentData.coverUrl = videoObject.getString("cover");
                        i++;
                        continue;
                    }
                    break;
                }
            }
            momentData.imageUrls = arrayList;
        } catch (Exception exception) {}
        return momentData;
    }

    /**
     * Returns the current year minus the birth year as a string, ignoring month and day. For
     * example, "2000-12-31" gives 24 in any month of 2024. An empty, null or unparseable input
     * gives "".
     */
    public static String calculateAge(String birthday) {
        String str = "";
        try {
            if (birthday.length() != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime((new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).parse(birthday));
                // Calendar field 1 is Calendar.YEAR.
                str = "" + (Calendar.getInstance().get(1) - calendar.get(1));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return str;
    }

    /**
     * With the default "/" nothing is created; any other root is created with mkdirs on first use.
     */
    public static String getCacheRoot() {
        String str = cacheRootDir;
        if (!Intrinsics.areEqual(str, "/")) {
            File file = new File(str);
            if (!file.exists())
                file.mkdirs();
        }
        return cacheRootDir;
    }

    /**
     * MaterialColors.getColor resolves resId as a theme color attribute from the view's context
     * and throws, naming the view's class, if the theme does not define it.
     */
    public static int resolveViewResId(int resId, View view) {
        Context context = view.getContext();
        return MaterialColors.getColor(context, resId, view.getClass().getCanonicalName());
    }

    public static void initAppServices(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        String storedOaid = sharedPreferences.getString("SP_OAID_STORAGE", "");
        // A stored non-empty OAID is reused without any new lookup.
        if (storedOaid.length() > 0) {
            User.getInstance().imei = storedOaid;
        } else {
            // Double-checked under the OaidHolder lock so that only one caller starts
            // OaidFetcher.fetch while the value is empty.
            if (TextUtils.isEmpty(OaidHolder.value)) {
                synchronized (OaidHolder.class) {
                    if (TextUtils.isEmpty(OaidHolder.value)) {
                        OaidHolder.value = "";
                        if (OaidHolder.value == null || OaidHolder.value.length() == 0) {
                            OaidFetcher.fetch(context, new AgreementHelper());
                        }
                    }
                }
            }
            if (OaidHolder.value == null) {
                OaidHolder.value = "";
            }
            String oaid = OaidHolder.value;
            // When no OAID is available, "NOT_GET" is stored. Being non-empty, it is reused on
            // later launches, so the lookup is not tried again once this is saved.
            if (oaid.isEmpty()) {
                oaid = "NOT_GET";
            }
            User.getInstance().imei = oaid;
            sharedPreferences.edit().putString("SP_OAID_STORAGE", oaid).apply();
        }
        User user = User.getInstance();
        if (!MessageModifyCallback.channelLoaded) {
            MessageModifyCallback.loadChannel(context);
            MessageModifyCallback.channelLoaded = true;
        }
        if (!MessageModifyCallback.channelLoaded) {
            MessageModifyCallback.loadChannel(context);
            MessageModifyCallback.channelLoaded = true;
        }
        String channelJson;
        // Uses the first non-empty of the two channel configs, then flattens that JSON object into
        // a string map; a parse error leaves the map null.
        if (!TextUtils.isEmpty(MessageModifyCallback.channelConfigs[0])) {
            channelJson = MessageModifyCallback.channelConfigs[0];
        } else if (!TextUtils.isEmpty(MessageModifyCallback.channelConfigs[1])) {
            channelJson = MessageModifyCallback.channelConfigs[1];
        } else {
            channelJson = "";
        }
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(channelJson)) {
            try {
                JSONObject jsonObject = new JSONObject(channelJson);
                Iterator<String> iterator = jsonObject.keys();
                HashMap<String, String> parsed = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    parsed.put(key, jsonObject.getString(key));
                }
                map = parsed;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Falls back to "" when no config was parsed. A map without "hume_channel_id" yields null.
        user.regionCode = map != null && map.size() > 0 ? map.get("hume_channel_id") : "";
        WeChatLoginManager weChatLoginManager = WeChatLoginManager.getInstance();
        (weChatLoginManager.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)).registerApp("YOUR_WECHAT_APP_ID");
        String androidId;
        // ANDROID_ID is read from secure settings, with "" on any error.
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception exception) {
            exception.printStackTrace();
            androidId = "";
        }
        user.deviceId = androidId;
        // The debug flag on User picks which crash-reporting app ID is used.
        CrashReport.initCrashReport(context, user.debug ? "YOUR_BUGLY_APP_ID_DEBUG" : "YOUR_BUGLY_APP_ID", false);
        File cacheDir = new File(context.getCacheDir(), "http");
        try {
            // Installs a process-wide HTTP response cache of up to 2 GiB (2^31 bytes) in the app
            // cache's http directory. An install failure is only logged.
            HttpResponseCache.install(cacheDir, 2147483648L);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Scales the foreground's alpha by alphaFactor, then composites it over background. For
     * example, an alpha of 200 with a factor of 0.5 becomes 100 before blending.
     */
    public static int blendColor(int background, float alphaFactor, int foreground) {
        foreground = ColorUtils.setAlphaComponent(foreground, Math.round(Color.alpha(foreground) * alphaFactor));
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * Returns a hash-map capacity that holds expectedSize entries under the 0.75 load factor
     * without resizing. For example, 12 becomes 12/0.75+1 = 17, 2 becomes 3, sizes of 2^30 and
     * above become Integer.MAX_VALUE, and negatives come back unchanged.
     */
    public static final int growCapacity(int expectedSize) {
        if (expectedSize >= 0)
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int)(expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        return expectedSize;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) through reflection. The
     * method is static, so the receiver passed to invoke is ignored. Any failure returns "", not
     * defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            value = (String) systemProperties
                    .getMethod("get", String.class, String.class)
                    .invoke(systemProperties, key, defaultValue);
        } catch (Exception exception) {
            exception.toString();
            value = null;
        }
        return value == null ? "" : value;
    }

    public static final IndexedIterator wrapReceiver(collections.OperatorInfo source) {
        Intrinsics.checkParameterIsNotNull(source, "receiver$0");
        return new IndexedIterator(source);
    }

    @Override
    public String getOaid(Context context) {
        // Returns null when VivoIdManager reports no support. Otherwise it returns the cached
        // OAID, or queries it once and returns whatever the query left.
        VivoIdManager.init(context);
        boolean supported = VivoIdManager.supported;
        String oaid = null;
        if (!supported) {
            return null;
        }
        VivoIdManager.init(context);
        if (VivoIdManager.supported) {
            oaid = VivoIdManager.oaid;
            if (oaid == null) {
                // The same observer check keeps repeated calls from registering more than one
                // content observer on the OAID URI.
                VivoIdManager.query(0, null);
                // Register once for OAID change notifications.
                if (VivoIdManager.observer == null) {
                    Context appContext = VivoIdManager.context;
                    VivoIdManager.observer = new IdObserver(VivoIdManager.handler, 0);
                    appContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, VivoIdManager.observer);
                }
                oaid = VivoIdManager.oaid;
            }
        }
        return oaid;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        boolean bool = true;
        try {
            ByteBufferUtil.toFile((ByteBuffer) data, file);
        } catch (IOException iOException) {
            if (Log.isLoggable("ByteBufferEncoder", 3))
                Log.d("ByteBufferEncoder", "Failed to write data", iOException);
            bool = false;
        }
        return bool;
    }

    @Override
    public Object construct() {
        // Gson uses this to create map instances while deserializing; a ConcurrentSkipListMap
        // keeps keys sorted and can be used across threads.
        return new ConcurrentSkipListMap();
    }

    // Writes the given flags into View.mViewFlags through reflection, keeping all bits except 0xC.
    public void setViewFlags(int flags, View view) {
        // Looks up the field once. The ready flag is set even when the lookup fails, so a missing
        // field is not searched for again, and later calls do nothing.
        if (!viewFlagsFieldReady) {
            try {
                Field field = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = field;
                field.setAccessible(true);
            } catch (NoSuchFieldException noSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldReady = true;
        }
        Field field2 = viewFlagsField;
        if (field2 != null)
            try {
                int current = field2.getInt(view);
                // flags is not masked, so any bit it carries outside 0xC is set as well. For
                // example, current 0x0D with flags 0x04 gives 0x01 | 0x04 = 0x05.
                viewFlagsField.setInt(view, flags | current & ~0xC);
            } catch (IllegalAccessException illegalAccessException) {}
    }

    public void onAnimationStep(float from, float to, AnimationTarget target) {
        throw null;
    }

    static {
        // Attribute IDs for a styleable lookup. A TypedArray from obtainStyledAttributes is
        // indexed by position in this array, so reordering entries changes which value each index
        // returns.
        recyclerViewAttrs = new int[] {
                android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout,
                R.attr.spanCount, R.attr.stackFromEnd};
    }


    /**
     * The cast to T is erased at runtime, so a checked exception is thrown without being declared.
     * The RuntimeException return type lets callers write "throw rethrowUnchecked(e)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T)thrown;
    }

    public static final int[] nameAttrs = {android.R.attr.name};

    public static final int[] nameAttrsAlt = {android.R.attr.name};

    public static final int[] defaultNavHostAttrs = {R.attr.defaultNavHost};

    public static final int[] recyclerViewAttrs;

    public static int logLevel = 1;

    /**
     * "/" makes getCacheRoot skip directory creation. getCacheDirFor appends keys straight onto
     * this value, so a replacement root needs a trailing separator.
     */
    public static String cacheRootDir = "/";

    /**
     * Filled on the first setViewFlags call and stays null if the lookup failed.
     */
    public static Field viewFlagsField;

    public static boolean viewFlagsFieldReady;
}
