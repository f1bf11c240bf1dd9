/*
 * Calls repository.api.postWithParams with a url and a params map, and turns the response into a
 * NetworkResult in the same way as the other request wrappers in this package.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class PostWithParamsLambda(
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
            val response = repository.api.postWithParams(url, params)
            if (response.isSuccessful) {
                // Success needs a non-null body; a 2xx status with an empty body falls to the
                // catch and returns an Error.
                NetworkResult.Success(response.body()!!)
            } else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
