package app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [AvailabilityManager.isAvailable] on the IO dispatcher and hands the result to [callback].
 */
suspend fun checkAvailability(
    callback: ResultCallback<Boolean>,
    owner: AvailabilityManager
) {
    // start on IO thread
    val isAvailable = withContext(Dispatchers.IO)
    {
        AvailabilityManager.isAvailable()
    }
    // Runs after withContext returns, so on the caller's dispatcher rather than IO.
    callback.onResult(isAvailable)
}
