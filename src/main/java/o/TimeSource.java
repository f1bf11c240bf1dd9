/*
 * Supplies wall-clock millis, nanosecond time and Looper-bound handlers; DEFAULT is one shared
 * SystemTimeSource.
 */
package o;

import android.os.Handler;
import android.os.Looper;

public interface TimeSource
{
    TimeSource DEFAULT = new SystemTimeSource();

    long currentTimeMillis();

    long nanoTime();

    HandlerWrapper createHandler( Looper looper, Handler.Callback callback );
}
