package com.prirero.android.fragments.agenda

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import o.DescriptorRendererCompanionCOMPACT1
import shared.AgendaNavView
import shared.AppContext
import shared.ErrorReporter
import shared.NavCallbacks
import shared.ReloadListenerReceiver

/**
 * A DS-enabled agenda non page fragment that supports filters and search
 */
class AgendaNavFragment :
        NavFragment<AgendaNavDoc, AgendaNavView>(),
        NavCallbacks.Listener,
        AgendaProvider {

    @JvmField
    var calendarInfo: CalendarInfo? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    private var filtersMenuItem: MenuItem? = null
    private lateinit var pagerOffset: IntArray
    private var searchText: String? = null

    override fun getAgendaNavDoc(): AgendaNavDoc {
        return navDoc
    }

    override fun getFirstPage(position: Int): Map<String, Any> {
        return calendarInfo?.getDays()?.getOrNull(position)?.paginationInfo ?: mapOf()
    }

    private fun trackSearchEvent() {
        if (filterCategories == null) return
        navDoc?.let {
            try {
                val selectedOptions: List<FilterCategory.FilterOption> =
                        this.filterCategories!!
                                .flatMap { it.getOptions()!!.asIterable() }
                                .filter { it.isSelected }
                val eventProps = selectedOptions.map { Pair(it.label, it.value) }
                ObjectMapper().writer().withDefaultPrettyPrinter().writeValueAsString(eventProps)

            } catch (e: JsonProcessingException) {
                ErrorReporter.report(e)
            }
        }
    }

    fun hideFilterMenuItem() {
        filtersMenuItem?.isVisible = false
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
        }
        outState.putBoolean("offline", isInOfflineMode)
        outState.putSerializable("calendar_info", calendarInfo)
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver = object : ReloadListenerReceiver() {
        override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
            onReloadTriggered()
        }

        override fun onNotify() {
            onReloadTriggered()
        }

        // the notification either may be a row update or a agenda:reload-slot
        override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>?>) {
            for ((key, notificationData) in notificationsData) {
                if (notificationData != null) {
                    for (notification in notificationData) {
                        onNotificationData(key, notification)
                    }
                }
            }
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
        }
    }

    private fun onNotificationData(notificationType: String, notification: HashMap<String,
            Any>) {
        val appContext = AppContext.current()
        if ("rows:update" == notificationType) {
            val intent = Intent("rowsUpdated")
            intent.putExtra("data", notification)
            DescriptorRendererCompanionCOMPACT1.getInstance(appContext).abO_(intent)
        }
        if ("agenda:reload-slot" == notificationType) {
            val entriesIntent = Intent("slotUpdated")
            entriesIntent.putExtra("data", notification)
            DescriptorRendererCompanionCOMPACT1.getInstance(appContext).abO_(entriesIntent)
        }
    }

    override fun onReloadTriggered() {
        if (isInOfflineMode) return
        // Reload calendar, filters
        loadCalendarFromDs(true, false)
        loadFiltersFromDs(null)
        // Stop refreshing
        val navViewFinal = navView
        val pagerHolder = navViewFinal?.pagerHolder
        val swipeRefreshLayout = pagerHolder?.refreshLayout
        swipeRefreshLayout?.setRefreshing(false)
    }

    override fun getFilters(): List<Map<String, Any>>? {
        return getSelectedFilterOptionsForNavDoc()
    }

    override fun getSearchText(): String? {
        return searchText
    }

    // Builds one {field, value} entry per category that has selected options; null when nothing is selected
    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any>>? {
        var filters: MutableList<Map<String, Any>>? = null
        if (filterCategories != null && !filterCategories!!.isEmpty()) {
            for (category in filterCategories!!) {
                if (category.getOptions() != null && !category.getOptions().isEmpty()) {
                    val values: MutableList<String> = ArrayList()
                    for (option in category.getOptions()) {
                        if (option != null && option.isSelected) {
                            values.add(option.value)
                        }
                    }
                    if (values.isNotEmpty()) {
                        if (filters == null) {
                            filters = ArrayList()
                        }
                        val filter: MutableMap<String, Any> = HashMap()
                        filter["field"] = category.field
                        filter["value"] = values
                        filters.add(filter)
                    }
                }
            }
        }
        return filters
    }

    override fun onDayPicked(position: Int) {
        navView?.pagerHolder?.viewPager?.setCurrentItem(position - pagerOffset[position], true)
        calendarInfo!!.setSelectedDay(position)
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    companion object

}
