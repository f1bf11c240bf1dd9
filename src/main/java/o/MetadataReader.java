/*
 * Finds and loads a metadata table from a font file held in a ByteBuffer. findMetaBox walks the
 * big-endian table directory to the 'meta' table, then scans its entries for a matching tag and
 * returns that data's absolute offset. readTable positions a duplicate buffer there, switches it
 * to little-endian and hands it to MetadataTable.init. Either missing piece, or more than 100
 * tables, ends in an IOException.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class MetadataReader {

    static final class BigEndianReader implements BufferReader {
        private final ByteBuffer buffer;

        BigEndianReader(ByteBuffer byteBuffer) {
            // Sets the byte order on the passed buffer itself, not on a copy.
            this.buffer = byteBuffer;
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        }

        @Override // o.MetadataReader.BufferReader
        public final int readUnsignedShort() throws IOException {
            return MetadataReader.toUnsignedInt(this.buffer.getShort());
        }

        @Override // o.MetadataReader.BufferReader
        public final long readUnsignedInt() throws IOException {
            return MetadataReader.toUnsignedLong(this.buffer.getInt());
        }

        @Override // o.MetadataReader.BufferReader
        public final int readInt() throws IOException {
            return this.buffer.getInt();
        }

        @Override // o.MetadataReader.BufferReader
        public final void skip(int count) throws IOException {
            ((Buffer) this.buffer).position(this.buffer.position() + count);
        }

        @Override // o.MetadataReader.BufferReader
        public final long position() {
            return (long) this.buffer.position();
        }
    }

    interface BufferReader {
        int readInt() throws IOException;

        long readUnsignedInt() throws IOException;

        int readUnsignedShort() throws IOException;

        void skip(int count) throws IOException;

        long position();
    }

    static final class Range {
        final long offset;
        private final long length;

        Range(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }
    }

    MetadataReader() {
    }

    static MetadataTable readTable(ByteBuffer byteBuffer) throws IOException {
        // A duplicate shares the bytes but has its own position and byte order, so the caller's
        // buffer is left as it was.
        ByteBuffer duplicate = byteBuffer.duplicate();
        ((Buffer) duplicate).position((int) findMetaBox(new BigEndianReader(duplicate)).offset);
        MetadataTable metadataTable = new MetadataTable();
        duplicate.order(ByteOrder.LITTLE_ENDIAN);
        // Reads the int at the current position without advancing and adds that position; if the
        // position is 1028 and the int is 12, init receives 1040.
        metadataTable.init(duplicate.getInt(duplicate.position()) + duplicate.position(), duplicate);
        return metadataTable;
    }

    private static Range findMetaBox(BufferReader bufferReader) throws IOException {
        boolean found;
        bufferReader.skip(4);
        int tableCount = bufferReader.readUnsignedShort();
        // More than 100 tables is rejected as a malformed header.
        if (tableCount <= 100) {
            bufferReader.skip(6);
            int index = 0;
            long metaOffset = -1;
            while (true) {
                if (index >= tableCount) {
                    found = false;
                    break;
                }
                // Each directory record is 16 bytes: the tag, 4 skipped bytes, the table offset
                // and 4 more skipped bytes.
                int tag = bufferReader.readInt();
                bufferReader.skip(4);
                metaOffset = bufferReader.readUnsignedInt();
                bufferReader.skip(4);
                // 'meta' table tag
                if (1835365473 == tag) {
                    found = true;
                    break;
                }
                index++;
            }
            if (found) {
                // The table offset counts from the buffer start, so the skip is taken relative to
                // the current position.
                bufferReader.skip((int) (metaOffset - bufferReader.position()));
                bufferReader.skip(12);
                long entryCount = bufferReader.readUnsignedInt();
                // The entry count is unsigned, so it is compared as a long.
                for (int i = 0; i < entryCount; i++) {
                    int entryTag = bufferReader.readInt();
                    long entryOffset = bufferReader.readUnsignedInt();
                    long entryLength = bufferReader.readUnsignedInt();
                    // 'Emji' or 'emji' entry tag
                    if (1164798569 == entryTag || 1701669481 == entryTag) {
                        // Entry offsets count from the start of the meta table; with the table at
                        // 1000 and an entry offset of 28, the range starts at 1028.
                        return new Range(entryOffset + metaOffset, entryLength);
                    }
                }
            }
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    static long toUnsignedLong(int value) {
        // Masks off sign extension: -1 becomes 4294967295.
        return ((long) value) & 4294967295L;
    }

    static int toUnsignedInt(short value) {
        // Masks off sign extension: (short) -1 becomes 65535.
        return value & 65535;
    }
}
