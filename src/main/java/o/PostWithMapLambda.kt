/*
 * Sends a params map to a caller-given url through repository.api.postWithMap and returns the
 * outcome as a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PostWithMapLambda(
    private val repository: EventRepository,
    private val url: String,
    private val params: Map<String, Any>
) {
    /**
     * @return [NetworkResult.Success] instance if
     * `{@link retrofit2.Response#isSuccessful()}`is true or [NetworkResult.Error] otherwise.
     */
     suspend fun  invoke(): NetworkResult<Any> {
        return try {
            val response = repository.api.postWithMap(url, params)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
