/*
 * Clock reading milliseconds since boot, including time spent in deep sleep.
 */
package o;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements Clock {
    @Override
    public final long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
