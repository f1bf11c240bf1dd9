/*
 * Loads agenda rows page by page for the Paging library, either from the current event's stored
 * offline agenda or from a network query. load picks the page key, falling back to firstPage,
 * calls buildRequest, and turns an empty result or any exception into a logged LoadResult.Error.
 * Online, buildRequest renders the data source's path, headers and params through TemplateRenderer
 * with the shared renderValues, builds the URL through a reflectively resolved method, and queries
 * the repository. Paging only moves forward, and offline loads return a single page.
 */
package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.graphics.ImageFormat
import android.text.TextUtils
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.lang.reflect.Method
import app.Injection
import common.DynamicClassResolver
import common.EventRepository
import common.ExceptionLogger
import common.TemplateRenderer

class SessionsPagingSource(
    private val agendaProvider: AgendaProvider,
    private val firstPage: Map<String, Any>,
    private val isInOfflineMode: Boolean,
    private val repository: EventRepository = Injection.eventRepository(),
    private val renderValues: RenderValues = RenderValues()
) : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {

    override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> {
        return try {

            // The first load has no key, so it starts from firstPage.
            val currentPage = params.key ?: firstPage
            val response = buildRequest(currentPage)

            // An empty page, including the empty list returned when there is no current event, is
            // turned into an exception so that it is reported as an Error.
            if (response.isEmpty()) throw IllegalStateException("Empty list.")

            LoadResult.Page(
                data = response,
                prevKey = null, // Only paging forward,
                nextKey = if (isInOfflineMode) null else response.lastOrNull()?.nextPage
            )
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            // The original exception is only logged, so callers always see this generic message.
            LoadResult.Error(Exception("Impossible to load requested agenda page."))
        }
    }

    private suspend fun buildRequest(start: Map<String, Any>): List<BaseAgendaRowInfo> {
        val prireRoEvent = repository.event ?: return emptyList()

        val agendaNavDoc = agendaProvider.getAgendaNavDoc()
        val originalDataSource = agendaNavDoc.dataSource

        if (isInOfflineMode) {
            val offlineAgenda = prireRoEvent.offlineAgenda?.get("agendaSessions")
            // A missing agendaSessions entry fails this cast, and load then reports an error.
            val sessions = offlineAgenda as Map<String, Any>

            // Keeps insertion order so that the first matching session list is used
            val filteredEntries = LinkedHashMap<String, Any>()
            for (entry in sessions.entries) {
                // Keys are numeric strings matched against the page's start value, so key "20"
                // matches start 20; a non-numeric key throws NumberFormatException.
                val isStartList = Integer.parseInt(entry.key) == start["start"] as Int
                if (isStartList) filteredEntries[entry.key] = entry.value
            }
            // If no key matched, first() throws and the page load fails.
            return ObjectMapperFactory.getObjectMapper().convertValue(filteredEntries.values.first() as List<*>, object :
                TypeReference<List<BaseAgendaRowInfo>>() {})
        }

        val baseUrl = prireRoEvent.nodeUrl
        val finalPath = prireRoEvent.eid

        val jsPathTemplate = originalDataSource.jsPath

        val renderedJsPath = getRenderedString(jsPathTemplate)

        // The URL builder is resolved at runtime and cached by its id
        val requestUrl: String = try {
            // The method is looked up once and then reused from the cache under this fixed id.
            var method = DynamicClassResolver.methodCache[30250465]
            if (method == null) {
                method = (DynamicClassResolver.resolveClass(
                    32 - Color.blue(0),
                    (TextUtils.indexOf("", '0') + 1).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 1533
                ) as Class<*>).getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java, String::class.java)
                DynamicClassResolver.methodCache[30250465] = method
            }
            (method as Method).invoke(null, baseUrl, finalPath, renderedJsPath) as String
        } catch (e: Throwable) {
            // Reflective invocation wraps whatever the target throws, so the cause is rethrown to
            // surface the underlying error.
            throw e.cause ?: e
        }

        val renderedHeader = getRenderedHeaders(originalDataSource)

        // The data source's params are copied so that the page, search and filter entries do not
        // modify the shared map.
        val hashMapParams = HashMap<String, Any>(agendaNavDoc.dataSource.params)
        hashMapParams["page"] = start

        agendaProvider.getSearchText()?.let { searchText ->
            hashMapParams["search"] = searchText
        }
        agendaProvider.getFilters()?.let { filters ->
            hashMapParams["filters"] = filters
        }

        // Params are rendered first, then passed through repository.buildParams before the query.
        val addedParamsWithLastExecutionDate = repository.buildParams(getRenderedParams(hashMapParams))
        val result = repository.query(requestUrl, addedParamsWithLastExecutionDate, renderedHeader)

        return if (result is NetworkResult.Success<Map<String, Any?>>) {
            // A success without a response entry throws here, and load reports it as an error.
            ObjectMapperFactory.getObjectMapper().convertValue(result.data["response"]!!, object : TypeReference<List<BaseAgendaRowInfo>>() {})
        } else if (result is NetworkResult.Error) {
            throw result.exception
        } else {
            throw IllegalStateException("Impossible to parse query")
        }
    }

    private fun getRenderedString(value: String): String {
        return TemplateRenderer.render(value, renderValues)
    }

    fun getRenderedHeaders(dataSource: DataSource): Map<String, String> {
        val renderedHeaders = HashMap<String, String>()
        // Null sourceHeaders gives an empty map; if two rendered keys are equal, the later value
        // wins.
        dataSource.sourceHeaders?.forEach { (key, value) ->
            val renderedKey = TemplateRenderer.render(key, renderValues)
            val renderedValue = TemplateRenderer.render(value, renderValues)
            renderedHeaders[renderedKey] = renderedValue
        }
        return renderedHeaders
    }

    fun getRenderedParams(params: Map<String, Any>): Map<String, Any?> {
        return TemplateRenderer.renderMap(params, renderValues)
    }

    override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? {
        // With no refresh key, a refresh restarts from firstPage.
        return null
    }
}
