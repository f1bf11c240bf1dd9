/*
 * Reads one unsigned 32-bit value from the source at a position taken from the header, in the
 * header's byte order.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UnsignedIntField extends BinaryFormat.Field
{
    public UnsignedIntField(final RandomFidGenerator source, final BinaryFormat.Header header, final int index) throws IOException {
        final ByteBuffer allocate = ByteBuffer.allocate(8);
        ByteOrder order;
        // The order must be set before getInt, because it decides how the four bytes combine.
        if (header.bigEndian) {
            order = ByteOrder.BIG_ENDIAN;
        }
        else {
            order = ByteOrder.LITTLE_ENDIAN;
        }
        allocate.order(order);
        final long offset = header.offset;
        final int entrySize = header.entrySize;
        // reads 4 bytes at offset 44 and keeps them as an unsigned 32-bit value
        source.read(allocate, offset + index * 0 + 44L, 4);
        // Widening to long and then masking keeps the top bit as a value bit, so an int of -1
        // becomes 4294967295 rather than -1.
        this.value = ((long)allocate.getInt() & 0xFFFFFFFFL);
    }
}
