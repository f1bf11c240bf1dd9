/*
 * Splits a byte stream into frames with a three-state machine. It searches for a two-byte sync
 * pattern, collects a 4-byte header, then copies the frame body to the track output. state,
 * bytesRead, sawSyncByte and headerScratch persist between calls, so a sync pair, header or frame
 * split across input chunks is resumed. ProtoBufTypeBuilder(output, ids) must run before any data
 * is passed, or consuming throws. The first header the header object accepts builds a format that
 * is sent once. Each complete frame is then committed with the current timestamp, which advances
 * by one frame duration.
 */
package o;

public final class PacketReader implements associateWith_jgv0xPQ {
    private final BasicPolymorphicTypeValidatorTypeMatcher headerScratch = new BasicPolymorphicTypeValidatorTypeMatcher(4);
    private final setTelemetryConfigurationEventMapperdd_sdk_android_release.findIgnoreUnknownProperties header = new setTelemetryConfigurationEventMapperdd_sdk_android_release.findIgnoreUnknownProperties();
    private final String trackId;
    private clearOnNegativeButtonClickListeners output;
    /**
     * This sentinel marks that no timestamp is known yet; while it holds, frames are copied but
     * not committed.
     */
    private long timeUs = -9223372036854775807L;
    /**
     * Counts bytes of the current header or frame, and the count includes the 4 header bytes.
     */
    private int bytesRead;
    private int frameLength;
    private long frameDurationUs;
    private boolean hasFormat;
    private String language;
    // 0: searching for a sync word, 1: reading the header, 2: reading the frame body
    private int state = 0;
    /**
     * Records whether the last byte scanned was 0xFF, so a sync pair split across two calls is
     * still found.
     */
    private boolean sawSyncByte;

    public PacketReader() {
        this(null);
    }

    public PacketReader(String trackId) {
        // Byte 0 is preset to 0xFF because the search consumes the first sync byte without copying
        // it. Only the second byte is stored, at index 1.
        this.headerScratch.findIgnoreUnknownProperties[0] = -1;
        this.trackId = trackId;
    }

    @Override
    public final void effectTypeIsVoIP() {
        this.state = 0;
        this.bytesRead = 0;
        this.sawSyncByte = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void ProtoBufTypeBuilder(getPageIndexDestination extractorOutput,
            OverlayLayoutParamsLayoutPosition.findIgnoreUnknownProperties idGenerator) {
        // Generates an id first. Reading the id fields while the int field is still
        // Integer.MIN_VALUE throws.
        idGenerator.BuiltInFictitiousFunctionClassFactory();
        if (idGenerator.BuiltInFictitiousFunctionClassFactory == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        this.language = idGenerator.native_onBookmarkMouseUpEvent;
        if (idGenerator.BuiltInFictitiousFunctionClassFactory == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        this.output = extractorOutput.native_onBookmarkMouseUpEvent(idGenerator.BuiltInFictitiousFunctionClassFactory, 1);
    }

    @Override
    public final void native_onBookmarkMouseUpEvent(long pesTimeUs, int flags) {
        // Only known times replace the current one; flags are ignored.
        if (pesTimeUs != -9223372036854775807L) {
            this.timeUs = pesTimeUs;
        }
    }

    @Override
    public final void findIgnoreUnknownProperties(BasicPolymorphicTypeValidatorTypeMatcher data) {
        clearOnNegativeButtonClickListeners output = this.output;
        if (output != null) {
            outer:
            while (data.native_onBookmarkMouseUpEvent - data.BuiltInFictitiousFunctionClassFactory > 0) {
                switch (this.state) {
                    case 0:
                        byte[] dataArray = data.findIgnoreUnknownProperties;
                        int index = data.native_onBookmarkMouseUpEvent;
                        for (int bytePosition = data.BuiltInFictitiousFunctionClassFactory; bytePosition < index; ++bytePosition) {
                            boolean current = (dataArray[bytePosition] & 255) == 255;
                            // A byte with its top three bits set that follows 0xFF completes the
                            // sync pair. For example, FF E3 matches.
                            boolean validSyncByte = this.sawSyncByte && (dataArray[bytePosition] & 224) == 224;
                            this.sawSyncByte = current;
                            if (validSyncByte) {
                                // Moves the position just past the second sync byte, so the header
                                // read continues from there with bytesRead 2.
                                data.effectTypeIsVoIP(bytePosition + 1);
                                this.sawSyncByte = false;
                                this.headerScratch.findIgnoreUnknownProperties[1] = dataArray[bytePosition];
                                this.bytesRead = 2;
                                this.state = 1;
                                continue outer;
                            }
                        }

                        // No sync in this chunk, so all of it is consumed; sawSyncByte carries a
                        // trailing 0xFF into the next call.
                        data.effectTypeIsVoIP(index);
                        break;
                    case 1:
                        // Copies at most the bytes still missing from the 4-byte header.
                        int bytesToRead = Math.min(data.native_onBookmarkMouseUpEvent - data.BuiltInFictitiousFunctionClassFactory, 4 - this.bytesRead);
                        System.arraycopy(data.findIgnoreUnknownProperties, data.BuiltInFictitiousFunctionClassFactory, this.headerScratch.findIgnoreUnknownProperties, this.bytesRead, bytesToRead);
                        data.BuiltInFictitiousFunctionClassFactory += bytesToRead;
                        this.bytesRead += bytesToRead;
                        if (this.bytesRead >= 4) {
                            this.headerScratch.effectTypeIsVoIP(0);
                            // A rejected header returns to searching at the current position. Its
                            // consumed bytes are not rescanned.
                            if (!this.header.BuiltInFictitiousFunctionClassFactory(this.headerScratch.BuiltInFictitiousFunctionClassFactory())) {
                                this.bytesRead = 0;
                                this.state = 0;
                                continue;
                            }

                            this.frameLength = this.header.native_onBookmarkMouseUpEvent;
                            // The format is built and sent once per reader, since a seek reset
                            // does not clear hasFormat.
                            if (!this.hasFormat) {
                                // Integer arithmetic. Example: 1152 and 44100 give 1152 * 1000000
                                // / 44100 = 26122 microseconds.
                                this.frameDurationUs = this.header.setIconSize * 1000000L / this.header.effectTypeIsVoIP;
                                sortedArray__ajY_9A.findIgnoreUnknownProperties builder = new sortedArray__ajY_9A.findIgnoreUnknownProperties();
                                builder.scheduleImpl = this.language;
                                builder.MetadataSource = this.header.BuiltInFictitiousFunctionClassFactory;
                                builder.ClassifierNamePolicySHORT = 4096;
                                builder.BuiltInFictitiousFunctionClassFactory = this.header.findIgnoreUnknownProperties;
                                builder.getCallingPid = this.header.effectTypeIsVoIP;
                                builder.readMillis = this.trackId;
                                sortedArray__ajY_9A format = new sortedArray__ajY_9A(builder, (byte) 0);
                                this.output.BuiltInFictitiousFunctionClassFactory(format);
                                this.hasFormat = true;
                            }

                            // The header is written to the output before the body, and bytesRead
                            // stays at 4. The body phase therefore counts up to frameLength
                            // including the header.
                            this.headerScratch.effectTypeIsVoIP(0);
                            this.output.BuiltInFictitiousFunctionClassFactory(this.headerScratch, 4);
                            this.state = 2;
                        }
                        break;
                    case 2:
                        // Copies at most the remaining bytes of the frame, so a frame can span
                        // several calls.
                        int frameBytesToRead = Math.min(data.native_onBookmarkMouseUpEvent - data.BuiltInFictitiousFunctionClassFactory, this.frameLength - this.bytesRead);
                        this.output.BuiltInFictitiousFunctionClassFactory(data, frameBytesToRead);
                        this.bytesRead += frameBytesToRead;
                        if (this.bytesRead >= this.frameLength) {
                            if (this.timeUs != -9223372036854775807L) {
                                this.output.effectTypeIsVoIP(this.timeUs, 1, this.frameLength, 0, null);
                                // Example: starting at 0 with 26122 per frame, the next frame is
                                // stamped 26122.
                                this.timeUs += this.frameDurationUs;
                            }

                            this.bytesRead = 0;
                            this.state = 0;
                        }
                        break;
                    // Unreachable while state only takes 0, 1 or 2.
                    default:
                        throw new IllegalStateException();
                }
            }

        } else {
            // Output is null until ProtoBufTypeBuilder(output, ids) has run.
            throw new IllegalStateException();
        }
    }

    /**
     * No-op: partial header or frame state is kept as it is.
     */
    @Override
    public final void ProtoBufTypeBuilder() {
    }
}
