/*
 * Sends a POST with the given headers and wraps the outcome in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

// Any failure, including an unsuccessful response, is returned as NetworkResult.Error.
public suspend fun DataRepository.postRequestSuspend(url: String, headers: Map<String, String>): NetworkResult<*> {
  try {
    // The headers are passed by name as headerMap.
    val response = this.api.postResponse(url, headerMap = headers)
    val result: NetworkResult<*>
    if(response.isSuccessful()) {
      // A null body throws here, and the catch below turns it into an Error.
      val body: Any = response.body()!!
      result = NetworkResult.Success(body)
    } else {
      val errorBody = response.errorBody()
      // The error body text becomes the exception message, alongside the raw HTTP status code.
      result = NetworkResult.Error(IOException(errorBody?.string()), response.raw().code)
    }

    return result
  } catch (e: Exception) {
    return NetworkResult.Error(e)
  }
}
