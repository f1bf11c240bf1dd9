/*
 * Runnable that hands one queued pair to the handler reached through callback.outer, passing the
 * Integer in first and the Payload in second.
 */
package o;

import android.util.Pair;

public final class DispatchTask implements Runnable {

    public final EventDispatcher.Callback callback;
    public final Pair pair;

    public DispatchTask(EventDispatcher.Callback callback, Pair pair) {
        this.callback = callback;
        this.pair = pair;
    }

    @Override
    public void run() {
        callback.outer.handler.dispatch(((Integer) pair.first).intValue(), (EventData.Payload) pair.second);
    }
}
