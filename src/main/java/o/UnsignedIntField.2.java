/*
 * Reads the four bytes at the header's offset plus 28, in the header's byte order, and stores them
 * as an unsigned value.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UnsignedIntField extends BinaryStructures.Record {
    public UnsignedIntField(BinaryFileReader reader, BinaryStructures.Header header, int index) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = header.offset;
        int entrySize = header.entrySize;
        reader.readAt(allocate, offset + ((long) 0) + 28L, 4);
        // The mask keeps the 32 bits unsigned: bytes FF FF FF FF read as -1 and are stored as
        // 4294967295.
        this.value = ((long) allocate.getInt()) & 4294967295L;
    }
}
