package com.prirero.android.adapters.recyclerviews

import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.adapters.listviews.FilteringFinishedListener.FilterResult
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.TemplateRenderer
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

    private fun matchesFilters(row: BaseRowInfo): Boolean {
        val document = filtersDocument ?: return true
        // The document's filters are the doc's filter settings without the reset ones, in order.
        val settings = navDoc.filterSettings.filterNot { it.isReset }
        val rowData: Map<String, Any?> = row.rawData ?: emptyMap()
        for ((group, choices) in document.selectedFilterChoices ?: return true) {
            if (choices.isNullOrEmpty() || group >= settings.size) continue
            val names = document.availableFilters[group].choicesName
            val selected = choices.mapNotNull { names.getOrNull(it) }
            if (settings[group].getRenderedFilterChoiceValuesForRow(rowData).none { it in selected }) return false
        }
        return true
    }

    private fun matchesSearch(row: BaseRowInfo): Boolean {
        val text = searchText
        if (text.isNullOrEmpty()) return true
        val template = navDoc.searchTemplate
        val haystack = if (template.isNullOrEmpty()) {
            listOfNotNull(row.title, row.subtitle).joinToString(" ")
        } else {
            TemplateRenderer.render(template, row.rawData ?: emptyMap<String, Any?>())
        }
        return haystack.contains(text.trim(), ignoreCase = true)
    }
}
