/*
 * Runs one synchronous request to the URL built from the service's pid, parses the response into a
 * map and returns it as Success. Any throwable becomes Error, carrying the HTTP status when a
 * response had arrived.
 */
package app

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import okhttp3.Response

internal class TrBrandingCoroutine(private val service: TreeBrandingService) :
    suspend (CoroutineScope) -> NetworkResult<Map<String, Any>> {

    override suspend fun invoke(scope: CoroutineScope): NetworkResult<Map<String, Any>> {
        var lastResponse: Response? = null
        return try {
            var result: NetworkResult<Map<String, Any>>
            val request = ServiceUrls.buildUrl(TreeBrandingService.getPid(this.service))
            val response = SyncRequest(request).execute()
            // Kept outside the try so the catch can report its status; if execute throws, the code
            // is null.
            lastResponse = response
            result = NetworkResult.Success(this.service.handleResponse(
                response, TreeBrandingParser(this.service)))
            result
        } catch (t: Throwable) {
            NetworkResult.Error(t, lastResponse?.code())
        }
    }
}
