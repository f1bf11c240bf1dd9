/*
 * Holds the parameters of a FLAC stream. One constructor parses them from bits in a byte array,
 * and the other takes them directly. Both also map sample rate and bit depth to small codes.
 * createFormat turns the values into an audio/flac TrackFormat, and withSeekTable returns a copy
 * that carries a seek table.
 */
package o;

import androidx.media3.common.Metadata;

import java.util.Collections;

public final class FlacStreamInfo {

  public final long totalSamples;
  public final int sampleRate;
  public final int minBlockSize;

  public final int channels;

  public final int bitsPerSample;

  public final Metadata metadata;

  public final int maxBlockSize;

  public final int minFrameSize;
  public final int maxFrameSize;
  public final int sampleRateCode;
  public final int bitDepthCode;

  public final SeekTable seekTable;

  /**
   * Reads fields of 16, 16, 24, 24, 20, 3, 5, 4 and 32 bits in that order, 144 bits in all.
   * Reading starts at byte bitOffset, and the seek table and metadata stay null.
   */
  public FlacStreamInfo(byte[] vorbisHeaders, int bitOffset) {
    Object[] objArr = new Object[2];
    BitReader reader = new BitReader(vorbisHeaders);
    // Move the reader to the given byte offset.
    int bitPosition = bitOffset << 3;
    // bitPosition is a multiple of 8, so byteOffset equals the bitOffset argument and the bit
    // within it is 0; for example, 4 gives 32 bits, byte 4, bit 0.
    reader.bitOffset = bitPosition - ((reader.byteOffset = bitPosition / 8) << 3);
    reader.checkOffset();
    this.minBlockSize = reader.readBits(16);
    this.maxBlockSize = reader.readBits(16);
    this.minFrameSize = reader.readBits(24);
    this.maxFrameSize = reader.readBits(24);
    this.sampleRate = reader.readBits(20);
    this.sampleRateCode = toSampleRateCode(this.sampleRate);
    // Channels and bits per sample are stored minus one, so 3 bits give 1 to 8 channels and 5 bits
    // give 1 to 32 bits.
    this.channels = reader.readBits(3) + 1;
    this.bitsPerSample = reader.readBits(5) + 1;
    this.bitDepthCode = toBitDepthCode(this.bitsPerSample);
    int highBits = reader.readBits(4);
    int lowBits = reader.readBits(32);
    objArr[0] = highBits;
    objArr[1] = lowBits;
    // Sample count built from the 4-bit and 32-bit fields.
    this.totalSamples = ((Long) Dispatcher.dispatch(objArr, -730431299, 730431306, highBits)).longValue();

    this.seekTable = null;
    this.metadata = null;
  }

  public FlacStreamInfo(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize,
      int sampleRate, int channels, int bitsPerSample, long totalSamples, SeekTable seekTable,
      Metadata metadata) {
    this.minBlockSize = minBlockSize;
    this.maxBlockSize = maxBlockSize;
    this.minFrameSize = minFrameSize;
    this.maxFrameSize = maxFrameSize;
    this.sampleRate = sampleRate;
    this.sampleRateCode = toSampleRateCode(sampleRate);
    this.channels = channels;
    this.bitsPerSample = bitsPerSample;
    this.bitDepthCode = toBitDepthCode(bitsPerSample);
    this.totalSamples = totalSamples;
    this.seekTable = seekTable;
    this.metadata = metadata;
  }

  public final TrackFormat createFormat(byte[] streamMarkerAndInfoBlock,
      Metadata metadata) {
    // Overwrites the caller's array at byte 4, just after the 4-byte FLAC marker. 0x80 sets the
    // last-metadata-block flag with block type 0, which is STREAMINFO.
    streamMarkerAndInfoBlock[4] = Byte.MIN_VALUE;
    // A max frame size of 0 or below becomes -1 for the max input size.
    int i = maxFrameSize > 0 ? maxFrameSize : -1;
    // With no stored metadata, the argument is used as is. With stored metadata, a null argument
    // takes the stored value; otherwise the two are combined through ProtoBufTypeBuilder.
    if (this.metadata != null) {
      if (metadata == null) {
        metadata = this.metadata;
      } else {
        metadata = this.metadata.ProtoBufTypeBuilder(metadata.native_onBookmarkMouseUpEvent);
      }
    }
    TrackFormat.Builder builder = new TrackFormat.Builder();
    builder.sampleMimeType = "audio/flac";
    builder.maxInputSize = i;
    builder.channelCount = channels;
    builder.sampleRate = sampleRate;
    builder.initializationData = Collections.singletonList(streamMarkerAndInfoBlock);
    builder.metadata = metadata;
    return new TrackFormat(builder, (byte) 0);
  }

  public final FlacStreamInfo withSeekTable(SeekTable seekTable) {
    return new FlacStreamInfo(minBlockSize, maxBlockSize, minFrameSize, maxFrameSize, sampleRate,
        channels, bitsPerSample, totalSamples, seekTable, metadata);
  }

  /**
   * Maps 8, 12, 16, 20 and 24 bits to 1, 2, 4, 5 and 6; any other depth, such as 32, gives -1.
   */
  private static int toBitDepthCode(int bitsPerSample) {
    if (bitsPerSample != 8) {
      if (bitsPerSample != 12) {
        if (bitsPerSample != 16) {
          if (bitsPerSample != 20) {
            return bitsPerSample != 24 ? -1 : 6;
          }
          return 5;
        }
        return 4;
      }
      return 2;
    }
    return 1;
  }

  /**
   * Parallel arrays in which entry i pairs a sample number with a byte offset; the constructor
   * takes sample numbers first.
   */
  public static final class SeekTable {
    public final long[] byteOffsets;
    public final long[] sampleNumbers;

    public SeekTable(long[] sampleNumbers, long[] byteOffsets) {
      this.sampleNumbers = sampleNumbers;
      this.byteOffsets = byteOffsets;
    }
  }

  /**
   * For example, 44100 gives 9, and 88200 gives 1; an unlisted rate such as 11025 gives -1.
   */
  private static int toSampleRateCode(int sampleRate) {
    switch (sampleRate) {
      case 8000:
        return 4;
      case 16000:
        return 5;
      case 22050:
        return 6;
      case 24000:
        return 7;
      case 32000:
        return 8;
      case 44100:
        return 9;
      case 48000:
        return 10;
      case 88200:
        return 1;
      case 96000:
        return 11;
      case 176400:
        return 2;
      case 192000:
        return 3;
      default:
        return -1;
    }
  }
}
