package o;

/**
 * Wraps sample information.
 */
public abstract class Sample {
    /**
     * Package-private so that other packages cannot subclass this class.
     */
    /* package-local */ Sample() {}

    /**
     * Creates new instance from duration, bytes and asset.
     *
     * @param duration Duration of this sample.
     * @param bytes Size of this sample.
     * @param asset Asset of this sample.
     * @return Created sample instance.
     */
    public static Sample create(final long duration, final long bytes, final SampleAsset asset) {
        // Zero is accepted for both duration and bytes; only negative values throw.
        if (!(duration >= 0)) {
            throw new IllegalArgumentException("duration must be positive value.");
        }
        if (!(bytes >= 0)) {
            throw new IllegalArgumentException("bytes must be positive value.");
        }
        // asset is not checked and is passed through as given, including null.
        return new SimpleSample(duration, bytes, asset);
    }

    /**
     * Returns bytes of this sample.
     *
     * @return Bytes of this sample.
     */
    public abstract long getBytes();

    /**
     * Returns duration of this sample.
     *
     * @return Duration of this sample.
     */
    public abstract long getDuration();

    /**
     * Returns asset of this sample.
     *
     * @return Asset of this sample.
     */
    public abstract SampleAsset getAsset();
}
