/*
 * Sends an optional user part and a list of files to a path through uploadMultipart, and turns the
 * response into a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Multipart upload that flattens [Response] into [NetworkResult].
 */
internal suspend fun multipartUploadCoroutine(
    api: NetworkRepository,
    path: String,
    userData: MultipartBody.Part?,
    files: List<*>
): NetworkResult<*> {
    return try {
        val response: Response<*> = api.service.uploadMultipart(path, userData, files)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // The error body is read to a string here, which consumes it, and the HTTP status code
            // is kept alongside it.
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (e: CancellationException) {
        // Unlike other failures, cancellation is rethrown, so a cancelled upload ends the
        // coroutine instead of returning an Error.
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
