/*
 * Updates the interaction in the shared state flow. Without a delay, it stores the given value.
 * With a delay, it waits a random time and refetches the interaction from the repository.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun LiveStreamViewModel.interactionUpdateLambda(
    useDelay: Boolean,
    delayMax: Long,
    interaction: Interaction?
) {
    if (!useDelay) {
        // A null interaction leaves the state untouched.
        interaction?.also { newInteraction ->
            stateFlow.update {
                it.copy(
                    interaction = newInteraction
                )
            }
        }
        return
    }

    delay((0..delayMax).random())
    // Failed fetches are dropped without reporting.
    when (
        val r = repository.fetchInteraction(
            state.event,
            token
        )
    ) {
        is NetworkResult.Success -> stateFlow.update { it.copy(interaction = r.data) }
        else -> {}
    }
}
