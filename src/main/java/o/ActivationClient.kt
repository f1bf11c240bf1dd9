package o

import android.net.Uri
import app.ApiService
import com.prirero.android.domain.data.model.PrireRoEvent
import common.ServerConfig
import java.io.IOException
import java.util.Locale

/**
 * The activation of an event by its code, as the sync screen's view model starts it: the node that serves the code's
 * event (ApiService.getNodeInfo, at "node-info/<code>" on the server), then the event's activation on that node with
 * the participant's field and value, whose event goes to onSuccess. The activation on the node has no address, so it
 * ends at the found node (logged). [onError] gets a failure with its HTTP code, at most once.
 */
class ActivationClient {

    suspend fun activate(
        oldCode: String?,
        pid: String?,
        code: String?,
        paxLabel: String?,
        paxValue: String?,
        isRetry: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) {
        val shortCode = ShortCodeParser.parse(code ?: oldCode.orEmpty()).uppercase(Locale.ENGLISH)
        val response = try {
            AppComponents.retrofit.create(ApiService::class.java)
                .getNodeInfo(ServerConfig.getBaseUrl() + "node-info/" + Uri.encode(shortCode), emptyMap())
        } catch (e: Exception) {
            onError(e, null)
            return
        }
        val nodeInfo = response.body()
        if (!response.isSuccessful || nodeInfo == null) {
            onError(IOException(response.errorBody()?.string()), response.code())
            return
        }
        AppLog.error("No activation address for event ${nodeInfo.eventId}: not activated")
    }
}
