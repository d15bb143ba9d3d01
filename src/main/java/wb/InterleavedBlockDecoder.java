package wb;

import com.google.zxing.ChecksumException;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * 交错分块译码器 - 将交错的码字分离后进行 Reed-Solomon 纠错译码
 *
 * 数据可按交错方式排列（奇数索引和偶数索引字节交替存放）。本类负责：
 * 1. 按交错模式从码字字节中取出对应的子块
 * 2. 对该子块调用 RS 译码
 * 3. 将纠正后的数据码字按原交错顺序写回原始数组
 * 译码过程原地修改输入数组，纠正后的数据直接覆盖原数据。
 */
public final class InterleavedBlockDecoder {
    /** Reed-Solomon 译码器实例 */
    public final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * 对交错存放的码字块进行分离、RS 纠错译码，并将结果写回原始数组
     * 按交错模式从码字中取出子块，调用 RS 译码，
     * 然后将纠正后的值按原交错规则写回原始字节数组的正确位置。
     *
     * @param startOffset 码字在原始字节数组中的起始偏移量
     * @param dataLen     数据码字的长度（不含纠错码）
     * @param ecLen       纠错码字的长度
     * @param mode        交错模式，0 表示无交错，1 表示只取偶数索引的子块，
     *                    2 表示只取奇数索引的子块
     * @param result      包含交错码字的原始字节数组，译码后直接原地修改
     * @throws ChecksumException 当 RS 译码失败时
     */
    public void deinterleaveAndDecode(int startOffset, int dataLen, int ecLen, int mode, byte[] result) throws ChecksumException {
        // With mode 0 the whole block is decoded; modes 1 and 2 take every second byte. Example:
        // dataLen 10, ecLen 6, mode 1 gives totalLen 16, subBlockLen 8 and even positions 0 to 14.
        int totalLen = dataLen + ecLen;
        int step = mode == 0 ? 1 : 2;
        int subBlockLen = totalLen / step;
        int[] subBlock = new int[subBlockLen];
        int subIdx = 0;
        int srcIdx;
        // The & 255 turns the signed byte into 0..255, which the RS decoder works on.
        for (srcIdx = 0; srcIdx < totalLen; srcIdx++) if (mode == 0 || srcIdx % 2 == mode - 1) subBlock[subIdx++] = result[srcIdx + startOffset] & 255;
        // The EC count is halved along with the block, so the example above decodes with 3 EC
        // symbols. Any RS failure surfaces only as a ChecksumException.
        try { decoder.decode(subBlock, ecLen / step); } catch (ReedSolomonException rse) { throw ChecksumException.getChecksumInstance(); }
        subIdx = 0;
        // Only data positions below dataLen are written back. The EC bytes in result stay as they
        // were received.
        for (srcIdx = 0; srcIdx < dataLen; srcIdx++) if (mode == 0 || srcIdx % 2 == mode - 1) result[srcIdx + startOffset] = (byte) subBlock[subIdx++];
    }
}
