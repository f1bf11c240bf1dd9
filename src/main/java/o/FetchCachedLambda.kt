/*
 * Sends a GET request for url and hands any Exception to handleError; the response is discarded
 * and nothing is emitted to the collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class FetchCachedLambda(private val apiClient: ApiClient, private val url: String, private val params: Map<String, Any?>?, private val forceRefresh: Boolean) {

suspend operator fun invoke(collector: FlowCollector<@ParameterName(name = "it") Any?>) {
    try
    {
        apiClient.request("GET", url, params = params, forceRefresh = forceRefresh)
    }
    catch (t: Exception)
    {
        t.handleError()
    }
}

}
