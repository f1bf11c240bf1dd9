/*
 * Runs one GET call through settings.mode with the given endpoint and params. It returns Success
 * with the response body, or Error with the error-body text and HTTP code, or Error wrapping any
 * thrown exception.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class GetRequestCoroutine(
    private val settings: ApiRepository,
    private val endpoint: String,
    private val params: Map<String, Any?>
) {
    suspend fun execute(): NetworkResult<*> {
        return try {
            val response = settings.mode.get(endpoint, params)

            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
