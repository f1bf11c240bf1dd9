/*
 * Holds the current event in memory and connects it to the event server's Retrofit API, the Room
 * database and crash and log reporting. Public network methods either shift to `dispatcher` and
 * call the private `getWithParams`/`postWithParams`, or call `api` directly. All of them pass
 * through the inline wrappers `typed` and `result`, which turn each response or exception into a
 * NetworkResult instead of throwing. `saveEvent` must run before anything that reads `event`
 * directly, such as the success path of `cachedRequest`. The companion shares one Jackson mapper
 * and a converter factory that tries scalars before JSON.
 */
package o

import android.content.SharedPreferences
import androidx.room.withTransaction
import app.Injection
import com.datadog.android.Datadog
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * `dispatcher` is the context that the `withContext` wrappers switch to. Methods that call `api`
 * without `withContext`, such as `executeAppScript`, `query`, `register` and `get`, run on the
 * caller's context.
 */
class EventRepository(
    private val preferences: SharedPreferences,
    val database: PrireRoDB,
    private var clock: Clock = DefaultValues.clock(),
    private val scope: CoroutineScope = DefaultValues.scope,
    private val featureFlags: FeatureFlags = DefaultValues.featureFlags,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * This is lateinit, so reading it before `saveEvent` throws
     * UninitializedPropertyAccessException. `hasEvent` and `currentEvent` guard against that, but
     * `cachedRequest` reads it unguarded.
     */
    lateinit var event: PrireRoEvent
    /**
     * `buildParams` reads this at call time, so a token set later appears in every params map
     * built after that.
     */
    val invitationToken = AtomicReference("")

    /**
     * `saveEvent` sets this to true after translations and configuration are applied, and before
     * its database transaction runs.
     */
    val readyFlag = StateFlag<Boolean>()

    /**
     * Checks the lateinit backing field through a property reference, so it never throws.
     */
    val hasEvent: Boolean
        get() = ::event.isInitialized

    /** The event shown, null until one is saved. */
    val currentEvent: PrireRoEvent?
        get() = if (hasEvent) event else null

    /** The participant of the event shown, null while none is loaded. */
    val currentUser: Map<String, Any?>?
        get() = currentEvent?.user

    /**
     * True only when an event is held and its user map is non-null.
     */
    val isLoggedIn: Boolean
        get() = currentUser != null

    /** The event server's API (its calls' compiled forms reach it as repository.api). */
    val api: ApiService
        get() = Injection.retrofit.create(ApiService::class.java)

    /**
     * Falls back to true while no event has been saved.
     */
    val shouldShowUserInitials: Boolean
        get() = if (::event.isInitialized) event.shouldShowUserInitials else true

    fun refresh(collectionPath: String) {
        // Fire-and-forget: this returns before the request runs.
        scope.launch {
            withContext(dispatcher) {
                // Builds the action with this repository, the path, an empty map and true, inside
                // the dispatcher's context.
                FetchRequestAction(this@EventRepository, collectionPath, mapOf(), true)
            }
        }
    }

    /**
     * Wraps the caller's params with client metadata. "timezone" holds the TimeZone object itself
     * rather than an ID string. "lang" is a language tag such as "en-US".
     */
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

    /** Posts [bodyOrNull] (a third-party account's credentials) to [route]: the account's invitations. */
    @Suppress("UNCHECKED_CAST")
    suspend fun invitationRequest(route: String, bodyOrNull: Any?): NetworkResult<InvitationResponse> =
        withContext(dispatcher) {
            // A null body becomes an empty map. A non-map body fails the cast inside `typed`'s
            // try, so it comes back as NetworkResult.Error rather than throwing.
            typed { api.postInvitationResponse(route, (bodyOrNull ?: mapOf<String, Any>()) as Map<String, Any>) }
        }

    suspend fun getCall(route: String): NetworkResult<*> =
        withContext(dispatcher) {
            // Identical to `requestCall`: a GET with no extra headers.
            getWithParams(route, mapOf())
        }

    suspend fun postWithParams(route: String): NetworkResult<*> =
        withContext(dispatcher) {
            // Resolves to the private overload (empty headers, null params), not to itself, so
            // there is no recursion. `sendCall` does the same.
            postWithParams(route, mapOf())
        }

    suspend fun requestCall(route: String): NetworkResult<*> =
        withContext(dispatcher) {
            getWithParams(route, mapOf())
        }

    suspend fun sendCall(route: String): NetworkResult<*> =
        withContext(dispatcher) {
            postWithParams(route, mapOf())
        }

    suspend fun cachedRequest(
        method: String,
        route: String,
        queryParams: Map<String, Any>? = null,
        extraHeaders: Map<String, String>,
        useCache: Boolean,
    ): String? {
        val headers = mutableMapOf<String, String>().apply {
            // `extraHeaders` are added afterwards, so a caller-supplied Cache-Control replaces
            // this one.
            if (useCache.not()) put("Cache-Control", "no-cache")
            putAll(extraHeaders)
        }

        val result =
            if (method == "POST") {
                withContext(dispatcher) {
                    postWithParams(route, headers, queryParams)
                }
            } else {
                withContext(dispatcher) {
                    getWithParams(route, headers)
                }
            }

        return when (result) {
            is NetworkResult.Success -> {
                val data = result.data

                // Throws if no event has been saved, even though the request has already
                // completed.
                val appEidPid = event.appEIDPID
                // Re-serializes the parsed data, so the cached JSON is the mapper's output rather
                // than the server's original bytes.
                val json = withContext(dispatcher) { objectMapper().writeValueAsString(data) }

                // The cache key includes the hashCode() of the params actually sent (POST only), and a
                // null map hashes to 0.
                insertCachedResponse(
                    DBCachedResponse(
                        route,
                        appEidPid,
                        (if (method == "POST") queryParams else null).hashCode(),
                        json
                    )
                )

                // The caller receives the same string that was stored in the cache.
                json
            }
            is NetworkResult.Error -> {
                // Reports first and then rethrows, so failures reach the caller as exceptions, not
                // as null. Any other NetworkResult subtype returns null.
                ErrorReporter.report(result.exception)
                throw result.exception
            }
            else -> null
        }
    }

    suspend fun mappedRequest(
        route: String,
        data: Map<String, Any>?
    ): NetworkResult<*> =
        withContext(dispatcher) {
            // `data` becomes the POST body, sent with no extra headers.
            postWithParams(route, mapOf(), data)
        }

    suspend fun findInvalidAccounts(eid: String, pid: String): List<DBAccount> {
        val invalidAccounts = mutableListOf<DBAccount>()
        // `first()` takes one snapshot of the stored accounts and checks them one request at a
        // time. A null token is sent as an empty string.
        for (account in database.dao().getAccounts().distinctUntilChanged().first()) {
            val result = withContext(dispatcher) {
                getInvitations(account.token ?: "")
            }
            val invitations =
                if (result is NetworkResult.Success<*>) (result.data as InvitationResponse).invitations else null
            // An account matches when any top-level invitation, or any invitation nested inside
            // one, has both the given eid and pid.
            if (invitations?.any { invitation ->
                    (invitation.eid == eid && invitation.pid == pid) || invitation.invitations.orEmpty().any { nested ->
                        nested.eid == eid && nested.pid == pid
                    }
                } == true) invalidAccounts.add(account)
        }

        // Deletion runs only after every account has been checked, each in its own transaction. A
        // failure partway through leaves the earlier deletions in place.
        for (account in invalidAccounts) {
            deleteAccount(account)
        }

        return invalidAccounts
    }

    suspend fun postCall(
        route: String,
        queryParams: Map<String, Any> = mapOf(),
        headers: Map<String, String> = mapOf()
    ): NetworkResult<*> =
        withContext(dispatcher) {
            // The private overload takes headers before params, so the order here is swapped
            // relative to this method's parameters.
            postWithParams(route, headers, queryParams)
        }

    suspend fun saveEvent(event: PrireRoEvent) {
        // The in-memory event changes first, so `currentEvent` reflects it even while the database
        // write below is still pending.
        this.event = event
        // the event's translations and settings (RemoteConfig) take effect as it becomes current
        @Suppress("UNCHECKED_CAST")
        Injection.trHelper().setTranslations(event.i18n.orEmpty() as Map<String, Any>)
        Injection.configurationManager.update(event.dynamicExtensions, event.manifest)
        readyFlag.set(true)
        // Crash and log reports are keyed by the anonymized participant id, not the raw pid.
        FirebaseCrashlytics.getInstance().setUserId(event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("eid", event.eid)
        FirebaseCrashlytics.getInstance().setCustomKey("pid", event.anonymizedPid)
        FirebaseCrashlytics.getInstance().setCustomKey("container", "sampleeventsapp")
        Datadog.setUserInfo(
            id = event.anonymizedPid,
            extraInfo = mapOf("eid" to event.eid, "region" to event.region)
        )
        database.withTransaction {
            val dao = database.dao()
            // The flag is set before comparing, so an equality check that includes it can match
            // the stored active event.
            event.activeEvent = true
            val activeEvent: PrireRoEvent? = dao.getActiveEvent()
            // When the saved event equals the current active one, nothing is written.
            if (event == activeEvent) return@withTransaction
            // The previous active event is demoted and rewritten in the same transaction, so both
            // writes commit together.
            activeEvent?.let {
                it.activeEvent = false
                dao.insertDBEvent(it)
            }
            dao.insertDBEvent(event)
        }
    }

    /**
     * Stores without touching the active flag or the in-memory event, unlike `saveEvent`.
     */
    suspend fun insertEvent(event: PrireRoEvent) {
        database.withTransaction {
            database.dao().insertDBEvent(event)
        }
    }

    suspend fun deleteEvent(event: PrireRoEvent) {
        Logger.log("Deleting event ${event.appEIDPID}")
        database.withTransaction {
            database.dao().deleteEvent(event)
        }
    }

    suspend fun insertAccount(account: DBAccount) {
        database.withTransaction {
            database.dao().insertDBAccount(account)
        }
    }

    suspend fun deleteAccount(account: DBAccount) {
        database.withTransaction {
            database.dao().deleteAccount(account)
        }
    }

    private suspend fun insertCachedResponse(response: DBCachedResponse) {
        database.withTransaction {
            database.dao().insertDBCachedResponse(response)
        }
    }

    /**
     * The flag is read once per call, so toggling it later does not change a flow already
     * returned. When disabled, the flow emits one empty list and completes.
     */
    fun blockedUsers(ownerId: String): Flow<List<String>> =
        if (featureFlags.isEnabled())
            database.dao().getBlockedUsersFlow(ownerId)
        else
            flowOf(emptyList())

    /** The events stored on this device. */
    suspend fun allEvents(): List<PrireRoEvent> = database.dao().getEvents()

    /**
     * Sends no query params; only the headers go with the GET.
     */
    private suspend fun getWithParams(route: String, headers: Map<String, String>): NetworkResult<*> =
        typed { api.getMap(route, headers) }

    /**
     * Null params are sent as an empty map body.
     */
    private suspend fun postWithParams(
        route: String,
        headers: Map<String, String>,
        queryParams: Map<String, Any>? = null
    ): NetworkResult<*> = typed { api.postResponse(route, queryParams.orEmpty(), headers) }

    /** Runs the app script at [path] on the server: its params (a map or a list) are the POST body, its answer a map. */
    suspend fun executeAppScript(path: String, params: Any): NetworkResult<Map<String, Any?>> =
        result { api.executeAppScript(path, params) }

    /** Posts [params] to the data source at [url] with its [headers]: the agenda's pages. */
    suspend fun query(url: String, params: Map<String, Any?>, headers: Map<String, String>): NetworkResult<Map<String, Any?>> =
        result { @Suppress("UNCHECKED_CAST") api.postResponse(url, params as Map<String, Any>, headers) }

    /**
     * Sends the user-data part and the file parts in one multipart request on the caller's
     * context.
     */
    suspend fun uploadMultipart(path: String, userData: MultipartBody.Part, files: List<MultipartBody.Part>): NetworkResult<Map<String, Any?>> =
        result { api.uploadMultipart(path, userData, files) }

    /** Registers this device's push token (its params) at [path]: the answer is the server's token id. */
    suspend fun register(path: String, params: Map<String, String>): NetworkResult<PushToken> = try {
        val response = api.postPushToken(path, params, emptyMap())
        // Unlike `typed`, a successful empty body becomes a default PushToken instead of an error.
        // A failure's error-body text becomes the IOException message.
        if (response.isSuccessful) NetworkResult.Success(response.body() ?: PushToken())
        else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

    /** Removes a push registration: [path] names its token id. */
    suspend fun unregister(path: String): NetworkResult<Map<String, Any?>> =
        result { api.deleteMap(path, emptyMap()) }

    /** The annotations saved for a PDF document at [url] (o.PdfAnnotationSyncer). */
    suspend fun fetchPdfAnnotations(url: String): NetworkResult<PdfAnnotationDocument> = typed { api.getPdfAnnotationDocument(url) }

    /** Saves a PDF document's annotations ([body]'s "doc") at [url]: the answer names the server's document. */
    suspend fun savePdfAnnotations(url: String, body: Map<String, Any>): NetworkResult<PdfAnnotationAnswer> = typed { api.postPdfAnnotationAnswer(url, body) }

    /** A map the server answers at [url] (a conversation's call session, MessageSender). */
    suspend fun fetchSession(url: String): NetworkResult<Map<String, Any?>> = result { api.getMap(url, emptyMap()) }

    /** The list that the server answers at [url] (a list's filter groups: the apiClient.get of o.FilterOptionsRepository). */
    suspend fun get(url: String): NetworkResult<List<Map<String, Any>>> = typed { api.getMapList(url, emptyMap()) }

    /** A response's body, or its failure with the HTTP code when one came back. */
    private inline fun <T : Any> typed(call: () -> Response<T>): NetworkResult<T> = try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body != null) NetworkResult.Success(body)
        else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

    /** As [typed], where an empty answer is an empty map. */
    private inline fun result(call: () -> Response<Map<String, Any>>): NetworkResult<Map<String, Any?>> = try {
        val response = call()
        // A 2xx with no body becomes Success with an empty map, where `typed` would return Error.
        if (response.isSuccessful) NetworkResult.Success(response.body() ?: emptyMap())
        else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

    companion object {
        /** The app's one repository (app.Injection builds it with the database). */
        @JvmStatic
        fun getInstance(): EventRepository = Injection.eventRepository()

        /**
         * Unknown JSON fields are ignored rather than failing. With mutator inference off, a
         * visible getter does not make an otherwise hidden field or setter writable during
         * deserialization.
         */
        private val mapper = jacksonObjectMapper().apply {
            configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
        }

        /**
         * Scalars come first, so String and primitive or boxed types are read and written as plain
         * text. That factory returns null for any other type, which then falls through to Jackson.
         */
        private val factory = object : Converter.Factory() {
            // Companion properties initialize top to bottom, so `mapper` must stay declared above
            // `factory`. Otherwise `objectMapper()` would return null here.
            private val jacksonFactory = JacksonConverterFactory.create(objectMapper())
            private val scalarsFactory = ScalarsConverterFactory.create()

            override fun responseBodyConverter(
                type: Type,
                annotations: Array<Annotation>,
                retrofit: Retrofit
            ): Converter<ResponseBody, *>? {
                return scalarsFactory.responseBodyConverter(type, annotations, retrofit)
                    ?: jacksonFactory.responseBodyConverter(type, annotations, retrofit)
            }

            override fun requestBodyConverter(
                type: Type,
                parameterAnnotations: Array<out Annotation>,
                methodAnnotations: Array<out Annotation>,
                retrofit: Retrofit
            ): Converter<*, RequestBody>? {
                return scalarsFactory.requestBodyConverter(
                    type,
                    parameterAnnotations,
                    methodAnnotations,
                    retrofit
                )
                    ?: jacksonFactory.requestBodyConverter(
                        type,
                        parameterAnnotations,
                        methodAnnotations,
                        retrofit
                    )
            }
        }

        /**
         * Returns the same shared instance on every call.
         */
        fun objectMapper(): ObjectMapper = mapper

        fun converterFactory(): Converter.Factory = factory

        // Flattens map rows by merging their "value" and "doc" maps into the row itself.
        fun normalize(
            data: List<Any?>
        ): List<Any?> {
            // Size and order are preserved, and non-map items pass through unchanged. For example,
            // {"id":1,"value":{"a":2},"doc":{"a":3,"b":4}} becomes that map plus "a":3 and "b":4.
            // "doc" overrides "value", both override the row's own keys, and the original "value"
            // and "doc" entries remain.
            return data.map {
                var item = it
                when (item) {
                    is Map<*, *> -> {
                        val row = item.toMutableMap()
                        val valueRow = item["value"]
                        if (valueRow is Map<*, *>) row.putAll(valueRow)
                        val docRow = item["doc"]
                        if (docRow is Map<*, *>) row.putAll(docRow)
                        item = row
                    }
                }
                item
            }
        }
    }
}
