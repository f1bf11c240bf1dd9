/*
 * Sends a GET request for url, parses the returned text with the shared mapper into the type
 * described by typeRef, and emits that value once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class FetchAndEmitLambda(private val apiClient: ApiClient, private val url: String, private val params: Map<String, Any?>?, private val forceRefresh: Boolean, private val typeRef: TypeReference<*>) {

suspend operator fun invoke(collector: FlowCollector<@ParameterName(name = "it") Any?>) {
    // The cast throws if request returns anything other than a String.
    val json = apiClient.request("GET", url, params = params, forceRefresh = forceRefresh) as String

    @Suppress("UNCHECKED_CAST")
    val result = ApiClient.mapper().readValue<Any?>(json, typeRef as TypeReference<Any?>)
    collector.emit(result)
}

}
