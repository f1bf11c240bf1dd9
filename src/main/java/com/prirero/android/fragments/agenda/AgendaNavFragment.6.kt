package com.prirero.android.fragments.agenda

import android.view.View
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import o.AgendaNavView
import o.AppServices
import o.DayStripView
import o.ErrorLogger
import o.ImageUtils

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DayStripView.Listener, AgendaProvider {

    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private lateinit var pagerOffset: IntArray
    private var dayCalendarIndices = ArrayList<Int>()

    // state
    private var filterCategories: ArrayList<FilterCategory>? = null
    var calendarInfo: CalendarInfo? = null

    internal fun onCalendarInfoLoaded(loadedFromDs: Boolean, force: Boolean, fromFilters: Boolean) {
        // Callers must set calendarInfo first; the !! throws otherwise.
        val calendarInfo = this.calendarInfo!!
        pagerOffset = IntArray(calendarInfo.days.size)

        // Rebuilt on every load so repeated calls do not accumulate indices from an earlier
        // calendar.
        dayCalendarIndices = ArrayList()

        var disabledDays = 0
        // For days [enabled, disabled, enabled] this gives dayCalendarIndices [0, 2] and
        // pagerOffset [0, 1, 1].
        for (i in calendarInfo.days.indices) {
            if (calendarInfo.days[i].isEnabled) {
                dayCalendarIndices.add(i)
            } else {
                disabledDays++
            }
            // number of disabled days up to and including this one
            pagerOffset[i] = disabledDays
        }

        if (disabledDays == calendarInfo.days.size) {
            // no enabled days
            val view: View? = navView?.views?.dayStrip
            // 8 is View.GONE and 0 is View.VISIBLE.
            view?.setVisibility(8)

            if (navView != null) {
                val error = emptyStateData

                // Emptystate icon
                if (error.icon != null) {
                    // relative icon paths are resolved against the event node url
                    val icon: String?
                    try {
                        // An empty icon string throws on [0], reaches the catch and returns before
                        // the label is set.
                        icon = if (!error.icon.contains("://") && error.icon[0] != '/') {
                            val fsname = AppServices.component().fsname
                            StringBuilder().append(fsname.nodeUrl).append("/").append(error.icon).toString()
                        } else {
                            error.icon
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                        return
                    }

                    navView!!.views.emptyIcon.setVisibility(0)
                    ImageUtils.loadImageNoOptions(icon, navView!!.views.emptyIcon)
                } else {
                    navView!!.views.emptyIcon.setVisibility(8)
                }

                // empty state label
                if (error.label != null && !error.label.isEmpty()) {
                    navView!!.views.emptyLabel.setVisibility(0)
                    navView!!.views.emptyLabel.text = AppServices.textsHelper().localize(error.label)
                    // Returning here skips hiding the label; in this all-disabled branch the pager
                    // is never loaded and notifyContentLoaded is never called.
                    return
                }
                navView!!.views.emptyLabel.setVisibility(8)
            }
            return
        }

        // hide the loading bar and empty states
        if (navView != null) {
            if (navView!!.getBaseViews().loadingBar != null) {
                navView!!.getBaseViews().loadingBar.setVisibility(8)
            }
        }

        if (navView != null) {
            navView!!.views.emptyIcon.setVisibility(8)
            navView!!.views.emptyLabel.setVisibility(8)
        }

        // special case where we hide the dayStrip when there is only one day
        if (calendarInfo.days.size == 1) {
            val dayStrip: View? = navView?.views?.dayStrip
            dayStrip?.setVisibility(8)
        } else {
            val dayStrip: View? = navView?.views?.dayStrip
            dayStrip?.setVisibility(0)

            // and reload dayStrip
            navView?.views?.dayStrip?.setDays(calendarInfo.days)
            navView?.views?.dayStrip?.setListener(this)
        }

        // select the current day on the dayStrip once it is laid out
        val dayStrip = navView?.views?.dayStrip
        if (dayStrip != null) {
            // Skipped after a filter change so the current selection is kept.
            if (!fromFilters) {
                // Posting defers selection until the strip is laid out; calendarInfo is reread
                // when the runnable runs.
                dayStrip.post {
                    navView?.views?.dayStrip?.let {
                        val index = this.calendarInfo!!.selectedDay
                        // Both the old and the new index are notified so each row redraws its
                        // selection state.
                        it.getAdapter().notifyItemChanged(it.selectedIndex)
                        it.selectedIndex = index
                        it.getAdapter().notifyItemChanged(it.selectedIndex)
                        it.refresh()
                    }
                }
            }
        }
        if (loadedFromDs) {
            loadDaysIfReady(force)
        }
        AppServices.notifyContentLoaded()
    }

    private fun loadDaysIfReady(force: Boolean) {
        // force skips every readiness check and rebuilds the pager.
        if (force) {
            initPager(true)
        } else {
            val calendarInfo = this.calendarInfo
            if (calendarInfo == null || calendarInfo.days == null || calendarInfo.days.isEmpty()) {
                return
            }

            // While online with filtering enabled, the pager waits until filter categories are
            // loaded.
            if (filterCategories == null && navDoc!!.filtersDs != null
                    && navDoc!!.filtersDs.isEnabled && !isInOfflineMode) {
                return
            }

            // The first ready call builds the pager; later calls only notify the existing adapter.
            if (pagerAdapter == null) {
                initPager()
            } else {
                pagerAdapter!!.onNavReady()
            }
        }
    }

}
