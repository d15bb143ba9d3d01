/*
 * Reads only the four padding ints of the chunk, skipping the leading flag, the count bytes and
 * the offsets, in native byte order as the chunk is stored.
 */
package ninepatch;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The padding part of a compiled nine-patch chunk (Res_png_9patch), as Bitmap.getNinePatchChunk
 * returns it.
 */
public final class NinePatchChunk {
    public final Rect padding = new Rect();

    // Null when the chunk is not a serialized nine-patch.
    public static NinePatchChunk parse(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        if (buffer.get() == 0) {
            return null;
        }
        // Skips the x-div, y-div and colour counts.
        buffer.get();
        buffer.get();
        buffer.get();
        // xDivs and yDivs offsets
        buffer.getInt();
        buffer.getInt();
        NinePatchChunk chunk = new NinePatchChunk();
        // The struct order is left, right, top, bottom; 28 bytes are needed, and a shorter array
        // throws BufferUnderflowException.
        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();
        return chunk;
    }
}
