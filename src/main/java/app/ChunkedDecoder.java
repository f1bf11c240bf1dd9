/*
 * Splits an incoming byte stream into frames by scanning byte by byte for a sync word, collecting
 * a fixed 18-byte header and then forwarding the frame body to a SampleSink. The state fields
 * persist across consume calls, so a frame can straddle several input chunks. createTracks must
 * run first, because consume throws while no sink exists. The first parsed header fixes the format
 * sent to the sink. packetStarted supplies timestamps that advance by each frame's computed
 * duration, and reset returns to the sync search and drops any pending timestamp.
 */
package app;

public final class ChunkedDecoder implements StreamReader {

  private static final int STATE_FINDING_MPEGH_SYNC_WORD = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_CHUNK = 2;
  private static final long TIME_UNSET = -9223372036854775807L;

  private final String inputName;
  private final ByteCursor buffer;

  private StreamFormat digest;
  private String name;
  private SampleSink output;

  private int state;
  /**
   * The last four input bytes, newest in the low byte, checked against the sync word after every
   * shift.
   */
  private int shiftRegister;
  private int chunkLength;
  /**
   * Counts bytes of the current frame including its header, so it reaches 18 after the header and
   * is then compared with chunkLength.
   */
  private int bytesRead;
  private long pendingTimestamp;

  /**
   * Duration of the latest frame in microseconds, added to pendingTimestamp after each emitted
   * sample.
   */
  private long interval;

  public ChunkedDecoder(String inputName) {
    this.inputName = inputName;
    // The 18-byte cursor holds the four sync bytes plus the rest of the header, and 18 must match
    // the header length checked in consume.
    buffer = new ByteCursor(new byte[18]);
    state = STATE_FINDING_MPEGH_SYNC_WORD;
    pendingTimestamp = TIME_UNSET;
  }

  @Override
  public void reset() {
    state = STATE_FINDING_MPEGH_SYNC_WORD;
    bytesRead = 0;
    shiftRegister = 0;
    pendingTimestamp = TIME_UNSET;
  }

  @Override
  public void createTracks(SinkProvider extractorOutput, PayloadReader.IdGenerator idGenerator) {
    idGenerator.generateNewId();
    if (idGenerator.trackId == Integer.MIN_VALUE) {
      throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
    }
    name = idGenerator.formatId;
    if (idGenerator.trackId == Integer.MIN_VALUE) {
      throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
    }
    output = extractorOutput.track(idGenerator.trackId, 1);
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    // TIME_UNSET is ignored, so a previously set timestamp keeps advancing frame by frame.
    if (pesTimeUs != TIME_UNSET) {
      pendingTimestamp = pesTimeUs;
    }
  }

  @Override
  public void consume(ByteCursor data) {
    if (output == null) {
      throw new IllegalStateException();
    }
    while (data.limit - data.position > 0) {
      switch (state) {
        case STATE_FINDING_MPEGH_SYNC_WORD:
          while (data.limit - data.position > 0) {
            shiftRegister <<= 8;
            shiftRegister |= data.data[data.position++] & 0xFF;
            if (FrameHeaderUtil.isSyncWord(shiftRegister)) {
              byte[] dataArray = buffer.data;
              // Writing the matched sync word back into the header buffer lets the sink receive
              // the complete header, sync bytes included.
              dataArray[0] = (byte) (shiftRegister >>> 24);
              dataArray[1] = (byte) (shiftRegister >> 16);
              dataArray[2] = (byte) (shiftRegister >> 8);
              dataArray[3] = (byte) shiftRegister;

              bytesRead = 4;
              shiftRegister = 0;
              state = STATE_READING_HEADER;
              break;
            }
          }
          break;
        case STATE_READING_HEADER:
          byte[] array = buffer.data;
          // Copies only what is available, e.g. with 4 header bytes held and 30 input bytes left,
          // 14 are copied and bytesRead becomes 18.
          int headerBytesRemaining = Math.min(data.limit - data.position, 18 - bytesRead);
          System.arraycopy(data.data, data.position, array, bytesRead, headerBytesRemaining);
          data.position += headerBytesRemaining;
          bytesRead += headerBytesRemaining;
          if (bytesRead == 18) {
            byte[] data1 = buffer.data;
            if (digest == null) {
              digest = FrameHeaderUtil.parseFormat(data1, name, inputName);
              output.format(digest);
            }
            chunkLength = FrameHeaderUtil.parseFrameSize(data1);
            // Sample count times one million over the sample rate, with integer division, e.g.
            // 1024 samples at 48000 Hz gives 21333 microseconds.
            interval = (int) ((FrameHeaderUtil.parseSampleCount(data1) * 1000000L) / digest.sampleRate);
            // The header is sent as sample data too, so each emitted sample of size chunkLength
            // starts with these 18 bytes.
            buffer.setPosition(0);
            output.sampleData(buffer, 18);
            state = STATE_READING_CHUNK;
          }
          break;
        case STATE_READING_CHUNK:
          int bytesToRead = Math.min(data.limit - data.position, chunkLength - bytesRead);
          output.sampleData(data, bytesToRead);
          bytesRead += bytesToRead;
          if (bytesRead == chunkLength) {
            // A frame that arrives before any timestamp is still forwarded, but no metadata is
            // emitted for it.
            if (pendingTimestamp != TIME_UNSET) {
              output.sampleMetadata(pendingTimestamp, 1, chunkLength, 0, null);
              pendingTimestamp += interval;
            }
            state = STATE_FINDING_MPEGH_SYNC_WORD;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  @Override
  public void packetFinished() {}
}
