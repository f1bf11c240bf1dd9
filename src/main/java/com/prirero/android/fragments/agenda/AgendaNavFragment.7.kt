package com.prirero.android.fragments.agenda

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.lifecycleScope
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaDataHolder
import common.BroadcastHelper
import common.DataRepository
import common.FilterCallback
import common.Logger
import common.ReflectionCache
import common.TimeoutConsumer
import java.lang.reflect.Method
import java.util.Locale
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
import kotlinx.coroutines.launch

// Part of the fragment that loads the agenda's filters from the data source and
// applies them, then narrows the agenda results. The members below are declared elsewhere in the class:
//   fun setFilterCategories(filterCategories: ArrayList<FilterCategory>)
//   private fun loadDaysIfReady(force: Boolean)
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaDataHolder>(), TimeoutConsumer.Listener, AgendaProvider {

    private var dayLastNarrowingTimestamp: Long = 0
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    private fun loadFiltersFromDs(callback: FilterCallback?) {
        // Bound to the view lifecycle, so a load still running when the view is destroyed is
        // cancelled and never touches it.
        viewLifecycleOwner.lifecycleScope.launch {
            // Throws if navDoc is not set yet.
            val sl: SourceLoader = SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
            // Fixed to false, so a GET always takes the uncached branch and fetches a fresh
            // response.
            val useCache = false
            // Enum sources are parsed from their declared values and need no initialized event.
            val source: Flow<List<FilterCategory>> = if (sl.dataSource.sourceType == DataSource.Type.Enum) {
                val reference = object : TypeReference<List<FilterCategory>>() {}
                flow { emit(sl.parseEnumValues(reference)) }.flowOn(sl.dispatcher)
            } else if (sl.repository.isEventInitialized()) {
                val event = sl.repository.event
                var localResult: List<FilterCategory>? = null
                if (sl.dataSource.sourceType == DataSource.Type.JavaScript) {
                    // Some scripts can be answered locally without calling the backend
                    val executor = sl.localAppScriptExecutor
                    val info = AppScriptInfo(sl.getRenderedString(sl.dataSource.jsPath), sl.renderedParams)
                    if (executor.repository.isEventInitialized() && executor.configurationManager.isLocalExecutionEnabled()) {
                        val type = NavigationActionType.from(info.path)
                        if (type == NavigationActionType.MorselVisibility) {
                            val result = runCatching {
                                val action: NavigationAction = MorselVisibilityAction()
                                action.handleSourceLoad(executor.repository.event, info, executor.trHelper,
                                        executor.configurationManager)
                            }.getOrElse { e ->
                                Logger.error("Exception in executeSourceLoadLocally: $e")
                                null
                            }
                            // The as? check only confirms a List. Element types are not checked,
                            // so a list of other objects still passes here.
                            @Suppress("UNCHECKED_CAST")
                            localResult = result as? List<FilterCategory>
                        }
                    }
                }
                // If local execution is unavailable, throws, or returns something that is not a
                // List, this is null and the request goes to the backend instead.
                if (localResult != null) {
                    flowOf(localResult)
                } else {
                    val renderedHeaders = sl.renderedHeaders
                    val method: String
                    val url: String
                    val params: Map<String, Any?>?
                    when (sl.dataSource.sourceType) {
                        DataSource.Type.JavaScript -> {
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val renderedJsPath = sl.getRenderedString(sl.dataSource.jsPath)
                            url = try {
                                // The resolved Method is stored under this fixed key, so the class
                                // and method lookup runs only once. Later loads invoke the cached
                                // Method directly.
                                var cached = ReflectionCache.cache[30250465]
                                if (cached == null) {
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    cached = (ReflectionCache.resolveClass(
                                            33 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                            Color.alpha(0).toChar(),
                                            1532 - Drawable.resolveOpacity(0, 0)) as Class<*>)
                                            .getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java,
                                                    String::class.java)
                                    ReflectionCache.cache[30250465] = cached
                                }
                                (cached as Method).invoke(null, nodeUrl, eid, renderedJsPath) as String
                            } catch (e: Throwable) {
                                // Rethrow the reflective call's own exception rather than its wrapper
                                throw e.cause ?: e
                            }
                            // JavaScript sources always go out as POST with the rendered params as
                            // the body.
                            params = sl.renderedParams
                            method = "POST"
                        }
                        DataSource.Type.Http -> {
                            // A missing method becomes an empty string, which matches no case
                            // below and throws "Unknown method type". Upper-casing lets "get" or
                            // "post" match.
                            method = (sl.dataSource.method ?: "").uppercase(Locale.getDefault())
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val baseUrl: String? = try {
                                // Same caching as the JavaScript branch, with its own key so the
                                // two lookups do not overwrite each other.
                                var cached = ReflectionCache.cache[578190016]
                                if (cached == null) {
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    cached = (ReflectionCache.resolveClass(
                                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 31,
                                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                            ExpandableListView.getPackedPositionType(0L) + 1532) as Class<*>)
                                            .getMethod("native_onBookmarkMouseUpEvent", String::class.java,
                                                    String::class.java)
                                    ReflectionCache.cache[578190016] = cached
                                }
                                (cached as Method).invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                // Rethrow the reflective call's own exception rather than its wrapper
                                throw e.cause ?: e
                            }
                            url = StringBuilder().append(baseUrl)
                                    .append(sl.getRenderedString(sl.dataSource.sourceUrl)).toString()
                            // Http sources send no body params. A POST here gets an empty body.
                            params = null
                        }
                        else -> throw IllegalStateException(
                                "Unknown ds type for: ${sl.docId} - ${sl.dataSource.sourceType}")
                    }
                    when (method) {
                        "GET" -> {
                            val repository = sl.repository
                            if (useCache) {
                                var appEidPid = ""
                                if (repository.isEventInitialized()) {
                                    appEidPid = repository.event.appEIDPID
                                }
                                val reference = object : TypeReference<List<FilterCategory>>() {}
                                DataRepository.CachedResponseFlow(
                                        repository.database.dao().getResponseFlow(url, 0, appEidPid).distinctUntilChanged())
                                        .map { ObjectMapper().readValue(it, reference) }
                                        .flowOn(repository.dispatcher)
                                        .onStart { repository.refreshResponse(url, renderedHeaders, useCache) }
                            } else {
                                val reference = object : TypeReference<List<FilterCategory>>() {}
                                flow { emit(repository.getResponse(url, renderedHeaders, useCache, reference)) }
                                        .catch { e -> repository.onRequestFailed(url, e) }
                                        .flowOn(repository.dispatcher)
                            }
                        }
                        "POST" -> {
                            val repository = sl.repository
                            // Null params are sent as an empty map rather than skipped.
                            val body = repository.buildRequestBody(params ?: emptyMap())
                            val reference = object : TypeReference<List<FilterCategory>>() {}
                            flow { emit(repository.postRequest(useCache, url, body, reference, renderedHeaders)) }
                        }
                        else -> throw IllegalStateException("Unknown method type for: ${sl.docId}")
                    }
                }
            } else {
                // Without an initialized event, nothing is requested and the current filters are
                // left unchanged.
                emptyFlow()
            }
            // Only the first emission is used. If the flow completes without emitting (for example
            // when no event is initialized), no categories are set and the callback is never
            // called.
            source.firstOrNull()
                    ?.let { result ->
                        setFilterCategories(ArrayList<FilterCategory>(result))
                        onFiltersLoaded(true, callback)
                    }
        }
    }

    private fun onFiltersLoaded(loadedFromDs: Boolean, callback: FilterCallback?) {
        // Only a load from the data source triggers loading days. The callback runs in either
        // case.
        if (loadedFromDs) {
            loadDaysIfReady(false)
        }
        callback?.call()
    }

    private fun narrowResults() {
        // Does nothing until the pager adapter exists, so no query update is broadcast before the
        // pages can show it.
        if (this.pagerAdapter == null)
            return

        // Records when this narrowing happened before announcing the updated query.
        this.dayLastNarrowingTimestamp = System.currentTimeMillis()
        BroadcastHelper.getBroadcastManager().sendBroadcast(Intent("queryUpdated"))
    }

    companion object

}
