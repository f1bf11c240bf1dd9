package com.prirero.android.adapters.recyclerviews

import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.TemplateRenderer

/** The rules by which a searchable and filterable list keeps a row. */
object RowFilters {

    /** True when the row holds, for each filter with checked choices, one of those choices. */
    fun passesFilters(navDoc: SearchableAndFilterableNavDoc, document: FiltersDocument?, row: BaseRowInfo): Boolean {
        document ?: return true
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

    /** True when the row's search text (the search template, else title and subtitle) holds [text], ignoring case. */
    fun passesSearch(searchTemplate: String?, text: String?, row: BaseRowInfo): Boolean {
        if (text.isNullOrEmpty()) return true
        val haystack = if (searchTemplate.isNullOrEmpty()) {
            listOfNotNull(row.title, row.subtitle).joinToString(" ")
        } else {
            TemplateRenderer.render(searchTemplate, row.rawData ?: emptyMap<String, Any?>())
        }
        return haystack.contains(text.trim(), ignoreCase = true)
    }
}
