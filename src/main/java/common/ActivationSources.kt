package common

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.LiveDataScope
import app.ApplicationContextHolder
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.Request
import kotlinx.coroutines.flow.Flow

/**
 * The app's activation document: fetched from the server and kept for offline use; without either,
 * the copy that ships with the app (assets/activation.json).
 */
object ActivationInfoSource {
    private const val PREFS = "ActivationInfoSource"
    private const val KEY = "activation_info"

    /** The server's document, stored for later; the offline one when the server can't be reached. */
    fun loadOnline(): ActivationInfo = try {
        RemoteUrlLoader.execute(Request.Builder().url(ServerConfig.getBaseUrl() + "activation").get().build()).use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) throw IllegalStateException(response.message)
            val info = parse(body)
            prefs().edit { putString(KEY, body) }
            info
        }
    } catch (e: Exception) {
        Logger.logException(e)
        loadOffline()
    }

    fun loadOffline(): ActivationInfo = parse(prefs().getString(KEY, null)
        ?: context().assets.open("activation.json").bufferedReader().use { it.readText() })

    private fun parse(json: String): ActivationInfo =
        ObjectMapperFactory.getObjectMapper().readValue(json, ActivationInfo::class.java)

    private fun context() = ApplicationContextHolder.get() as Context

    private fun prefs() = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}

/** The public app's activation code. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PublicAppCodeResponse(val code: String = "")

/** Fetches the public app's activation code from the URL the activation document names. */
class ActivationRepository {
    suspend fun getPublicAppCode(url: String?): NetworkResult<PublicAppCodeResponse> =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            try {
                executeForResult(Request.Builder().url(url.orEmpty()).get().build(), PublicAppCodeResponse::class.java)
            } catch (e: IllegalArgumentException) {
                NetworkResult.Error(e)
            }
        }
}

/** Runs [request] on the app's client: its JSON answer read as [type], or the failure with its HTTP code. */
fun <T> executeForResult(request: Request, type: Class<T>): NetworkResult<T> = try {
    RemoteUrlLoader.execute(request).use { response ->
        val body = response.body
        if (response.isSuccessful && body != null) {
            NetworkResult.Success(ObjectMapperFactory.getObjectMapper().readValue(body.bytes(), type))
        } else {
            NetworkResult.Error(Exception(response.message), response.code)
        }
    }
} catch (t: Throwable) {
    NetworkResult.Error(t)
}

fun getDefaultRepository(): ActivationRepository = ActivationRepository()

fun getEncryptedPrefs(key: String) = app.Injection.getEncryptedPrefs(key)

/** The third-party login call (o.TplInvitationClient): Loading, then the invitations of the account that [body] signs in, or the failure. */
interface ActivationDataSource {
    fun getTplInvitation(url: String, branding: String, body: Map<String, Any>): Flow<NetworkResult<TplInvitationResponse>>
}

/** The third-party login's results, as the data source gives them. */
class TplInvitationMapper(private val dataSource: ActivationDataSource) {
    fun load(endpoint: String, branding: String, params: Map<String, String>): Flow<NetworkResult<TplInvitationResponse>> =
        dataSource.getTplInvitation(endpoint, branding, params)
}

/** The third-party login as a LiveData block: each result of the request, Loading first. */
class TplInvitationRequest(
    private val dataSource: ActivationDataSource,
    private val endpoint: String,
    private val branding: String,
    private val params: Map<String, String>,
    private val mapper: TplInvitationMapper
) : suspend (LiveDataScope<NetworkResult<TplInvitationResponse>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<NetworkResult<TplInvitationResponse>>) {
        mapper.load(endpoint, branding, params).collect { scope.emit(it) }
    }
}
