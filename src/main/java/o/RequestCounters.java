/*
 * Lock-free helpers that add to or subtract from a shared AtomicLong counter by retrying
 * compareAndSet until no other thread has changed the value in between. Long.MAX_VALUE acts as a
 * sticky unbounded value that all four leave unchanged, and the floor variants treat
 * Long.MIN_VALUE the same way. Additions return the value before the change, while subtractions
 * return the value after it.
 */
package o;

import common.Logger;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestCounters {
    // Adds to the counter, capping at Long.MAX_VALUE; returns the previous value.
    public static long addCapped(AtomicLong atomicLong, long j) {
        long j2;
        long jMin;
        do {
            j2 = atomicLong.get();
            // An unbounded counter stays unbounded and is not written.
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            jMin = j2 + j;
            // A negative sum signals overflow for non-negative inputs: MAX_VALUE - 1 plus 5 wraps
            // negative and is capped to MAX_VALUE.
            if (jMin < 0) {
                jMin = Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(j2, jMin));
        return j2;
    }

    // Like addCapped, but a counter at Long.MIN_VALUE is left unchanged.
    public static long addCappedFloor(AtomicLong atomicLong, long j) {
        long j2;
        long jMin;
        do {
            j2 = atomicLong.get();
            if (j2 == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            jMin = j2 + j;
            if (jMin < 0) {
                jMin = Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(j2, jMin));
        return j2;
    }

    // Subtracts from the counter, reporting an error and clamping at 0 on underflow; returns the new value.
    public static long subtractClamped(AtomicLong atomicLong, long j) {
        long j2;
        long jMax;
        do {
            j2 = atomicLong.get();
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            jMax = j2 - j;
            if (jMax < 0) {
                // Subtracting 5 from 3 gives -2, which is reported and stored as 0 rather than
                // left negative.
                Logger.onError(new IllegalStateException("More produced than requested: ".concat(String.valueOf(jMax))));
                jMax = 0;
            }
        } while (!atomicLong.compareAndSet(j2, jMax));
        return jMax;
    }

    // Like subtractClamped, but a counter at Long.MIN_VALUE is left unchanged.
    public static long subtractClampedFloor(AtomicLong atomicLong, long j) {
        long j2;
        long jMax;
        do {
            j2 = atomicLong.get();
            if (j2 == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (j2 == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            jMax = j2 - j;
            if (jMax < 0) {
                // The same underflow is reported and clamped to 0 here, after both sentinels have
                // been returned untouched.
                Logger.onError(new IllegalStateException("More produced than requested: ".concat(String.valueOf(jMax))));
                jMax = 0;
            }
        } while (!atomicLong.compareAndSet(j2, jMax));
        return jMax;
    }
}
