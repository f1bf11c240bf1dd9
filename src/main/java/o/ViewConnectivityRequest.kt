package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

/**
 * Requests url with the given headers through api.viewConnectivity. A 2xx reply becomes Success
 * with its body, any other reply becomes Error with the error text and HTTP code, and a thrown
 * Exception becomes Error.
 */
suspend fun ViewConnectivityRequest(
    api: ServiceHolder,
    url: String,
    headers: Map<String, String>,
): NetworkResult<*> {
    return try {
        val response = api.api.viewConnectivity(url, headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            val message = response.errorBody()?.string()
            NetworkResult.Error(IOException(message), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
