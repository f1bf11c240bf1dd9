/*
 * Loads pages of rows for a paged list from a remote endpoint, with an opaque bookmark string as
 * the page key. The base url is computed once, from the event held by the EventHolder. Each load
 * adds the path, the bookmark, the search query and the filters to it and fetches the result
 * through the same holder. Each returned document is then mapped to a row. Paging continues while
 * the response carries a non-empty bookmark. An empty page becomes an error that depends on
 * whether a query or filters were given.
 */
package o

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.view.ViewConfiguration
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.EventHolder

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.paginatedlist.PaginatedListError
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import java.lang.reflect.Method

class RemotePagingSource(
    doc: RenderableNavDoc,
    private val eventHolder: EventHolder,
    private val path: String,
    private val query: String,
    private val filters: Map<String, List<String>> // Multiple selectable filter values are joined to one entry using commas
) : PagingSource<String, BaseRowInfo>() {
    private val rowInfoMapper = RowInfoProvider<BaseRowInfo>(doc)
    /**
     * Evaluated once while the source is constructed, so an exception rethrown below escapes from
     * the constructor rather than from load.
     */
    private val baseUrl: String = run {
        // An event that was never set leaves the base url empty
        val event: PrireRoEvent? = try {
            eventHolder.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (event == null) return@run ""
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        try {
            // The url is built by a reflectively resolved method that is cached after the first lookup
            var method = ReflectionCache.methods[578190016]
            // On the first lookup the class is located through ReflectionCache.findClass and its
            // two-String method is resolved. The method is then stored under the same key, so
            // later instances skip the lookup.
            if (method == null) {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                method = (ReflectionCache.findClass(
                    Drawable.resolveOpacity(0, 0) + 32,
                    ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1532
                ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
                ReflectionCache.methods[578190016] = method
            }
            (method as Method).invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // Rethrowing the cause unwraps the InvocationTargetException that Method.invoke wraps
            // around the invoked method's own exception.
            throw e.cause ?: e
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, BaseRowInfo> {
        if (baseUrl.isEmpty()) return LoadResult.Error(Throwable("Event url is empty"))

        // The first load and every refresh start with no bookmark, and an empty bookmark adds no
        // parameter, so both request the first page.
        val bookmark = params.key ?: ""

        // Parameters are added in the order bookmark, search, then one per filter. A filter with
        // an empty value list is skipped. Values such as color to [red, blue] are each encoded and
        // joined as red,blue into one color parameter.
        val urlBuilder = Uri.parse(baseUrl)
            .buildUpon()
            .appendEncodedPath(path.removePrefix("/"))
            .let { baseUrl ->
                bookmark
                    .takeIf { bookmark.isNotEmpty() }
                    ?.let { bookmark ->
                        baseUrl.appendQueryParameter("bookmark", bookmark)
                    }
                    ?: baseUrl
            }
            .let { baseUrl ->
                if (query.isNotEmpty()) {
                    baseUrl.appendQueryParameter("search", query)
                } else {
                    baseUrl
                }
            }
            .let { baseUrl ->
                filters.entries.fold(baseUrl) { acc, (filter, values) ->
                    if (values.isNotEmpty()) acc.appendQueryParameter(
                        filter,
                        values.joinToString(",") { value ->
                            Uri.encode(value)
                        }
                    ) else acc
                }
            }

        val url = urlBuilder.build().toString()

        @Suppress("UNCHECKED_CAST")
        return when (val response = eventHolder.fetchSession(url)) {
            is NetworkResult.Error -> {
                LoadResult.Error(response.exception)
            }
            // fetchSession is expected to return only Success or Error, so Loading counts as a failure.
            NetworkResult.Loading -> LoadResult.Error(
                Throwable(
                    "Loading shouldn't be emitted in RemotePagingSource"
                )
            )
            is NetworkResult.Success -> {
                // If documents is missing or not a list, the load fails with the row info error
                // below. Each document is passed to the mapper with its _id, or an empty string
                // when it has none. Documents the mapper returns null for are dropped.
                val result = response.data as Map<String, Any>
                (result["documents"] as? List<Map<String, Any?>>)
                    ?.mapNotNull { rowInfoMapper.createRow(mapOf("doc" to it, "_id" to (it["_id"] ?: ""))) }
                    ?.let { data ->
                        if (data.isNotEmpty()) {
                            // A missing, non-string or empty bookmark gives a null nextKey and
                            // ends paging. prevKey is always null, so pages only run forward.
                            LoadResult.Page(data, null, (result["bookmark"] as? String)?.takeIf { it.isNotEmpty() })
                        } else if (query.isNotEmpty()) {
                            // When no rows remain, a non-empty search query takes precedence over
                            // filters in choosing the error.
                            LoadResult.Error(PaginatedListError.NoResultsForSearchQuery)
                        } else if (filters.isNotEmpty()) {
                            LoadResult.Error(PaginatedListError.NoResultsForFilters)
                        } else {
                            LoadResult.Error(PaginatedListError.NoData)
                        }
                    }
                    ?: LoadResult.Error(Throwable("Could not calculate row info"))
            }
        }
    }

    /**
     * The paging state is ignored, so a refresh always restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, BaseRowInfo>): String {
        return ""
    }
}
