/*
 * Keeps a list of dispatch listeners, filled through the package-visible field, and calls onEvent
 * on each when dispatched.
 */
package o;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class EventDispatcher {
    final ArrayList<DispatchListener> listeners = new ArrayList();

    public EventDispatcher() {
    }

    // Notifies the most recently added listener first.
    public final void dispatch() {
        ArrayList list = this.listeners;
        // getLastIndex gives -1 for an empty list, so no listener runs.
        for (int lastIndex = CollectionsKt.getLastIndex(list); lastIndex >= 0; lastIndex--) {
            ((DispatchListener) list.get(lastIndex)).onEvent();
        }
    }
}
