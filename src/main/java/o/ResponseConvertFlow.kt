/*
 * Emits one value: the GET response for url, converted to T by the shared object mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T : Any> FlowCollector<Any?>.ResponseConvertFlow(
    apiClient: ApiClient,
    url: String,
    headers: Map<String, String>,
    caching: Boolean,
    typeReference: TypeReference<T>
) {
    // Errors from the request or from convertValue are not caught here and reach the collector.
    emit(
        ApiClient.objectMapper().convertValue(apiClient.request("GET", url, headers = headers, cache = caching), typeReference)
    )
}
