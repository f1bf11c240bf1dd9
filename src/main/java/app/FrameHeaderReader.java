/*
 * Checks whether the bytes at a reader's position form a frame header that agrees with known
 * stream metadata. A 32-bit word is read first and split into a sync code and four-bit and
 * three-bit keys. Each field is checked against StreamMetadata. Extra fields are read as the keys
 * require: a coded number through readValue, a block size through decodeSize, and an optional
 * sample rate. The check ends by comparing a trailing CRC-8 byte. Every read advances the shared
 * ByteReader. When the method returns false, the reader's position is left wherever checking
 * stopped.
 */
package app;

public final class FrameHeaderReader {

    public static final class LongHolder {
        public long value;
    }

    // Checks the frame header at the reader's position against the stream metadata and the trailing checksum byte.
    public static boolean matches(ByteReader reader, StreamMetadata metadata, int expectedSyncCode, LongHolder holder) {
        // Remembered so the checksum can cover everything from the start of the header.
        int frameStart = reader.position;
        long header = reader.readUnsignedInt();
        // The upper 16 bits are the sync code, and the lowest bit of that code chooses variable or
        // fixed block sizing. The lower 16 bits hold the remaining fields.
        long syncCode = header >>> 16;
        if (syncCode != ((long) expectedSyncCode)) {
            return false;
        }
        boolean variableBlockSize = (1 & syncCode) == 1;
        int blockSizeKey = (int) ((header >> 12) & 15);
        int sampleRateKey = (int) ((header >> 8) & 15);
        int channelAssignment = (int) ((header >> 4) & 15);
        int bitsPerSampleKey = (int) ((header >> 1) & 7);
        boolean reservedBit = (1 & header) == 1;
        // Keys 0 to 7 give a channel count minus one, so key 1 matches metadata.channels 2. Keys 8
        // to 10 need exactly two channels, and keys 11 to 15 are rejected.
        if (channelAssignment <= 7) {
            if (channelAssignment != metadata.channels - 1) {
                return false;
            }
        } else if (channelAssignment > 10 || metadata.channels != 2) {
            return false;
        }
        // A bits-per-sample key of 0 defers to the metadata and is accepted. The reserved bit must
        // be clear. The coded number must decode, and holder.value is set only when it does.
        if ((bitsPerSampleKey != 0 && bitsPerSampleKey != metadata.bitsPerSampleKey) || reservedBit || !readValue(reader, metadata, variableBlockSize, holder)) {
            return false;
        }
        int blockSize = decodeSize(reader, blockSizeKey);
        // An unknown size key (-1) and any size above metadata.maxBlockSize both reject the frame.
        if (blockSize != -1 && blockSize <= metadata.maxBlockSize) {
            int sampleRate = metadata.sampleRate;
            // Key 0 means the rate comes from the metadata. Keys 1 to 11 must equal
            // metadata.sampleRateKey.
            if (sampleRateKey != 0) {
                if (sampleRateKey <= 11) {
                    if (sampleRateKey != metadata.sampleRateKey) {
                        return false;
                    }
                } else if (sampleRateKey == 12) {
                    // Key 12 stores the rate as one byte in kHz, so a byte of 48 must match a
                    // sample rate of 48000.
                    int sampleRateKhz = reader.data[reader.position] & 255;
                    reader.position++;
                    if (sampleRateKhz * 1000 != sampleRate) {
                        return false;
                    }
                } else if (sampleRateKey > 14) {
                    return false;
                } else {
                    // Key 13 reads the rate in Hz from an unsigned short. Key 14 reads it in tens
                    // of Hz, so 4410 becomes 44100.
                    int readSampleRate = reader.readUnsignedShort();
                    if (sampleRateKey == 14) {
                        readSampleRate *= 10;
                    }
                    if (readSampleRate != sampleRate) {
                        return false;
                    }
                }
            }
            byte[] data = reader.data;
            int checksumPosition = reader.position;
            // The reader is moved past the checksum byte. The CRC is then computed by
            // ChecksumUtil.crc8 over the range from frameStart to the checksum byte's position.
            reader.position = checksumPosition + 1;
            return (data[checksumPosition] & 255) == ChecksumUtil.crc8(reader.data, frameStart, reader.position - 1, 0);
        }
        return false;
    }

    /**
     * Maps a four-bit key to a block size, reading extra bytes for keys 6 and 7. Key 1 gives 192.
     * Keys 2 to 5 give 576, 1152, 2304 and 4608. Key 6 gives the next byte plus one (1 to 256),
     * and key 7 gives the next unsigned short plus one. Keys 8 to 15 give 256 up to 32768. Key 0
     * and any key out of range give -1.
     */
    public static int decodeSize(ByteReader reader, int key) {
        if (key == 1) {
            return 192;
        } else if (key >= 2 && key <= 5) {
            return 576 << (key - 2);
        } else if (key == 6) {
            byte[] data = reader.data;
            int position = reader.position;
            reader.position = position + 1;
            return (data[position] & 255) + 1;
        } else if (key == 7) {
            return reader.readUnsignedShort() + 1;
        } else {
            if (key < 8 || key > 15) {
                return -1;
            }
            return 256 << (key - 8);
        }
    }

    /**
     * Reads one coded number. With variable block sizes the number is stored as is. With fixed
     * sizes it is a block count, so 3 with maxBlockSize 4096 stores 12288. A NumberFormatException
     * from the reader becomes false, and holder stays unchanged.
     */
    public static boolean readValue(ByteReader reader, StreamMetadata metadata, boolean variableBlockSize, LongHolder holder) {
        try {
            long number = reader.readEncodedLong();
            holder.value = !variableBlockSize ? number * metadata.maxBlockSize : number;
            return true;
        } catch (NumberFormatException unused) {
            return false;
        }
    }
}
