package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

/**
 * Posts url with the two maps through api.mapped. A 2xx reply becomes Success with its body, any
 * other reply becomes Error with the error text and HTTP code, and a thrown Exception becomes
 * Error.
 */
suspend fun MappedRequest(
    api: ServiceHolder,
    url: String,
    firstMap: Map<String, Any>,
    secondMap: Map<String, Any>,
): NetworkResult<*> {
    return try {
        val response = api.api.mapped(url, firstMap, secondMap)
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
