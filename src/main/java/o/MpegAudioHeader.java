/*
 * Reads the fields packed into a 32-bit MPEG audio frame header: version, layer, bitrate index,
 * sample-rate index, padding and channel mode. Info.parse fills every field in one pass, while
 * getFrameSize and getSamplesPerFrame repeat the same validity checks to return a single value, or
 * -1 when the header is invalid. All three share the bitrate and sample-rate tables and
 * computeSamplesPerFrame, so a table change affects every path.
 */
package o;

/**
 * Parses 32-bit MPEG audio frame headers.
 */
public final class MpegAudioHeader {
    /**
     * Each bitrate table is indexed by bitrate index minus 1, so indexes 1 to 14 map to entries 0
     * to 13; indexes 0 and 15 are rejected before any lookup.
     */
    private static final int[] BITRATES_V1_L1 = new int[]{32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
    private static final int[] BITRATES_V2_L1 = new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
    private static final int[] BITRATES_V1_L2 = new int[]{32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
    private static final int[] BITRATES_V1_L3 = new int[]{32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
    private static final int[] BITRATES_V2_L2_L3 = new int[]{8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};
    /**
     * Indexed by 3 minus the layer field, so layer 3 picks the first entry and layer 1 the last.
     */
    private static final String[] MIME_TYPES = new String[]{"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    /**
     * Base rates for version 3; version 2 halves them and version 0 quarters them.
     */
    private static final int[] SAMPLE_RATES = new int[]{44100, 48000, 32000};

    public static final class Info {
        public int bitrate;
        public String mimeType;
        public int sampleRate;
        public int samplesPerFrame;
        public int version;

        public final boolean parse(int i) {
            if (!MpegAudioHeader.isFrameSync(i)) {
                return false;
            }
            // Version value 1 is rejected; 3, 2 and 0 decide the sample-rate divisor and which
            // bitrate table applies.
            int version = (i >>> 19) & 3;
            if (version == 1) {
                return false;
            }
            int layer = (i >>> 17) & 3;
            if (layer == 0) {
                return false;
            }
            int bitrateIndex = (i >>> 12) & 15;
            if (bitrateIndex == 0 || bitrateIndex == 15) {
                return false;
            }
            int sampleRateIndex = (i >>> 10) & 3;
            if (sampleRateIndex == 3) {
                return false;
            }
            this.version = version;
            this.mimeType = MpegAudioHeader.MIME_TYPES[3 - layer];
            int i2 = MpegAudioHeader.SAMPLE_RATES[sampleRateIndex];
            this.sampleRate = i2;
            if (version == 2) {
                this.sampleRate = i2 / 2;
            } else if (version == 0) {
                this.sampleRate = i2 / 4;
            }
            int padding = (i >>> 9) & 1;
            this.samplesPerFrame = MpegAudioHeader.computeSamplesPerFrame(version, layer);
            int i3;
            if (layer == 3) {
                i3 = version == 3 ? MpegAudioHeader.BITRATES_V1_L1[bitrateIndex - 1] : MpegAudioHeader.BITRATES_V2_L1[bitrateIndex - 1];
                this.bitrate = i3;
                // Layer field 3 sizes frames in 4-byte slots: version 3, bitrate index 9 gives
                // 288000, and at 44100 Hz 288000*12/44100 = 78, plus padding 0, times 4 gives 312
                // bytes.
                this.frameSize = (i3 * 12 / this.sampleRate + padding) << 2;
            } else if (version == 3) {
                i3 = layer == 2 ? MpegAudioHeader.BITRATES_V1_L2[bitrateIndex - 1] : MpegAudioHeader.BITRATES_V1_L3[bitrateIndex - 1];
                this.bitrate = i3;
                // With layer field 1, bitrate index 9 gives 128000 from BITRATES_V1_L3;
                // 128000*144/44100 = 417 by integer division, and padding 1 makes 418.
                this.frameSize = i3 * 144 / this.sampleRate + padding;
            } else {
                this.bitrate = MpegAudioHeader.BITRATES_V2_L2_L3[bitrateIndex - 1];
                // Versions 2 and 0 share one table; layer field 1 uses 72 instead of 144 because
                // those frames hold 576 samples, half of the 1152 used otherwise.
                this.frameSize = (layer == 1 ? 72 : 144) * this.bitrate / this.sampleRate + padding;
            }
            // Channel-mode value 3 counts as one channel; every other value counts as two.
            this.channels = ((i >> 6) & 3) == 3 ? 1 : 2;
            return true;
        }

        public int channels;
        public int frameSize;
    }

    public static int getFrameSize(int i) {
        // The mask -2097152 keeps the top 11 bits, all of which must be set, the same test
        // isFrameSync performs.
        if ((i & -2097152) == -2097152) {
            int version = (i >>> 19) & 3;
            if (version == 1) {
                return -1;
            }
            int layer = (i >>> 17) & 3;
            if (layer == 0) {
                return -1;
            }
            int bitrateIndex = (i >>> 12) & 15;
            if (bitrateIndex != 0 && bitrateIndex != 15) {
                int sampleRateIndex = (i >>> 10) & 3;
                if (sampleRateIndex == 3) {
                    return -1;
                }
                int i2 = SAMPLE_RATES[sampleRateIndex];
                if (version == 2) {
                    i2 /= 2;
                } else if (version == 0) {
                    i2 /= 4;
                }
                int padding = (i >>> 9) & 1;
                if (layer == 3) {
                    // The + binds before <<, so padding joins the slot count before the multiply
                    // by 4, matching parse.
                    return (version == 3 ? BITRATES_V1_L1[bitrateIndex - 1] : BITRATES_V2_L1[bitrateIndex - 1]) * 12 / i2 + padding << 2;
                }
                int bitrate;
                if (version == 3) {
                    if (layer == 2) {
                        bitrate = BITRATES_V1_L2[bitrateIndex - 1];
                    } else {
                        bitrate = BITRATES_V1_L3[bitrateIndex - 1];
                    }
                } else {
                    bitrate = BITRATES_V2_L2_L3[bitrateIndex - 1];
                }
                if (version == 3) {
                    return bitrate * 144 / i2 + padding;
                }
                return (layer == 1 ? 72 : 144) * bitrate / i2 + padding;
            }
        }
        return -1;
    }

    public static int getSamplesPerFrame(int i) {
        if ((i & -2097152) == -2097152) {
            if (((i >>> 19) & 3) == 1) {
                return -1;
            }
            if (((i >>> 17) & 3) == 0) {
                return -1;
            }
            int bitrateIndex = (i >>> 12) & 15;
            if (bitrateIndex != 0 && bitrateIndex != 15 && ((i >>> 10) & 3) != 3) {
                return computeSamplesPerFrame((i >>> 19) & 3, (i >>> 17) & 3);
            }
        }
        return -1;
    }

    /**
     * The first argument is the version and the second the layer; only layer field 1 depends on
     * version. Callers reject layer 0 first, so the throw is not reached from them.
     */
    private static int computeSamplesPerFrame(int i, int i2) {
        switch (i2) {
            case 1:
                return i == 3 ? 1152 : 576;
            case 2:
                return 1152;
            case 3:
                return 384;
            default:
                throw new IllegalArgumentException();
        }
    }

    // Checks for the 11-bit frame sync pattern.
    static boolean isFrameSync(int i) {
        return (i & -2097152) == -2097152;
    }
}
