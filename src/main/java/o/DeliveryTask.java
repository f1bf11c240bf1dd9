/*
 * Runnable that, when run, hands a stored pair to the worker's dispatcher handler.
 */
package o;

import android.util.Pair;

public final class DeliveryTask implements Runnable {
    public final Pair pair;
    public final EventDispatcher.Worker worker;

    public DeliveryTask(EventDispatcher.Worker worker, Pair pair) {
        this.worker = worker;
        this.pair = pair;
    }

    @Override
    public final void run() {
        EventDispatcher.Worker worker = this.worker;
        Pair pair = this.pair;
        // pair.first must be an Integer and pair.second an Events.EventKind, or these casts throw.
        worker.dispatcher.handler.deliver(((Integer) pair.first).intValue(), (Events.EventKind) pair.second);
    }
}
