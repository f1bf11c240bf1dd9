/*
 * Steers playback speed so the live offset tracks a target. updateLiveConfiguration and
 * setTargetOffsetOverride feed updateTargetOffset, which clamps the target and, when it changes,
 * resets currentOffset and the smoothing and timing state. getAdjustedSpeed smooths the error on
 * every call, but moves currentOffset and recomputes speed at most once per minUpdateIntervalMs.
 * increaseTargetOffset raises currentOffset by stepSize and makes the next call adjust at once.
 */
package o;

import android.os.SystemClock;

public final class LiveOffsetController implements PlaybackSpeedControl {
    private final float minSpeed;
    private final float maxSpeed;
    private final long minUpdateIntervalMs;
    private final float proportionalGain;
    private final long deadband;
    private final long stepSize;
    private final float smoothingFactor;

    // -9223372036854775807L marks an unset value in the fields below.
    private long targetOffset;
    /**
     * When set and a base target exists, replaces targetOffset in updateTargetOffset before
     * clamping.
     */
    private long overrideOffset;
    private long minOffset;
    private long maxOffset;

    /**
     * These are the speed limits in force, taken from the latest live configuration, or from the
     * constructor's minSpeed and maxSpeed where the configuration gives -3.4028235E38f.
     */
    private float currentMinSpeed;
    private float currentMaxSpeed;
    private float currentSpeed;
    private long lastAdjustTime;
    /**
     * Holds the last result of updateTargetOffset. A repeat of that result is ignored, and the
     * lowering step in getAdjustedSpeed never takes currentOffset below it.
     */
    private long lastTargetOffset;
    private long currentOffset;
    private long smoothedError;
    private long errorTrend;

    public static final class Config {
        long minLiveOffsetMs;
        long maxLiveOffsetMs;
        float minPlaybackSpeed;
        float maxPlaybackSpeed;
        long minUpdateIntervalMs;
        float proportionalGain;
        // Weight of the previous value when smoothing; closer to 1 means stronger smoothing.
        float smoothingFactor;

        {
            minLiveOffsetMs = ((java.lang.Long) Util.dispatch(new Object[]{java.lang.Long.valueOf(20L)},
                    217922521, -217922502, (int) System.currentTimeMillis())).longValue();
            maxLiveOffsetMs = ((java.lang.Long) Util.dispatch(new Object[]{java.lang.Long.valueOf(500L)},
                    217922521, -217922502, (int) System.currentTimeMillis())).longValue();
            minPlaybackSpeed = 0.97f;
            maxPlaybackSpeed = 1.03f;
            minUpdateIntervalMs = 1000L;
            proportionalGain = 1e-7f;
            smoothingFactor = 0.999f;
        }
    }

    LiveOffsetController(float minSpeed, float maxSpeed, long minUpdateIntervalMs,
                    float proportionalGain, long deadband, long stepSize, float smoothingFactor, byte b) {
        this(minSpeed, maxSpeed, minUpdateIntervalMs, proportionalGain, deadband, stepSize, smoothingFactor);
    }

    /**
     * Everything starts unset with speed 1.0, so getAdjustedSpeed returns 1.0 until a
     * configuration sets targetOffset.
     */
    private LiveOffsetController(
            float minSpeed,
            float maxSpeed,
            long minUpdateIntervalMs,
            float proportionalGain,
            long deadband,
            long stepSize,
            float smoothingFactor) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minUpdateIntervalMs = minUpdateIntervalMs;
        this.proportionalGain = proportionalGain;
        this.deadband = deadband;
        this.stepSize = stepSize;
        this.smoothingFactor = smoothingFactor;

        targetOffset = -9223372036854775807L;
        overrideOffset = -9223372036854775807L;
        minOffset = -9223372036854775807L;
        maxOffset = -9223372036854775807L;
        currentMinSpeed = minSpeed;
        currentMaxSpeed = maxSpeed;
        currentSpeed = 1.0f;
        lastAdjustTime = -9223372036854775807L;
        lastTargetOffset = -9223372036854775807L;
        currentOffset = -9223372036854775807L;
        smoothedError = -9223372036854775807L;
        errorTrend = -9223372036854775807L;
    }

    @Override
    public final void updateLiveConfiguration(MediaEntry.LiveConfiguration update) {
        targetOffset = ((java.lang.Long) Util.dispatch(new Object[]{java.lang.Long.valueOf(update.targetOffset)},
                217922521, -217922502, (int) System.currentTimeMillis())).longValue();
        minOffset = ((java.lang.Long) Util.dispatch(new Object[]{java.lang.Long.valueOf(update.minOffset)},
                217922521, -217922502, (int) System.currentTimeMillis())).longValue();
        maxOffset = ((java.lang.Long) Util.dispatch(new Object[]{java.lang.Long.valueOf(update.maxOffset)},
                217922521, -217922502, (int) System.currentTimeMillis())).longValue();
        currentMinSpeed = update.minPlaybackSpeed != -3.4028235E38f
                ? update.minPlaybackSpeed
                : minSpeed;
        currentMaxSpeed = update.maxPlaybackSpeed != -3.4028235E38f
                ? update.maxPlaybackSpeed
                : maxSpeed;
        // A range fixed at exactly 1.0 leaves no room to adjust, so the target is cleared and
        // getAdjustedSpeed keeps returning 1.0.
        if (currentMinSpeed == 1.0f && currentMaxSpeed == 1.0f) {
            targetOffset = -9223372036854775807L;
        }
        updateTargetOffset();
    }

    @Override
    public final void setTargetOffsetOverride(long overrideOffset) {
        this.overrideOffset = overrideOffset;
        updateTargetOffset();
    }

    @Override
    public final void increaseTargetOffset() {
        // No target has been applied yet, so there is nothing to raise.
        if (currentOffset == -9223372036854775807L) {
            return;
        }
        currentOffset += stepSize;
        if (maxOffset != -9223372036854775807L && currentOffset > maxOffset) {
            currentOffset = maxOffset;
        }
        // Clearing the time lets the next getAdjustedSpeed call recompute at once instead of
        // waiting out minUpdateIntervalMs.
        lastAdjustTime = -9223372036854775807L;
    }

    @Override
    public final float getAdjustedSpeed(long targetLagMs, long nowPtsUs) {
        long errorMs;
        if (targetOffset == -9223372036854775807L) {
            return 1.0f;
        }
        errorMs = targetLagMs - nowPtsUs;
        if (smoothedError == -9223372036854775807L) {
            smoothedError = errorMs;
            errorTrend = 0L;
        } else {
            // Exponential average: with smoothingFactor 0.999, a previous 1000 and a new error of
            // 2000 give 999 + 2 = 1001.
            long smoothed = (long) (smoothedError * smoothingFactor + (1.0f - smoothingFactor) * errorMs);
            // Taking the max makes the average jump up to any larger error at once, while it
            // decays only slowly when errors shrink.
            smoothedError = Math.max(errorMs, smoothed);
            long trend = Math.abs(smoothedError - errorMs);
            errorTrend = (long) (errorTrend * smoothingFactor + (1.0f - smoothingFactor) * trend);
        }
        // Inside the interval the previous speed is returned, though the averages above still
        // update on every call.
        if (lastAdjustTime != -9223372036854775807L
                && SystemClock.elapsedRealtime() - lastAdjustTime < minUpdateIntervalMs) {
            return currentSpeed;
        }
        // Adds three times the average deviation to the average, e.g. 1000 + 3 * 50 = 1150, giving
        // a high estimate of the error.
        long estimatedLagMs = smoothedError + 3 * errorTrend;
        lastAdjustTime = SystemClock.elapsedRealtime();
        // The offset is above the estimate, so it is lowered toward it, but by at most recoveryMs
        // plus minUnwindMs per adjustment and never below lastTargetOffset.
        if (currentOffset > estimatedLagMs) {
            long maxUnwindMs = ((java.lang.Long) Util.dispatch(new Object[]{java.lang.Long.valueOf(minUpdateIntervalMs)},
                    217922521, -217922502, (int) System.currentTimeMillis())).longValue();
            long recoveryMs = (long) ((currentMaxSpeed - 1.0f) * maxUnwindMs);
            long minUnwindMs = (long) ((currentSpeed - 1.0f) * maxUnwindMs);
            long lowerBoundMs = currentOffset - (recoveryMs + minUnwindMs);
            long nextOffsetMs = Math.max(Math.max(estimatedLagMs, lastTargetOffset), lowerBoundMs);
            currentOffset = nextOffsetMs;
        } else {
            // Otherwise the offset may only rise. The lag the current speed-up already makes up is
            // taken off first: speed 1.02 with gain 1e-7 subtracts 0.02 / 1e-7 = 200000, and the
            // result is capped at maxOffset.
            float speedExcess = Math.max(0.0f, currentSpeed - 1.0f);
            long reducedLagMs = targetLagMs - (long) (speedExcess / proportionalGain);
            long nextOffsetMs =
                    Util.clampLong(reducedLagMs, currentOffset, estimatedLagMs);
            currentOffset = nextOffsetMs;
            if (maxOffset != -9223372036854775807L && currentOffset > maxOffset) {
                currentOffset = maxOffset;
            }
        }
        long lagMs = targetLagMs - currentOffset;
        // Within the deadband speed is exactly 1.0. Otherwise it is 1 + gain * lag, limited by the
        // current range: with gain 1e-7 a lag of 300000 gives 1.03, and a negative lag slows
        // playback.
        if (Math.abs(lagMs) < deadband) {
            currentSpeed = 1.0f;
        } else {
            float nextSpeed = Util.clampFloat(proportionalGain * lagMs + 1.0f, currentMinSpeed, currentMaxSpeed);
            currentSpeed = nextSpeed;
        }
        return currentSpeed;
    }

    @Override
    public final long getTargetOffset() {
        return currentOffset;
    }

    private void updateTargetOffset() {
        long newTarget = targetOffset;
        // The override and the min and max limits apply only when a base target exists; e.g.
        // target 3000, override 1000 and minOffset 2000 give 2000.
        if (newTarget != -9223372036854775807L) {
            if (overrideOffset != -9223372036854775807L) {
                newTarget = overrideOffset;
            }
            if (minOffset != -9223372036854775807L && newTarget < minOffset) {
                newTarget = minOffset;
            }
            if (maxOffset != -9223372036854775807L && newTarget > maxOffset) {
                newTarget = maxOffset;
            }
        } else {
            newTarget = -9223372036854775807L;
        }
        // An unchanged result leaves currentOffset and the averages alone, so repeated identical
        // configurations don't restart the adjustment.
        if (lastTargetOffset == newTarget) {
            return;
        }
        lastTargetOffset = newTarget;
        // A new target restarts from itself: the averages are reseeded on the next sample and the
        // throttle is cleared so that call adjusts at once.
        currentOffset = newTarget;
        smoothedError = -9223372036854775807L;
        errorTrend = -9223372036854775807L;
        lastAdjustTime = -9223372036854775807L;
    }
}
