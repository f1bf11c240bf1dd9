/*
 * Immutable speed and pitch pair used as a playback setting: both must be positive, the default is
 * 1.0 for each, equality compares both values, and a rounded fixed-point copy of the speed is kept
 * alongside.
 */
package o;

public final class PlaybackParameters implements Bundleable {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters();
    public final float speed;
    public final float pitch;
    public final int scaledSpeed;
    private static final String SPEED_KEY = StringUtil.keyForField(0);
    private static final String PITCH_KEY = StringUtil.keyForField(1);

    static {
        Bundleable.Creator creator = bundle -> {
            float speed = bundle.getFloat(SPEED_KEY, 1.0f);
            float pitch = bundle.getFloat(PITCH_KEY, 1.0f);
            return new PlaybackParameters(speed, pitch);
        };
    }

    private PlaybackParameters() {
        this(1.0f, 1.0f);
    }

    public PlaybackParameters(float speed, float pitch) {
        // The negated comparison also rejects NaN, since any comparison with NaN is false.
        if (!(speed > 0.0f)) {
            throw new IllegalArgumentException();
        }
        if (!(pitch > 0.0f)) {
            throw new IllegalArgumentException();
        }
        this.speed = speed;
        this.pitch = pitch;
        // Speed in thousandths after rounding, so speed 1.5 gives 1500 and 0.25 gives 250.
        this.scaledSpeed = Math.round(speed * 1000.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackParameters other = (PlaybackParameters) obj;
        // Both values are positive and never NaN, so == here agrees with comparing raw bits, and
        // equal objects get equal hash codes.
        return this.speed == other.speed && this.pitch == other.pitch;
    }

    @Override
    public final int hashCode() {
        return ((527 + Float.floatToRawIntBits(this.speed)) * 31) + Float.floatToRawIntBits(this.pitch);
    }

    @Override
    public final String toString() {
        // Two decimals are printed, so speed 1.0 and pitch 0.5 show as speed=1.00, pitch=0.50.
        return StringUtil.formatInvariant("PlaybackParameters(speed=%.2f, pitch=%.2f)", new Object[]{Float.valueOf(this.speed), Float.valueOf(this.pitch)});
    }
}
