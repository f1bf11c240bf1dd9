/*
 * Maps media timestamps onto a new timeline by adding one offset, fixed by the first adjusted
 * sample so that sample lands on the first-sample timestamp, or on a per-thread pending value in
 * the per-thread mode. adjustTimestamp takes 33-bit 90 kHz PTS values, unwraps them near the last
 * seen one and converts them to microseconds before handing them to adjustUs. Every method holds
 * the instance monitor, and initializeTimestamp waits on it until another thread's adjustUs sets
 * the offset and calls notifyAll.
 */
package o;

import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

/**
 * -9223372036854775807L marks an unset time; a first sample timestamp of 9223372036854775806L means
 * the timestamp is supplied per thread through {@link #initializeTimestamp}.
 */
public final class TimestampAdjuster {
    private long firstSampleTimestamp;
    private long lastPts;
    private final ThreadLocal<Long> pendingTimestamp = new ThreadLocal<>();
    private long timestampOffset;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public final void initializeTimestamp(boolean isLooping, long nextSamplePts, long timeoutMs) throws InterruptedException, TimeoutException {
        synchronized (this) {
            boolean z;
            if (this.firstSampleTimestamp == 9223372036854775806L) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                if (!isInitialized()) {
                    long elapsedMs = 0;
                    long remainingTimeoutMs = timeoutMs;
                    // In looping mode this thread stores its own pts as the base for adjustUs and
                    // returns without waiting.
                    if (isLooping) {
                        this.pendingTimestamp.set(Long.valueOf(nextSamplePts));
                    } else {
                        while (!isInitialized()) {
                            // A timeout of 0 waits without limit until another thread notifies.
                            if (timeoutMs == 0) {
                                wait();
                            } else if (remainingTimeoutMs <= 0) {
                                throw new IllegalStateException();
                            } else {
                                long startWaitMs = SystemClock.elapsedRealtime();
                                wait(remainingTimeoutMs);
                                // Time spent is summed across wakeups, so an early wakeup cannot
                                // stretch the total wait; with a timeout of 100 and 40 ms spent,
                                // 60 ms remain.
                                elapsedMs += SystemClock.elapsedRealtime() - startWaitMs;
                                if (elapsedMs >= timeoutMs && !isInitialized()) {
                                    throw new TimeoutException("TimestampAdjuster failed to initialize in " + timeoutMs + " milliseconds");
                                }
                                remainingTimeoutMs = timeoutMs - elapsedMs;
                            }
                        }
                    }
                }
            } else {
                // Any mode other than the per-thread one rejects this call.
                throw new IllegalStateException();
            }
        }
    }

    public final long getFirstSampleTimestamp() {
        long l;
        synchronized (this) {
            // Both Long.MAX_VALUE and the per-thread marker are reported as the unset time.
            if (this.firstSampleTimestamp == Long.MAX_VALUE) {
                l = -9223372036854775807L;
            } else if (this.firstSampleTimestamp == 9223372036854775806L) {
                l = -9223372036854775807L;
            } else {
                l = this.firstSampleTimestamp;
            }
        }
        return l;
    }

    public final long getAdjustedTimestamp() {
        long j;
        synchronized (this) {
            // Until a sample has been adjusted, this falls back to the first-sample timestamp.
            if (this.lastPts != -9223372036854775807L) {
                j = this.lastPts + this.timestampOffset;
            } else {
                j = getFirstSampleTimestamp();
            }
        }
        return j;
    }

    public final long getTimestampOffset() {
        long j;
        synchronized (this) {
            j = this.timestampOffset;
        }
        return j;
    }

    public final void reset(long firstSampleTimestampUs) {
        synchronized (this) {
            this.firstSampleTimestamp = firstSampleTimestampUs;
            // Long.MAX_VALUE gives an offset of 0, which isInitialized already counts as set, so
            // times pass through unchanged; any other value stays unset until the first adjustUs.
            this.timestampOffset = firstSampleTimestampUs == Long.MAX_VALUE ? 0 : -9223372036854775807L;
            this.lastPts = -9223372036854775807L;
        }
    }

    public final long adjustTimestamp(long pts) {
        synchronized (this) {
            if (pts != -9223372036854775807L) {
                long lastPts = this.lastPts;
                if (lastPts != -9223372036854775807L) {
                    // Turns the previous microsecond time back into 90 kHz ticks, so 1,000,000 us
                    // becomes 90,000.
                    long lastPts90kHz = lastPts * 90000 / 1000000;
                    // 8589934592 is 2^33 and adding 2^32 rounds to the nearest cycle: a last value
                    // of 8,589,934,000 and a pts of 100 give wrapCount 1, and the next-cycle value
                    // 8,589,934,692 wins because it is only 692 ticks away.
                    long wrapCount = (4294967296L + lastPts90kHz) / 8589934592L;
                    long previousCycleCloserPts = (wrapCount - 1) * 8589934592L + pts;
                    long nextCycleCloserPts = pts + wrapCount * 8589934592L;
                    // Use the 33-bit wrap-around cycle closest to the previous timestamp.
                    if (Math.abs(previousCycleCloserPts - lastPts90kHz) < Math.abs(nextCycleCloserPts - lastPts90kHz)) {
                        pts = previousCycleCloserPts;
                    } else {
                        pts = nextCycleCloserPts;
                    }
                }
                // Converts ticks to microseconds, so 90,000 ticks become 1,000,000 us.
                return adjustUs((1000000 * pts) / 90000);
            }
        }
        return -9223372036854775807L;
    }

    public final long adjustUs(long mediaTimeUs) {
        synchronized (this) {
            // An unset input time comes back unchanged and leaves all state alone.
            if (mediaTimeUs == -9223372036854775807L) {
            } else {
                long baseTimestamp;
                if (!isInitialized()) {
                    if (this.firstSampleTimestamp == 9223372036854775806L) {
                        // Uses the base that this thread stored in initializeTimestamp.
                        baseTimestamp = this.pendingTimestamp.get().longValue();
                    } else {
                        baseTimestamp = this.firstSampleTimestamp;
                    }
                    // A base of 5,000,000 and a first media time of 1,000,000 give an offset of
                    // 4,000,000, so that sample maps to 5,000,000.
                    this.timestampOffset = baseTimestamp - mediaTimeUs;
                    // Wakes threads blocked in initializeTimestamp, now that the offset is set.
                    notifyAll();
                }
                this.lastPts = mediaTimeUs;
                mediaTimeUs += this.timestampOffset;
            }
        }
        return mediaTimeUs;
    }

    public final boolean isInitialized() {
        boolean z = false;
        synchronized (this) {
            // The offset holding the unset marker is the only sign that no sample has fixed it
            // yet.
            if (this.timestampOffset != -9223372036854775807L) {
                z = true;
            }
        }
        return z;
    }
}
