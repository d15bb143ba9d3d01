package wc;

/**
 * 原始数据容器 - 以字节数组形式持有原始数据
 */
public final class RawBytes {
    /** 字节数组数据，初始为 null */
    public byte[] data = null;
}
