/*
 * Keeps named timers in a static map. start records the elapsed-realtime clock for a key, and stop
 * removes the entry and returns the milliseconds since then. Because elapsedRealtime is monotonic,
 * the durations are not affected by wall-clock changes, unlike currentTimeSeconds.
 */
package o;

import android.os.SystemClock;

import java.util.HashMap;

public final class TimingRegistry {
    private static HashMap<String, Long> startTimes = new HashMap<>();

    public static void start(String key) {
        // A key that is already running is left as it is, so a second start does not reset its
        // timer.
        if (key == null || key.isEmpty() || startTimes.containsKey(key)) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        startTimes.put(key, Long.valueOf(elapsedRealtime));
    }

    // Elapsed milliseconds since start(key), or -1 if no timer was started for the key.
    public static long stop(String key) {
        // A null key returns -1, because start never stores one.
        if (!startTimes.containsKey(key)) {
            return -1;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Long startTime = startTimes.remove(key);
        // The result is 0 when no whole millisecond has passed, and it is never negative.
        if (elapsedRealtime > startTime.longValue()) {
            return elapsedRealtime - startTime.longValue();
        }
        return 0;
    }

    public static long currentTimeSeconds() {
        // Truncates to whole wall-clock seconds since the epoch; for example, 1500 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }
}
