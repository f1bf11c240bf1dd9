package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import core.AgendaNavModel
import core.ConnectionState
import core.ConnectivityMonitor
import core.FragmentEvents

/**
 * Entry point for event's agenda
 */
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavModel>(),
    FragmentEvents.Listener, AgendaProvider {

    // Offline when the current connection state is one of the offline states
    private var isInOfflineMode: Boolean =
        listOf<ConnectionState>(
            ConnectionState.Offline,
            ConnectionState.Unreachable
        )
            .contains(ConnectivityMonitor.getInstance().connectionState().value)
    private var searchText: String? = null

    private var pagerAdapter: AgendaViewPagerAdapter? = null
    override var dayCalendarIndices: ArrayList<Int> = ArrayList()

    private var calendarInfo: CalendarInfo? = null
    override var dayLastNarrowingTimestamp: Long = 0

    private var pagerOffset: IntArray? = null

    private var screenOrientation = 0

    override var filterCategories: ArrayList<FilterCategory>? = null

    //////////////////////////////////////
    // Filters management
    private var filtersMenuItem: MenuItem? = null
    private var numberOfSelectedFilters = 0

    private val chipClickListener = View.OnClickListener { showFiltersFragment() }

    //////////////////////////////////////
    // Search management
    private var searchView: SearchView? = null
    private var searchItem: MenuItem? = null

    //////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            isInOfflineMode = it.getBoolean(IS_IN_OFFLINE_MODE, false)
            searchText = it.getString("search_query")
            calendarInfo =
                    it.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    companion object {
        const val AGENDA_DAY_UPDATE = "rowsUpdated"
        const val AGENDA_QUERY_UPDATE = "queryUpdated"
        const val AGENDA_SLOT_RELOAD = "slotUpdated"
        const val IS_IN_OFFLINE_MODE = "offline"
        const val KEY_FILTERS = "filters"
        const val KEY_PAGINATION = "page"
        const val KEY_SEARCH = "search"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"
        const val RELOAD_ON_UPDATE = "rows:update"
        const val WITH_PAGER_TAG = "with_pager"
    }
}
