/*
 * Fetches the stream's reaction counts on the repository dispatcher and, on success, writes the
 * clap count straight into clapTotal without spawning icons. A missing signalId or a non-success
 * result changes nothing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

internal suspend fun ClappingButton.loadClapCount() {
    val signalId = signalId ?: return
    val eventRepository = AppServices.eventRepository()
    when (val result = withContext(eventRepository.dispatcher) { eventRepository.fetchReactions(signalId) }) {
        is NetworkResult.Success -> {
            val reactions = result.data
            try {
                clapTotal.set(reactions.claps)
            } catch (e: Exception) {
                AppLogs.error(e)
            }
        }
        else -> {}
    }
}
