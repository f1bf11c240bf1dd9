/*
 * Declares Retrofit calls for live stream data. Each method takes the full endpoint address at
 * call time through @Url instead of a fixed path. The calls are suspend functions, so they run
 * inside coroutines. Most return a Response, which lets callers check the HTTP status before
 * reading the body.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Keeps wildcards out of the Java signatures of the Map body and result types, which Retrofit
 * reads by reflection.
 */
@JvmSuppressWildcards
interface LiveStreamApi {
    @GET
    suspend fun getLiveStream(@Url url: String): Response<LiveStream>

    @POST
    suspend fun postPayload(@Url url: String, @Body request: Map<String, Any?>): Response<Map<String, Any?>>

    @POST
    suspend fun postInteraction(@Url url: String): Response<Interaction>

    /**
     * No Response is returned, so callers get no status code or body.
     */
    @POST
    suspend fun postSignal(@Url url: String)

    @POST
    suspend fun postPollExecution(@Url url: String, @Body request: Map<String, Any?>): Response<PollExecution>

    @GET
    suspend fun getInitialState(@Url url: String): Response<InitialState>

    @POST
    suspend fun postBody(@Url url: String, @Body body: Map<String, Any?>): Response<Any>

    @POST
    suspend fun postForm(
        @Url url: String,
        @Body body: Map<String, Any?>
    ): Response<Map<String, Any?>>

    @GET
    suspend fun getMap(
        @Url url: String
    ): Response<Map<String, Any?>>
}
