/*
 * Keeps an ordered list of listeners and a separate set, each exposed read-only through a
 * StateFlow. Every mutator takes the same lock, reads the current value and writes back a new
 * immutable collection. Subclasses supply createListener to build entries from a payload and
 * bundle.
 */
package o

import android.os.Bundle
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BackStackState {
    /**
     * Fair lock, so waiting callers get it in arrival order. Holding it across the read and the
     * write stops two concurrent calls from dropping each other's change.
     */
    private val lock:ReentrantLock = ReentrantLock(true);
    internal val listFlow:MutableStateFlow<List<Listener>> = MutableStateFlow(emptyList());
    private val setFlow:MutableStateFlow<Set<Listener>> = MutableStateFlow(emptySet());
    @JvmField
    public val listState:StateFlow<List<Listener>> = listFlow.asStateFlow();
    internal val setState:StateFlow<Set<Listener>> = setFlow.asStateFlow();
    internal var isBusy:Boolean = false
    public open fun add(listener:Listener) {
        (this.lock as java.util.concurrent.locks.Lock).lock();
        try  {
            this.listFlow.value = this.listFlow.value + listener;
        } finally {
            (this.lock as java.util.concurrent.locks.Lock).unlock();
        }

    }

    abstract fun createListener(payload:Payload, bundle: Bundle):Listener

    /**
     * Given [A, B, C] and B, the list becomes [A]. If the listener is absent every entry is kept,
     * and since the new list equals the old one the StateFlow emits nothing.
     */
    public open fun removeUpTo(listener:Listener, inclusive:Boolean) {
        (this.lock as java.util.concurrent.locks.Lock).lock();
        try  {
            val listenerArray = this.listFlow.value;
            val kept = ArrayList<Listener>();
            // Keeps every entry that comes before the given one.
            for (element in listenerArray) {
                if (element == listener) break;
                kept.add(element);
            }
            this.listFlow.value = kept;
        } finally {
            (this.lock as java.util.concurrent.locks.Lock).unlock();
        }

    }

    public open fun remove(listener:Listener) {
        (this.lock as java.util.concurrent.locks.Lock).lock();
        try  {
            this.setFlow.value = this.setFlow.value - listener;
        } finally {
            (this.lock as java.util.concurrent.locks.Lock).unlock();
        }
    }
}
