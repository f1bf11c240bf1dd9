/*
 * Shows a navigation document's rows as a searchable, filterable list. Rows come from the
 * document's source loader as LiveData, and non-empty batches go to the list view through
 * sourceObserver. A search view in the options menu or a row of header filter TagViews narrows the
 * list. The query lives in searchQuery: it is restored from saved state or the document's search
 * term, pushed to the view on every change, and saved again when non-empty. Most methods
 * dereference navView with !!, so they rely on onCreateView having set it, and onDestroyView
 * undoes its swipe, refresh and observer wiring.
 */
package com.prirero.android.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import common.KeyboardUtils
import app.NoDataListSheet as ListNavView

class ListNavFragment : FilterableNavFragment<DecoratedNavDoc, ListNavView>(), FilteringFinishedListener {

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null
    /**
     * onCreate replaces this with the saved query or the document's search term, either of which
     * may be null.
     */
    private var searchQuery: String? = ""
    private lateinit var sourceLoader: SourceLoader
    private lateinit var listLiveData: LiveData<List<Map<String, Any?>>>
    /**
     * Rows kept on the fragment across view rebuilds; null or empty makes onCreateView start a
     * fresh load instead of reusing listLiveData.
     */
    var baseRowInfos: MutableList<BaseRowInfo>? = null
    private var headerFilterLayout: LinearLayout? = null
    private var headerFiltersContainer: LinearLayout? = null
    /**
     * The single highlighted tag, compared to other tags by text rather than identity.
     */
    private var selectedHeaderFilter: TagView? = null
    private var filteredAdapterObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Swipes are handled by ListNavSwipeCallback, which gets this fragment; the helper is attached
     * in onCreateView and detached in onDestroyView.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(ListNavSwipeCallback(this))

    /**
     * Rebinds the swiped row at its adapter position and clears the touch helper's state for its
     * view, so the row is drawn again from the adapter.
     */
    val resetPosition: (RecyclerView.ViewHolder) -> Unit = fun(viewHolder: RecyclerView.ViewHolder) {
        navView!!.getFilterableAdapter()!!.notifyItemChanged(viewHolder.absoluteAdapterPosition)
        itemTouchHelper.onChildViewDetachedFromWindow(viewHolder.itemView)
    }

    /**
     * Serves as the load flow's catch handler; when the view or its recycler view is gone it does
     * nothing, else it shows a short translated network-error snackbar.
     */
    val onASError: () -> Unit = fun() {
        val navView = navView ?: return
        val recyclerView = navView.holder.recyclerView ?: return
        Snackbar.make(recyclerView, trHelper.translate("general.network_error"), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * After a rebuild the saved key wins even when absent, giving null, because only non-empty
     * queries are saved; a fresh start takes navDoc.searchTerm.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchQuery = if (savedInstanceState != null) {
            savedInstanceState.getString("search_query")
        } else {
            navDoc.searchTerm
        }
    }

    override fun setNavMenu() {
        super.setNavMenu()

        inflateMenu(R.menu.list_nav_options)?.let {
            initSearchMenu(it)
            initFiltersMenu(it)
            Themer.tintMenu(it, ContrastModeColor.Primary)
        }
    }

    /**
     * When search is off the item is hidden and setup stops. When the item is missing, the `?:
     * return` stops it too, which keeps initSearchView's !! on searchMenuItem from running.
     */
    private fun initSearchMenu(menu: Menu) {
        val searchable = shouldDisplaySearch()

        searchMenuItem = menu.findItem(R.id.menu_search)

        if (!searchable && searchMenuItem != null) {
            searchMenuItem!!.isVisible = false
        }

        if (!searchable) {
            return
        }

        searchMenuItem?.also { it.title = trHelper.translate("general.search") } ?: return

        initSearchView()
    }

    /**
     * Listeners are added before the query is restored, so setQuery in showSearchTextIfNecessary
     * runs through onQueryTextSubmit and filters the list; initSearchQueryEventually must come
     * first to fill an empty query.
     */
    private fun initSearchView() {
        searchView = searchMenuItem!!.actionView!! as SearchView
        // Converts 200 dp to pixels with the system density, e.g. 400 px at density 2.0.
        searchView!!.maxWidth = (Resources.getSystem().displayMetrics.density * MAX_SEARCH_VIEW_WIDTH_DP).toInt()

        Themer.tintSearchView(searchView!!, ContrastModeColor.Primary)

        searchView!!.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_FILTER

        addSearchViewListeners()
        addAdapterObserver()
        initSearchQueryEventually()
        showSearchTextIfNecessary()
    }

    private fun initFiltersMenu(menu: Menu) {
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
    }

    /**
     * Search and header filters exclude each other: tags appear only when search is off and the
     * document asks for them.
     */
    fun shouldShowHeaderFilters(): Boolean {
        return !shouldDisplaySearch() && navDoc.showHeaderFilter()
    }

    fun hideHeaderFilters() {
        headerFiltersContainer!!.visibility = View.GONE
    }

    fun showHeaderFilters() {
        headerFiltersContainer!!.visibility = View.VISIBLE
    }

    /**
     * Tags are matched to sections by their view tag, so a later call with an overlapping list
     * updates existing tags in place and appends only new ones; tags for sections no longer listed
     * stay in the layout.
     */
    fun addHeaderFilters(headerFilterSections: LinkedList<String>) {
        // Tags of the header filters already shown.
        val views = (headerFilterLayout?.children ?: emptySequence())
            .map { it.tag }

        for (headerFilterSection in headerFilterSections) {
            // Falls back to a new TagView when no child has this section as its tag.
            val tagView = headerFilterLayout?.children
                ?.firstOrNull { it.tag == headerFilterSection } as? TagView ?: TagView(requireContext())

            // Add the name to tag for future reference.
            tagView.tag = headerFilterSection

            tagView.text = headerFilterSection
            tagView.contentDescription =
                "$HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX$headerFilterSection"

            setHeaderFilterSelectionStatus(headerFilterSections, tagView)
            setHeaderFilterListener(tagView)

            // views is a lazy sequence read again on each check, so it sees tags added earlier in
            // this loop and a section repeated in the list is added once.
            if (headerFilterSection !in views) {
                headerFilterLayout?.addView(tagView)
            }
        }
    }

    /**
     * Example: "Open" is selected and the new sections are [All, Closed]. The "All" tag fails the
     * first test, is unselected, then matches the second test because "Open" is gone, so it is
     * dispatched and selected. With nothing selected yet, the translated "filters.all" tag is
     * selected without a dispatch.
     */
    private fun setHeaderFilterSelectionStatus(headerFilterSections: LinkedList<String>, tagView: TagView) {
        // The selection is matched by text. A tag view shown again keeps it, and its filter is
        // dispatched again.
        if (selectedHeaderFilter != null && tagView.text == selectedHeaderFilter!!.text) {
            headerFilterSelected(tagView)
            selectedHeaderFilter = tagView

            ListNavView.dispatch(
                arrayOf<Any?>(navView, selectedHeaderFilter!!.text.toString()),
                669793951, -669793949, System.identityHashCode(navView)
            )
        } else {
            val trHelpers = trHelper
            if (tagView.text == trHelpers.translate("filters.all") && selectedHeaderFilter == null) {
                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
            } else {
                headerFilterUnselected(tagView)
            }

            if (selectedHeaderFilter != null &&
                !headerFilterSections.contains(selectedHeaderFilter!!.text.toString()) &&
                tagView.text == trHelpers.translate("filters.all")
            ) {
                ListNavView.dispatch(
                    arrayOf<Any?>(navView, tagView.text.toString()),
                    669793951, -669793949, System.identityHashCode(navView)
                )

                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
            }
        }
    }

    /**
     * A click on the tag already selected does nothing; otherwise the highlight moves and the new
     * text is dispatched together with navView.
     */
    private fun setHeaderFilterListener(tagView: TagView) = tagView.setOnClickListener {
        if (tagView.text != selectedHeaderFilter!!.text) {
            headerFilterUnselected(selectedHeaderFilter)
            headerFilterSelected(tagView)
            selectedHeaderFilter = tagView

            ListNavView.dispatch(
                arrayOf<Any?>(navView, tagView.text.toString()),
                669793951, -669793949, System.identityHashCode(navView)
            )
        }
    }

    /**
     * Selected look: off-white text on primary-colored fill and stroke; headerFilterUnselected
     * restores gray.
     */
    private fun headerFilterSelected(tagView: TagView) {
        tagView.setTextColor(ContextCompat.getColor(requireContext(), R.color.off_white))
        tagView.setTagBackgroundColor(Themer.getPrimaryColor())
        tagView.setTagStrokeColor(Themer.getPrimaryColor())
    }

    private fun headerFilterUnselected(tagView: TagView?) {
        tagView!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_dark))
        tagView.setTagBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
        tagView.setTagStrokeColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
    }

    /**
     * A non-empty query is submitted, which runs onQueryTextSubmit and filters the list; the view
     * is then expanded and unfocused.
     */
    fun showSearchTextIfNecessary() {
        if (!TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery(searchQuery, true)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    fun addSearchViewListeners() {
        // Collapses the search view when it loses focus with no query, so an empty search doesn't
        // stay expanded.
        searchView!!.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (!hasFocus && TextUtils.isEmpty(searchQuery)) {
                searchView!!.isIconified = true
            }
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submit also brings back the filters menu item when it is hidden and allowed;
            // typing alone doesn't.
            override fun onQueryTextSubmit(s: String): Boolean {
                KeyboardUtils.hideKeyboardFromFocus(activity)

                searchQuery = s
                searchingQuery()
                searchView!!.clearFocus()
                showFilterMenuItem()

                return true
            }

            // Every keystroke updates the query and the list search, but only once the view
            // exists.
            override fun onQueryTextChange(s: String): Boolean {
                if (navView == null) {
                    return true
                }

                searchQuery = s
                searchingQuery()
                return true
            }
        })
    }

    /**
     * Only onChanged is overridden, so only whole-set notifications such as notifyDataSetChanged
     * reach it; row-level updates like resetPosition's do not. An empty visible list shows the
     * filters view, and a non-empty one hides the no-data state.
     */
    private fun addAdapterObserver() {
        filteredAdapterObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                if (navView == null) {
                    return
                }

                if (navView!!.getFilterableAdapter()!!.visibleList.isEmpty()) {
                    navView!!.showFilters()
                } else {
                    navView!!.hideNoData()
                }
            }
        }

        if (navView == null) {
            return
        }
        navView!!.getFilterableAdapter()!!.registerAdapterDataObserver(filteredAdapterObserver!!)
    }

    fun showFilterMenuItem() {
        if (!filtersMenuItem!!.isVisible && shouldAddFilterMenu()) {
            filtersMenuItem!!.isVisible = true
        }
    }

    /**
     * Hides the filters item only while the query is empty, undoing showFilterMenuItem.
     */
    fun hideFilterMenuItemEventually() {
        if (filtersMenuItem!!.isVisible && searchQuery!!.isEmpty()) {
            filtersMenuItem!!.isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_list_nav)
        headerFiltersContainer = view!!.findViewById(R.id.header_filters_container)
        headerFilterLayout = view.findViewById(R.id.header_filter_layout)

        navView =
            ListNavView(
                this,
                navDoc,
                view
            )
        this.navView!!.bindDocument(navDoc)

        val searchTemplate = navDoc.searchTemplate
        // Clears any selected filters, then reapplies the filter set to the list.
        this.navView!!.setClickListener {
            // Clear selected filters.
            val filtersDocument = filtersDocument
            filtersDocument?.clearSelectedFilters()

            navView!!.hideNoData()

            // Filter the list.
            navView!!.applyFilters(filtersDocument)
        }

        // On first creation listLiveData is uninitialized, so loading shows and a coroutine starts
        // the load. After a view rebuild with rows kept, the else branch reloads the source and
        // observes the old LiveData with the new view owner.
        if (!::listLiveData.isInitialized || baseRowInfos == null || baseRowInfos!!.size == 0) {
            this.navView!!.showLoading()
            sourceLoader = navDoc.sourceLoader!!

            val lifecycleScope = viewLifecycleOwner.lifecycle.coroutineScope
            // launchWhenStarted keeps the delay and load suspended while the view lifecycle is
            // below STARTED.
            sourceLoaderJob = lifecycleScope.launchWhenStarted {
                val loader = sourceLoader
                // The home screen may wait before loading while preloading is delayed.
                if (isHome && loader.delayedPreloadManager.isDelayEnabled()) {
                    delay(loader.configurationManager.loadDelayMillis())
                }
                val data =
                    loader.load<List<Map<String, Any?>>>()
                        .catch { onASError() }
                        .asLiveData()
                data.observe(viewLifecycleOwner, sourceObserver)
                listLiveData = data
            }
        } else {
            sourceLoader.reload()
            listLiveData.observe(viewLifecycleOwner, sourceObserver)
        }

        this.navView!!.onLoaded()

        // Pull-to-refresh reloads only when a loader was set; sourceObserver turns the spinner off
        // again.
        navView!!.holder.swipeRefreshLayout!!.setOnRefreshListener {
            if (::sourceLoader.isInitialized) {
                sourceLoader.reload()
            }
        }

        itemTouchHelper.attachToRecyclerView(navView!!.holder.recyclerView)

        return this.navView!!.getView()
    }

    /**
     * Undoes onCreateView's wiring before the views go away, so the helper, refresh listener and
     * observer are no longer tied to the old views.
     */
    override fun onDestroyView() {
        itemTouchHelper.attachToRecyclerView(null)

        navView!!.holder.swipeRefreshLayout!!.setOnRefreshListener(null)
        if (filteredAdapterObserver != null) {
            navView!!.getFilterableAdapter()!!.unregisterAdapterDataObserver(filteredAdapterObserver!!)
        }
        super.onDestroyView()
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    private fun initSearchQueryEventually() {
        // A restored or typed query is kept; the document's term only fills an empty one.
        if (searchQuery.isNullOrEmpty() && navDoc.searchTerm != null && navDoc.searchTerm!!.isNotEmpty()) {
            searchQuery = navDoc.searchTerm
        }
    }

    /**
     * Hides the progress bar only when the holder has one.
     */
    internal fun onDsLoadFinished() {
        if (navView!!.getViewHolder().progressBar != null) {
            navView!!.getViewHolder().progressBar!!.visibility =
                View.GONE
        }
    }

    /**
     * getAndSet(false) hands true to addToDataSourceLegacy for the first non-empty batch and false
     * for every later one, reloads included.
     */
    val firstLoad = AtomicBoolean(true)

    private val sourceObserver: Observer<List<Map<String, Any?>>> =
        object : Observer<List<Map<String, Any?>>> {
            // Non-empty data goes to the view in a coroutine on the view lifecycle; empty data
            // ends loading and shows filters. The refresh spinner stops in both cases, before that
            // coroutine runs.
            override fun onChanged(value: List<Map<String, Any?>>) {
                if (value.isNotEmpty()) {
                    viewLifecycleOwner.lifecycle.coroutineScope.launch {
                        navView!!.addToDataSourceLegacy(value, firstLoad.getAndSet(false))
                    }
                } else {
                    onDsLoadFinished()
                    navView!!.showFilters()
                }
                navView!!.holder.swipeRefreshLayout!!.isRefreshing = false
            }
        }

    private fun searchingQuery() {
        if (navView != null) {
            navView!!.updateSearch(searchQuery)
        }
    }

    /**
     * Reload triggers are routed to onReloadTriggered; onReceive only defers to the parent.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : SimpleAppReloadReceiver() {
            override fun onReloadTriggered() {
                this@ListNavFragment.onReloadTriggered()
            }

            override fun onReceive(context: Context, intent: Intent) {
                super.onReceive(context, intent)
            }
        }
    }

    /**
     * Both calls are null-safe, so a trigger with no view just reloads, and with no loader only
     * the spinner shows.
     */
    override fun onReloadTriggered() {
        navView?.holder?.swipeRefreshLayout?.isRefreshing = true
        navDoc.sourceLoader?.reload()
    }

    /**
     * Only NOTHING_MATCH_FILTERS acts, passing navView to ListNavView.dispatch; other results are
     * ignored.
     */
    override fun onFilteringFinished(filterResult: FilteringFinishedListener.FilterResult) {
        if (filterResult == FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS) {
            ListNavView.dispatch(
                arrayOf<Any?>(navView),
                193804512, -193804512, System.identityHashCode(navView)
            )
        }
    }

    /**
     * Appends a batch to the rows kept on the fragment, creating the list on first use, then to
     * the adapter; an empty batch changes nothing.
     */
    internal fun addListSourceItems(baseRowInfos: List<BaseRowInfo>, firstLoading: Boolean) {
        if (baseRowInfos.isEmpty()) {
            return
        }

        if (this.baseRowInfos == null) {
            this.baseRowInfos = mutableListOf()
        }

        this.baseRowInfos!!.addAll(baseRowInfos)

        addListSourceItemsInAdapter(baseRowInfos, firstLoading)
    }

    /**
     * Adds the rows, rebuilds filter choices from this batch, then notifies the whole set, which
     * triggers filteredAdapterObserver.onChanged before the list is shown.
     */
    private fun addListSourceItemsInAdapter(
        baseRowInfos: List<BaseRowInfo>,
        firstLoading: Boolean
    ) {
        if (baseRowInfos.isEmpty()) {
            return
        }

        navView!!.getFilterableAdapter()!!.addAll(baseRowInfos)
        loadAndBuildFiltersChoices(firstLoading, baseRowInfos)
        navView!!.getFilterableAdapter()!!.notifyDataSetChanged()
        navView!!.showList()
    }

    public fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }

    public fun getFiltersMenuItem(): MenuItem? {
        return filtersMenuItem
    }

    public fun setFiltersMenuItem(filtersMenuItem: MenuItem?) {
        this.filtersMenuItem = filtersMenuItem
    }

    public fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }
    override fun getRecyclerView(): RecyclerView {
        return navView!!.holder.recyclerView
    }

    /**
     * Only a non-empty query is saved; after an empty one, onCreate reads null and
     * initSearchQueryEventually falls back to the document's term.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    companion object {
        /**
         * Joined with a section name to form a tag's content description, e.g. "header filter
         * Open".
         */
        const val HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX = "header filter "

        private const val MAX_SEARCH_VIEW_WIDTH_DP = 200
    }
}
