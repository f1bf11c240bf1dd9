package com.prirero.android.adapters.recyclerviews

import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.adapters.listviews.FilteringFinishedListener.FilterResult
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.BaseRowInflater

/**
 * A list of rows of which only those that pass the selected filters and the search text are
 * shown (visibleList). How each pass ended goes to [filteringFinishedListener].
 */
open class FilterableListRecyclerAdapter<T>(navDoc: SearchableAndFilterableNavDoc) :
    ListRecyclerAdapter<SearchableAndFilterableNavDoc, BaseRowInflater.ViewHolder, BaseRowInfo>(navDoc) {

    var filteringFinishedListener: FilteringFinishedListener? = null
    private var filtersDocument: FiltersDocument? = null
    private var searchText: String? = null

    override val visibleList: List<BaseRowInfo>
        get() = if (isFiltering()) list.filter(::matches) else list

    /** Keeps the rows that hold, for each filter with checked choices, one of those choices. */
    fun filter(document: FiltersDocument?) {
        filtersDocument = document
        onFilteringChanged()
    }

    /** Keeps the rows whose search text (the doc's search template, else title and subtitle) holds [text], ignoring case. */
    fun search(text: String?) {
        searchText = text
        onFilteringChanged()
    }

    protected open fun isFiltering(): Boolean =
        filtersDocument?.hashSelectedFilters() == true || !searchText.isNullOrEmpty()

    protected open fun matches(row: BaseRowInfo): Boolean = matchesFilters(row) && matchesSearch(row)

    protected fun onFilteringChanged() {
        notifyDataSetChanged()
        val result = when {
            list.isEmpty() || visibleList.isNotEmpty() -> FilterResult.SOMETHING_MATCHES
            filtersDocument?.hashSelectedFilters() == true && list.none(::matchesFilters) -> FilterResult.NOTHING_MATCH_FILTERS
            else -> FilterResult.NOTHING_MATCH_SEARCH
        }
        filteringFinishedListener?.onFilteringFinished(result)
    }

    private fun matchesFilters(row: BaseRowInfo): Boolean = RowFilters.passesFilters(navDoc, filtersDocument, row)

    private fun matchesSearch(row: BaseRowInfo): Boolean = RowFilters.passesSearch(navDoc.searchTemplate, searchText, row)
}
