/*
 * Loads agenda calendar info and applies its settings to the screen: top divider, favorites
 * filtering, stored data-source auth and deeplink handling. The info comes from the offline event
 * agenda or from a SourceLoader, and each successful load runs onCalendarInfoLoaded. Filter and
 * filter-menu changes reload with fromFilters set. Those reloads refresh the calendar tab instead
 * of signalling load completion. The inner composite provider merges its providers' filters and
 * sets the favorites flag from filterOrdering.
 */
package com.prirero.android.fragments.agenda

import android.text.TextUtils
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.module.kotlin.convertValue
import com.google.android.material.tabs.TabLayout
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.catch
import o.AgendaViewContainer
import o.FilterMenuView
import o.Repositories

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaViewContainer>(),
    FilterMenuView.OnFilterMenuChangedListener, AgendaProvider {

    /**
     * Aggregates the filters provided by each agenda filter component.
     */
    private val compositeFilteringProvider = CompositeFilteringProvider()

    /**
     * Represents the order of filters.
     */
    private val filterOrdering = mutableListOf<String>()

    /**
     * Reads calendarInfo, which the caller assigns just before. loadFromCache is true only on the
     * offline path.
     */
    private fun onCalendarInfoLoaded(loadFromCache: Boolean, force: Boolean, fromFilters: Boolean) {
        val info = calendarInfo

        // Divider 0 only when compactFiltering is true; null info or false gives 1.
        setTopDivider(if (info?.compactFiltering == true) 0 else 1)
        // set favorite filtering
        if (info?.favoriteFiltering == true) {
            // Runs on every load, but addFiltering ignores duplicates, so repeated loads do not
            // stack the favorites provider.
            compositeFilteringProvider.addFiltering(favoritesFilteringProvider)
        } else {
            compositeFilteringProvider.removeFiltering(favoritesFilteringProvider)
        }

        // Initial loads signal completion. Filter-driven loads refresh only when the calendar tab
        // is selected.
        if (!fromFilters) {
            notifyLoadComplete(viewContainer)
        } else if (AgendaFragment.CALENDAR_KEY == viewContainer.selectedTabId) {
            fragment?.refreshCalendar(false)
        }

        val doc = navDoc
        // Auth is stored only for non-offline loads with a non-empty dsAuth on the doc. The stored
        // info is built from the calendar info's dsAuth, which may be null.
        if (!loadFromCache && doc != null && !TextUtils.isEmpty(doc.dsAuth)) {
            AuthManager.storeAuth(viewLifecycleOwner.lifecycleScope, activityLifecycleScope, configurationManager.getActiveApp(), doc.id, DSAuth.buildAuthInfo(info?.dsAuth), 0u, null)
        }
        handleNodeDeeplinkWork(info)
    }

    /**
     * No-op without a navDoc. The job is kept in sourceLoaderJob and starts once the view
     * lifecycle reaches STARTED.
     */
    private fun loadCalendarFromDs(force: Boolean, fromFilters: Boolean) {
        val doc = navDoc ?: return

        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            if (isInOfflineMode) {
                // offline: the calendar comes from the agenda stored with the event
                runCatching {
                    // Without an initialized event the coroutine returns here, before onFailure,
                    // so no completion is signalled.
                    val event = Repositories.getEventRepository()
                        .takeIf { repository -> repository.isEventInitialized }
                        ?.event
                        ?: return@launchWhenStarted
                    // A failed conversion skips onCalendarInfoLoaded and only signals load
                    // completion.
                    calendarInfo = ObjectMapperFactory.getInstance()
                        .convertValue<CalendarInfo>(event.offlineAgenda.getOrDefault("agendaCalendar", ""))
                    onCalendarInfoLoaded(true, force, fromFilters)
                }.onFailure {
                    if (!fromFilters) notifyLoadComplete(viewContainer)
                }
                return@launchWhenStarted
            }
            val loader = SourceLoader.forDataSource(doc.calendarDs, doc.id)
            // Cached data is allowed unless force is set; on errors no value reaches the observer
            // and only load completion is signalled.
            loader.load<CalendarInfo>(isHome, !force)
                .catch { if (!fromFilters) notifyLoadComplete(viewContainer) }
                .asLiveData()
                .observe(viewLifecycleOwner) { info ->
                    calendarInfo = info
                    // Every value the observer receives passes loadFromCache false, so this path
                    // can store auth.
                    onCalendarInfoLoaded(false, force, fromFilters)
                }
        }
    }

    // manage pagers and selected tab
    override fun selectedTabChanged(viewPager: ViewPager, tabLayout: TabLayout, position: Int) {
        super.selectedTabChanged(viewPager, tabLayout, position)

        // The app bar shows only for the calendar tab, compared ignoring case. A null tab id
        // leaves visibility unchanged.
        viewContainer.selectedTabId?.let { tabId ->
            setAppBarVisibility(tabId.equals(AgendaFragment.CALENDAR_KEY, ignoreCase = true))
        }

    }

    override fun onFiltersChanged(container: FilteringContainer) {
        viewContainer.updateFilters(container)
        // Not forced, so cached calendar data may be used.
        loadCalendarFromDs(false, true)
    }

    override fun onFilterMenuChanged(menuData: FilterMenuData?) {
        // Clearing also drops the favorites provider. The reload that follows re-adds it when
        // favoriteFiltering is true.
        if (menuData == null || menuData.selectedOnly) {
            compositeFilteringProvider.clearFiltering()
        }
        loadCalendarFromDs(false, true)
    }

    /**
     * False until calendar info has loaded.
     */
    override val isFiltersInvisible: Boolean
        get() = calendarInfo?.compactFiltering ?: false

    private inner class CompositeFilteringProvider : FilteringProvider {
        private val providers = ArrayList<FilteringProvider>()

        /**
         * Builds new containers on each read. The favorites flag is the view's value only when
         * FAVORITE is in filterOrdering, otherwise null, whatever the merged providers set.
         */
        override val filters: FilteringContainer
            get() {
                val container = FilteringContainer()
                if (filterOrdering.contains(FiltersAdapter.FAVORITE)) {
                    container.isFavorites = viewContainer.isFavorite
                } else {
                    container.isFavorites = null
                }
                // The fold adds each later provider's filters into the container returned by the
                // first provider. With providers A and B, B is added into A's. No providers gives
                // an empty container.
                val filters = providers.map { prov -> prov.filters }.reduceOrNull { acc, filter ->
                    acc.apply {
                        addFilters(filter)
                    }
                } ?: FilteringContainer()
                // The merged filters are copied into a fresh container so that isFavorites can be
                // overwritten.
                val eliminatedFavorites = FilteringContainer()
                eliminatedFavorites.addFilters(filters)
                eliminatedFavorites.isFavorites = container.isFavorites
                return eliminatedFavorites
            }

        /**
         * Null and already-registered providers are ignored.
         */
        fun addFiltering(filtering: FilteringProvider?) {
            if (filtering != null && !providers.contains(filtering)) {
                providers.add(filtering)
            }
        }

        fun clearFiltering() {
            providers.clear()
        }

        /**
         * Null is ignored. Removing an unregistered provider changes nothing.
         */
        fun removeFiltering(filtering: FilteringProvider?) {
            if (filtering != null) {
                providers.remove(filtering)
            }
        }

    }

    companion object
}
