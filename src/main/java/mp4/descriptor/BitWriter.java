/*
 * Packs values bit by bit, most significant bit first, into a ByteBuffer starting at its position
 * at construction, and moves the buffer position past the last byte touched.
 */
package mp4.descriptor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BitWriter {
    public final ByteBuffer buffer;
    public final int startPosition;
    public int bitOffset = 0;

    public BitWriter(ByteBuffer buffer) {
        this.buffer = buffer;
        startPosition = buffer.position();
    }

    // Writes the low bitCount bits of value, splitting the write where it crosses a byte boundary.
    public final void writeBits(int value, int bitCount) {
        int remaining = 8 - (bitOffset % 8);
        if (bitCount <= remaining) {
            // The value is added rather than ORed in, so the target bits must still be zero.
            int currentByte = buffer.get(startPosition + (bitOffset / 8));
            if (currentByte < 0) {
                currentByte += 256;
            }
            currentByte += value << (remaining - bitCount);
            if (currentByte > 127) {
                currentByte -= 256;
            }
            buffer.put(startPosition + (bitOffset / 8), (byte) currentByte);
            bitOffset += bitCount;
        } else {
            // Example: with bitOffset 5 and writeBits(0b1011, 4), 0b101 fills the last 3 bits of
            // the current byte, and the final 1 goes to the top of the next byte.
            int nextSize = bitCount - remaining;
            writeBits(value >> nextSize, remaining);
            writeBits(value & ((1 << nextSize) - 1), nextSize);
        }
        ((Buffer) buffer).position(startPosition + (bitOffset / 8) + ((bitOffset % 8 > 0) ? 1 : 0));
    }
}
