/*
 * After a one-second pause, sends the pending report, if any, with the current stream id, and
 * clears it once the server accepts it.
 */
package livestream

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay

internal suspend fun LiveStreamRepository.sendPendingReport() {
    delay(1_000)
    if (pendingReport.isEmpty) return

    val event = eventHolder.event
    // A missing stream id is sent as an empty string.
    val streamId = mutableState.value.liveStreamId.orEmpty()
    val report = pendingReport.reason
    val description = pendingReport.description
    val result = api.sendReport(event, streamId, report, description)
    if (result is NetworkResult.Success) {
        result.data
        // Sent successfully, start over with an empty report
        pendingReport = PendingReport()
    }

    if (result is NetworkResult.Error) {
        val exception = result.exception
        val errorCode = result.httpCode
    }
}
