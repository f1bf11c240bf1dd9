/*
 * Declares the Retrofit HTTP calls the app makes; Retrofit builds the implementation as a proxy at
 * runtime. Every call takes its full address through @Url, which is resolved against the client's
 * base URL only when it is relative. Most calls also take per-call headers through @HeaderMap, so
 * callers supply both the endpoint and the authentication headers. Suspend calls that return
 * Response do not throw on non-2xx replies, so callers must check isSuccessful and the nullable
 * body; network failures still throw.
 */
package app

import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.ui.livestream.model.Reactions
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Stops Kotlin from emitting wildcard types such as Map<String, ? extends Object> in the Java
 * signatures that Retrofit reads by reflection, so the parameter types match what the converters
 * expect.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * The body map is serialized by the converter configured on the Retrofit instance, and header
     * map values are sent in their string form.
     */
    @POST
    suspend fun postModel(
        @Url string: String,
        @Body body: Map<String, Any>,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<ModelResponse>

    @GET
    suspend fun getMap(
        @Url string: String,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<Map<String, Any>>

    /** An app script's call: its params (a map, or a list of maps) are the body. */
    @POST
    suspend fun executeAppScript(
        @Url string: String,
        @Body body: Any
    ): Response<Map<String, Any>>

    @POST
    @Multipart
    suspend fun uploadMultipart(
        @Url url: String,
        @Part userData: MultipartBody.Part,
        @Part files: List<MultipartBody.Part>
    ): Response<Map<String, Any>>

    /** A GET with query parameters; a null value in [query] fails the call. */
    @GET
    suspend fun getWithQuery(
        @Url string: String,
        @QueryMap query: Map<String, Any?>
    ): Response<InvitationResponse>

    @POST
    suspend fun postInvitationResponse(
        @Url string: String,
        @Body body: Map<String, Any>
    ): Response<InvitationResponse>

    @POST
    suspend fun postPushToken(
        @Url string: String,
        @Body body: Map<String, Any>,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<PushToken>

    @GET
    suspend fun fetchMap(
        @Url string: String,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<Map<String, Any>>

    @GET
    suspend fun getPdfAnnotationDocument(
        @Url string: String,
    ): Response<PdfAnnotationDocument>

    @POST
    suspend fun postTplInvitationResponse(
        @Url string: String,
        @Body body: Map<String, Any>,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<TplInvitationResponse>

    @DELETE
    suspend fun deleteMap(
        @Url string: String,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<Map<String, Any>>

    @POST
    suspend fun postPrireRoEvent(
        @Url string: String,
        @Body body: Map<String, Any>,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<PrireRoEvent>

    @GET
    suspend fun getNodeInfo(
        @Url string: String,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<NodeInfo>

    @GET
    suspend fun getReactions(
        @Url string: String
    ): Response<Reactions?>

    /**
     * The empty defaults let callers post to a URL with no body content and no extra headers.
     */
    @POST
    suspend fun postResponse(
        @Url string: String,
        @Body body: Map<String, Any> = emptyMap(),
        @HeaderMap headerMap: Map<String, Any> = emptyMap()
    ): Response<Map<String, Any>>

    @GET
    suspend fun getMapList(
        @Url string: String,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<List<Map<String, Any>>>

    /**
     * Without a Response wrapper, a non-2xx reply makes this suspend call throw HttpException, and
     * any reply body is discarded.
     */
    @POST
    suspend fun postUnit(
        @Url string: String
    )

    /**
     * The ResponseBody result is left unparsed, and callers must read or close it to release the
     * connection.
     */
    @PUT
    suspend fun putBody(
        @Url string: String,
        @Body body: Map<String, Any>,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<ResponseBody?>

    @GET
    suspend fun getBody(
        @Url string: String,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<ResponseBody?>

    @POST
    suspend fun postBody(
        @Url string: String,
        @Body body: Map<String, Any>,
        @HeaderMap headerMap: Map<String, Any>
    ): Response<ResponseBody?>

    @POST
    suspend fun postPdfAnnotationAnswer(
        @Url string: String,
        @Body body: Map<String, Any>,
    ): Response<PdfAnnotationAnswer>


    /** Revokes this device's activation of an event; [url] is the event's PrireRoEvent.remote. */
    @POST
    suspend fun revokeActivation(@Url url: String): Response<Map<String, Any>>

    /** Renews the event's session on its node (app.SessionRenewer, with the event's serverAuthHeaders). */
    @POST
    fun renewSession(@Url url: String, @HeaderMap headerMap: Map<String, String>): Call<ResponseBody>
}
