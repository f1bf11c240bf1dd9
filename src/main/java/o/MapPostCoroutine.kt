/*
 * Posts the given header and data maps to a path and reports the result as a NetworkResult. It
 * gives Success with the body, or Error with the thrown exception or the error text and HTTP code.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import retrofit2.Response

/**
 * Map request that flattens Retrofit's [Response] into [NetworkResult].
 */
internal suspend fun mapPostCoroutine(
    api: NetworkRepository,
    path: String,
    header: Map<*, *>,
    data: Map<*, *>
): NetworkResult<*> {
    return try {
        val response: Response<*> = api.service.postMap(path, header, data)
        if (response.isSuccessful) {
            // A null body on a successful status throws here and is caught as an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
