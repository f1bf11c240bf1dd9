/*
 * Sends one PUT to the endpoint and returns Success with the response body. On failure it returns
 * Error carrying the error-body text and HTTP code.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PutRequestCoroutine(
    private val repository: ApiRepository,
    private val endpoint: String,
    private val json: String?,
    private val params: Map<String, Any?>
) {
    suspend fun execute(): NetworkResult<*> {
        return try {
            // The body is the parsed json merged with fixed platform, env, timezone, lang and
            // version entries, which overwrite matching keys; null json gives only those entries.
            val response = repository.api.put(endpoint, ApiRepository.buildParams(json), params)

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
