/*
 * Sends a POST request with optional params and body through the api, and wraps the outcome in a
 * NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun Repository.postWithParamsCall(
    urlPart: String,
    params: Map<String, Any>?,
    body: Map<String, Any>?
): NetworkResult<Any> {
    return try {
        // Null params are sent as an empty map, but a null body is passed through as null.
        val response = api.postWithParams(
                urlPart = urlPart,
                params = params ?: emptyMap(),
                body = body
        )
        if (response.isSuccessful) {
            // A null body throws here and is turned into an Error below.
            NetworkResult.Success(response.body()!!)
        } else {
            // The error body text becomes the exception message, passed with the HTTP status code.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        // Thrown failures return with no status code passed.
        NetworkResult.Error(e)
    }
}
