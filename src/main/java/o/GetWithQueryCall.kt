/*
 * Sends a GET request with query values through the api and wraps the result in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun Repository.getWithQueryCall(

    urlPart: String,
    query: Map<String, Any>
): NetworkResult<Any> {
    return try {
        val response = api.getWithQuery(
                urlPart = urlPart,
                query = query
        )
        if (response.isSuccessful) {
            // A null body throws here, so it is caught below and returned as an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            // The server's error text becomes the exception message, and the HTTP status code goes
            // with it.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        // Thrown failures end here with no status code passed.
        NetworkResult.Error(e)
    }
}
