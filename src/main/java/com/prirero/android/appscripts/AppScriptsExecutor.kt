/*
 * Runs app scripts, either through a local handler or by posting them to the server, and turns
 * each answer's "events" list into dispatched actions. The public executeAppScript overloads
 * launch in the shared scope and go through executeAppScriptFlow or executeAppScriptBody. Both try
 * LocalAppScriptsExecutor first and otherwise fall back to execute, whose emitScriptAnswer builds
 * the request path from the current event and posts plainly or as multipart according to postType.
 * Every answer passes through handleEvents. The idling resource is released only on the
 * jsSourceName path and after the on-load and on-show scripts.
 */
package com.prirero.android.appscripts

import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import java.io.File
import java.lang.reflect.Method
import java.net.URLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.AppLogger
import common.ContextProvider
import common.Logger
import common.EspressoIdlingResource
import common.EventRepository
import common.ReflectionCache
import common.release
import common.ServiceLocator
import common.UriPathResolver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.prirero.android.models.result.NetworkResult
import o.FunctionDispatcher

/**
 * Executes app scripts and builds their multipart requests.
 */
class AppScriptsExecutor constructor(
    val repository: EventRepository = ServiceLocator.eventRepository(),
    val espressoIdlingResource: EspressoIdlingResource = ServiceLocator.espressoIdlingResource(),
    val scope: CoroutineScope = ServiceLocator.scope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val localAppScriptsExecutor: LocalAppScriptsExecutor
) {

    /**
     * Executes the app script named [jsSourceName] with the given params.
     */
    @JvmOverloads
    fun executeAppScript(
        jsSourceName: String,
        params: Map<String, Any?> = emptyMap(),
        successCallback: (() -> Unit)? = null,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        // Returns at once. handleScriptAnswer and both callbacks run on dispatcher, because the
        // flowOn comes after them, while onScriptDone runs in the scope's own context.
        scope.launch {
            executeAppScriptBody(jsSourceName, params, localAppScriptsExecutor, espressoIdlingResource, successCallback, errorCallback)
        }
    }

    /**
     * Unlike the jsSourceName overload, this path never touches the idling resource. collect()
     * with no action only drives the flow, so the callbacks are the sole outcome.
     */
    @JvmOverloads
    fun executeAppScript(
        appScriptInfo: AppScriptInfo,
        successCallback: (() -> Unit)? = null,
        errorCallback: ((Throwable) -> Unit)? = null
    ) {
        scope.launch {
            executeAppScriptFlow<Any>(appScriptInfo, successCallback, errorCallback).collect()
        }
    }

    /** Executes [appScriptInfo] and hands each answer to [scriptListener] on the main thread. */
    fun executeAppScript(appScriptInfo: AppScriptInfo, scriptListener: (Map<String, Any?>) -> Unit) {
        // handleEvents still runs on dispatcher inside the flow; only the listener call is moved
        // to the main thread, once per answer.
        scope.launch {
            executeAppScriptFlow<Map<String, Any?>>(appScriptInfo).collect { withContext(Dispatchers.Main) { scriptListener(it) } }
        }
    }

    /**
     * Reified so that jacksonTypeRef captures the caller's T. The catch sits before onEach, so it
     * only covers the source flow: a failure in handleEvents, successCallback or the Jackson
     * conversion reaches the collector instead of errorCallback.
     */
    inline fun <reified T : Any> executeAppScriptFlow(
        appScriptInfo: AppScriptInfo,
        noinline successCallback: (() -> Unit)? = null,
        noinline errorCallback: ((Throwable) -> Unit)? = null
    ): Flow<T> {
        // Built once per call and reused for every answer converted below.
        val typeRef: TypeReference<T> = jacksonTypeRef<T>()
        // A non-null local answer becomes a one-item flow. Otherwise the server call is wrapped in
        // flow {} so nothing is sent until collection.
        return (localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)?.let { flowOf(it) }
            ?: flow { emitAll(execute(appScriptInfo.srcUrl, appScriptInfo.params)) })
            .catch { cause -> errorCallback?.invoke(cause) }
            .onEach { data ->
                handleEvents(data)
                // Invoked once per emitted answer, after its events were dispatched.
                successCallback?.invoke()
            }.mapNotNull { data ->
                data
            }
            .map { data -> jacksonObjectMapper().convertValue(data, typeRef) }
            .onEach { data ->
                AppLogger.log(data.toString())
            }
            .flowOn(context = dispatcher)
    }

    /**
     * The server answer of the app script at [srcUrl] (the script path) run with [params].
     */
    fun execute(srcUrl: String, params: Map<String, Any?>?): Flow<Map<String, Any?>> = flow {
        // Cold, so each collection sends the request again. It emits at most one map: the data of
        // a success, or nothing when the result is an error, which is thrown instead.
        emitScriptAnswer(this, AppScriptInfo(srcUrl, params))
    }

    /**
     * Runs the script (a local handler first), hands the actions of its answer on and releases
     * the idling resource when done or failed.
     */
    private suspend fun executeAppScriptBody(
        jsSourceName: String,
        params: Map<String, Any?>,
        localAppScriptsExecutor: LocalAppScriptsExecutor,
        espressoIdlingResource: EspressoIdlingResource,
        successCallback: (() -> Unit)?,
        errorCallback: ((Throwable) -> Unit)?
    ) {
        // onEach is placed before catch, so a throw while handling the answer also ends in
        // onScriptFailed. The catch swallows the error, so collect returns normally. The idling
        // resource is released in onScriptDone for each answer, or once in onScriptFailed.
        val appScriptInfo = AppScriptInfo(jsSourceName, params)
        (localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)?.let { flowOf(it) }
            ?: execute(appScriptInfo.srcUrl, appScriptInfo.params))
            .onEach { handleScriptAnswer(it, successCallback) }
            .catch { onScriptFailed(this, it, errorCallback) }
            .flowOn(dispatcher)
            .collect { onScriptDone(it) }
    }

    /** The event's on-load/on-show scripts: [url] is the whole script URL. */
    private suspend fun executeAppEventScript(url: String, espressoIdlingResource: EspressoIdlingResource, scope: CoroutineScope) {
        // The URL is already complete, so it is not passed through emitScriptAnswer's path
        // building, and no params are sent.
        val result = withContext(dispatcher) { with(repository) { executeAppScript(url, emptyMap<String, Any?>()) } }
        // Results other than a success are dropped without logging or any callback.
        if (result is NetworkResult.Success<*>) {
            handleEvents(result.data as Map<String, Any?>)
        }
        // Reached after both a success and any other result, but not when the call itself throws.
        espressoIdlingResource.release()
    }

    /** The params as the JSON form field "params" of a multipart request. */
    private fun convertParamsToPartBody(appScriptParams: Map<String, Any?>): MultipartBody.Part =
        MultipartBody.Part.createFormData(
            "params", null,
            jacksonObjectMapper().writeValueAsString(appScriptParams).toRequestBody("application/json".toMediaType())
        )

    /**
     * Requires a mutable "_media_meta" map; its absence throws on the !!. When it has no "data"
     * entry, only the params part is returned with an empty file list. For a path whose guessed
     * type starts with "video", the list holds "media" and "thumbnail" parts; for any other type
     * it holds only "media".
     */
    suspend fun postFeedImageOrVideoMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        // Only the top level is copied. The nested _media_meta map is the caller's own object, so
        // the thumbnail removal below is visible through both maps.
        val params = appScriptParams.toMutableMap()

        val mediaMeta = appScriptParams["_media_meta"]!! as MutableMap<String, Any>
        val multipartItems = arrayListOf<MultipartBody.Part>()
        if (mediaMeta.containsKey("data")) {
            val path = mediaMeta["data"]!! as String
            val file = File(path)
            // An unknown extension yields null, which falls back to a generic binary type.
            val contentType: String = URLConnection.getFileNameMap().getContentTypeFor(path) ?: "application/octet-stream"
            if (contentType.startsWith("video")) {
                // The thumbnail is copied into params before it is removed from mediaMeta. It is
                // therefore sent once, under "_thumbnail_meta", and is read back from there below.
                params["_thumbnail_meta"] = mediaMeta["thumbnail"]!! as Map<*, *>
                mediaMeta.remove("thumbnail") // remove the thumbnail from the media meta

                val requestFile: RequestBody =
                    file.asRequestBody(contentType.toMediaType())
                multipartItems.add(MultipartBody.Part.createFormData("media", file.name, requestFile))

                // Add the thumbnail
                val thumbnailFile = File(((params["_thumbnail_meta"]!! as Map<*, *>)["data"]!! as String))
                // The thumbnail is always declared as JPEG, whatever its file holds.
                val thumbRequestFile: RequestBody = thumbnailFile.asRequestBody("image/jpeg".toMediaType())
                multipartItems.add(MultipartBody.Part.createFormData("thumbnail", thumbnailFile.name, thumbRequestFile))
            } else {
                val requestFile: RequestBody =
                    file.asRequestBody(contentType.toMediaType())
                multipartItems.add(MultipartBody.Part.createFormData("media", file.name, requestFile))
            }
        }

        // Serialised after the edits above, so the JSON reflects the moved thumbnail entry.
        val bodyPart = convertParamsToPart(params)
        return bodyPart to multipartItems
    }

    /**
     * Expects note.rich_text_body to be a list of mutable maps. When either is absent, images is
     * null and the !! below throws. Only items whose "type" is "image" are touched; the others
     * pass into the JSON unchanged.
     */
    suspend fun postNoteImagesMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        val params = appScriptParams.toMutableMap()
        val note = appScriptParams["note"] as MutableMap<String, Any>?
        val richTextBody = note?.get("rich_text_body") as List<MutableMap<String, Any?>>?
        val images = richTextBody?.filter { (it as Map<*, *>)["type"] == "image" }

        val imagesParts = arrayListOf<MultipartBody.Part>()

        // Each image either becomes a file part keyed by its media_key or, without image_data,
        // keeps a server id parsed from its url.
        images!!.forEach { richTextItem ->
            val imageData = (richTextItem["image_data"] as Map<String, Any>?)
            if (imageData != null) { // have an imageData
                // Timestamp 42 gives "media-42". The same key names the file part, so each JSON
                // item can be paired with its file.
                val mediaKey = "media-" + richTextItem["timestamp"]
                richTextItem["media_key"] = mediaKey
                // A missing content_type throws here, so mediaType below is never null in
                // practice.
                richTextItem["content_type"] = imageData["content_type"]!! as String
                // Create part
                val imagePath = UriPathResolver.resolvePath(ContextProvider.instance.get(), Uri.parse(imageData["data"] as String?))
                val imageFile = File(imagePath)
                val mediaType = (imageData["content_type"] as String?)?.toMediaType()
                val requestBody: RequestBody = imageFile.asRequestBody(mediaType)
                // Removed only after everything needed from it was read, so the JSON carries just
                // the key and type.
                richTextItem.remove("image_data")
                imagesParts.add(MultipartBody.Part.createFormData(mediaKey, imageFile.name, requestBody))
            } else { // otherwise the first non-empty url segment is used as the image id
                // "/img123/full" splits to "", "img123", "full", and the id becomes "img123". A
                // url with no non-empty segment throws on the index.
                val imageUrl = richTextItem["url"]!! as String
                val filteredImageId = imageUrl.split("/").filter {
                    it.isNotEmpty()
                }
                richTextItem["id"] = filteredImageId[0]
            }
        }

        // The edited items are shared with the copied params through the nested list, so the JSON
        // includes media_key and id and lacks image_data.
        val bodyPart = convertParamsToPart(params)
        return bodyPart to imagesParts
    }

    /**
     * Moves the Jackson serialisation onto dispatcher.
     */
    suspend fun convertParamsToPart(appScriptParams: Map<String, Any?>): MultipartBody.Part = withContext(this.dispatcher) {
        convertParamsToPartBody(appScriptParams)
    }

    /**
     * Every exception is caught and logged, so callers never see one. A failure part way through
     * skips the remaining events.
     */
    fun handleEvents(responseJSON: Map<String, Any?>) {
        try {
            // The cast is unchecked, so a list with the wrong shape fails only later, inside the
            // try.
            val eventsData = responseJSON["events"] as List<HashMap<String, Any?>>?

            val steps = eventsData?.filter { (it["method"] as? String ?: "") == "steps" }.takeIf { it.orEmpty().size > 1 }
                ?.map { it.getOrElse("params") { emptyMap<String, Any?>() } as? Map<String, Any?> ?: emptyMap() }
                ?.filter { it.isNotEmpty() }?.takeIf { it.size > 1 }?.let {
                    // Example: two "steps" events with params {a} and {b} produce a single
                    // dispatch of method "steps" with params {"list": [{a}, {b}]}. A single
                    // "steps" event, or fewer than two non-empty params, leaves steps null.
                    AppLogger.log(it.toString())
                    // steps holds this dispatch's return value, so the loop skips the individual
                    // "steps" events only when that value is non-null.
                    FunctionDispatcher.dispatchMap(
                        mapOf(
                            "method" to "steps",
                            "params" to mapOf("list" to it)
                        )
                    )
                }

            eventsData?.forEach {
                val method = it["method"] as? String ?: ""
                when (method) {
                    "openDocument" -> {
                        val appScriptParams = it["params"] as? Map<String, Any?> ?: emptyMap()
                        // Launches a separate run named "openDocument", which fixOpenDocumentPath
                        // turns into "actions/open-document". It does not wait for that run.
                        executeAppScript(method, appScriptParams)
                    }
                    "steps" -> {
                        // Dispatched one by one only when no batched dispatch happened above.
                        if (steps == null) {
                            FunctionDispatcher.dispatchMap(
                                it
                            )
                        }
                    }
                    else -> FunctionDispatcher.dispatchMap(it)
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(
                e,
                "AppscriptsExecutor - handleDataEvents"
            )
        }
    }

    fun fixOpenDocumentPath(path: String): String {
        // Only the exact name is rewritten; every other path passes through unchanged.
        return if (path == "openDocument") "actions/open-document" else path
    }

    fun executeOnLoadAppScripts() {
        // Does nothing when no current event is set.
        repository.currentEvent?.let { event: PrireRoEvent ->
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL builder is resolved reflectively and its method cached
            val url: String = try {
                val args = arrayOf<Any?>(nodeUrl, eid)
                // Looked up once and then reused from methodCache under this fixed key.
                var method: Any? = ReflectionCache.methodCache.get(-2137987902)
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        TextUtils.indexOf("", "") + 32,
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        View.MeasureSpec.getMode(0) + 1532
                    ) as Class<*>).getMethod("toViewConnectivity", String::class.java, String::class.java)
                    ReflectionCache.methodCache.put(-2137987902, method)
                }
                (method as Method).invoke(null, *args) as String
            } catch (e: Throwable) {
                // Reflection wraps the invoked method's own exception, so its cause is rethrown
                // synchronously to the caller, before any launch.
                throw e.cause ?: e
            }
            // The request itself runs asynchronously in the shared scope.
            executeAppEventAppScripts(url)
        }
    }

    fun executeOnShowAppScripts() {
        repository.currentEvent?.let { event: PrireRoEvent ->
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL builder is resolved reflectively and its method cached
            val url: String = try {
                val args = arrayOf<Any?>(nodeUrl, eid)
                // Same flow as the on-load variant, with its own cache key and looked-up method.
                var method: Any? = ReflectionCache.methodCache.get(1004151749)
                if (method == null) {
                    val classIndex = 32 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    method = (ReflectionCache.resolveClass(
                        classIndex,
                        (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                        1532 - (Process.myTid() shr 22)
                    ) as Class<*>).getMethod("setIconSize", String::class.java, String::class.java)
                    ReflectionCache.methodCache.put(1004151749, method)
                }
                (method as Method).invoke(null, *args) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            executeAppEventAppScripts(url)
        }
    }

    /**
     * Fire-and-forget. The caller cannot observe the outcome, apart from the idling resource's
     * release.
     */
    private fun executeAppEventAppScripts(url: String) {
        scope.launch {
            executeAppEventScript(url, espressoIdlingResource, scope)
        }
    }

    private suspend fun emitScriptAnswer(collector: FlowCollector<Map<String, Any?>>, appScriptInfo: AppScriptInfo) {
        // Uses repository.event, not the nullable currentEvent read by the on-load and on-show
        // builders.
        val prireRoEvent = repository.event
        val nodeUrl = prireRoEvent.nodeUrl
        val eid = prireRoEvent.eid
        val path = fixOpenDocumentPath(appScriptInfo.path)
        // Builds the request path through a reflectively looked-up method, cached after the first lookup
        val parsedPath = try {
            val args = arrayOf<Any?>(nodeUrl, eid, path)
            // Cached in ReflectionCache.methods, a separate store from the methodCache used by the
            // event builders.
            var method = ReflectionCache.methods[30250465]
            if (method == null) {
                method = (ReflectionCache.resolveClass(
                    KeyEvent.keyCodeFromString("") + 32,
                    View.combineMeasuredStates(0, 0).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 1532
                ) as Class<*>)
                    .getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java, String::class.java)
                ReflectionCache.methods[30250465] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Null params are sent as an empty map.
        val params = appScriptInfo.params ?: emptyMap<String, Any>()
        // Only the two multipart post types split out files. Every other type posts listParams
        // when set, and params otherwise.
        val result = when (appScriptInfo.postType) {
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST -> {
                val (part, listParams) = postFeedImageOrVideoMultipart(params)
                with(repository) {
                    withContext(dispatcher) {
                        uploadMultipart(parsedPath, part, listParams)
                    }
                }
            }
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST -> {
                val (part, listParams) = postNoteImagesMultipart(params)
                with(repository) {
                    withContext(dispatcher) {
                        uploadMultipart(parsedPath, part, listParams)
                    }
                }
            }
            else -> {
                val listParams = appScriptInfo.listParams ?: params
                with(repository) { executeAppScript(parsedPath, listParams) }
            }
        }
        // A success emits its data to the collector. An error throws its exception into the
        // enclosing flow's catch.
        if (result is NetworkResult.Success) {
            collector.emit(result.data)
        }
        if (result is NetworkResult.Error) {
            result.httpCode
            throw result.exception
        }
    }

    /**
     * Logs the failure, informs the caller, then releases the idling resource once for the failed
     * run.
     */
    private suspend fun onScriptFailed(collector: FlowCollector<Map<String, Any?>>, ex: Throwable, errorCallback: ((Throwable) -> Unit)?) {
        Logger.logThrowable(ex)
        errorCallback?.invoke(ex)
        espressoIdlingResource.release()
    }

    private suspend fun handleScriptAnswer(answer: Map<String, Any?>, successCallback: (() -> Unit)?) {
        handleEvents(answer)
        // The callback's own exceptions are swallowed, so they never reach onScriptFailed.
        runCatching { successCallback?.invoke() }
    }

    private suspend fun onScriptDone(answer: Any?) {
        // Called once per collected answer; this is the release for a successful run.
        espressoIdlingResource.release()
    }

    companion object {
        /** An executor of a screen's scripts whose own launches run in [scope] (the note screen's parent lookup). */
        @JvmStatic
        fun forScope(scope: CoroutineScope) = AppScriptsExecutor(scope = scope, localAppScriptsExecutor = ServiceLocator.localAppScriptsExecutor)
    }
}
