/*
 * TimeSource backed by Android's SystemClock, whose handlers run on the given looper and come
 * wrapped in a LegacyHandler.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class SystemTimeSource implements TimeSource {
    protected SystemTimeSource() {
    }

    @Override // o.TimeSource
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override // o.TimeSource
    public final long uptimeMillis() {
        // Unlike elapsedRealtime, uptimeMillis stops counting while the device is in deep sleep.
        return SystemClock.uptimeMillis();
    }

    @Override // o.TimeSource
    public final MessageHandler createHandler(Looper looper, Handler.Callback callback) {
        return new LegacyHandler(new Handler(looper, callback));
    }
}
