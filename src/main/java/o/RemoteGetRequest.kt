/*
 * Sends a GET through the ApiClient, passing the caching flag along, and never emits anything to
 * the collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.sendGetRequest(
    cache: ApiClient,
    path: String,
    headers: Map<*, *>?,
    useCache: Boolean
) {
    // Exceptions go to errorReporter and are not rethrown; Errors still propagate.
    try {
        cache.request(
            method = "GET", path = path, headers = headers,
            shouldCache = useCache
        )
    } catch (e: Exception) {
        errorReporter.reportError(e)
    }
}
