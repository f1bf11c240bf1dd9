/*
 * Loads the participants source of a meeting nav doc and passes the first list it gets to the
 * owning model under the given key. Enum sources are read through a loader flow. Other sources are
 * loaded only once the repository has an event. JavaScript sources first try a local
 * morsel-visibility evaluation and otherwise POST to a script URL resolved by reflection. Plain
 * data sources join a reflectively obtained base URL with the rendered source URL and use their
 * configured method. GET responses come from the database cache, and GetFlowLoader runs at the
 * start of collection.
 */
package o

import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.view.ViewConfiguration

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.modules.meeting.data.MeetingNavDoc

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SourceLoadCoroutine(
    private val owner: MeetingParticipantsModel,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns early, leaving the owner untouched, when the participants have no sourceLoader;
        // navDoc must be non-null and a MeetingNavDoc, or this line throws.
        val sourceLoader =
            (owner.navDoc!! as MeetingNavDoc).participants.sourceLoader ?: return
        // Constant true, so GET requests take the database-backed branch, and the same flag is
        // passed to every loader.
        val shouldCache = true

        // Branch order matters: Enum sources are checked before the event, so they load even while
        // the repository's lateinit event is unset. Any other type with no event falls to an empty
        // flow, and so no callback is made.
        val jsonArray: Flow<List<Map<String, Any>>>? =
            when {
                (sourceLoader.dataSource.sourceType == DataSource.Type.Enum) -> {
                    // The anonymous subclass keeps the generic List<Map<String, Any>> type at
                    // runtime, so the loader can convert into it.
                    val reference = object : TypeReference<List<Map<String, Any>>>() {}
                    // flowOn moves the loader's upstream work onto the sourceLoader's dispatcher,
                    // while collection stays in the caller's context.
                    flow(LoaderFlow(sourceLoader, reference)).flowOn(sourceLoader.dispatcher)
                }
                // The labeled run lets the local JavaScript path return its result early with
                // return@remote and skip the whole request setup.
                sourceLoader.repository.eventOrNull() != null -> run remote@{
                    // Read only after eventOrNull returned non-null, so this lateinit access does
                    // not throw.
                    val event = sourceLoader.repository.event

                    // JavaScript sources are first run locally; when that yields no list,
                    // the remote request below is used instead.
                    if (sourceLoader.dataSource.sourceType == DataSource.Type.JavaScript) {
                        val executor = sourceLoader.localAppScriptExecutor
                        // The rendered jsPath serves both as the script sent remotely and as the
                        // key that selects a local navigation action type.
                        val info = AppScriptInfo(
                            sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath),
                            sourceLoader.renderedParams,
                        )
                        var localEvaluated: List<Map<String, Any>>? = null
                        // Local evaluation needs an event on the local executor's own repository
                        // and local navigation enabled; otherwise localEvaluated stays null.
                        if (executor.repository.eventOrNull() != null &&
                            executor.configurationManager.isLocalNavigationEnabled()
                        ) {
                            val actionType = NavigationActionType.from(info.path)
                            // Only the MorselVisibility action type is evaluated locally; every
                            // other path goes to the remote request.
                            if (actionType == NavigationActionType.MorselVisibility) {
                                // Any exception thrown by the action is logged and treated as no
                                // result, so the code falls back to the remote request.
                                val result = runCatching {
                                    val action: NavigationAction = MorselVisibilityAction()
                                    action.handleSourceLoad(
                                        executor.repository.event,
                                        info,
                                        executor.trHelper,
                                        executor.configurationManager,
                                    )
                                }.getOrElse {
                                    AppLogger.log("Exception in executeSourceLoadLocally: $it")
                                    null
                                }
                                // as? yields null when the result is not a List, but it cannot
                                // check element types at runtime because of erasure.
                                @Suppress("UNCHECKED_CAST")
                                localEvaluated = result as? List<Map<String, Any>>
                            }
                        }
                        // A local list becomes a single-element flow, and no network request is
                        // built.
                        if (localEvaluated != null) return@remote flowOf(localEvaluated)
                    }

                    val headers = sourceLoader.renderedHeaders
                    // These vals have no initializer: each branch of the when below assigns all
                    // three or throws, which Kotlin's definite-assignment rule requires.
                    val method: String
                    val fullUrl: String
                    val params: Map<String, Any>?
                    when (sourceLoader.dataSource.sourceType) {
                        DataSource.Type.JavaScript -> {
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val script = sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath)
                            fullUrl = try {
                                // The reflective Method is cached under a fixed integer key. It is
                                // resolved and stored only on the first call, and later calls
                                // reuse it.
                                var scriptUrlMethod = ReflectionCache.methods.get(30250465)
                                if (scriptUrlMethod == null) {
                                    scriptUrlMethod = (ReflectionCache.loadClass(
                                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 32,
                                        (AndroidCharacter.getMirror('0').code - 48).toChar(),
                                        1532 - (ViewConfiguration.getEdgeSlop() shr 16),
                                    ) as Class<*>).getMethod(
                                        "ProtoBufTypeBuilder",
                                        String::class.java,
                                        String::class.java,
                                        String::class.java,
                                    )
                                    ReflectionCache.methods.put(30250465, scriptUrlMethod)
                                }
                                (scriptUrlMethod as Method).invoke(null, nodeUrl, eid, script) as String
                            } catch (e: Throwable) {
                                // Method.invoke wraps the target's exception in
                                // InvocationTargetException. Rethrowing its cause surfaces the
                                // original error, and failures with no cause are rethrown
                                // unchanged.
                                throw e.cause ?: e
                            }
                            params = sourceLoader.renderedParams
                            // JavaScript sources always POST their rendered params as the request
                            // body.
                            method = "POST"
                        }
                        DataSource.Type.DataSource -> {
                            // A missing method becomes an empty string, which matches neither GET
                            // nor POST and so throws below.
                            method = (sourceLoader.dataSource.method ?: "").toUpperCase()
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val baseUrl = try {
                                // Uses the same cache-then-resolve pattern as the script URL
                                // method, under its own integer key.
                                var kvUrlMethod = ReflectionCache.methods.get(578190016)
                                if (kvUrlMethod == null) {
                                    val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    kvUrlMethod = (ReflectionCache.loadClass(
                                        (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 31,
                                        ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                                        1532 - Color.red(0),
                                    ) as Class<*>).getMethod(
                                        "native_onBookmarkMouseUpEvent",
                                        String::class.java,
                                        String::class.java,
                                    )
                                    ReflectionCache.methods.put(578190016, kvUrlMethod)
                                }
                                (kvUrlMethod as Method).invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The full URL is plain concatenation; for example, a base of "abc/"
                            // and a rendered sourceUrl of "list" give "abc/list".
                            fullUrl = StringBuilder().append(baseUrl)
                                .append(sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl))
                                .toString()
                            // Data sources send no params; if their method is POST, the body is
                            // built from an empty map.
                            params = null
                        }
                        else -> {
                            // Enum is handled earlier, so only types other than JavaScript,
                            // DataSource and Enum reach this throw.
                            throw IllegalStateException("Unknown ds type for: ${sourceLoader.docId} - ${sourceLoader.dataSource.sourceType}")
                        }
                    }

                    when (method) {
                        "GET" -> {
                            val url = fullUrl
                            val repository = sourceLoader.repository
                            if (shouldCache) {
                                var appEid = ""
                                if (repository.eventOrNull() != null) {
                                    appEid = repository.event.appEIDPID
                                }
                                val reference = object : TypeReference<List<Map<String, Any>>>() {}
                                // Streams cached rows for this URL and appEid.
                                // distinctUntilChanged drops repeated values, so an unchanged
                                // cached body is not converted and emitted again.
                                val responses = repository.database.dao()
                                    .getResponseFlow(url, 0, appEid)
                                    .distinctUntilChanged()
                                // Each cached body is converted to the list type. flowOn runs the
                                // database reads and the conversion on the repository's
                                // dispatcher, and onStart runs GetFlowLoader before the first
                                // cached value is collected.
                                SourceRepository.ResponseBodyFlow(responses)
                                    .map { SourceRepository.objectMapper().convertValue(it, reference) }
                                    .flowOn(repository.dispatcher)
                                    .onStart(
                                        GetFlowLoader(
                                            repository = repository,
                                            url = url,
                                            headers = headers,
                                            shouldCache = shouldCache
                                        )
                                    )
                            } else {
                                val reference = object : TypeReference<List<Map<String, Any>>>() {}
                                // On the uncached path, GetCatchLoader emits the response, and
                                // upstream errors are routed to ResponseFlowLoader through catch.
                                flow(
                                    GetCatchLoader(
                                        repository = repository,
                                        url = url,
                                        headers = headers,
                                        shouldCache = shouldCache,
                                        reference = reference
                                    )
                                )
                                    .catch(
                                        ResponseFlowLoader(
                                            repository = repository,
                                            url = url
                                        )
                                    )
                                    .flowOn(repository.dispatcher)
                            }
                        }
                        "POST" -> {
                            val url = fullUrl
                            val repository = sourceLoader.repository
                            // Null params become an empty map, so a request body is always built.
                            val safeBody =
                                repository.buildRequestBody(
                                    params ?: emptyMap()
                                )
                            val reference = object : TypeReference<List<Map<String, Any>>>() {}
                            flow(
                                PostFlowLoader(
                                    shouldCache = shouldCache,
                                    repository = repository,
                                    url = url,
                                    params = safeBody,
                                    reference = reference,
                                    headers = headers
                                )
                            )
                        }
                        else -> {
                            // Any method other than GET or POST, including the empty string from a
                            // missing method, fails here.
                            throw IllegalStateException("Unknown method type for: ${sourceLoader.docId}")
                        }
                    }
                }
                else -> {
                    emptyFlow()
                }
            }

        // firstOrNull collects only until the first list arrives and then cancels the flow. An
        // empty flow returns without a callback, and a flow that never emits keeps this coroutine
        // suspended.
        val firstLoadedList = jsonArray?.firstOrNull() ?: return

        // The owner is called at most once per invocation, and only with a non-null list.
        owner.onSourceLoaded(key, firstLoadedList)
    }
}

// The repository's event is lateinit; reading it before it is set throws.
private fun SourceRepository.eventOrNull(): PrireRoEvent? =
    try {
        event
    } catch (e: UninitializedPropertyAccessException) {
        // Only UninitializedPropertyAccessException maps to null; any other exception from the
        // getter propagates.
        null
    }
