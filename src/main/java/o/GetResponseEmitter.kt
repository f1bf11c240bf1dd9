/*
 * Sends a GET through the ApiClient and emits its result once, converted to typeRef's type with
 * the shared object mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitGetResponse(
    cache: ApiClient,
    path: String,
    headers: Map<*, *>?,
    useCache: Boolean,
    typeRef: TypeReference<Any>
) {
    // Errors from the request or the conversion are not caught here, so they reach the flow's
    // collector.
    cache.request(
        method = "GET", path, headers = headers, shouldCache = useCache
    ).let {
        ApiClient.objectMapper().convertValue(it, typeRef)
    }.let {
        emit(it)
    }
}
