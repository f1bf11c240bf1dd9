/*
 * Posts a map body to a path with headers built from an invitation token and turns the Retrofit
 * outcome into a NetworkResult, so callers get a value instead of a raw Response or a thrown
 * exception.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import retrofit2.Response

/**
 * Calls [ApiService.postMap] with the map built by [NetworkRepository.authHeaders] and
 * flattens the [Response] into [NetworkResult].
 */
internal suspend fun invitationRequestCoroutine(
    api: NetworkRepository,
    path: String,
    invitationToken: Any?,
    body: Map<*, *>
): NetworkResult<*> {
    return try {
        val response = api.service.postMap(
            path,
            api.authHeaders(invitationToken),
            body
        )
        if (response.isSuccessful) {
            // A successful response with a null body makes the !! throw, and the catch below turns
            // that into an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            // For a failed status, the error body text becomes the IOException message, and the
            // HTTP code (for example 404) is kept.
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (e: Exception) {
        // Any exception, including one from building the headers, becomes an Error with no status
        // code.
        NetworkResult.Error(e)
    }
}
