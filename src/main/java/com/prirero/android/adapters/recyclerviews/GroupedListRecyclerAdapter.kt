package com.prirero.android.adapters.recyclerviews

import app.SectionedAdapter
import com.prirero.android.fragments.NavFragment.DecorationType
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * A filterable list whose rows fall in sections: under the initial of their title (an indexed
 * list) or under their "section" value (a grouped list). A header filter shows one section only.
 */
class GroupedListRecyclerAdapter(private val decoratedDoc: DecoratedNavDoc) :
    FilterableListRecyclerAdapter<Any?>(decoratedDoc), SectionedAdapter {

    private var headerFilter: String? = null

    /** The sections of all rows, in the order that they first appear. */
    fun getSections(): List<String> = list.map(::sectionOf).distinct()

    fun filterByHeader(section: String?) {
        headerFilter = section
        onFilteringChanged()
    }

    fun resetFilterByHeader() = filterByHeader(null)

    override fun isFiltering(): Boolean = headerFilter != null || super.isFiltering()

    override fun matches(row: BaseRowInfo): Boolean =
        (headerFilter == null || sectionOf(row) == headerFilter) && super.matches(row)

    override fun sectionAt(position: Int): String? = visibleList.getOrNull(position)?.let(::sectionOf)

    private fun sectionOf(row: BaseRowInfo): String =
        if (decoratedDoc.decorationType == DecorationType.IndexedDecoration) {
            row.title?.trim()?.firstOrNull()?.uppercaseChar()?.toString() ?: ""
        } else {
            row.rawData?.get("section")?.toString() ?: ""
        }
}
