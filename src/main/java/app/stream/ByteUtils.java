/*
 * Byte helpers held on a single enum instance. readBytesAsInt packs a run of bytes into an int,
 * reading forward or backward. readAll drains an InputStream into a byte array.
 */
package app.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理类
 */
public enum ByteUtils {
    SINGLE;

    public final byte[] markerBytes;

    ByteUtils() {
        markerBytes = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
    }

    /**
     * 从给定的字节数组中读取指定数量的字节，并将其转换为整数值。
     *
     * @param data   字节数组
     * @param offset 起始偏移量
     * @param count  要读取的字节数
     * @param _switch 是否需要切换字节顺序
     * @return 读取的字节对应的整数值
     */
    public static int readBytesAsInt(byte[] data, int offset, int count, boolean _switch) {
        int value = 0;
        int step = 1;

        // With _switch set, reading starts at the last byte and walks backward, so the bytes are
        // read little-endian instead of big-endian. Example: data {0x12, 0x34}, offset 0 and count
        // 2 give 0x1234, or 0x3412 when switched. If count is above 4, the earliest bytes are
        // shifted out of the int.
        if (_switch) {
            offset += count - 1;
            step = -1;
        }

        while (count-- > 0) {
            value <<= 8; // 将当前值向左移动8位，为下一个字节腾出空间
            value |= data[offset] & 0xFF; // 将当前字节的值（0到255）添加到value的低8位
            offset += step; // 根据步长移动到下一个字节的位置
        }

        return value;
    }

    /**
     * 从输入流中读取所有字节并返回为字节数组。
     *
     * @param inputStream 输入流
     * @return 包含所有读取字节的字节数组
     */
    public static byte[] readAll(InputStream inputStream) {
        // A null stream and any exception during reading both return an empty array, so callers
        // cannot tell a failure from an empty stream. The output buffer is closed on every path.
        if (inputStream == null) {
            return new byte[]{};
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int length;
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            return new byte[]{};
        } finally {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
        return outputStream.toByteArray();
    }

}
