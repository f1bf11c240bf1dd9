/*
 * Defers one event callback by capturing a forwarding listener, a pair of an integer and a
 * Source.Id, and the event info and data. When it runs, it passes them to the eventListener of the
 * listener's enclosing SourceRegistry.
 */
package app;

import android.util.Pair;

public final class FlowLayoutMeasureRunnable implements Runnable {

    public final SourceRegistry.ForwardingListener owner;
    public final Pair pair;
    public final EventInfo next;
    public final EventData now;

    @Override
    public final void run() {
        SourceRegistry.ForwardingListener owner = this.owner;
        Pair<Integer, Source.Id> pair = this.pair;
        EventInfo next = this.next;
        EventData now = this.now;
        // Unboxing pair.first throws a NullPointerException if that element is null.
        owner.this$0.eventListener.onEvent(pair.first.intValue(), pair.second, next, now);
    }

    public FlowLayoutMeasureRunnable(SourceRegistry.ForwardingListener owner, Pair pair, EventInfo next,
            EventData now) {
        this.owner = owner;
        this.pair = pair;
        this.next = next;
        this.now = now;
    }
}
