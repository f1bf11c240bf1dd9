/*
 * Posts a reactions log for one live stream of the repository's current event and wraps the
 * outcome in a NetworkResult.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PostReactionsLogLambda(private val repository: EventRepository, private val liveStreamId: String) {
    /**
     * @return [NetworkResult.Success] instance if
     * `{@link retrofit2.Response#isSuccessful()}`is true or [NetworkResult.Error] otherwise.
     */
     suspend fun  invoke(): NetworkResult<Any> {
        return try {
            val event: PrireRoEvent = repository.event
            // The path is appended to the event's nodeUrl; for example, eid "e1" and liveStreamId
            // "s9" give nodeUrl + "/api/v1/eid/e1/log/live-stream/s9/reactions".
            val url = event.nodeUrl +
                    String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", repository.event.eid, liveStreamId)

            val response = repository.api.postReactionsLog(url)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) {
            // Any exception thrown while building the url or sending the request becomes an Error
            // with no status code.
            NetworkResult.Error(e)
        }
    }
}
