package o;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Extracts data from an AMR (narrow band or wide band) byte stream.
 */
public final class AmrExtractor implements StreamExtractor {

    static {
        StreamExtractorFactory factory = () -> new StreamExtractor[]{new AmrExtractor()};
    }

    private static final int[] NB_FRAME_SIZES = new int[]{};

    private static final int[] WB_FRAME_SIZES = new int[]{};

    private static final byte[] NB_HEADER = MediaUtil.getUtf8Bytes("");

    private static final byte[] WB_HEADER = MediaUtil.getUtf8Bytes("");

    private static final int MAX_INPUT_SIZE = WB_FRAME_SIZES[8];

    private final int flags;
    private final byte[] headerScratch;

    private MediaOutput extractorOutput;
    private TrackSink trackOutput;
    private boolean hasOutputFormat;
    private boolean isWideBand;

    // Used when reading the first frame.
    private boolean hasOutputSeekMap;
    private int cbrFrameSize = C.LENGTH_UNSET;
    private SeekIndex seekMap;
    private long firstFramePosition;
    private long timeOffsetUs;
    private int currentFrameSize;
    private int consecutiveFrames;
    private long elapsedTimeUs;

    // Used when reading the samples.
    private int remainingFrameBytes;

    /**
     * Creates a new extractor.
     */
    public AmrExtractor() {
        this(0);
    }

    /**
     * Creates a new extractor. The flags argument is not applied; constant bitrate seeking stays off.
     *
     * @param flags Ignored.
     */
    public AmrExtractor(int flags) {
        this.flags = 0;
        headerScratch = new byte[1];
    }

    @Override
    public boolean sniff(MediaInput input) throws IOException {
        return checkHeader(input);
    }

    @Override
    public void init(MediaOutput output) {
        extractorOutput = output;
        trackOutput = output.track(/* id= */ 0, C.TRACK_TYPE_AUDIO);
        extractorOutput.endTracks();
    }

    @Override
    public int read(MediaInput input, SeekPosition seekPosition)
            throws IOException {
        assertInitialized();
        if (input.getPosition() == 0 && !checkHeader(input)) {
            throw ParserException.native_onBookmarkMouseUpEvent("Could not find AMR header.", /* cause= */ null);
        }

        maybeOutputFormat();
        int sampleSize = readFrameHeader(input);
        maybeOutputSeekMap(input.getLength(), sampleSize);
        return sampleSize;
    }

    @Override
    public void seek(long position, long timeUs) {
        elapsedTimeUs = 0;
        currentFrameSize = 0;
        remainingFrameBytes = 0;
        if (position != 0 && seekMap instanceof ConstantBitrateSeekIndex) {
            ConstantBitrateSeekIndex constantBitrateSeekIndex = (ConstantBitrateSeekIndex) seekMap;
            timeOffsetUs = ((Math.max(0, position - constantBitrateSeekIndex.firstFramePosition) * 8 * C.MICROS_PER_SECOND)
                    / constantBitrateSeekIndex.bitrate);
            return;
        }
        timeOffsetUs = 0;
    }

    /**
     * Peeks data from the beginning of {@code input} to determine if there is a valid AMR header.
     *
     * <p>If there is a valid header, the input's position is moved past the header.
     *
     * @param input The {@link MediaInput} to peek data from.
     * @return {@code true} if a valid header was found. {@code false} otherwise.
     */
    private boolean checkHeader(MediaInput input) throws IOException {
        byte[] header = NB_HEADER;
        if (peekAmrHeader(input, header)) {
            isWideBand = false;
            input.skipFully(header.length);
            return true;
        }
        header = WB_HEADER;
        if (peekAmrHeader(input, header)) {
            isWideBand = true;
            input.skipFully(header.length);
            return true;
        }
        return false;
    }

    private boolean peekAmrHeader(MediaInput input, byte[] header) throws IOException {
        input.resetPeekPosition();
        byte[] headerData = new byte[header.length];
        input.peekFully(headerData, 0, header.length);
        return Arrays.equals(headerData, header);
    }

    @RequiresNonNull("trackOutput")
    private int readFrameHeader(MediaInput input) throws IOException {
        if (remainingFrameBytes == 0) {
            // Read and parse the next frame's header.
            try {
                input.resetPeekPosition();
                input.peekFully(headerScratch, /* offset= */ 0, /* length= */ 1);
            } catch (EOFException e) {
                return C.RESULT_END_OF_INPUT;
            }
            int header = headerScratch[0];
            if ((header & 0x83) > 0) {
                // Padding bits must be 0.
                throw ParserException.native_onBookmarkMouseUpEvent("Invalid padding bits for frame header " + header, null);
            }
            int frameType = (header >> 3) & 0x0F;
            if (frameType >= 0 && frameType <= 15 && isValidFrameType(frameType)) {
                currentFrameSize = isWideBand ? WB_FRAME_SIZES[frameType] : NB_FRAME_SIZES[frameType];
            } else {
                throw ParserException.native_onBookmarkMouseUpEvent("Illegal AMR " + (isWideBand ? "" : "") + " frame type " + frameType,
                        null);
            }

            remainingFrameBytes = currentFrameSize;

            if (cbrFrameSize == C.LENGTH_UNSET) {
                firstFramePosition = input.getPosition();
                cbrFrameSize = currentFrameSize;
            }

            if (cbrFrameSize == currentFrameSize) {
                consecutiveFrames++;
            }
        }

        // Write the sample.
        int bytesAppended = trackOutput.sampleData(input, remainingFrameBytes, /* allowEndOfInput= */ true);
        if (bytesAppended == C.RESULT_END_OF_INPUT) {
            return C.RESULT_END_OF_INPUT;
        }
        remainingFrameBytes -= bytesAppended;
        if (remainingFrameBytes > 0) {
            return 0;
        }
        trackOutput.sampleMetadata(
                timeOffsetUs + elapsedTimeUs,
                C.BUFFER_FLAG_KEY_FRAME,
                currentFrameSize,
                /* offset= */ 0,
                /* cryptoData= */ null);
        // Each frame covers 20 ms.
        elapsedTimeUs += 20000L;
        return 0;
    }

    private void assertInitialized() {
        if (trackOutput == null) {
            throw new IllegalStateException();
        }
        MediaUtil.castNonNull(extractorOutput);
    }

    // Internal methods.

    /**
     * Outputs the {@link SeekIndex} once it can be decided on.
     *
     * @param inputLength The length of the input source, in bytes, or {@link C#LENGTH_UNSET} if unknown.
     * @param readResult  The result of reading the current frame.
     * @see #maybeOutputFormat()
     */
    private void maybeOutputSeekMap(long inputLength, int readResult) {
        if (hasOutputSeekMap) {
            return;
        }

        // Bit 0 of the flags enables constant bitrate seeking.
        if ((flags & 1) != 0
                && inputLength != C.LENGTH_UNSET
                && (cbrFrameSize == C.LENGTH_UNSET || cbrFrameSize == currentFrameSize)) {
            // Wait until enough frames of the same size have been read.
            if (consecutiveFrames < 20 && readResult != C.RESULT_END_OF_INPUT) {
                return;
            }
            boolean isDataSizeKnown = (flags & 2) != 0;
            int bitrate = (int) ((cbrFrameSize * 8L * C.MICROS_PER_SECOND) / 20000L);
            seekMap = new ConstantBitrateSeekIndex(
                    inputLength, firstFramePosition, bitrate, cbrFrameSize, isDataSizeKnown);
            extractorOutput.setSeekIndex(seekMap);
            hasOutputSeekMap = true;
            return;
        }
        seekMap = new SeekIndex.Unseekable(C.TIME_UNSET);
        extractorOutput.setSeekIndex(seekMap);
        hasOutputSeekMap = true;
    }

    private void maybeOutputFormat() {
        if (!hasOutputFormat) {
            hasOutputFormat = true;
            String mimeType = isWideBand ? "" : "audio/3gpp";
            int sampleRate = isWideBand ? 16000 : 8000;

            TrackFormat.Builder builder = new TrackFormat.Builder();
            builder.sampleMimeType = mimeType;
            builder.maxInputSize = MAX_INPUT_SIZE;
            builder.channelCount = 1;
            builder.sampleRate = sampleRate;
            trackOutput.format(new TrackFormat(builder, (byte) 0));
        }
    }

    /**
     * Returns whether the given frame type is valid, which depends on whether the source is
     * narrow-band or wide-band.
     *
     * @param frameType The frame type to check.
     * @return Whether the frame type is valid for this source.
     */
    private boolean isValidFrameType(int frameType) {
        return isWideBand ? (frameType < 10 || frameType > 13) : (frameType < 12 || frameType > 14);
    }
}
