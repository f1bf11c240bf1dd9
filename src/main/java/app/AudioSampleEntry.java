/*
 * Writes an audio sample entry box in three steps: the header from getHeader, a fixed 28-byte body
 * of audio fields, then the child boxes. getSize returns the same total those writes produce, so
 * both must change together if the body layout changes. The sample rate is written differently
 * depending on the box type.
 */
package app;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class AudioSampleEntry extends SampleEntryBox {
    private long bytesPerSample;
    private long bytesPerFrame;
    private long bytesPerPacket;
    private long samplesPerPacket;
    private int packetSize;
    private int compressionId;
    private int soundVersion;
    private long reservedLong;
    public long sampleRate;
    public int sampleSize;
    public int channelCount;
    private int revisionLevel;

    public AudioSampleEntry(String type) {
        super(type);
    }

    @Override
    public final void writeBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        // 28 bytes = 6 zero bytes + 2 data reference index + 2 version + 2 revision + 4 zero + 4
        // fields of 2 bytes each + 4 sample rate.
        ByteBuffer buffer = ByteBuffer.allocate(28);
        // the first six bytes stay zero
        ((Buffer) buffer).position(6);
        BufferWriter.writeUInt16(buffer, dataReferenceIndex);
        BufferWriter.writeUInt16(buffer, this.soundVersion);
        BufferWriter.writeUInt16(buffer, this.revisionLevel);
        buffer.putInt(0);
        BufferWriter.writeUInt16(buffer, this.channelCount);
        BufferWriter.writeUInt16(buffer, this.sampleSize);
        BufferWriter.writeUInt16(buffer, this.compressionId);
        BufferWriter.writeUInt16(buffer, this.packetSize);
        if (type.equals("mlpa")) {
            buffer.putInt((int) this.sampleRate);
        } else {
            // Shifting left 16 puts the rate in the upper half of the int, so 44100 is written as
            // 44100 × 65536. The int cast keeps only the low 32 bits, so only the low 16 bits of
            // sampleRate survive.
            buffer.putInt((int) (this.sampleRate << 16));
        }
        // Rewind resets the position to 0, so the channel writes all 28 bytes and not the empty
        // remainder.
        writableByteChannel.write((ByteBuffer) ((Buffer) buffer).rewind());
        writeChildBoxes(writableByteChannel);
    }

    @Override
    public final long getSize() {
        long childSize = getChildBoxesSize();
        boolean largeBox = this.largeBox;
        // The header is 8 bytes when the whole box (children + 28 body + 8 header) stays below
        // 2^32, and 16 bytes otherwise. For example, 100 bytes of children give 100 + 28 + 8 =
        // 136.
        return childSize + 28 + ((childSize + 36 < 4294967296L ? 8 : 16));
    }

    @Override
    public final String toString() {
        return "AudioSampleEntry{bytesPerSample=" + this.bytesPerSample + ", bytesPerFrame=" + this.bytesPerFrame + ", bytesPerPacket=" + this.bytesPerPacket + ", samplesPerPacket=" + this.samplesPerPacket + ", packetSize=" + this.packetSize + ", compressionId=" + this.compressionId + ", soundVersion=" + this.soundVersion + ", sampleRate=" + this.sampleRate + ", sampleSize=" + this.sampleSize + ", channelCount=" + this.channelCount + ", boxes=" + getBoxes() + '}';
    }
}
