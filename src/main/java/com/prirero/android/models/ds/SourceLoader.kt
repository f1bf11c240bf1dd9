package com.prirero.android.models.ds

import app.DelayedPreloadManager
import app.Injection
import app.NoOpPreloadManager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.DataSource
import com.prirero.android.utils.ObjectMapperFactory
import common.TemplateRenderer
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import common.NodeApiUrls
import java.util.Locale
import common.Logger
import o.EventRepository
import core.ConfigurationManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Loads the data of a NavDoc's or block's data source, as the screens load it
 * (o.BaseRowInflater, BlockCreator, o/SourceLoadCoroutine): inline data (Enum) is converted to the
 * type asked for; an app script (JavaScript) is first tried locally (LocalAppScriptsExecutor), then
 * posted with the rendered params to its address on the event's node; a URL source is read with its
 * method from the node's base address and its rendered URL, a GET through the response cache. The
 * values render the source's templates (the NavDoc's dsContext). Each flow from [load] loads again
 * on [reload].
 */
class SourceLoader @JvmOverloads constructor(
    val dataSource: DataSource,
    val docId: String?,
    private val values: Map<String, Any?> = emptyMap(),
) {
    val configurationManager: ConfigurationManager get() = Injection.configurationManager

    val delayedPreloadManager: DelayedPreloadManager = NoOpPreloadManager

    private val reloads = MutableStateFlow(0)

    val renderedParams: Map<String, Any?> get() = TemplateRenderer.renderMap(dataSource.params, values)

    fun getRenderedString(template: String?): String = TemplateRenderer.render(template, values)

    inline fun <reified T : Any> load(refresh: Boolean = true): Flow<T> = load(jacksonTypeRef<T>(), refresh)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T : Any> load(typeRef: TypeReference<T>, refresh: Boolean = true): Flow<T> = reloads.flatMapLatest {
        // inline data is converted at once, in the collector's context
        if (dataSource.sourceType == DataSource.Type.Enum) flowOf(readEnumData(typeRef))
        else (sourceFlow(typeRef, refresh) ?: emptyFlow()).filterNotNull()
    }

    /**
     * The data flow of the source, read as [typeRef]; empty for a remote source while no event is
     * loaded (o.BaseRowInflater's rows read it as a map).
     */
    fun <T> sourceFlow(typeRef: TypeReference<T>, refresh: Boolean = true): Flow<T?>? {
        // Enum sources need no event and are read on the loader's dispatcher.
        return if (DataSource.Type.Enum == dataSource.sourceType) {
            flow { emit(readEnumData(typeRef)) }.flowOn(dispatcher)
        } else if (!repository.hasEvent) {
            emptyFlow()
        } else {
            val event = repository.event
            var appEidPid = ""
            if (dataSource.sourceType == DataSource.Type.JavaScript) {
                // Local execution is tried first and handles only MorselVisibility; any other
                // action, a disabled setting, an exception or an answer of another type yields
                // null, and the request then goes over the network.
                val localResult = localAppScriptExecutor
                    .executeSourceLoadLocally<Any>(AppScriptInfo(getRenderedString(dataSource.jsPath), renderedParams))
                    ?.let { runCatching { convert(it, typeRef) }.getOrNull() }
                if (localResult != null) {
                    return flowOf(localResult)
                }
            }
            val headers = renderedHeaders
            val methodType: String
            val urlStr: String
            val params: Map<String, Any?>?
            when (dataSource.sourceType) {
                DataSource.Type.JavaScript -> {
                    urlStr = NodeApiUrls.ProtoBufTypeBuilder(event.nodeUrl, event.eid, getRenderedString(dataSource.jsPath))
                    params = renderedParams
                    methodType = "POST"
                }
                DataSource.Type.URL -> {
                    // A data source without a method becomes "", which reaches the unknown-method
                    // error below.
                    methodType = (dataSource.method ?: "").uppercase(Locale.getDefault())
                    val baseUrl = NodeApiUrls.native_onBookmarkMouseUpEvent(event.nodeUrl, event.eid)
                    // A null base URL is concatenated as the text "null".
                    urlStr = baseUrl + getRenderedString(dataSource.sourceUrl)
                    params = null
                }
                else -> throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
            }

            when (methodType) {
                "GET" -> {
                    if (refresh) {
                        if (repository.hasEvent) {
                            appEidPid = repository.event.appEIDPID.orEmpty()
                        }
                        // The response is read from the local database, keyed by URL and
                        // appEIDPID. distinctUntilChanged drops re-emissions of an unchanged
                        // response.
                        repository.database.dao()
                            .getResponseFlow(urlStr, 0, appEidPid)
                            .distinctUntilChanged()
                            .map { response -> response?.let { EventRepository.objectMapper().readValue(it.responseJson, typeRef) } }
                            .flowOn(repository.dispatcher)
                            .onStart {
                                // a failed fetch is logged, so that the stored answer still shows
                                try {
                                    repository.cachedRequest("GET", urlStr, extraHeaders = headers, useCache = refresh)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }
                            }
                    } else {
                        flow<T?> { emit(EventRepository.objectMapper().readValue(repository.cachedRequest("GET", urlStr, extraHeaders = headers, useCache = refresh), typeRef)) }
                            .catch { Logger.log("Unable to load $urlStr", it) }
                            .flowOn(repository.dispatcher)
                    }
                }
                "POST" -> {
                    // Missing params are sent as an empty map, with the app params added.
                    @Suppress("UNCHECKED_CAST")
                    val appParams = repository.buildParams(params ?: emptyMap<String, Any?>()) as Map<String, Any>
                    // No flowOn here, so the POST runs in the collector's context.
                    flow<T?> { emit(EventRepository.objectMapper().readValue(repository.cachedRequest("POST", urlStr, appParams, headers, refresh), typeRef)) }
                }
                else -> throw IllegalStateException("Unknown method type for: $docId")
            }
        }
    }

    /** Loads every flow from [load] again. */
    fun reload() {
        reloads.value++
    }

    val repository: EventRepository get() = Injection.eventRepository()

    val dispatcher: CoroutineDispatcher get() = repository.dispatcher

    val localAppScriptExecutor: LocalAppScriptsExecutor get() = Injection.localAppScriptsExecutor

    val renderedHeaders: Map<String, String> get() = dataSource.sourceHeaders.mapValues { getRenderedString(it.value) }

    fun <T> readEnumData(typeRef: TypeReference<T>): T = convert(dataSource.source, typeRef)

    private fun <T> convert(value: Any?, typeRef: TypeReference<T>): T =
        ObjectMapperFactory.getObjectMapper().convertValue(value, typeRef)

    companion object {
        /** [script] read as a data source through [executor] (the note screen's parent lookup). */
        @JvmStatic
        fun createDataSource(executor: AppScriptsExecutor, script: AppScriptInfo) = ScriptSource(executor, script)
    }

    class ScriptSource(private val executor: AppScriptsExecutor, private val script: AppScriptInfo) {
        /** The script's first answer; a script's answer is not cached, so [refresh] changes nothing. */
        suspend fun loadSource(@Suppress("UNUSED_PARAMETER") refresh: Boolean): Map<String, Any?> =
            executor.executeAppScriptFlow<Map<String, Any?>>(script).first()
    }
}
