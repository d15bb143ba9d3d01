/*
 * Reads a record's position and vtable from a ByteBuffer in FlatBuffers layout and looks up field
 * offsets through that vtable.
 */
package app.table;

import java.nio.ByteBuffer;

import com.google.flatbuffers.Utf8;
import com.google.flatbuffers.Utf8Safe;

public class Table {
    public int position;

    public Table() {
        // Makes sure the shared UTF-8 codec exists, on first construction.
        if (Utf8.getDefault() == null) {
            Utf8.setDefault(new Utf8Safe());
        }
    }

    /**
     * The bytes that store data
     */
    public ByteBuffer buffer;

    public int vtable;

    public int vtableLength;

    public final void init(int pos, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (buffer != null) {
            this.position = pos;
            // The int at position is subtracted to find the vtable; e.g. position 100 holding 12
            // gives vtable 88, whose first short is the length.
            vtable = this.position - buffer.getInt(this.position);
            vtableLength = buffer.getShort(vtable);
        } else {
            position = 0;
            vtable = 0;
            vtableLength = 0;
        }
    }

    public final int getOffset(int offset) {
        // Offsets at or past vtableLength count as absent and give 0.
        return offset < vtableLength ? buffer.getShort(vtable + offset) : 0;
    }

}
