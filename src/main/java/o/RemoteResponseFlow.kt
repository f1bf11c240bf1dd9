/*
 * Builds a cold flow that sends one GET per collection and emits the response parsed with the
 * given reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun remoteResponseFlow(
    api: ApiService, url: String, params: Map<String, Any?>, useNetwork: Boolean,
    reference: TypeReference<*>
): Flow<Any?> = flow {
    // A non-string result throws here and fails the flow.
    val response = api.request(
        method = "GET", url = url, headers = params, forceLoadFromRemote = useNetwork
    ) as String
    emit(ApiService.objectMapper().readValue(response, reference))
}
