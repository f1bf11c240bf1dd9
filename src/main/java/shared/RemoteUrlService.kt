/*
 * Retrofit GET calls to URLs the caller supplies, each returning a raw response with either no
 * body or a map body.
 */
package shared

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface RemoteUrlService {
    @GET
    suspend fun getUnit(@Url url: String): Response<Unit>
    @GET
    suspend fun getMap(@Url url: String): Response<Map<String, Any>>

    companion object
}
