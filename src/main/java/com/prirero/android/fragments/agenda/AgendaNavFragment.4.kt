package com.prirero.android.fragments.agenda

import androidx.viewpager.widget.ViewPager
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavView
import common.AppRuntime
import common.CompositionStrategy
import common.DaySelectorView
import common.Dispatcher

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DaySelectorView.Listener, AgendaProvider {
    private var calendarInfo: CalendarInfo? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    private lateinit var pagerOffset: IntArray
    private var screenOrientation: Int = 0
    private var searchText: String? = null
    var dayCalendarIndices: ArrayList<Int> = ArrayList()
        private set

    private fun updateViews(onFiltersChanged: Boolean) {
        AppRuntime.ensureReady()
        // Reuse loaded data only when the calendar, the adapter and either the filters or offline
        // mode are present, and no filter changed; otherwise show loading and fetch what is
        // missing.
        if (calendarInfo != null && (filterCategories != null || isInOfflineMode) && pagerAdapter != null && !onFiltersChanged) {
            onCalendarInfoLoaded(false, false, false)
            initPager()
        } else {
            navView?.showLoading()
            // A filter change reloads the calendar even when one is cached.
            if (calendarInfo == null || onFiltersChanged) {
                loadCalendarFromDs(false, onFiltersChanged)
            } else onCalendarInfoLoaded(false, false, onFiltersChanged)
            if (filterCategories == null) {
                loadFiltersFromDs(null)
            } else onFiltersLoaded(false, null)
        }
        restoreSearchTextEventually()
        navView?.content?.run {

            bannerView?.run {
                // The banner is only shown when the dispatched check returns false
                val args = arrayOfNulls<Any>(1)
                args[0] = AppRuntime.instance()
                if (!(Dispatcher.call(args, 789345958, -789345957, System.identityHashCode(args[0])) as Boolean)) {
                    setViewCompositionStrategy(CompositionStrategy.Default)
                    setContent(`ComposableSingletons$AgendaNavFragmentKt`.`lambda-2`)
                }
            }

            swipeRefresh?.setOnRefreshListener {
                onReloadTriggered()
            }
        }
        updateFilterChip()
    }

    private fun getNumberOfSelectedFilters(): Int {
        // Counts selected options across all categories, and 0 before filters load.
        val filters = filterCategories ?: return 0
        val options = mutableListOf<FilterCategory.FilterOption>()
        for (filter: FilterCategory in filters) {
            options.addAll(filter.options)
        }

        return options.filter { it.isSelected }.size
    }

    override fun onStart() {
        super.onStart()
        requireView().tag = "with_pager"
        screenOrientation = resources.configuration.orientation
    }

    private fun restoreSearchTextEventually() {
        // Text already entered is kept; only an empty value is filled from the nav doc's search
        // term.
        if (searchText.isNullOrEmpty()) {
            searchText = navDoc!!.searchTerm
        }
    }

    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private fun initPager(force: Boolean = false) {
        if (pagerAdapter == null || force) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.content?.pager?.adapter = pagerAdapter
        // Pages skip days, so the page is the selected day minus that day's offset; day 5 with
        // offset 2 opens page 3.
        navView?.content?.pager?.currentItem = calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]
        navView?.content?.pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                navView?.content?.recycler?.run {
                    // Pager positions map to day-selector rows through dayCalendarIndices; both
                    // old and new rows are refreshed so the highlight moves.
                    val calendarIndex = dayCalendarIndices[position]
                    adapter!!.notifyItemChanged(selectedPosition)
                    selectedPosition = calendarIndex
                    adapter!!.notifyItemChanged(selectedPosition)
                    scrollToSelected()
                }

                calendarInfo!!.selectedDay = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The page is restored from calendarInfo, not from the pager's own saved state.
        navView?.content?.pager?.setSaveEnabled(false)
    }
}
