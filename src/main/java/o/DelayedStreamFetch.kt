/*
 * After a random wait, fetches the event's live stream, applying and signalling a success,
 * reporting an error and ignoring other results.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay

internal suspend fun LiveStreamViewModel.delayedStreamFetch(
    delayMax: Long,
    isVoip: Boolean
) {
    // Waits 0 to delayMax ms inclusive; a negative delayMax gives an empty range, and random()
    // throws.
    delay((0..delayMax).random())
    // nothing to fetch until an event has been set
    if (!state::event.isInitialized) return
    when (
        val r = repository.fetchLiveStream(
            state.event,
            token
        )
    ) {
        is NetworkResult.Success -> {
            applyStream(r.data, isVoip)
            onStreamUpdated()
        }
        is NetworkResult.Error -> reportError(r.exception)
        else -> {}
    }
}
