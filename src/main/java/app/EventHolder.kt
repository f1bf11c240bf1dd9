package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import retrofit2.Response

/** The event the app is showing: null until an event is loaded. Also reached as EventContext and EventRepository. */
class EventHolder {
    @Volatile
    var currentEvent: PrireRoEvent? = null

    val event: PrireRoEvent
        get() = currentEvent ?: throw UninitializedPropertyAccessException("No event is loaded")

    val prireRoEvent: PrireRoEvent?
        get() = currentEvent

    val isEventInitialized: Boolean
        get() = currentEvent != null

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Runs the app script at [path] on the server: its params (a map or a list) are the POST body, its answer a map. */
    suspend fun executeAppScript(path: String, params: Any): NetworkResult<Map<String, Any?>> =
        result { api().executeAppScript(path, params) }

    suspend fun uploadMultipart(path: String, part: MultipartBody.Part, list: List<MultipartBody.Part>): NetworkResult<Map<String, Any?>> =
        result { api().uploadMultipart(path, part, list) }

    private fun api(): ApiService = Injection.retrofit.create(ApiService::class.java)

    private inline fun result(call: () -> Response<Map<String, Any>>): NetworkResult<Map<String, Any?>> = try {
        val response = call()
        if (response.isSuccessful) NetworkResult.Success(response.body() ?: emptyMap())
        else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

    companion object {
        private val instance = EventHolder()

        @JvmStatic
        fun getInstance(): EventHolder = instance
    }
}

typealias EventContext = EventHolder
