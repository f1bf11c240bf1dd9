/*
 * Tracks a single pending LoadEvent.Begin in the shared holder around a load. start closes any
 * leftover Begin with End, stores a fresh Begin and then hands converted coordinates to
 * coordinateAction. finish closes the pending Begin with Complete and finishWithDefault closes it
 * with End, and both clear the holder before invoking participantAction.
 */
package o

import kotlinx.coroutines.CoroutineScope

// Reports begin/end events for the running load and forwards the loaded value to the matching action.
class ParticipantsLoader(
    private val coordinateAction: suspend (CoroutineScope, CoordinateUtil) -> Unit,
    private val participantAction: suspend (CoroutineScope, ParticipantIdFactory) -> Unit,
    private val source: ValueHolder<LoadEvent.Begin?>,
    private val effect: LoadEventDispatcher?
) {

    suspend fun start(scope: CoroutineScope, id: LoadOutcome.Coordinates) {
        // A Begin that is still stored means an earlier load never finished, so it is ended before
        // the new one replaces it.
        source.get()?.let {
            effect?.dispatch(LoadEvent.End(it))
        }
        LoadEvent.Begin().also {
            effect?.dispatch(it)
            source.set(it)
        }
        CoordinateUtil.of(id.value).also {
            coordinateAction(scope, it)
        }
    }

    suspend fun finish(scope: CoroutineScope, value: LoadOutcome.Participants) {
        source.get()?.let {
            effect?.dispatch(LoadEvent.Complete(it))
            source.set(null)
        }
        ParticipantIdFactory.of(value.value).also {
            participantAction.invoke(scope, it)
        }
    }

    suspend fun finishWithDefault(coroutineScope: CoroutineScope) {
        source.get()?.let {
            effect?.dispatch(LoadEvent.End(it))
            source.set(null)
        }
        val id = ParticipantIdFactory.of(ParticipantIdFactory.defaultValue())
        participantAction(coroutineScope, id)
    }

}
