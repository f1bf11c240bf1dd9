/*
 * Sends one POST to the endpoint and returns Success with the response body. On failure it returns
 * Error carrying the error-body text and HTTP code.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PostRequestCoroutine(
    private val repository: ApiRepository,
    private val endpoint: String,
    private val json: String?,
    private val params: Map<String, Any?>
) {
    suspend fun execute(): NetworkResult<*> {
        return try {
            // If json is malformed, buildParams throws before any request goes out, and the catch
            // turns that into Error.
            val response = repository.api.post(endpoint, ApiRepository.buildParams(json), params)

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
