/*
 * Retrofit endpoint that POSTs a map as the request body to a URL given per call.
 */
package app

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface JsonPostApi {
    @POST
    suspend fun postJson(
        @Url url: String?,
        @Body any: Map<String,Any?>,
    ): Response<Unit>
}
