/*
 * Splits an MPEG-2 video elementary stream into timed samples for one video/mpeg2 track, and
 * optionally passes user data units to a downstream reader. createTracks must run before consume.
 * consume writes every incoming byte to the sample output at once, then scans for start codes and
 * sets each finished sample's metadata afterwards. Until the first sequence header is parsed, its
 * bytes are gathered in a NalBuffer; parseSequenceHeader turns them into the track format and a
 * frame duration that fills in timestamps between seekTo calls.
 */
package o;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class ElementaryStreamReader implements StreamReader {
    /**
     * Indexed by the header's frame rate code minus one: code 1 gives 23.976 fps and code 8 gives
     * 60 fps.
     */
    private static final double[] FRAME_RATES = {
            23.976023976023978,
            24.0,
            25.0,
            29.97002997002997,
            30.0,
            50.0,
            59.94005994005994,
            60.0
    };

    /**
     * When null, no user data is collected and both user data fields stay null.
     */
    private final UserDataReader downstream;
    /**
     * Holds a partly seen start-code prefix from one consume call to the next, so a start code
     * split across buffers is still found.
     */
    private final boolean[] prefixFlags;
    private final NalBuffer nalBuffer;
    private final NalUnitBuffer userDataBuffer;
    private final ParsableBytes userDataTemplate;

    private SampleOutput sampleWriter;

    private String formatId;

    private boolean gopStarted;
    private boolean lastWasPicture;
    private boolean seenSequenceHeader;
    /**
     * Running count of every byte passed to the sample output; it serves as the stream position
     * when sample sizes are worked out.
     */
    private long totalBytesRead;
    private long previousPictureStart;
    /**
     * Stays 0 until a sequence header with a valid frame rate code is parsed, and while it is 0,
     * interpolated timestamps do not advance.
     */
    private long frameDurationUs;
    private boolean pictureCompleted;
    /**
     * -9223372036854775807 (Long.MIN_VALUE + 1) marks "unset" here and in outputTimeUs.
     */
    private long pendingTimeUs;
    private long outputTimeUs;

    /**
     * @param downstream Receives the user data units; may be null
     */
    ElementaryStreamReader(UserDataReader downstream) {
        this.downstream = downstream;
        prefixFlags = new boolean[4];
        nalBuffer = new NalBuffer();
        if (downstream != null) {
            userDataBuffer = new NalUnitBuffer(178);
            userDataTemplate = new ParsableBytes();
        } else {
            userDataBuffer = null;
            userDataTemplate = null;
        }
        pendingTimeUs = -9223372036854775807L;
        outputTimeUs = -9223372036854775807L;
    }

    public ElementaryStreamReader() {
        this(null);
    }

    @Override
    public final void reset() {
        // seenSequenceHeader and frameDurationUs are left alone, so the format is not parsed again
        // after a reset.
        StartCodes.clearPrefixFlags(prefixFlags);
        nalBuffer.started = false;
        nalBuffer.size = 0;
        nalBuffer.headerOffset = 0;
        if (userDataBuffer != null) {
            userDataBuffer.filling = false;
            userDataBuffer.completed = false;
        }
        totalBytesRead = 0;
        pictureCompleted = false;
        pendingTimeUs = -9223372036854775807L;
        outputTimeUs = -9223372036854775807L;
    }

    @Override
    public final void createTracks(TrackOutputFactory extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        if (idGenerator.currentTrackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        // The format id is read once here, because parseSequenceHeader uses it when the header is
        // found later.
        formatId = idGenerator.currentFormatId;
        if (idGenerator.currentTrackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        sampleWriter = extractorOutput.createTrack(idGenerator.currentTrackId, 2);
        if (downstream != null) {
            downstream.createOutputs(extractorOutput, idGenerator);
        }
    }

    @Override
    public final void seekTo(long j, int i) {
        // Only the time is stored; it is applied to the next sample that starts, instead of being
        // interpolated.
        pendingTimeUs = j;
    }

    @Override
    public final void consume(ParsableBytes data) {
        // Guards the precondition that createTracks has already run.
        if (sampleWriter == null) {
            throw new IllegalStateException();
        }
        int position = data.position;
        int limit = data.limit;
        byte[] dataArray = data.bytes;
        totalBytesRead += data.limit - data.position;
        // All the bytes are written before the scan. Sample boundaries are then set after the
        // fact, through sizes and offsets counted back from the end of the written data.
        sampleWriter.writeSampleData(data, data.limit - data.position);
        while (true) {
            // Returns limit when no start code is found. A prefix carried over from the last call
            // can give an offset before position, which makes lengthToStartCode negative.
            int startCodeOffset = StartCodes.findStartCode(dataArray, position, limit, prefixFlags);
            if (startCodeOffset == limit) {
                // We've scanned to the end of the data without finding the start of another unit.
                break;
            }

            // We've seen the start of a unit.

            int startCodeValue = data.bytes[startCodeOffset + 3] & 0xFF;
            int lengthToStartCode = startCodeOffset - position;

            if (!seenSequenceHeader) {
                if (lengthToStartCode > 0) {
                    nalBuffer.onData(dataArray, position, startCodeOffset);
                }
                // With a negative length, that many prefix bytes were already appended in the
                // previous call and must be removed from the buffer.
                int i = lengthToStartCode < 0 ? -lengthToStartCode : 0;
                if (nalBuffer.started) {
                    int newSize = nalBuffer.size -= i;
                    if (nalBuffer.headerOffset != 0 || startCodeValue != 181) {
                        nalBuffer.started = false;
                        // parseSequenceHeader reads up to index 7, so fewer than 8 bytes cannot
                        // hold width, height, aspect and rate.
                        if (nalBuffer.size >= 8) {
                            Pair<TrackFormat, Long> result = parseSequenceHeader(nalBuffer, formatId);
                            sampleWriter.setFormat((TrackFormat) result.first);
                            frameDurationUs = result.second;
                            seenSequenceHeader = true;
                        } else {
                            // Too short to hold a sequence header; wait for the next one.
                            nalBuffer.size = 0;
                            nalBuffer.headerOffset = 0;
                            if (startCodeValue == 179) {
                                nalBuffer.started = true;
                                nalBuffer.onData(NalBuffer.START_CODE, 0, NalBuffer.START_CODE.length);
                            }
                        }
                    } else {
                        // An extension directly after the sequence header is kept as well.
                        nalBuffer.headerOffset = newSize;
                        nalBuffer.onData(NalBuffer.START_CODE, 0, NalBuffer.START_CODE.length);
                    }
                } else {
                    if (startCodeValue == 179) {
                        nalBuffer.started = true;
                    }
                    nalBuffer.onData(NalBuffer.START_CODE, 0, NalBuffer.START_CODE.length);
                }
            }
            if (userDataBuffer != null) {
                int bytesAlreadyPassed = 0;
                if (lengthToStartCode > 0) {
                    userDataBuffer.appendToUnit(dataArray, position, startCodeOffset);
                } else {
                    // Prefix bytes that were already appended are taken off the unit length just
                    // below.
                    bytesAlreadyPassed = -lengthToStartCode;
                }
                if (userDataBuffer.filling) {
                    userDataBuffer.unitLength -= bytesAlreadyPassed;
                    userDataBuffer.filling = false;
                    userDataBuffer.completed = true;
                    // The returned length becomes the limit of the reused template, and the unit
                    // is handed downstream with the timestamp of the current sample.
                    int unescapedLength = StartCodes.unescapeStream(
                            userDataBuffer.unitData,
                            userDataBuffer.unitLength);
                    ParsableBytes oBatchedData =
                            NullChecks.checkNotNull(userDataTemplate);
                    oBatchedData.bytes = userDataBuffer.unitData;
                    oBatchedData.limit = unescapedLength;
                    oBatchedData.position = 0;
                    NullChecks.checkNotNull(downstream).consumeUserData(outputTimeUs, userDataTemplate);
                }
                // A user data start code begins a new unit to collect.
                if (startCodeValue == 178 && data.bytes[startCodeOffset + 2] == 0x01) {
                    userDataBuffer.startUnit(startCodeValue);
                }
            }
            // A picture or sequence header start code ends the previous sample.
            if (startCodeValue == 0 || startCodeValue == 179) {
                // The timestamp is either the pending one or interpolated from the previous value.
                // Since the sample data was written as it arrived, it is sufficient to set the
                // metadata of the most recent sample.
                int bytesWrittenPastStartCode = limit - startCodeOffset;
                // Metadata is written only when the unit just ended was a picture, the format is
                // known and a timestamp exists. Example: totalBytesRead 10000,
                // previousPictureStart 6000 and 200 bytes past the start code give a sample of
                // 3800 bytes, ending 200 bytes before the end of the written data.
                if (lastWasPicture && seenSequenceHeader && outputTimeUs != -9223372036854775807L) {
                    int size = (int) (totalBytesRead - previousPictureStart);
                    sampleWriter.writeSampleMetadata(outputTimeUs, gopStarted ? 1 : 0,(size - bytesWrittenPastStartCode), bytesWrittenPastStartCode, null);
                }
                // A sequence header that follows a picture starts a new sample; the next picture
                // does not move it, so header and picture share one sample.
                if (!pictureCompleted || lastWasPicture) {
                    previousPictureStart = totalBytesRead - (bytesWrittenPastStartCode);
                    // Example: no pending seek, previous time 1000000 us and duration 40000 us
                    // give 1040000 us. With both values unset, the time stays unset and that
                    // sample's metadata is skipped.
                    outputTimeUs = (pendingTimeUs != -9223372036854775807L) ? pendingTimeUs : (outputTimeUs != -9223372036854775807L)
                            ? outputTimeUs + frameDurationUs : -9223372036854775807L;
                    gopStarted = false;
                    pendingTimeUs = -9223372036854775807L;
                    pictureCompleted = true;
                }
                lastWasPicture = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                // Any sample started after this point is flagged with 1 when its metadata is
                // written.
                gopStarted = true;
            }
            // The next scan resumes at the value byte, just after the prefix.
            position = startCodeOffset + 3;
        }
        // Bytes after the last start code still belong to the units being collected, so they are
        // appended here.
        if (!seenSequenceHeader) {
            nalBuffer.onData(dataArray, position, limit);
        }
        if (userDataBuffer != null) {
            userDataBuffer.appendToUnit(dataArray, position, limit);
        }
    }

    @Override
    public final void release() {
    }

    private static Pair<TrackFormat, Long> parseSequenceHeader(NalBuffer nalBuffer, String formatId) {
        // Trimmed to size; the copy becomes the initialization data, so later writes to the buffer
        // cannot change it.
        byte[] nalData = Arrays.copyOf(nalBuffer.data, nalBuffer.size);
        int firstByte = nalData[4] & 0xFF;
        int secondByte = nalData[5] & 0xFF;
        int thirdByte = nalData[6] & 0xFF;
        // Width is 12 bits from byte 4 and the high half of byte 5, and height is the low half of
        // byte 5 plus byte 6. Example: 0x2D, 0x02, 0x40 give 720 by 576.
        int width = (firstByte << 4) | (secondByte >> 4);
        int height = ((secondByte & 0x0F) << 8) | thirdByte;
        float pixelWidthHeightRatio;
        switch ((nalData[7] & 0xF0) >> 4) {
            case 2:
                // Turns display aspect into pixel aspect: 4:3 at 720x576 gives 4*576/(3*720) ≈
                // 1.067.
                pixelWidthHeightRatio = 4.0f * height / (3.0f * width);
                break;
            case 3:
                pixelWidthHeightRatio = 16.0f * height / (9.0f * width);
                break;
            case 4:
                pixelWidthHeightRatio = 221.0f * height / (100.0f * width);
                break;
            default:
                pixelWidthHeightRatio = 1;
                break;
        }
        TrackFormat.Builder builder = new TrackFormat.Builder();
        builder.id = formatId;
        builder.sampleMimeType = "video/mpeg2";
        builder.width = width;
        builder.height = height;
        builder.pixelWidthHeightRatio = pixelWidthHeightRatio;
        builder.initializationData = Collections.singletonList(nalData);
        TrackFormat format = new TrackFormat(builder, (byte) 0);

        // Example: a low nibble of 3 selects index 2, which is 25 fps, giving 40000 us per frame.
        int frameRateCode = (nalData[7] & 0x0F) - 1;
        long frameDurationUs = 0;
        if (frameRateCode >= 0 && frameRateCode < FRAME_RATES.length) {
            double frameRate = FRAME_RATES[frameRateCode];

            // Points to the ninth byte from the start of the recorded extension; the bounds check
            // keeps a short buffer from being read past its end.
            int extIndex = 7 + nalBuffer.headerOffset + 2;
            if (extIndex >= 0 && extIndex < nalData.length) {
                byte extByte = nalData[extIndex];

                int frameRateExtN = (extByte & 0x60) >> 5;
                int frameRateExtD = extByte & 0x1F;

                // When n equals d the factor is 1, so the multiply is skipped.
                if (frameRateExtN != frameRateExtD) {
                    frameRate *= (frameRateExtN + 1.0) / (frameRateExtD + 1.0);
                }
            }
            // Truncates toward zero: 29.97 fps gives 33366 us.
            frameDurationUs = (long) (1E06 / frameRate);
        }
        return Pair.create(format, frameDurationUs);
    }

    /**
     * Collects a sequence header, together with a directly following extension, for use as the
     * format's initialization data.
     */
    static final class NalBuffer {

        /* package */
        static final byte[] START_CODE = new byte[]{0x00, 0x00, 0x01};

        /**
         * Valid byte count in data, which may be smaller than the array.
         */
        public int size;
        /**
         * 0 unless an extension followed the header.
         */
        public int headerOffset;
        public byte[] data;
        boolean started;

        public NalBuffer() {
            // Initial capacity; grows as data is appended.
            data = new byte[128];
        }

        public final void onData(byte[] newData, int offset, int limit) {
            // Data is dropped until a sequence header start code sets started.
            if (!started) {
                return;
            }
            int readLength = limit - offset;
            byte[] currentData = this.data;
            // Grows to twice the needed size: size 120 plus 20 new bytes exceeds 128, so the array
            // becomes 280 bytes.
            if (currentData.length < size + readLength)
                this.data = Arrays.copyOf(currentData, (size + readLength) << 1);
            System.arraycopy(newData, offset, this.data, size, readLength);
            this.size += readLength;
        }
    }
}
