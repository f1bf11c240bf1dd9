/*
 * Fetches the given url through repository.api.getResponse and wraps the outcome in a
 * NetworkResult, so callers branch on Success or Error instead of catching exceptions.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

class FetchResponseLambda(private val repository: EventRepository, private val url: String) {
    /**
     * @return [NetworkResult.Success] instance if
     * `{@link retrofit2.Response#isSuccessful()}`is true or [NetworkResult.Error] otherwise.
     */
     suspend fun  invoke(): NetworkResult<Any> {
        return try {
            val response = repository.api.getResponse(url)
            if (response.isSuccessful) {
                // A null body throws here and is caught below, becoming an Error without a status
                // code.
                NetworkResult.Success(response.body()!!)
            } else NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
