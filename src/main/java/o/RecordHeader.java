/*
 * Reads one fixed-size table entry from a file. The entry starts at the table offset plus the
 * index times the entry size. Its type, offset, address and size are read at fixed positions
 * within it, in the header's byte order.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordHeader extends RecordTable.Entry {
    public RecordHeader(RecordFileReader reader, RecordTable.Header header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(
                header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long entryOffset = header.tableOffset + (header.entrySize * index);
        reader.read(buffer, entryOffset, 4);
        // The 32-bit type is masked so it stays unsigned in the long: 0xFFFFFFFF becomes
        // 4294967295, not -1.
        this.type = buffer.getInt() & 4294967295L;
        reader.read(buffer, entryOffset + 8, 8);
        this.offset = buffer.getLong();
        reader.read(buffer, entryOffset + 16, 8);
        this.address = buffer.getLong();
        reader.read(buffer, entryOffset + 40, 8);
        this.size = buffer.getLong();
    }
}
