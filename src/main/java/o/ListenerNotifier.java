/*
 * Delivers one event to each registered entry in a copy-on-write set, skipping entries marked
 * released. When state is not -1, that state is recorded as true in each entry's flags builder
 * before the event is invoked. A builder that is already built causes an IllegalStateException.
 * Iteration runs over a snapshot of the set, so entries added or removed during run do not affect
 * the current pass.
 */
package o;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerNotifier implements java.lang.Runnable {
    public final CopyOnWriteArraySet<ListenerRegistry.Entry> listeners;
    public final ListenerRegistry.Event target;
    public final int state;

    public ListenerNotifier(CopyOnWriteArraySet<ListenerRegistry.Entry> listeners, int
            state, ListenerRegistry.Event listenerInvocation) {
        this.listeners = listeners;
        this.state = state;
        this.target = listenerInvocation;
    }

    @Override
    public void run() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            ListenerRegistry.Entry listenerHolder = (ListenerRegistry.Entry)iterator.next();
            if (!listenerHolder.released) {
                // A state of -1 means nothing to record, and only the listener call happens.
                if (this.state != -1) {
                    Flags.Builder flagsBuilder = listenerHolder.flagsBuilder;
                    if (!flagsBuilder.built) {
                        flagsBuilder.flags.append(this.state, true);
                    } else {
                        // Throwing here ends the loop, so entries later in the set are not
                        // notified on this pass.
                        throw new IllegalStateException();
                    }
                }

                // notified is set before invoke, so it stays true even if the listener throws.
                listenerHolder.notified = true;
                this.target.invoke(listenerHolder.listener);
            }
        }

    }
}
