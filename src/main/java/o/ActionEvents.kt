package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ActionEvents(
    @JvmField val scope: CoroutineScope
) {
    /**
     * No replay or buffer: emit waits for every subscriber, and a value emitted with no
     * subscribers is lost.
     */
    private val events = MutableSharedFlow<Action>()

    /** Read-only flow of the [Action]s emitted by this class. */
    @JvmField
    val updates: SharedFlow<Action> = events.asSharedFlow()

    /**
     * Emits an [Action.Update] carrying [message], launched in [scope].
     */
    fun publish(message: String) {
        // emit may suspend on slow subscribers, so it runs in its own coroutine and publish
        // returns at once.
        scope.launch { events.emit(Action.Update(true, message)) }
    }

    /**
     * Emits an [Action.Toggle] carrying [value], launched in [scope].
     */
    fun publishToggle(value: Boolean) {
        scope.launch { events.emit(Action.Toggle(value)) }
    }
}
