/*
 * Performs a GET request and emits its result converted to the requested type.
 */
package api

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitGetResponse(
  client: ApiClient,
  endpoint: String,
  params: Map<*, *>,
  streaming: Boolean,
  typeReference: TypeReference<*>
) {
  emit(
      ApiClient.objectMapper.convertValue(
          client.request("GET", endpoint, headers = params, cacheResponse = streaming),
          typeReference
      )
  )
}
