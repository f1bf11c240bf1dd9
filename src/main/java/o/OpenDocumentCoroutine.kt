package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun LiveStreamViewModel.openDocumentCoroutine(id: String) {
    val liveStream = liveStreamState.value.stream
    // Only a live stream that is not streamless gets the opening event and the pause; otherwise
    // the script runs at once.
    if (liveStream != null && !(liveStream.streamLess || liveStream.state != LiveStream.State.LIVE)) {
        // While the stream is live, post the event and wait briefly before opening the document
        events.update { it.toMutableList().apply { add(DocumentOpeningEvent) } }
        delay(500)
    }

    val scriptInfo = AppScriptInfo(
        "actions/open-document",
        mapOf("id" to id)
    )
    appScriptsExecutor.executeAppScript(scriptInfo)
}
