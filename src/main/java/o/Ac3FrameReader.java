/*
 * Splits an AC-3 style elementary stream into frames and writes each frame to a sample output.
 * consume runs a three-state machine: state 0 scans for the two sync bytes with findSyncWord,
 * state 1 fills a 128-byte header with copyToScratch and has parseHeader read format, frame size
 * and duration, and state 2 copies the rest of the frame and commits it as one sample.
 * createTracks must run before consume, packetStarted supplies timestamps that each committed
 * frame advances by its duration, and reset returns to scanning.
 */
package o;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class Ac3FrameReader implements StreamReader {
    SampleOutput output;
    String language;
    int bufferPosition;
    /**
     * True when the last scanned byte was 11, so a 119 at the start of the next buffer still
     * completes the sync word across calls.
     */
    boolean sawSyncByte;
    private StreamFormat currentFormat;
    private int frameSize;
    private long sampleDurationUs;
    /**
     * scratch and scratchArray wrap the same 128-byte array: header bytes are copied in through
     * scratchArray.data and read back as bits through scratch.
     */
    private final BitReader scratch = new BitReader(new byte[128]);
    private final ParsableBytes scratchArray = new ParsableBytes(this.scratch.data);
    /**
     * 0 means searching for sync, 1 means collecting the header, 2 means copying the frame body.
     */
    int state = 0;
    /**
     * Long.MIN_VALUE + 1 marks an unknown time; frames are only committed once a real packet time
     * has arrived.
     */
    long timeUs = -9223372036854775807L;
    private final String trackId;

    public Ac3FrameReader() {
        this((String) null);
    }

    public Ac3FrameReader(String str) {
        this.trackId = str;
    }

    @Override
    public final void reset() {
        this.state = 0;
        this.bufferPosition = 0;
        this.sawSyncByte = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void createTracks(OutputProvider outputProvider, PayloadReader.IdGenerator idGenerator) {
        idGenerator.generateNewId();
        // id stays Integer.MIN_VALUE until an id is generated, and both checks throw instead of
        // creating an output under that value.
        if (idGenerator.id != Integer.MIN_VALUE) {
            this.language = idGenerator.formatId;
            if (idGenerator.id != Integer.MIN_VALUE) {
                this.output = outputProvider.createOutput(idGenerator.id, 1);
                return;
            }
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
    }

    @Override
    public final void packetStarted(long packetTimeUs, int flags) {
        // A packet without a time keeps the running timeUs, which continues from the durations of
        // earlier frames.
        if (packetTimeUs != -9223372036854775807L) {
            this.timeUs = packetTimeUs;
        }
    }

    @Override
    public final void packetFinished() {
    }

    @Override
    public final void consume(ParsableBytes data) {
        // createTracks must have set the output first.
        if (this.output == null) {
            throw new IllegalStateException();
        }
        // Each pass consumes bytes or changes state, and the loop ends only when the buffer is
        // drained, so a frame may span many calls.
        while (data.limit - data.position > 0) {
            int currentState = this.state;
            if (currentState != 0) {
                if (currentState == 1) {
                    // The header can arrive over several calls; bufferPosition carries the
                    // progress between them.
                    if (copyToScratch(data, this.scratchArray.data)) {
                        parseHeader();
                        this.scratchArray.setPosition(0);
                        // The full 128 bytes, sync word included, go to the output, and
                        // bufferPosition is left at 128, so state 2 counts on toward frameSize;
                        // with frameSize 1536, 1408 more bytes are copied.
                        this.output.appendData(this.scratchArray, 128);
                        this.state = 2;
                    }
                } else if (currentState == 2) {
                    // Copy only up to the end of the current frame, leaving any following frame's
                    // bytes in data for the next pass.
                    int min = Math.min(data.limit - data.position, this.frameSize - this.bufferPosition);
                    this.output.appendData(data, min);
                    int newPosition = this.bufferPosition + min;
                    this.bufferPosition = newPosition;
                    int size = this.frameSize;
                    if (newPosition == size) {
                        long sampleTimeUs = this.timeUs;
                        if (sampleTimeUs != -9223372036854775807L) {
                            // The whole frame is committed as one sample whose size is frameSize,
                            // ending at the last appended byte.
                            this.output.commitSample(sampleTimeUs, 1, size, 0, null);
                            // Advance the time so the next frame gets a timestamp even if no new
                            // packet time arrives.
                            this.timeUs += this.sampleDurationUs;
                        }
                        this.state = 0;
                    }
                }
            } else if (findSyncWord(data)) {
                this.state = 1;
                ParsableBytes header = this.scratchArray;
                // The sync word has already been consumed, so it is written back to the header.
                header.data[0] = 11;
                header.data[1] = 119;
                // Two header bytes are already filled, so copying resumes at index 2.
                this.bufferPosition = 2;
            }
        }
    }

    private boolean copyToScratch(ParsableBytes source, byte[] target) {
        // Copies at most up to the 128th header byte and reports true only once the header is
        // complete.
        int min = Math.min(source.limit - source.position, 128 - this.bufferPosition);
        System.arraycopy(source.data, source.position, target, this.bufferPosition, min);
        source.position += min;
        int newPosition = this.bufferPosition + min;
        this.bufferPosition = newPosition;
        if (newPosition == 128) {
            return true;
        }
        return false;
    }

    /**
     * Advances through source until the byte pair 11, 119 has been consumed; for input 11, 11, 119
     * the second 11 keeps sawSyncByte set and the 119 returns true with position just past it,
     * while running out of data returns false with the flag kept.
     */
    private boolean findSyncWord(ParsableBytes source) {
        while (true) {
            int remaining = source.limit - source.position;
            boolean found = false;
            if (remaining <= 0) {
                return false;
            }
            if (!this.sawSyncByte) {
                if (source.data[source.position] == 11) {
                    found = true;
                }
                this.sawSyncByte = found;
            } else {
                int b = source.data[source.position] & 255;
                if (b == 119) {
                    // Consume the second byte so the header copy starts right after the sync word.
                    source.position++;
                    this.sawSyncByte = false;
                    return true;
                } else if (b == 11) {
                    this.sawSyncByte = true;
                } else {
                    this.sawSyncByte = false;
                }
            }
            source.position++;
        }
    }

    @RequiresNonNull({"output"})
    private void parseHeader() {
        BitReader bits = this.scratch;
        int i = 0 / 8;
        // Rewind the scratch reader to the start of the header.
        bits.byteOffset = 0;
        bits.bitOffset = 0;
        bits.validateOffset();
        Ac3Headers.FrameInfo frameInfo = Ac3Headers.parseFrameHeader(this.scratch);
        StreamFormat format = this.currentFormat;
        // A new format is built and sent only when channel count, sample rate or MIME type
        // changes, so setFormat is not repeated on every frame.
        if (format == null || frameInfo.channelCount != format.channelCount || frameInfo.sampleRate != this.currentFormat.sampleRate || !ObjectUtils.areEqual((Object) frameInfo.mimeType, (Object) this.currentFormat.mimeType)) {
            StreamFormat.Builder builder = new StreamFormat.Builder();
            builder.id = this.language;
            builder.mimeType = frameInfo.mimeType;
            builder.channelCount = frameInfo.channelCount;
            builder.sampleRate = frameInfo.sampleRate;
            builder.language = this.trackId;
            builder.peakBitrate = frameInfo.bitrate;
            // Only audio/ac3 gets an average bitrate; other MIME types carry just the peak
            // bitrate.
            if ("audio/ac3".equals(frameInfo.mimeType)) {
                builder.averageBitrate = frameInfo.bitrate;
            }
            StreamFormat newFormat = new StreamFormat(builder, (byte) 0);
            this.currentFormat = newFormat;
            this.output.setFormat(newFormat);
        }
        this.frameSize = frameInfo.frameSize;
        // Samples per frame over the sample rate, in microseconds: 1536 samples at 48000 Hz gives
        // 1536 * 1000000 / 48000 = 32000.
        this.sampleDurationUs = (((long) frameInfo.sampleCount) * 1000000) / ((long) this.currentFormat.sampleRate);
    }
}
