package com.prirero.android.fragments.agenda

import com.prirero.android.models.navdoc.AgendaNavDoc

/** What the agenda's day pages read from the agenda screen that holds them. */
interface AgendaProvider {
    fun getAgendaNavDoc(): AgendaNavDoc

    /** When the search or the filters last narrowed the sessions (ms). */
    val lastNarrowingTimestamp: Long

    /** The days that have sessions: the pages of the day pager. */
    val numberOfDays: Int

    /** For each page, the index of its day in the calendar. */
    val calendarIndices: ArrayList<Int>

    /** The pagination of a day's first page of sessions. */
    fun getFirstPage(position: Int): Map<String, Any>

    /** A day's label ("day of week" and date). */
    fun getSimpleDayInfo(position: Int): String

    fun getEmptyStateData(): AgendaNavDoc.EmptyStateData?

    fun getSearchText(): String?

    /** The selected filter options as {field, value} entries, or null when none is selected. */
    fun getFilters(): List<Map<String, Any>>?
}
