package app

import androidx.lifecycle.map
import androidx.room.withTransaction
import com.datadog.android.Datadog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import o.getInvitations
import com.prirero.android.models.InvitationResponse
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * The event the app is showing (null until an event is loaded) and its store: the events and
 * accounts kept in the database. Also reached as EventContext, EventRepository, the session and (in o) ApiClient.
 */
class EventHolder {
    @Volatile
    var currentEvent: PrireRoEvent? = null
        set(value) {
            field = value
            // the event's translations and settings (RemoteConfig) take effect as it becomes current
            value?.let { Injection.trHelper().setTranslations(it.i18n.orEmpty() as Map<String, Any>); Injection.scriptEngine.update(it.dynamicExtensions, it.manifest) }
            eventChanges.postValue(value)
        }

    /** The event shown, each time it is set. */
    val eventChanges = androidx.lifecycle.MutableLiveData<PrireRoEvent?>()

    /** Whether an event is shown, each time one is set or dropped. */
    val activeEventLoaded: androidx.lifecycle.LiveData<Boolean> = eventChanges.map { it != null }

    val event: PrireRoEvent
        get() = currentEvent ?: throw UninitializedPropertyAccessException("No event is loaded")

    val prireRoEvent: PrireRoEvent?
        get() = currentEvent

    val isEventInitialized: Boolean
        get() = currentEvent != null

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The app's database; Injection opens it at the start. */
    val database: PrireRoDB
        get() = Injection.requireDatabase

    /** The token of the invitation being installed, sent in each request's params. */
    val invitationToken = AtomicReference("")

    /** The participant of the event shown, null while none is loaded. */
    val currentUser: Map<String, Any?>?
        get() = currentEvent?.user

    val isLoggedIn: Boolean
        get() = currentUser != null

    /** The params of a server call: the call's own params with the platform, locale and invitation. */
    fun buildParams(params: Any): Map<String, Any?> {
        return mapOf(
            "params" to params,
            "platform" to "android",
            "env" to "native",
            "timezone" to TimeZone.getDefault(),
            "lang" to Locale.getDefault().toLanguageTag(),
            "version" to "2.28.1",
            "invitationToken" to invitationToken.get()
        )
    }

    /** Shows [event] and stores it as the one active event. */
    suspend fun saveEvent(event: PrireRoEvent) {
        // The event is shown before the database write, so readers see the new event even if the
        // transaction later fails.
        currentEvent = event
        FirebaseCrashlytics.getInstance().setUserId(event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("eid", event.eid)
        FirebaseCrashlytics.getInstance().setCustomKey("pid", event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("container", "sampleeventsapp")
        Datadog.setUserInfo(id = event.anonymizedPid, extraInfo = mapOf("eid" to event.eid))
        database.withTransaction {
            val dao = database.dao()
            // The event is marked active before the comparison, so it only equals a stored row
            // that is also active.
            event.activeEvent = true
            val activeEvent: PrireRoEvent? = dao.getActiveEvent()
            if (event == activeEvent) return@withTransaction
            // The previous active event is demoted first, leaving a single active row.
            activeEvent?.let {
                it.activeEvent = false
                dao.insertDBEvent(it)
            }
            dao.insertDBEvent(event)
        }
    }

    suspend fun deleteEvent(event: PrireRoEvent) {
        Logger.log("Deleting event ${event.appEIDPID}")
        database.withTransaction { database.dao().deleteEvent(event) }
    }

    suspend fun insertAccount(account: DBAccount) {
        database.withTransaction { database.dao().insertDBAccount(account) }
    }

    suspend fun deleteAccount(account: DBAccount) {
        database.withTransaction { database.dao().deleteAccount(account) }
    }

    /**
     * The accounts invited to the event [eid]/[pid] (directly or in a nested invitation), which are
     * then deleted: each account's invitations are asked for in turn, and a failed request counts as
     * none, so that account is kept.
     */
    suspend fun findInvalidAccounts(eid: String, pid: String): List<DBAccount> {
        val invalidAccounts = mutableListOf<DBAccount>()
        for (account in database.dao().getAccounts().first()) {
            val result = withContext(ioDispatcher) { Injection.repository().getInvitations(account.token ?: "") }
            val invitations = (result as? NetworkResult.Success<*>)?.let { (it.data as InvitationResponse).invitations }
            if (invitations?.any { invitation ->
                    (invitation.eid == eid && invitation.pid == pid) || invitation.invitations.orEmpty().any { nested ->
                        nested.eid == eid && nested.pid == pid
                    }
                } == true) invalidAccounts.add(account)
        }
        // Deletion waits until every account has been checked.
        for (account in invalidAccounts) {
            deleteAccount(account)
        }
        return invalidAccounts
    }

    /** The pids that the user of [ownerId] (an appEIDPID) blocked, again on each change; none unless the manifest enables blocking. */
    fun blockedUsers(ownerId: String): Flow<List<String>> =
        if (Injection.scriptEngine.isBlockingUsersEnabled()) database.dao().getBlockedUsersFlow(ownerId) else flowOf(emptyList())

    /** Runs the app script at [path] on the server: its params (a map or a list) are the POST body, its answer a map. */
    suspend fun executeAppScript(path: String, params: Any): NetworkResult<Map<String, Any?>> =
        result { api().executeAppScript(path, params) }

    /** Posts [params] to the data source at [url] with its [headers]: the agenda's pages. */
    suspend fun query(url: String, params: Map<String, Any?>, headers: Map<String, String>): NetworkResult<Map<String, Any?>> =
        result { @Suppress("UNCHECKED_CAST") api().postResponse(url, params as Map<String, Any>, headers) }

    suspend fun uploadMultipart(path: String, part: MultipartBody.Part, list: List<MultipartBody.Part>): NetworkResult<Map<String, Any?>> =
        result { api().uploadMultipart(path, part, list) }

    /** Registers this device's push token (its params) at [path]: the answer is the server's token id. */
    suspend fun register(path: String, params: Map<String, String>): NetworkResult<PushToken> = try {
        val response = api().postPushToken(path, params, emptyMap())
        if (response.isSuccessful) NetworkResult.Success(response.body() ?: PushToken())
        else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

    /** Removes a push registration: [path] names its token id. */
    suspend fun unregister(path: String): NetworkResult<Map<String, Any?>> =
        result { api().deleteMap(path, emptyMap()) }

    /** The annotations saved for a PDF document at [url] (o.PdfAnnotationSyncer). */
    suspend fun fetchPdfAnnotations(url: String): NetworkResult<PdfAnnotationDocument> = typed { api().getPdfAnnotationDocument(url) }

    /** Saves a PDF document's annotations ([body]'s "doc") at [url]: the answer names the server's document. */
    suspend fun savePdfAnnotations(url: String, body: Map<String, Any>): NetworkResult<PdfAnnotationAnswer> = typed { api().postPdfAnnotationAnswer(url, body) }

    /** A map the server answers at [url] (a conversation's call session, MessageSender). */
    suspend fun fetchSession(url: String): NetworkResult<Map<String, Any?>> = result { api().getMap(url, emptyMap()) }

    /** The events stored on this device. */
    suspend fun allEvents(): List<PrireRoEvent> = database.dao().getEvents()

    /** The event server's API (the logout revokes the activation through it). */
    val skedAPI: ApiService get() = api()

    private fun api(): ApiService = Injection.retrofit.create(ApiService::class.java)

    /** The list that the server answers at [url] (a list's filter groups: ApiClient.get of o.FilterOptionsRepository). */
    suspend fun get(url: String): NetworkResult<List<Map<String, Any>>> = typed { api().getMapList(url, emptyMap()) }

    private inline fun <T : Any> typed(call: () -> Response<T>): NetworkResult<T> = try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body != null) NetworkResult.Success(body)
        else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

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
