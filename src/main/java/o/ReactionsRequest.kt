/*
 * Posts and reads clap reactions for one live stream, and both calls use the same URL under the
 * event's node URL and eid. The post sends a single-entry map with the claps count, and the read
 * parses the reply as Reactions. Each function builds a fresh ApiServiceProvider and wraps the
 * outcome in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ReactionsRequest(
    eventHolder: app.EventHolder,
    clapsCount: Int,
    streamId: String,
): NetworkResult<*> {
    return try {
        val map = mutableMapOf<String, Any>()
        map["claps"] = clapsCount
        val event = eventHolder.event
        // Example: with nodeUrl N, eid "e1" and streamId "s1", the target is N +
        // "/api/v1/eid/e1/log/live-stream/s1/reactions".
        val result = ApiServiceProvider().postBody(
            event.nodeUrl + String.format(
                "/api/v1/eid/%s/log/live-stream/%s/reactions",
                event.eid,
                streamId
            ), map, emptyMap()
        )

        if (result.isSuccessful) {
            NetworkResult.Success(result.body()!!)
        } else {
            val message = result.errorBody()?.string()
            NetworkResult.Error(IOException(message), result.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}

/** The stream [streamId]'s reaction totals, read where its claps are posted. */
suspend fun app.EventHolder.fetchReactions(streamId: String): NetworkResult<com.prirero.android.ui.livestream.model.Reactions> {
    return try {
        val result = ApiServiceProvider().getReactions(
            event.nodeUrl + String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", event.eid, streamId)
        )
        val body = result.body()
        // Unlike the post, a successful reply with a null body is reported as Error carrying that
        // reply's code instead of throwing.
        if (result.isSuccessful && body != null) NetworkResult.Success(body)
        else NetworkResult.Error(IOException(result.errorBody()?.string()), result.raw().code)
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
