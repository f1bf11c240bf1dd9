/*
 * Loads a POST response for a key and its parameters and emits decoded values into the calling
 * flow. When the network was requested and answered, the collector receives an ongoing database
 * stream decoded as BlockInfo lists; otherwise one stored row is decoded once with the caller's
 * type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<Any?>.fetchCachedResponse(
    api: ApiService, key: String, params: Map<String, Any?>, headers: Map<String, Any?>,
    reference: TypeReference<*>, useNetwork: Boolean
) {
    // Any exception or non-string result becomes null here, which routes control to the one-time
    // database read.
    val networkResponse = runCatching {
        run {
            api.request(
                method = "POST", url = key, body = params, headers = headers,
                forceLoadFromRemote = useNetwork
            ) as? String
        }
    }.getOrNull()

    if (useNetwork && networkResponse != null) {
        val eventId = try {
            api.currentEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            // The event has not been set yet
            ""
        }
        // Rows match on key, the parameter map's hashCode and the event id; distinctUntilChanged
        // skips consecutive identical emissions.
        val flow = api.database.dao().getResponseFlow(key, params.hashCode(), eventId).distinctUntilChanged()

        DecodedResponseFlow(ResponseJsonFlow(flow), object : TypeReference<List<BlockInfo<*, *>>>() {})
            .flowOn(api.dispatcher)
            .let { emitAll(it) }
    } else {
        val eventId = try {
            api.currentEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            // The event has not been set yet
            ""
        }
        val dbResponse = api.database.dao().getResponse(key, params.hashCode(), eventId)
        // With no stored row nothing is emitted, so collection ends without a value.
        dbResponse?.let {
            val decoded: Any? = ApiService.objectMapper().readValue(it.responseJson, reference)
            emit(decoded)
        }
    }
}
