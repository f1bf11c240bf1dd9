/*
 * Base for reading one table from a ByteBuffer through a vtable of field offsets. Subclasses must
 * call init first; the field, indirection and vector helpers all read from the position and vtable
 * that init records.
 */
package app;

import java.nio.ByteBuffer;

public class TableBase {
    protected ByteBuffer buffer;
    private int vtableStart;
    protected int position;
    private int vtableSize;
    private StringCodec codec;

    public TableBase() {
        // Creates the shared default codec on first use; the static field is checked and set
        // without locking.
        if (StringCodec.defaultCodec == null) {
            StringCodec.defaultCodec = new DefaultStringCodec();
        }
        this.codec = StringCodec.defaultCodec;
    }

    // Field offset stored in the vtable, or 0 when the vtable is too short to hold it.
    protected final int fieldOffset(int i) {
        return i < this.vtableSize ? this.buffer.getShort(this.vtableStart + i) : 0;
    }

    protected final int indirect(int i) {
        // Follows a stored 32-bit relative offset. For example, the value 12 stored at position
        // 100 gives 112.
        return i + this.buffer.getInt(i);
    }

    /**
     * The field at i, relative to the table position, holds an offset to the vector, and the first
     * int of the vector is its element count.
     */
    protected final int vectorLength(int i) {
        ByteBuffer byteBuffer = this.buffer;
        int i2 = i + this.position;
        return byteBuffer.getInt(i2 + byteBuffer.getInt(i2));
    }

    protected final int vectorStart(int i) {
        int i2 = i + this.position;
        // Adds 4 to skip the length prefix, so the result points at the first element.
        return i2 + this.buffer.getInt(i2) + 4;
    }

    protected final void init(int i, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.position = i;
            // The int at the table start is subtracted from the table position to find the vtable.
            // For example, a table at 40 that holds 16 has its vtable at 24.
            this.vtableStart = i - byteBuffer.getInt(i);
            this.vtableSize = this.buffer.getShort(this.vtableStart);
            return;
        }
        // A null buffer resets everything to zero, so every fieldOffset call then returns 0.
        this.position = 0;
        this.vtableStart = 0;
        this.vtableSize = 0;
    }
}
