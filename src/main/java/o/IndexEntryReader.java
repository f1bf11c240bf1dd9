/*
 * Reads one fixed-size table entry through a positional reader. It computes the entry's offset
 * from the header, then reads each word into one shared 4-byte buffer in the header's byte order
 * and widens it to long.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the unsigned 32-bit words at offsets 0, 4, 8 and 20 of the entry with the given index.
 */
public final class IndexEntryReader extends BinaryTable.Entry {
    public IndexEntryReader(PositionalReader reader,
            BinaryTable.Header header,
            long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // With baseOffset 64, entrySize 24 and index 2, the entry starts at 112.
        long entryOffset = header.baseOffset + (index * header.entrySize);

        reader.read(buffer, entryOffset, 4);
        // The mask keeps the value unsigned, so an int of -1 becomes 4294967295.
        firstWord = (long) buffer.getInt() & 0xFFFFFFFFL;
        reader.read(buffer, entryOffset + 4, 4);
        secondWord = (long) buffer.getInt() & 0xFFFFFFFFL;
        reader.read(buffer, entryOffset + 8, 4);
        thirdWord = (long) buffer.getInt() & 0xFFFFFFFFL;
        reader.read(buffer, entryOffset + 20, 4);
        fourthWord = (long) buffer.getInt() & 0xFFFFFFFFL;
    }
}
