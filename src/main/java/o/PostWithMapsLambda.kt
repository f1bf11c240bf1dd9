/*
 * Passes the url and both the params and fields maps to repository.api.postWithMaps, and returns
 * Success with the body or Error with the cause.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PostWithMapsLambda(
    private val repository: EventRepository,
    private val url: String,
    private val params: Map<String, Any>,
    private val fields: Map<String, Any>
) {
    /**
     * @return [NetworkResult.Success] instance if
     * `{@link retrofit2.Response#isSuccessful()}`is true or [NetworkResult.Error] otherwise.
     */
     suspend fun  invoke(): NetworkResult<Any> {
        return try {
            val response = repository.api.postWithMaps(url, params, fields)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) {
            // Thrown exceptions, including the one from a null success body, are returned as an
            // Error rather than propagated.
            NetworkResult.Error(e)
        }
    }
}
