package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavView
import common.DetachableClickListener
import common.LifecycleScopes
import common.ServiceLocator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(),
        DetachableClickListener.Callback,
        AgendaProvider {
    private var filterCategories: ArrayList<FilterCategory>? = null
    var calendarInfo: CalendarInfo? = null

    private var searchText: String? = null

    private var dayLastNarrowingTimestamp: Long = 0

    private var dayCalendarIndices = ArrayList<Int>()

    override val lastNarrowingTimestamp: Long get() = dayLastNarrowingTimestamp

    override val numberOfDays: Int get() = dayCalendarIndices.size

    /**
     * Returns the backing list itself, so callers see and share later changes.
     */
    override val calendarIndices: ArrayList<Int> get() = dayCalendarIndices


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navDoc?.let {
            title = trHelper.translate(it.title)
        }

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed.
        LifecycleScopes.coroutineScope(viewLifecycleOwner.lifecycle).launchWithLifecycle {
            ServiceLocator.contentUpdateManager().contentUpdatesFlow.mapNotNull { it.takeIf { update -> update.uuid == ContentUUIDs.agendaDataUUID } }.onEach {
                // Updates arriving while not resumed show no banner here; onResume shows it on
                // return.
                if (isResumed) {
                    showAgendaUpdatedBanner()
                }
            }.launchIn(this)
        }
    }


    override fun onResume() {
        super.onResume()

        showAgendaUpdatedBanner()
    }

    override fun onDestroyView() {
        navView?.binding?.swipeRefreshLayout?.setOnRefreshListener(null)
        // Called during the lifecycle of view - reset listeners here.
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called during the lifecycle of fragment - Need to nullify BindingView in order to avoid leaks
        navView?.run {
            binding.headerView.setOnClickListener(null)
            binding.recyclerView.adapter = null
            binding.recyclerView = null
            binding.emptyStateView = null
            binding.bannerView = null
            binding.footerView = null
            binding.headerView = null
        }
        navView?.binding = null

    }

    override fun getSimpleDayInfo(position: Int): String {
        // A negative position, or missing calendarInfo or days, yields an empty string instead of
        // a label.
        return calendarInfo?.days?.takeIf { position >= 0 }?.get(position)?.let { "${it.dayOfWeek} ${it.date}" }
                ?: ""
    }

    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        // Show noContent if no filtercategory has been selected and no searchtext.
        // Otherwise show noResults.
        val showNoContent = filterCategories?.all { !it.options.any { option -> option.isSelected } } != false && searchText.isNullOrEmpty()
        // Throws if navDoc is null.
        val doc = navDoc!!
        return if (showNoContent) doc.noContent else doc.noResults
    }

    private fun subscribeToFilters() {
        // Offline, filters are never observed, so selections stay unchanged.
        if (isInOfflineMode) {
            // No filters in offline mode
            return
        }
        NavHostFragment.findNavController(this).BuiltInFictitiousFunctionClassFactory_3.lastOrNull()?.stateCounter?.value?.getLiveData("FiltersCategory")?.observe(viewLifecycleOwner, { filters ->
            val filterCategories = filters as ArrayList<FilterCategory>

            setFilterCategories(filterCategories)
            numberOfSelectedFilters = getNumberOfSelectedFilters()
            narrowResults()

            updateViews(true)
        })
    }

    companion object


}
