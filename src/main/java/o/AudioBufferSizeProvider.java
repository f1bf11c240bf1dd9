/*
 * Computes the byte size of an audio track buffer from a buffer type, encoding, frame size, sample
 * rate and bitrate. findIgnoreUnknownProperties picks one of three sizing rules by bufferType,
 * using duration limits fixed at construction from a Builder. It then scales the result by
 * outputRate and rounds it up to whole frames. durationToBytes and getEncodingBufferSize turn
 * microsecond durations into byte counts, and each conversion throws IllegalArgumentException when
 * the result does not fit in an int.
 */
package o;

import androidx.media3.exoplayer.audio.DefaultAudioSink;

import java.math.RoundingMode;

public final class AudioBufferSizeProvider implements DefaultAudioSink.ProtoBufTypeBuilder {
    protected final int minPcmUs;
    protected final int maxPcmUs;
    protected final int pcmMultiplier;
    protected final int minEncodedUs;
    protected final int maxEncodedUs;
    public final int encodedMultiplier;

    /**
     * Copies the six limits from the builder; the fields are final, so they cannot change after
     * construction.
     */
    protected AudioBufferSizeProvider(Builder builder) {
        this.minPcmUs = builder.minPcmUs;
        this.maxPcmUs = builder.maxPcmUs;
        this.pcmMultiplier = builder.pcmMultiplier;
        this.minEncodedUs = builder.minEncodedUs;
        this.maxEncodedUs = builder.maxEncodedUs;
        this.encodedMultiplier = builder.encodedMultiplier;
    }

    /**
     * Fixed byte-per-second rate for each supported encoding code, used when no bitrate is known;
     * codes 6 and 18 share a rate and any unlisted code throws.
     */
    private static int getEncodingBufferSize(int encoding) {
        switch (encoding) {
            case 5: return 80000;
            case 6: case 18: return 768000;
            case 7: return 192000;
            case 8: return 2250000;
            case 9: return 40000;
            case 10: return 100000;
            case 11: return 16000;
            case 12: return 7000;
            case 14: return 3062500;
            case 15: return 8000;
            case 16: return 256000;
            case 17: return 336000;
            case 20: return 63750;
            default: throw new IllegalArgumentException();
        }
    }

    /**
     * Computes duration × sampleRate × frameSize / 1,000,000 in long, because the first operand is
     * cast, so the product does not overflow before the range check. Example: 250000 µs at 48000
     * Hz with 4-byte frames gives 48000 bytes.
     */
    private static int durationToBytes(int durationUs, int sampleRate, int frameSize) {
        long bytes = (long) durationUs * sampleRate * frameSize / 1000000L;
        int size = (int) bytes;
        // A long that changes when narrowed to int did not fit, so the size is rejected rather
        // than wrapped.
        if (size != bytes) {
            throw new IllegalArgumentException(Strings.format("Out of range: %s", new Object[]{bytes}));
        }
        return size;
    }

    @Override
    public final int findIgnoreUnknownProperties(int minBufferSize, int encoding, int bufferType, int frameSize, int sampleRate, int formatBitrate, double outputRate) {
        int bufferSize;
        long multiplier;
        long durationUs;
        // Type 0 is PCM: pcmMultiplier times the minimum buffer size, passed to ClampUtils.clamp
        // with the byte counts for minPcmUs and maxPcmUs at this rate and frame size.
        if (bufferType == 0) {
            int computed = pcmMultiplier * minBufferSize;
            int minPcmBytes = durationToBytes(minPcmUs, sampleRate, frameSize);
            int maxPcmBytes = durationToBytes(maxPcmUs, sampleRate, frameSize);
            bufferSize = ClampUtils.clamp(computed, minPcmBytes, maxPcmBytes);
        } else {
            // Type 1 sizes for maxEncodedUs of audio at the encoding's table rate; with the
            // default 50,000,000 µs and a rate of 80000 this gives 4,000,000 bytes.
            if (bufferType == 1) {
                long bytePerSec = getEncodingBufferSize(encoding);
                multiplier = (long) maxEncodedUs * bytePerSec;
                durationUs = 1000000L;
                long bytes = multiplier / durationUs;
                bufferSize = (int) bytes;
                if (bufferSize != bytes) {
                    throw new IllegalArgumentException(Strings.format("Out of range: %s", new Object[]{bytes}));
                }
            } else if (bufferType == 2) {
                // Encoding 5 gets encodedMultiplier times the minimum duration, which is 500000 µs
                // with the defaults.
                int adjustedEncodedUs = encoding == 5 ? minEncodedUs * encodedMultiplier : minEncodedUs;
                long bytePerSec2;
                // A bitrate of -1 means none is known, so the table rate is used; otherwise bits
                // per second are divided by 8 rounding up. Example: 192000 bps gives 24000 bytes
                // per second, and 250000 µs of that is 6000 bytes.
                if (formatBitrate == -1) {
                    bytePerSec2 = getEncodingBufferSize(encoding);
                } else {
                    bytePerSec2 = MathUtils.divide(formatBitrate, 8, RoundingMode.CEILING);
                }
                long multiplier2 = (long) adjustedEncodedUs * bytePerSec2;
                long durationUs2 = 1000000L;
                long bytes2 = multiplier2 / durationUs2;
                int encodedBytes = (int) bytes2;
                if (encodedBytes != bytes2) {
                    throw new IllegalArgumentException(Strings.format("Out of range: %s", new Object[]{bytes2}));
                }
                bufferSize = encodedBytes;
            } else {
                // Any bufferType other than 0, 1 or 2 is rejected.
                throw new IllegalArgumentException();
            }
        }

        // Scales by outputRate and never goes below minBufferSize. Adding frameSize - 1 before the
        // integer division rounds up to a whole frame, so 10001 bytes with 4-byte frames becomes
        // 10004.
        int bytesMinusOneTruncated = (Math.max(minBufferSize, (int) (bufferSize * outputRate)) + frameSize) - 1;
        return (bytesMinusOneTruncated / frameSize) * frameSize;
    }

    /**
     * Default limits in microseconds and multipliers; the fields are package-private, and build()
     * hands the builder itself to the constructor.
     */
    public static final class Builder {
        int minPcmUs = 250000;
        int maxPcmUs = 750000;
        int pcmMultiplier = 4;
        int minEncodedUs = 250000;
        int maxEncodedUs = 50000000;
        int encodedMultiplier = 2;

        public final AudioBufferSizeProvider build() {
            return new AudioBufferSizeProvider(this);
        }
    }
}
