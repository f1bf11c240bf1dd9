/*
 * Issues a POST through the client and uses its result only to check for null, then emits stored
 * responses as maps. With caching on and a non-null result, it streams each distinct database row
 * for the url, parameter hash and event id, decoding them on the client's dispatcher. Otherwise it
 * emits at most one stored row.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * @suppress
 */
private suspend inline fun FlowCollector<Map<String, Any?>>.fetchResponse(
    useCache: Boolean,
    cache: ApiClient,
    url: String,
    params: Map<Any?, Any?>,
    reference: TypeReference<Map<String, Any?>>,
    headers: Map<String, String>
) {
    val response = try {
        cache.request(
            "POST",
            url,
            params,
            headers,
            useCache
        )
    } catch (exception: Throwable) {
        // Any failure is swallowed here, so control falls through to the one-shot database read
        // below.
        null
    }

    if (useCache && null != response) {
        // Rows are keyed by the parameters' hash, so maps with equal contents match the same row.
        val hashCode = params.hashCode()
        // The event is set late; an event not yet set means an empty id
        val appEIDPID = try {
            cache.event.appEIDPID
        } catch (exception: UninitializedPropertyAccessException) {
            ""
        }
        cache
            .database
            .dao()
            .getResponseFlow(url, hashCode, appEIDPID)
            .distinctUntilChanged()
            .let {
                MapDecodingFlow(ResponseJsonFlow(it), MapTypeReference())
            }.flowOn(cache.dispatcher)
            .also {
                emitAll(it)
            }
        return
    }

    val appEIDPID = try {
        cache.event.appEIDPID
    } catch (exception: UninitializedPropertyAccessException) {
        ""
    }
    val value = cache
        .database
        .dao()
        .getResponse(url, params.hashCode(), appEIDPID)
        ?:return

    emit(ApiClient.objectMapper().readValue(value.responseJson, reference))
}
