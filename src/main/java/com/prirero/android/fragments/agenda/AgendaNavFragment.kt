/*
 * Runs an agenda screen that loads a calendar of days and a set of filter categories, then shows
 * one pager page per enabled day beside a day strip kept on the same day. updateViews decides what
 * to load, and loadCalendarFromDs and loadFiltersFromDs fetch asynchronously and end in
 * onCalendarInfoLoaded and onFiltersLoaded. Both of those meet in loadDaysIfReady, which builds
 * the pager once the calendar is present and, online with an enabled filters source, the filters
 * too. calendarInfo, dayCalendarIndices and pagerOffset are rebuilt together and translate between
 * calendar day indices and pager positions. Filter choices return through the back-stack saved
 * state and search text through the SearchView; either change stamps dayLastNarrowingTimestamp and
 * broadcasts "queryUpdated". In offline mode the calendar comes from the event's stored offline
 * agenda, and filters, search and reloading are turned off.
 */
package com.prirero.android.fragments.agenda

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import androidx.compose.ui.platform.ComposeView
import app.AgendaNavBinder
import app.Injection
import app.DayPickerView
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.R
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.AppRuntime
import common.Logger
import o.EventRepository
import common.ServiceLocator
import common.TranslationProvider
import common.CallRouter
import common.CallTargets
import o.ConnectionState
import common.NavReloadReceiver
import o.DeviceUtils
import o.ImageLoader
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import o.DecodeState
import o.ErrorLogger
import o.NavView
import o.ReflectionCache
import shared.AppContext
import shared.ErrorReporter

/**
 * Entry point for event's agenda
 */
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavBinder>(), DayPickerView.DayPickedListener, AgendaProvider {

    // Offline when the current connection state is one of the offline states
    private var isInOfflineMode: Boolean =
        listOf<ConnectionState>(
            ConnectionState.Offline,
            ConnectionState.Checking
        )
            .contains(ServiceLocator.connectivityMonitor().connectionState.value)

    /**
     * Current search query. onCreate restores it from "search_query", restoreSearchTextEventually
     * falls back to navDoc.searchTerm when it is empty, and getSearchText hands it out.
     */
    private var searchText: String? = null

    /**
     * Stays null until initPager runs. narrowResults does nothing while it is null, and
     * updateViews takes a non-null adapter as a sign that the pager was already built.
     */
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    /**
     * Maps a pager position to a calendar day index, listing enabled days only. For example, days
     * [enabled, disabled, enabled] give [0, 2], so page 1 shows calendar day 2.
     * onCalendarInfoLoaded replaces it with a new list.
     */
    var dayCalendarIndices: ArrayList<Int> = ArrayList()

    /**
     * Saved under "calendar_info" so a recreated fragment can skip reloading. initPager,
     * onCalendarInfoLoaded and onDayPicked dereference it with !!, so they must run only after a
     * load or a restore has set it.
     */
    private var calendarInfo: CalendarInfo? = null

    /**
     * Set by narrowResults to the wall-clock millis of the latest filter or search change, and
     * exposed as lastNarrowingTimestamp.
     */
    var dayLastNarrowingTimestamp: Long = 0

    /**
     * For each calendar day index, holds the count of disabled days up to and including that day;
     * subtracting it gives the pager position. For example, [enabled, disabled, enabled] gives [0,
     * 1, 1], so day 2 maps to page 2 - 1 = 1.
     */
    private var pagerOffset: IntArray? = null

    private var screenOrientation = 0

    /**
     * Null means the filters have not been loaded yet, and loadDaysIfReady waits on that when a
     * filters source is enabled online. It is set by loadFiltersFromDs or by the filters screen's
     * result.
     */
    var filterCategories: ArrayList<FilterCategory>? = null

    //////////////////////////////////////
    // Filters management
    private var filtersMenuItem: MenuItem? = null

    /**
     * Total number of selected options across all categories. It is recomputed when the filters
     * result arrives and drives both the filter menu icon and the applied-filters chip.
     */
    private var numberOfSelectedFilters = 0

    /**
     * Tapping the applied-filters chip opens the filters screen with the current categories.
     */
    private val chipClickListener = View.OnClickListener { showFiltersFragment() }

    //////////////////////////////////////
    // Search management
    private var searchView: SearchView? = null

    /**
     * Null when the inflated menu has no search entry; initSearchView dereferences it with !!, so
     * setNavMenu returns before calling initSearchView in that case.
     */
    private var searchItem: MenuItem? = null

    //////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on recreation. It reads back what onSaveInstanceState stored, using the same
        // keys, so updateViews can reuse the calendar instead of reloading it.
        savedInstanceState?.let {
            isInOfflineMode = it.getBoolean(IS_IN_OFFLINE_MODE, false)
            searchText = it.getString("search_query")
            // A missing entry leaves calendarInfo null, and updateViews then loads the calendar
            // from the data source.
            calendarInfo =
                    it.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)

        // The binder is created before subscribeToFilters and updateViews because both reach the
        // view holder through navView.
        navView = AgendaNavBinder(this, navDoc, isInOfflineMode, view)
        subscribeToFilters()

        // On first creation this starts loading. After a restore with a calendar but no adapter
        // yet, it redraws from the restored calendar and loads only the filters.
        updateViews(false)

        toolbar?.let {
            Themer.themeToolbar(it)
            // branchCounter and branchCounterMirror are shared companion fields, and every update
            // reduces them modulo 128, so they stay in 0..127.
            val next = branchCounter + 113
            branchCounterMirror = next % 128
        }

        val navView = this.navView
        val rootView: View?
        if (navView != null) {
            val next = branchCounterMirror + 69
            branchCounter = next % 128
            // The returned root is the binder's view, or null when no binder exists.
            rootView = navView.getView()
        } else {
            rootView = null
        }
        val next = branchCounter + 77
        branchCounterMirror = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return rootView
    }

    /**
     * Shows a stored message in the new-content banner. It reads the message from the default
     * shared preferences under a key that decryptString produces, and proceeds only when the
     * banner view exists, the routed check returns true and a message is stored. It then clears
     * the stored message and composes the banner. It runs on each resume and on each
     * "SESSIONS_UPDATE" content update while resumed.
     */
    internal fun showAgendaUpdatedBanner() {
        // if you have a message saved, show it and clear
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(AppContext.context)
        val indexSeed = (ViewConfiguration.getWindowTouchSlop() shr 8) - 1052096030
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val xorKey = (10 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toByte()
        val charSeed = AndroidCharacter.getMirror('0').code - 1191685600
        val lengthSeed = -73 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val addend = Drawable.resolveOpacity(0, 0).toShort()
        val keyOut = arrayOfNulls<Any>(1)
        // The decoded preference key comes back in keyOut[0]. A second decode below produces the
        // key that is written when clearing.
        decryptString(indexSeed, xorKey, charSeed, lengthSeed, addend, keyOut)
        // A missing preference yields null, and a null message later sets banner to null so
        // nothing is shown.
        val message = sharedPref.getString((keyOut[0] as String).intern(), null)

        val navView = this.navView
        if (navView != null) {
            val next = branchCounter + 65
            branchCounterMirror = next % 128
            // newContentBanner is nullable, so a layout without the banner skips everything below.
            var banner: ComposeView? = navView.viewHolder.newContentBanner
            if (banner != null) {
                val afterBanner = branchCounter + 33
                branchCounterMirror = afterBanner % 128
                // the banner is shown only when the dispatched check passes and a message is saved
                val args = arrayOfNulls<Any>(1)
                args[0] = CallTargets.target()
                if (CallRouter.route(args, 789345958, -789345957, System.identityHashCode(args[0])) as Boolean
                        && message != null) {
                    val mirror = branchCounterMirror
                    branchCounter = (mirror + 91) % 128
                    branchCounter = (mirror + 65) % 128
                } else {
                    branchCounter = (branchCounterMirror + 79) % 128
                    // Setting banner to null is how the negative case skips the clearing and
                    // composing block.
                    banner = null
                }
                if (banner != null) {
                    // The message is removed before the banner is composed, so a stored message is
                    // shown once; apply writes asynchronously, and putString with a null value
                    // removes the entry.
                    val editor = sharedPref.edit()
                    val clearIndexSeed = -1052096030 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clearXorKey = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 10).toByte()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val clearCharSeed = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1191685553
                    val clearLengthSeed = (ViewConfiguration.getTapTimeout() shr 16) - 73
                    val clearAddend = Color.red(0).toShort()
                    val clearKeyOut = arrayOfNulls<Any>(1)
                    decryptString(clearIndexSeed, clearXorKey, clearCharSeed, clearLengthSeed, clearAddend, clearKeyOut)
                    editor.putString((clearKeyOut[0] as String).intern(), null).apply()

                    // With this strategy the composition is disposed as soon as the banner leaves
                    // the window, not when the fragment's view lifecycle ends.
                    banner.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                    banner.setContent {
                        AgendaUpdatedBannerContent(id = message)()
                    }
                }
            }
        }
    }

    /**
     * The three overrides below are read through AgendaProvider. numberOfDays counts enabled days
     * only, because dayCalendarIndices leaves out disabled days; five days with two disabled give
     * 3. calendarIndices returns the list currently held, and onCalendarInfoLoaded replaces that
     * list on each pass.
     */
    override val lastNarrowingTimestamp: Long get() = dayLastNarrowingTimestamp

    override val numberOfDays: Int get() = dayCalendarIndices.size

    override val calendarIndices: ArrayList<Int> get() = dayCalendarIndices

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navDoc?.let {
            // The nav doc's title is a translation key, and trHelper turns it into the displayed
            // title.
            title = trHelper.translate(it.title)
        }

        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only updates that carry a "SESSIONS_UPDATE" entry pass mapNotNull. The entry's value
            // itself is not used; it serves only as a trigger.
            ServiceLocator.contentUpdateManager.contentUpdatesFlow.mapNotNull { it.updates["SESSIONS_UPDATE"] }.onEach {
                // When the fragment is not resumed, the banner is left for onResume, which shows
                // it in any case.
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
        // The refresh lambda calls onReloadTriggered on this fragment, so it is detached before
        // the view goes away.
        navView?.viewHolder?.swipeRefresh?.setOnRefreshListener(null)
        // Called during the lifecycle of view - reset listeners here.
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called during the lifecycle of fragment - drop the view holder's references in order to avoid leaks
        navView?.clearReferences()
        // Later callbacks check navView for null, so clearing it makes them skip their view work.
        navView = null

    }

    /**
     * Takes a calendar day index and returns "dayOfWeek date", for example "Monday 12". It returns
     * an empty string when no calendar is loaded or the position is negative.
     */
    override fun getSimpleDayInfo(position: Int): String {
        return calendarInfo?.days?.takeIf { position >= 0 }?.get(position)?.let { "${it.dayOfWeek} ${it.date}" }
                ?: ""
    }

    /**
     * navDoc must be set. filterCategories being null counts as "nothing selected" because the
     * comparison uses != false. For example, null filters with an empty query give noContent,
     * while a single selected option or the query "ai" gives noResults.
     */
    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        // Show noContent if no filtercategory has been selected and no searchtext.
        // Otherwise show noResults.
        val showNoContent = filterCategories?.all { !it.options.any { option -> option.isSelected } } != false && searchText.isNullOrEmpty()
        val doc = navDoc!!
        return if (showNoContent) doc.noContent else doc.noResults
    }

    private fun subscribeToFilters() {
        if (isInOfflineMode) {
            // No filters in offline mode
            return
        }
        // Observes the "FiltersCategory" entry of the current back-stack entry's saved state, the
        // same key under which showFiltersFragment passes the categories out. Each new value is
        // cast unchecked to an ArrayList of FilterCategory.
        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.getLiveData<Any>("FiltersCategory")?.observe(viewLifecycleOwner, { filters ->
            val filterCategories = filters as ArrayList<FilterCategory>

            this.filterCategories = filterCategories
            // The count is computed before updateViews because updateViews ends with
            // updateFilterChip, which reads it. narrowResults stamps and broadcasts first, and
            // then updateViews(true) reloads the calendar with fromFilters set.
            numberOfSelectedFilters = getNumberOfSelectedFilters()
            narrowResults()

            updateViews(true)
        })
    }

    /**
     * The fast path runs when the calendar, the filters (or offline mode) and the adapter all
     * exist and no filter change is pending: it rebuilds the index tables and reattaches the
     * pager. Otherwise it shows loading, loads the calendar when it is missing or the filters
     * changed, and loads the filters when they are missing. For example, a first creation loads
     * both, while a filter change reloads only the calendar.
     */
    private fun updateViews(onFiltersChanged: Boolean) {
        if (calendarInfo != null && (filterCategories != null || isInOfflineMode) && pagerAdapter != null && !onFiltersChanged) {
            // loadedFromDs false keeps onCalendarInfoLoaded from calling loadDaysIfReady, so
            // initPager is called directly here instead.
            onCalendarInfoLoaded(false, false, false)
            initPager()
        } else {
            navView?.showLoading()
            if (calendarInfo == null || onFiltersChanged) {
                loadCalendarFromDs(false, onFiltersChanged)
            } else onCalendarInfoLoaded(false, false, onFiltersChanged)
            if (filterCategories == null) {
                // Filters already loaded go through onFiltersLoaded(false, null), which does
                // nothing, so the pager waits for the calendar load.
                loadFiltersFromDs(null)
            } else onFiltersLoaded(false, null)
        }
        // Runs on every pass, so a nav doc search term fills in whenever no query is set.
        restoreSearchTextEventually()
        navView?.viewHolder?.run {

            offlineBanner.run {
                // The banner is only shown when the dispatched check returns false
                val args = arrayOfNulls<Any>(1)
                args[0] = CallTargets.target()
                // The composable content is set only in the false case, so a true result leaves
                // the offline banner without content.
                if (!(CallRouter.route(args, 789345958, -789345957, System.identityHashCode(args[0])) as Boolean)) {
                    setViewCompositionStrategy(ViewCompositionStrategy.Default)
                    setContent(ComposableSingletonsAgendaNavFragment.`lambda-2`)
                }
            }

            // Pull-to-refresh triggers a full reload; onDestroyView removes this listener again.
            swipeRefresh.setOnRefreshListener {
                onReloadTriggered()
            }
        }
        // Runs last so the chip reflects numberOfSelectedFilters after any change above.
        updateFilterChip()
    }

    /**
     * Counts selected options across all categories. For example, categories [selected,
     * unselected] and [selected] give 2. Null filters give 0.
     */
    private fun getNumberOfSelectedFilters(): Int {
        val filters = filterCategories ?: return 0
        val options = mutableListOf<FilterCategory.FilterOption>()
        for (filter: FilterCategory in filters) {
            options.addAll(filter.options)
        }

        return options.filter { it.isSelected }.size
    }

    override fun onStart() {
        super.onStart()
        // "with_pager" equals WITH_PAGER_TAG.
        requireView().tag = "with_pager"
        screenOrientation = resources.configuration.orientation
    }

    /**
     * Fills searchText from the nav doc only when it is null or empty, so a restored or typed
     * query wins. navDoc must be set.
     */
    private fun restoreSearchTextEventually() {
        if (searchText.isNullOrEmpty()) {
            searchText = navDoc!!.searchTerm
        }
    }

    /**
     * Creates the adapter once, or anew when force is set, and always reattaches it. The current
     * page is selectedDay minus its offset; for example, selectedDay 2 with offsets [0, 1, 1]
     * opens page 1. calendarInfo and pagerOffset must already be set by onCalendarInfoLoaded.
     */
    private fun initPager(force: Boolean = false) {
        if (pagerAdapter == null || force) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.viewHolder?.sessionsPager?.adapter = pagerAdapter
        navView?.viewHolder?.sessionsPager?.currentItem = calendarInfo!!.selectedDay - pagerOffset!![calendarInfo!!.selectedDay]
        navView?.viewHolder?.sessionsPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Converts the page back to a calendar index, notifies the strip's old and new rows so
            // both redraw, and scrolls the strip to the new day. It then records the day in
            // calendarInfo.selectedDay, which is saved with the instance state.
            override fun onPageSelected(position: Int) {
                navView?.viewHolder?.calendarFrame?.run {
                    val calendarIndex = dayCalendarIndices[position]
                    adapter!!.notifyItemChanged(selectedPosition)
                    selectedPosition = calendarIndex
                    adapter!!.notifyItemChanged(selectedPosition)
                    scrollToSelection()
                }

                calendarInfo!!.selectedDay = dayCalendarIndices[position]
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The pager does not save its own position; the position is rebuilt from
        // calendarInfo.selectedDay instead.
        navView?.viewHolder?.sessionsPager?.setSaveEnabled(false)
    }

    /**
     * force reaches loadDaysIfReady through onCalendarInfoLoaded and rebuilds the adapter.
     * fromFilters stops onCalendarInfoLoaded from reselecting the day on the strip.
     * launchWhenStarted suspends the block until the view lifecycle is at least STARTED. It does
     * nothing when navDoc is null.
     */
    private fun loadCalendarFromDs(force: Boolean, fromFilters: Boolean) {
        val doc = navDoc ?: return

        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            if (isInOfflineMode) {
                // offline: the calendar comes from the agenda stored with the event
                runCatching {
                    // Without a stored event the block ends silently, and the loading bar is left
                    // as it is.
                    val event = Injection.eventRepository()
                        .takeIf { repository -> repository.hasEvent }
                        ?.event
                        ?: return@launchWhenStarted
                    // A failed conversion skips onCalendarInfoLoaded and only hides the loading
                    // bar.
                    calendarInfo = ObjectMapperFactory.getObjectMapper()
                        .convertValue<CalendarInfo>(event.offlineAgenda?.getOrDefault("agendaCalendar", ""))
                    // This runs inside runCatching, so an exception thrown while rebuilding the
                    // views also ends in onFailure and hides the loading bar.
                    onCalendarInfoLoaded(true, force, fromFilters)
                }.onFailure {
                    navView?.viewHolder?.progressBar?.setVisibility(View.GONE)
                }
                return@launchWhenStarted
            }
            // The loader is keyed by the calendar data source and the nav doc id.
            val loader = SourceLoader(doc.calendarDs, doc.id)
            // Cached data is allowed unless force is set; on errors no value reaches the observer
            // and only the loading bar is hidden.
            loader.load<CalendarInfo>()
                .catch { navView?.viewHolder?.progressBar?.setVisibility(View.GONE) }
                .asLiveData()
                .observe(viewLifecycleOwner) { info ->
                    calendarInfo = info
                    // Every value the flow emits reruns onCalendarInfoLoaded with the same flags,
                    // rebuilding the index tables each time.
                    onCalendarInfoLoaded(true, force, fromFilters)
                }
        }
    }

    /**
     * Requires calendarInfo. It rebuilds pagerOffset and dayCalendarIndices, shows either the
     * empty state or the day strip, reselects the current day unless fromFilters is set, and moves
     * toward building the pager when loadedFromDs is set. For example, days [on, off, off, on]
     * give indices [0, 3] and offsets [0, 1, 2, 2].
     */
    internal fun onCalendarInfoLoaded(loadedFromDs: Boolean, force: Boolean, fromFilters: Boolean) {
        val calendarInfo = this.calendarInfo!!
        pagerOffset = IntArray(calendarInfo.days.size)

        dayCalendarIndices = ArrayList()

        var disabledDays = 0
        for (i in calendarInfo.days.indices) {
            if (calendarInfo.days[i].isEnabled) {
                dayCalendarIndices.add(i)
            } else {
                disabledDays++
            }
            // number of disabled days up to and including this one
            pagerOffset!![i] = disabledDays
        }

        // This also covers a calendar with zero days, since 0 disabled equals 0 days. The early
        // returns on this path skip both loadDaysIfReady and the idling-resource decrement at the
        // end.
        if (disabledDays == calendarInfo.days.size) {
            // no enabled days
            navView?.viewHolder?.calendarFrame?.setVisibility(View.GONE)

            if (navView != null) {
                val error = getEmptyStateData()

                // Emptystate icon
                if (error.icon != null) {
                    // relative icon paths are resolved against the event node url
                    val icon: String?
                    try {
                        // For example, "img/empty.png" becomes nodeUrl + "/img/empty.png", while
                        // "/x.png" and any value containing "://" are used unchanged. An empty
                        // icon string fails at icon[0] and ends in the catch below.
                        icon = if (!error.icon.contains("://") && error.icon[0] != '/') {
                            val event = Injection.repository().event
                            StringBuilder().append(event.nodeUrl).append("/").append(error.icon).toString()
                        } else {
                            error.icon
                        }
                    } catch (e: Exception) {
                        // A failure is logged and the method returns before the empty-state label
                        // is handled.
                        ErrorLogger.logException(e)
                        return
                    }

                    navView!!.viewHolder.noDataImage.setVisibility(View.VISIBLE)
                    ImageLoader.loadImage(icon, navView!!.viewHolder.noDataImage, null, null, null, false, false, false, null, null)
                } else {
                    navView!!.viewHolder.noDataImage.setVisibility(View.GONE)
                }

                // empty state label
                if (error.label != null && !error.label.isEmpty()) {
                    navView!!.viewHolder.noDataDescription.setVisibility(View.VISIBLE)
                    // The label is localized through the current TranslationProvider. The return
                    // keeps the description visible and skips the hiding line below.
                    navView!!.viewHolder.noDataDescription.text = TranslationProvider.current().localize(error.label)
                    return
                }
                navView!!.viewHolder.noDataDescription.setVisibility(View.GONE)
            }
            return
        }

        // hide the loading bar and empty states
        if (navView != null) {
            // The progress bar may be absent from the holder, so it is checked before hiding.
            if (navView!!.viewHolder.progressBar != null) {
                navView!!.viewHolder.progressBar.setVisibility(View.GONE)
            }
        }

        if (navView != null) {
            navView!!.viewHolder.noDataImage.setVisibility(View.GONE)
            navView!!.viewHolder.noDataDescription.setVisibility(View.GONE)
        }

        // special case where we hide the dayStrip when there is only one day
        if (calendarInfo.days.size == 1) {
            navView?.viewHolder?.calendarFrame?.setVisibility(View.GONE)
        } else {
            navView?.viewHolder?.calendarFrame?.setVisibility(View.VISIBLE)

            // and reload dayStrip
            navView?.viewHolder?.calendarFrame?.setDays(calendarInfo.days)
            navView?.viewHolder?.calendarFrame?.setListener(this)
        }

        // select the current day on the dayStrip once it is laid out
        val dayStrip = navView?.viewHolder?.calendarFrame
        if (dayStrip != null) {
            if (!fromFilters) {
                // Posting defers the selection until the strip has been laid out.
                dayStrip.post {
                    navView?.viewHolder?.calendarFrame?.let {
                        // The field is read when the posted block runs, so a calendar loaded in
                        // the meantime decides the selected day.
                        val index = this.calendarInfo!!.selectedDay
                        // Both the old and the new index are notified so each row redraws its
                        // selection state (the strip hidden for a single day has no rows).
                        it.adapter?.notifyItemChanged(it.selectedPosition)
                        it.selectedPosition = index
                        it.adapter?.notifyItemChanged(it.selectedPosition)
                        it.scrollToSelection()
                    }
                }
            }
        }
        // Only loads from a data source continue toward building the pager; updateViews' own calls
        // pass false and call initPager themselves.
        if (loadedFromDs) {
            loadDaysIfReady(force)
        }
        // Decremented once per pass that gets past the empty-state check.
        Injection.espressoIdlingResource().decrement()
    }

    /**
     * force rebuilds the adapter unconditionally. Otherwise it needs a non-empty calendar, and
     * online with an enabled filters source it also needs the filters. For example, if the
     * calendar arrives first it returns here; when the filters arrive, onFiltersLoaded calls it
     * again and the pager is built. An existing adapter is told onNavReady instead.
     */
    private fun loadDaysIfReady(force: Boolean) {
        if (force) {
            initPager(true)
        } else {
            val calendarInfo = this.calendarInfo
            if (calendarInfo == null || calendarInfo.days == null || calendarInfo.days.isEmpty()) {
                return
            }

            if (filterCategories == null && navDoc!!.filtersDs != null
                    && navDoc!!.filtersDs.isEnabled && !isInOfflineMode) {
                return
            }

            if (pagerAdapter == null) {
                initPager()
            } else {
                pagerAdapter!!.onNavReady()
            }
        }
    }

    /**
     * Builds one flow of filter categories according to the data source type and takes only its
     * first value. That value is copied into filterCategories, followed by onFiltersLoaded(true,
     * callback). When the flow ends without a value, for example on a logged request error or with
     * no event, neither the filters nor the callback change.
     */
    private fun loadFiltersFromDs(callback: (() -> Unit)?) {
        viewLifecycleOwner.lifecycleScope.launch {
            val sl: SourceLoader = SourceLoader(navDoc!!.filtersDs, navDoc!!.id)
            // Fixed at false, so cachedRequest is called with useCache false below.
            val useCache = false
            // Enum sources are read by the loader itself on the loader's dispatcher, with no event
            // or network needed.
            val source: Flow<List<FilterCategory>> = if (sl.dataSource.sourceType == DataSource.Type.Enum) {
                val reference = object : TypeReference<List<FilterCategory>>() {}
                flow { emit(sl.readEnumData(reference)) }.flowOn(sl.dispatcher)
            } else if (sl.repository.hasEvent) {
                val event = sl.repository.event
                var localResult: List<FilterCategory>? = null
                // For JavaScript sources whose path maps to MorselVisibility and with local
                // navigation enabled, the result is computed in-process by MorselVisibilityAction.
                if (sl.dataSource.sourceType == DataSource.Type.JavaScript) {
                    // Some scripts can be answered locally without calling the backend
                    val executor = sl.localAppScriptExecutor
                    val info = AppScriptInfo(sl.getRenderedString(sl.dataSource.jsPath), sl.renderedParams)
                    if (executor.repository.hasEvent && executor.configurationManager.isLocalNavigationEnabled()) {
                        val type = NavigationActionType.from(info.path)
                        if (type == NavigationActionType.MorselVisibility) {
                            val result = runCatching {
                                val action: NavigationAction = MorselVisibilityAction()
                                action.handleSourceLoad(executor.repository.event, info, executor.trHelper,
                                        executor.configurationManager)
                            }.getOrElse { e ->
                                Logger.error("Exception in executeSourceLoadLocally: $e")
                                // A local failure is logged and yields null, which sends the
                                // request to the network path below.
                                null
                            }
                            // The safe cast gives null for a non-list result, and that also falls
                            // through to the network path; the list's elements are not checked.
                            @Suppress("UNCHECKED_CAST")
                            localResult = result as? List<FilterCategory>
                        }
                    }
                }
                if (localResult != null) {
                    flowOf(localResult)
                } else {
                    val renderedHeaders = sl.renderedHeaders
                    val method: String
                    val url: String
                    val params: Map<String, Any?>?
                    when (sl.dataSource.sourceType) {
                        DataSource.Type.JavaScript -> {
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val renderedJsPath = sl.getRenderedString(sl.dataSource.jsPath)
                            // The URL comes from a static method looked up by reflection and
                            // called with the node url, the event id and the rendered script path.
                            // The request is sent as a POST carrying the rendered params.
                            url = try {
                                // The resolved Method is stored in ReflectionCache under a fixed
                                // key, so later loads skip the class lookup.
                                var cached = ReflectionCache.cache[30250465]
                                if (cached == null) {
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    cached = (ReflectionCache.resolveClass(
                                            33 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                            Color.alpha(0).toChar(),
                                            1532 - Drawable.resolveOpacity(0, 0)) as Class<*>)
                                            .getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java,
                                                    String::class.java)
                                    ReflectionCache.cache[30250465] = cached
                                }
                                (cached as Method).invoke(null, nodeUrl, eid, renderedJsPath) as String
                            } catch (e: Throwable) {
                                // Rethrow the reflective call's own exception rather than its wrapper
                                throw e.cause ?: e
                            }
                            params = sl.renderedParams
                            method = "POST"
                        }
                        DataSource.Type.URL -> {
                            // A data source without a method gives "", which matches neither "GET"
                            // nor "POST" and ends in the IllegalStateException of the method
                            // switch.
                            method = (sl.dataSource.method ?: "").uppercase(Locale.getDefault())
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            // A base URL comes from a second reflective static call with the node
                            // url and event id. The rendered sourceUrl is then appended to it, and
                            // no params are sent.
                            val baseUrl: String? = try {
                                var cached = ReflectionCache.cache[578190016]
                                if (cached == null) {
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    cached = (ReflectionCache.resolveClass(
                                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 31,
                                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                            ExpandableListView.getPackedPositionType(0L) + 1532) as Class<*>)
                                            .getMethod("native_onBookmarkMouseUpEvent", String::class.java,
                                                    String::class.java)
                                    ReflectionCache.cache[578190016] = cached
                                }
                                (cached as Method).invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                // Rethrow the reflective call's own exception rather than its wrapper
                                throw e.cause ?: e
                            }
                            url = StringBuilder().append(baseUrl)
                                    .append(sl.getRenderedString(sl.dataSource.sourceUrl)).toString()
                            params = null
                        }
                        else -> throw IllegalStateException(
                                "Unknown ds type for: ${sl.docId} - ${sl.dataSource.sourceType}")
                    }
                    when (method) {
                        "GET" -> {
                            val repository = sl.repository
                            if (useCache) {
                                var appEidPid = ""
                                if (repository.hasEvent) {
                                    appEidPid = repository.event.appEIDPID.orEmpty()
                                }
                                val reference = object : TypeReference<List<FilterCategory>>() {}
                                repository.database.dao().getResponseFlow(url, 0, appEidPid).distinctUntilChanged()
                                        .mapNotNull { it?.let { EventRepository.objectMapper().readValue(it.responseJson, reference) } }
                                        .flowOn(repository.dispatcher)
                                        .onStart {
                                            // a failed fetch is logged, so that the stored answer still shows
                                            try {
                                                repository.cachedRequest("GET", url, extraHeaders = renderedHeaders, useCache = useCache)
                                            } catch (e: CancellationException) {
                                                throw e
                                            } catch (e: Exception) {
                                                Logger.error(e)
                                            }
                                        }
                            } else {
                                val reference = object : TypeReference<List<FilterCategory>>() {}
                                // Emits the one parsed response on the repository dispatcher. A
                                // request or parse error is logged by catch, and the flow then
                                // ends empty.
                                flow { emit(EventRepository.objectMapper().readValue(repository.cachedRequest("GET", url, extraHeaders = renderedHeaders, useCache = useCache), reference)) }
                                        .catch { e -> Logger.log("Unable to load $url", e) }
                                        .flowOn(repository.dispatcher)
                            }
                        }
                        "POST" -> {
                            val repository = sl.repository
                            @Suppress("UNCHECKED_CAST")
                            val body = repository.buildParams(params ?: emptyMap<String, Any?>()) as Map<String, Any>
                            val reference = object : TypeReference<List<FilterCategory>>() {}
                            flow { emit(EventRepository.objectMapper().readValue(repository.cachedRequest("POST", url, body, renderedHeaders, useCache), reference)) }
                                    .catch { e -> Logger.log("Unable to load $url", e) }
                        }
                        else -> throw IllegalStateException("Unknown method type for: ${sl.docId}")
                    }
                }
            } else {
                // Without an event the flow is empty, so the filters stay unloaded.
                emptyFlow()
            }
            // firstOrNull stops collecting after the first value; a null list would end here as
            // well.
            source.firstOrNull()
                    ?.let { result ->
                        filterCategories = ArrayList<FilterCategory>(result)
                        onFiltersLoaded(true, callback)
                    }
        }
    }

    /**
     * Loads from a data source re-check pager readiness first. The callback then runs, for example
     * opening the filters screen after a menu tap that had to load the filters.
     */
    private fun onFiltersLoaded(loadedFromDs: Boolean, callback: (() -> Unit)?) {
        if (loadedFromDs) {
            loadDaysIfReady(false)
        }
        callback?.invoke()
    }

    /**
     * Returns before any page exists. The timestamp is set before the "queryUpdated" broadcast, so
     * lastNarrowingTimestamp already holds the new time when the broadcast goes out.
     */
    private fun narrowResults() {
        if (this.pagerAdapter == null)
            return

        this.dayLastNarrowingTimestamp = System.currentTimeMillis()
        broadcastManager.sendBroadcast(Intent("queryUpdated"))
    }

    /**
     * The filter entry is wired up only when the screen is filterable and is hidden otherwise. The
     * search entry is hidden offline and given a translated title. filtersMenuItem is dereferenced
     * with !!, so the menu resource must contain menu_filtering_trigger.
     */
    override fun setNavMenu() {
        val menu: Menu? = inflateMenu(R.menu.list_nav_options)
        if (menu != null) {
            filtersMenuItem = menu.findItem(R.id.menu_filtering_trigger)

            if (isFilterable()) {
                filtersMenuItem!!.setOnMenuItemClickListener { item -> onFilterMenuItemClicked(this, item) }
                updateFiltersMenuIconStatus()
                Themer.tintMenuItem(filtersMenuItem!!, ContrastModeColor.Primary)

            } else {
                filtersMenuItem!!.isVisible = false
            }

            searchItem = menu.findItem(R.id.menu_search)
            if (searchItem == null) return
            searchItem!!.isVisible = !isInOfflineMode

            searchItem!!.title = trHelper.translate("general.search")
            initSearchView()
        }
    }

    /**
     * Shows the selected icon when at least one option is selected, and the unselected icon
     * otherwise.
     */
    private fun updateFiltersMenuIconStatus() {
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)

        }
    }

    /**
     * Requires searchItem with a SearchView action view. IME_FLAG_NO_EXTRACT_UI keeps the keyboard
     * from switching to a full-screen editor. Opening search hides the filter entry, and closing
     * it shows the entry again when the screen is filterable.
     */
    fun initSearchView() {
        searchView = searchItem!!.actionView as SearchView
        Themer.tintSearchView(searchView!!, ContrastModeColor.Primary)
        searchView!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER)
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        val fragment = this

        searchView!!.setOnSearchClickListener { view -> onSearchClicked(fragment, view) }
        searchView!!.setOnCloseListener { onSearchClosed(fragment) }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Typing does not narrow results; only clearing a non-empty query does. The
                // narrowing is posted 20 ms later on the main looper. Returning false leaves the
                // SearchView's own handling in place.
                if (newText.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = newText
                    Handler(Looper.getMainLooper()).postDelayed({
                        narrowResults()
                    }, 20)
                }
                return false
            }

            // Submitting stores the query, hides the keyboard, narrows and drops focus. Returning
            // true marks the submit as handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                DeviceUtils.hideKeyboardFromFocus(activity)
                searchText = query
                narrowResults()
                searchView!!.clearFocus()
                return true
            }
        })

        // A stored query is put back without submitting it (false), the view is expanded, and
        // focus is dropped so the keyboard stays closed.
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            searchView!!.setIconified(false)
            searchView!!.clearFocus()
            trackSearchEvent()
        }
        DeviceUtils.hideKeyboardFromFocus(activity)
    }

    /**
     * Passes the categories, which may be null, and the nav doc's listId to the filter
     * destination. The result comes back through the saved-state key that subscribeToFilters
     * observes.
     */
    private fun showFiltersFragment() {
        val bundle = Bundle()
        bundle.putSerializable("FiltersCategory", filterCategories)
        bundle.putString("FiltersListId", navDoc!!.listId)

        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_agenda_filter, bundle, null)
    }

    /**
     * True only online, and only when the nav doc has an enabled filters data source.
     */
    private fun isFilterable(): Boolean {
        return navDoc?.filtersDs != null && navDoc!!.filtersDs.isEnabled && !isInOfflineMode
    }

    /**
     * For example, one selected option uses the single-filter text and three use the
     * multiple-filter text, each given the count as a format argument. With zero selected, the
     * chip is hidden.
     */
    private fun updateFilterChip() {
        val navView = navView
        if (navView != null) {
            if (numberOfSelectedFilters > 0) {
                navView.viewHolder.appliedFiltersChip.visibility = View.VISIBLE
                navView.viewHolder.appliedFiltersChip.setOnClickListener(chipClickListener)
                if (numberOfSelectedFilters == 1) {
                    navView.viewHolder.appliedFiltersChip.text = TranslationProvider.current()
                        .getString("agenda_nav.filters.single_selected_filter", numberOfSelectedFilters)
                } else {
                    navView.viewHolder.appliedFiltersChip.text = TranslationProvider.current()
                        .getString("agenda_nav.filters.multiple_selected_filter", numberOfSelectedFilters)
                }
            } else {
                navView.viewHolder.appliedFiltersChip.visibility = View.GONE
            }
        }
    }

    /**
     * False when no view exists.
     */
    fun isFilterChipVisible(): Boolean {
        return navView?.viewHolder?.appliedFiltersChip?.visibility == View.VISIBLE
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        return navDoc
    }

    /**
     * Returns the pagination info of a calendar day index; an unknown index or a missing calendar
     * gives an empty map.
     */
    override fun getFirstPage(position: Int): Map<String, Any> {
        return calendarInfo?.getDays()?.getOrNull(position)?.paginationInfo ?: mapOf()
    }

    /**
     * Returns early when no filters are loaded; JSON serialization failures go to ErrorReporter
     * instead of propagating.
     */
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

    /**
     * Both menu item helpers do nothing before setNavMenu has found the item.
     */
    fun hideFilterMenuItem() {
        filtersMenuItem?.isVisible = false
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The query is stored only when non-empty, and "offline" equals the IS_IN_OFFLINE_MODE key
        // that onCreate reads back.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
        }
        outState.putBoolean("offline", isInOfflineMode)
        outState.putSerializable("calendar_info", calendarInfo)
    }

    /**
     * A document change or a bare notify triggers a full reload, and notification data is split
     * into single entries by type.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver = object : NavReloadReceiver() {
        override fun onDocumentChanged(changedDocs: List<HashMap<String, Any?>>) {
            onReloadTriggered()
        }

        override fun onNotify() {
            onReloadTriggered()
        }

        // the notification either may be a row update or a agenda:reload-slot
        override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any?>>>?) {
            // A null map does nothing, null lists are skipped, and each entry goes to the
            // fragment's onNotificationData with its key.
            for ((key, notificationData) in notificationsData.orEmpty()) {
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

    /**
     * Forwards a notification as a local broadcast whose "data" extra is the notification map.
     * "rows:update" becomes "rowsUpdated" and "agenda:reload-slot" becomes "slotUpdated"; any
     * other type is ignored. These strings match RELOAD_ON_UPDATE, AGENDA_DAY_UPDATE,
     * RELOAD_ON_RELOAD_SLOT and AGENDA_SLOT_RELOAD.
     */
    private fun onNotificationData(notificationType: String, notification: HashMap<String,
            Any?>) {
        val appContext = AppContext.context
        if ("rows:update" == notificationType) {
            val intent = Intent("rowsUpdated")
            intent.putExtra("data", notification)
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
        }
        if ("agenda:reload-slot" == notificationType) {
            val entriesIntent = Intent("slotUpdated")
            entriesIntent.putExtra("data", notification)
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(entriesIntent)
        }
    }

    /**
     * Offline there is nothing to reload. Passing force true rebuilds the pager adapter once the
     * calendar arrives.
     */
    override fun onReloadTriggered() {
        if (isInOfflineMode) return
        // Reload calendar, filters
        loadCalendarFromDs(true, false)
        loadFiltersFromDs(null)
        // Stop refreshing
        navView?.viewHolder?.swipeRefresh?.setRefreshing(false)
    }

    override fun getFilters(): List<Map<String, Any>>? {
        return getSelectedFilterOptionsForNavDoc()
    }

    override fun getSearchText(): String? {
        return searchText
    }

    // Builds one {field, value} entry per category that has selected options; null when nothing is selected
    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any>>? {
        // For example, a category with field "track" and selected values "a" and "c" adds {field:
        // "track", value: ["a", "c"]}. Categories without a selection, and null options, are
        // skipped.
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

    /**
     * position is a calendar day index, not a page. For example, with offsets [0, 1, 1], day 2
     * scrolls the pager to page 1 with animation. The selected day is then stored in calendarInfo.
     */
    override fun onDayPicked(position: Int) {
        navView?.viewHolder?.sessionsPager?.setCurrentItem(position - pagerOffset!![position], true)
        calendarInfo!!.setSelectedDay(position)
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    companion object {
        /**
         * These constants hold the same text as literals used elsewhere in the class (broadcast
         * actions, the notification types, the offline key, the view tag), so changing one here
         * does not change those literals.
         */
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
    

        /**
         * Hides the filter entry while the search field is open.
         */
        private fun onSearchClicked(fragment: AgendaNavFragment, view: View) {
            fragment.hideFilterMenuItem()
        }

        /**
         * Returning false lets the SearchView run its default close handling after the filter
         * entry is restored and the keyboard hidden.
         */
        private fun onSearchClosed(fragment: AgendaNavFragment): Boolean {
            if (fragment.isFilterable()) {
                fragment.showFilterMenuItem()
            }
            DeviceUtils.hideKeyboard(AppContext.context, fragment.searchView)
            return false
        }

        /**
         * When the filters are not loaded yet, they are loaded first and the screen opens from the
         * callback; if loading yields nothing, nothing opens.
         */
        private fun onFilterMenuItemClicked(fragment: AgendaNavFragment, item: MenuItem): Boolean {
            if (fragment.filterCategories == null) {
                fragment.loadFiltersFromDs {
                    fragment.showFiltersFragment()
                }
            } else {
                fragment.showFiltersFragment()
            }
            return false
        }
    


        private var charKey: Int = 0

        /**
         * When null, decryptString reads its table entries from shortTable.
         */
        private var byteTable: ByteArray? = null

        private lateinit var shortTable: ShortArray

        private var lengthKey: Int = 0

        private var offsetKey: Int = 0

        /**
         * decodeCounter and decodeCounterMirror are kept in 0..127 by modulo 128. In
         * decryptString, the parity of counter + 25 picks the start-index formula.
         */
        private var decodeCounter: Int = 0

        private var decodeCounterMirror: Int = 0

        @JvmField
        internal var branchCounter: Int = 0

        @JvmField
        internal var branchCounterMirror: Int = 0

        // Decodes an obfuscated string and stores it in arrayOfObject[0]
        // The table of the reflected method names, emptied in the sources: a lookup finds no name.
        private val nameTable = ByteArray(0)

        /**
         * Takes length bytes of nameTable from start and turns them into a String in the platform
         * default charset, placed in out[0].
         */
        private fun decryptName(start: Int, key: Short, length: Short, out: Array<Any?>) {
            out[0] = String(nameTable, start, length.toInt())
        }

        /**
         * Builds a string into arrayOfObject[0]. A reflective two-int call on key4 and lengthKey
         * gives the length, and a result of -1 makes the length come from the tables. When the
         * length is positive, another reflective call sets the first character. Each later
         * character is the previous code plus ((entry + key5) xor key2), walking the table
         * downward. A length of zero or less gives "".
         */
        private fun decryptString(key1: Int, key2: Byte, key3: Int, key4: Int, key5: Short, arrayOfObject: Array<Any?>) {
            val digits = -1356023223251997043L // 0xed2e70101ee26e8d
            val state = DecodeState()
            val stringBuilder = StringBuilder()
            val lengthSeed = lengthKey
            var length = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = lengthSeed
                args[0] = key4
                // Both two-int lookups here and below share the cache key -2068119193, so
                // whichever resolves first supplies the Method for both.
                var method = ReflectionCache.methodCache.get(-2068119193)
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val type = ReflectionCache.resolveClass(5
                            - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (50817 - TextUtils.getOffsetBefore("", 0)).toChar(),
                            KeyEvent.normalizeMetaState(0) + 1079) as Class<*>
                    val low: Byte = 0
                    val high: Byte = low
                    val name = arrayOfNulls<Any>(1)
                    decryptName(low.toInt(), high.toShort(), (high + 3).toByte().toShort(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-2068119193, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (exception: Throwable) {
                throw exception.cause ?: exception
            }
            // inverted is 1 only when the reflective call returned -1. That switches the length to
            // the table path and later may shift the start index by one.
            val inverted = if (length == -1) 1 else 0
            if (inverted != 0) {
                var bytes = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    // The mapped copy lives only in the local bytes; byteTable itself is not
                    // reassigned.
                    val decodedBytes = ByteArray(size)
                    for (index in 0 until size) {
                        val value = bytes[index]
                        val decoded = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method = ReflectionCache.methodCache.get(-1764961517)
                            if (method == null) {
                                val classArg = 4 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                val type = ReflectionCache.resolveClass(classArg,
                                        (53860 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                                        KeyEvent.getDeadChar(0, 0) + 1263) as Class<*>
                                val low: Byte = 0
                                val high: Byte = low
                                val name = arrayOfNulls<Any>(1)
                                decryptName(low.toInt(), high.toShort(), high.toShort(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1764961517, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (exception: Throwable) {
                            throw exception.cause ?: exception
                        }
                        decodedBytes[index] = decoded
                    }
                    val next = decodeCounterMirror + 69
                    decodeCounter = next % 128
                    bytes = decodedBytes
                }
                if (bytes != null) {
                    val table = byteTable
                    val offset = offsetKey
                    val index = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = offset
                        args[0] = key1
                        var method = ReflectionCache.methodCache.get(-2068119193)
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(4 - Drawable.resolveOpacity(0, 0),
                                    (50865 - AndroidCharacter.getMirror('0').code).toChar(),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1079) as Class<*>
                            val low: Byte = 0
                            val high: Byte = low
                            val name = arrayOfNulls<Any>(1)
                            decryptName(low.toInt(), high.toShort(), (high + 3).toByte().toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-2068119193, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (exception: Throwable) {
                        throw exception.cause ?: exception
                    }
                    // The length is a byteTable entry xor digits, plus lengthKey xor digits,
                    // narrowed to a byte; the reflective call above picks the entry.
                    length = ((table!![index].toLong() xor digits).toInt().toByte()
                            + (lengthKey.toLong() xor digits).toInt()).toByte().toInt()
                } else {
                    // Without a byteTable, a shortTable entry is used instead and the sum is
                    // narrowed to a short.
                    length = ((shortTable[key1 + (offsetKey.toLong() xor digits).toInt()].toLong() xor digits).toInt().toShort()
                            + (lengthKey.toLong() xor digits).toInt()).toShort().toInt()
                    val next = decodeCounter + 19
                    decodeCounterMirror = next % 128
                }
            }
            if (length > 0) {
                val counter = decodeCounter
                val next = counter + 25
                decodeCounterMirror = next % 128
                val start: Int
                // An even counter + 25 uses the modulo formula, and an odd one uses key1 + length
                // - 2 plus the offset term.
                if (next % 2 == 0) {
                    start = (key1 % length % 5) ushr (offsetKey - digits).toInt()
                } else {
                    start = key1 + length - 2 + (offsetKey.toLong() xor digits).toInt()
                }
                var adjust = 0
                if (inverted != 0) {
                    val after = counter + 89
                    decodeCounterMirror = after % 128
                    adjust = if (after % 2 != 0) 1 else 0
                }
                // state.index then counts down, one table entry per further character.
                state.index = start + adjust
                val seed = charKey
                val target = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = stringBuilder
                    args[2] = seed
                    args[1] = key3
                    args[0] = state
                    var method = ReflectionCache.methodCache.get(390499283)
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val type = ReflectionCache.resolveClass(5
                                - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                (56040 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                                1270 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>
                        val low: Byte = 0
                        val high: Byte = low
                        val name = arrayOfNulls<Any>(1)
                        decryptName(low.toInt(), high.toShort(), (high + 1).toByte().toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methodCache.put(390499283, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (exception: Throwable) {
                    throw exception.cause ?: exception
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decodedBytes = ByteArray(size)
                    for (index in 0 until size) {
                        decodedBytes[index] = (bytes[index].toLong() xor digits).toInt().toByte()
                    }
                    bytes = decodedBytes
                }
                // useBytes depends only on whether byteTable is non-null and picks between the
                // byte and short formulas in the loop.
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                // count starts at 1 because the first character is already appended, so the result
                // has exactly length characters.
                while (state.count < length) {
                    val step = decodeCounter + 65
                    decodeCounterMirror = step % 128
                    if (step % 2 == 0) {
                        // always throws ArithmeticException
                        val guard = 37 / 0
                        if (useBytes == 0) {
                            val value = (shortTable[state.index--].toLong() xor digits).toInt().toShort()
                            state.current = (state.previous.code + ((value + key5).toShort().toInt() xor key2.toInt())).toChar()
                        } else {
                            val value = (byteTable!![state.index--].toLong() xor digits).toInt().toByte()
                            state.current = (state.previous.code + ((value + key5).toByte().toInt() xor key2.toInt())).toChar()
                        }
                    } else if (useBytes == 0) {
                        // The entry is narrowed to a short after adding key5 here, and to a byte
                        // in the branch below, before the xor with key2.
                        val value = (shortTable[state.index--].toLong() xor digits).toInt().toShort()
                        state.current = (state.previous.code + ((value + key5).toShort().toInt() xor key2.toInt())).toChar()
                    } else {
                        val value = (byteTable!![state.index--].toLong() xor digits).toInt().toByte()
                        state.current = (state.previous.code + ((value + key5).toByte().toInt() xor key2.toInt())).toChar()
                    }
                    stringBuilder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // The builder stays empty when the length is zero or negative, so "" is stored.
            arrayOfObject[0] = stringBuilder.toString()
        }

    
    }
}
