/*
 * Issues a GET for its side effects; failures are passed to validateIsApiError.
 */
package api

suspend fun fetchGetRequest(client: ApiClient, endpoint: String, params: Map<*, *>, streaming: Boolean) {
  try {
    client.request("GET", endpoint, headers = params, cacheResponse = streaming)
  }
  catch (e: Exception) {
    validateIsApiError(e)
  }
}
