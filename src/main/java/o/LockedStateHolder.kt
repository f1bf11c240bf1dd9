/*
 * Guards one AccessorState with a ReentrantLock and mirrors its status into a MutableStateFlow.
 * Callers change the state only through withState, which runs their block under the lock and then
 * publishes the result of effectTypeIsVoIP. Observers of state therefore see only values written
 * after a block completes.
 */
package o

import androidx.paging.AccessorState
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.MutableStateFlow

class LockedStateHolder<Key : Any, Value : Any> {
    private val lock: ReentrantLock
    val state: MutableStateFlow<AccessorStatus>

    private val accessorState: AccessorState<Key, Value>

    init {
        lock = ReentrantLock()
        state = MutableStateFlow(AccessorStatus.Companion.initial())
        this.accessorState = AccessorState<Key, Value>()
    }

    // Runs the block under the lock and publishes the resulting status.
    fun <R> withState(block: Function1<AccessorState<Key, Value>, R>): R {
        lock.lock()

        // If the block throws, state keeps its old value, but the finally clause still releases
        // the lock.
        val r: R = try {
            val result = block.invoke(this.accessorState)
            this.state.value = this.accessorState.effectTypeIsVoIP()
            result
        } finally {
            lock.unlock()
        }

        return r
    }
}
