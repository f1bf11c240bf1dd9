/*
 * Holds a shared event flow with one extra buffer slot and exposes it read-only as sharedEvents.
 */
package o

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventFlowHolder {
    val events = MutableSharedFlow<FlowableCreateErrorAsyncEmitter>(extraBufferCapacity = 1)
    internal val sharedEvents = events.asSharedFlow()
}
