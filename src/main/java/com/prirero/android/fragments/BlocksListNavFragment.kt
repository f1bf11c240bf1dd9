/*
 * Shows a nav document's data source as a list of blocks in a RecyclerView, with search,
 * pull-to-refresh, a "new content" button and per-screen empty states. loadBlocks turns the
 * SourceLoader's flow into LiveData, and dsObserver copies each result into either blocks or
 * searchBlocks, depending on whether searchQuery is set. It then mirrors that list into
 * adapterCollection, the list the adapter actually reads. App-wide notifications arrive through
 * getAppReloadReceiver and either edit blocks in place or start a reload through
 * onReloadTriggered. isBusy is set when a load starts and cleared by onDsResult, which also stops
 * the refresh spinner; refreshPage uses that flag to decide whether to start another load.
 */
package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.TextContent
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.BlocksListNavView
import common.ContextProvider
import common.NavReloadReceiver
import common.NetworkState
import java.lang.reflect.Method
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.sign
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import o.BaseActivity
import o.CipherState
import o.ReflectionCache

/**
 * Implements EndlessScroll and hands its RecyclerView to the ScrollableNavFragment base through
 * getRecyclerView.
 */
class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    /**
     * The unfiltered list. onCreateView creates it only when it is still uninitialized, so a
     * recreated view starts from the blocks already loaded rather than an empty list.
     */
    internal lateinit var blocks: MutableList<BlockInfo<*, *>>
    /**
     * Results for the current search query. They are kept apart from blocks so that closing the
     * search can show the unfiltered list again straight away, without waiting for a load.
     */
    internal lateinit var searchBlocks: MutableList<BlockInfo<*, *>>
    /**
     * The only list the adapter is given. It is refilled in place with clear and addAll, never
     * reassigned, so the adapter's reference stays valid. Its indexes match whichever of blocks or
     * searchBlocks is shown, and removal by index depends on that.
     */
    val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()

    /**
     * Created on the first loadBlocks call from the nav doc's data source and id, then reused for
     * reloads and searches.
     */
    private lateinit var sourceLoader: SourceLoader
    /**
     * Null until the first load's LiveData is observed, and set back to null when a load fails.
     * loadBlocks reads it to choose between reloading the existing loader and starting a new flow.
     */
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null

    /**
     * Params taken from a "reload-with" notification aimed at this nav doc. Every later reload
     * sends them as reload_with_params.
     */
    private var reloadWithParams: Any? = null
    /**
     * The data source's "page" value as it was when the lists were first created.
     * onReloadTriggered writes it back so that a reload restarts from that page and not from the
     * last page reached.
     */
    private var initialPaginationInfo: Any? = null

    /**
     * True from the start of a load until onDsResult runs. While it is set, refreshPage only stops
     * the spinner and does not start a second load.
     */
    private var isBusy = false
    /**
     * Set when the user taps the new-blocks button, so the next result scrolls the list to the
     * top. onDsResult clears it.
     */
    private var isNewContent = false
    /**
     * Blocks gathered from "blocks:new-content" notifications until the next reload clears them.
     * Several notifications add up before the user taps the button.
     */
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null
    /**
     * A non-empty value means search mode for the observer, for loadBlocks, for onReloadTriggered
     * and for saved state. onQueryTextChange updates it on every keystroke.
     */
    private var searchQuery: String? = null
    /**
     * Kept up to date by the app bar offset listener and put back onto a recreated view in
     * onCreateView.
     */
    private var headerExpanded = false

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null

    /**
     * Created once, in the first onCreateView, and set again on every new navView.
     */
    private lateinit var adapter: BlocksListRecyclerAdapter

    /**
     * How long refreshPage waits before it ends the refresh state, even if no result has arrived.
     */
    private val maxRefreshTime: Long = 5000 // 5 sec

    /**
     * Attached to rvBlocks in onCreateView and detached in onDestroyView.
     */
    private val itemTouchHelper: ItemTouchHelper

    // Reset position of the item
    val resetPosition: (holder: RecyclerView.ViewHolder) -> Unit

    // Show snackbar when network error occurred
    val onASError: (() -> Unit)

    // Update item icon & content receiver
    private val updateAdapterReceiver = object : BroadcastReceiver() {
        // Listens for the "BlocksListRecyclerAdapter#UpdateAdapter" local broadcast. A position
        // extra redraws only that row; for example, 3 calls notifyItemChanged(3). A negative or
        // missing position value does nothing, and an intent without the extra redraws the whole
        // list.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition")) {
                val position =
                    intent.getIntExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition", -1)
                if (position >= 0) {
                    adapter.notifyItemChanged(position)
                }
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }

    //
    // Data sources management
    //
    private val dsObserver: Observer<List<BlockInfo<*, *>>> =
        Observer<List<BlockInfo<*, *>>> { result ->

            val isSearch = !TextUtils.isEmpty(searchQuery)

            // isSearch is read when the result is delivered, not when the load started. A result
            // that arrives after the query has changed is filed under the current mode.
            if (isSearch) {
                //
                // Search DS
                //
                hideEmptyState()

                // The search list is replaced as a whole. An empty search result shows an empty
                // list, never the empty-state screen.
                searchBlocks.clear()
                searchBlocks.addAll(result)
            } else {
                //
                // Blocks DS
                //
                blocks.clear()

                // blocks is cleared before the check, so an empty result, or one that
                // isEmptyBlocks counts as empty, leaves blocks empty while the empty state is
                // shown.
                if (result.isEmpty() || isEmptyBlocks(result)) {
                    // showEmptyState only shows something for certain nav doc ids; for any other
                    // id the list is just left empty.
                    showEmptyState(result)
                } else {
                    hideEmptyState()
                    blocks.addAll(result)
                }
            }

            // Mirror the active list into the adapter's list so that positions match the source
            // list one to one.
            adapterCollection.clear()
            adapterCollection.addAll(if (isSearch) searchBlocks else blocks)

            // A full refresh is needed because the whole content may have changed, its length
            // included.
            adapter.notifyDataSetChanged()

            // Scroll to the 1st item in case we're using search ds or new data list
            if ((isSearch || isNewContent)
                && navView?.binding != null) {

                // Searches and taps on the new-content button start again from the top, so the
                // newest or best-matching blocks are visible. A plain reload keeps the scroll
                // position.
                navView?.binding!!.rvBlocks.smoothScrollToPosition(
                    0
                )
            }

            // Ends the busy state and stops the spinner once the observer has handled the result.
            onDsResult()
        }

    /**
     * Sets up the touch helper and the two lambdas that other methods call. They read adapter and
     * navView only when invoked, so it is enough that those are set before the lambdas run.
     */
    init {
        // This is assigned first because the resetPosition lambda reads it when invoked.
        // Blocks carry no swipe actions and no order to change: no drag or swipe direction is on
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, 0) {
            // Returning false refuses every drag, so the order of items can't be changed.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

            // If a swipe ever completes, the row is redrawn in place, so the item isn't left
            // swiped off screen.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = resetPosition(viewHolder)
        })

        // Rebinding the holder's current adapter position puts its view back to the normal,
        // un-swiped state.
        resetPosition = { holder: RecyclerView.ViewHolder ->
            adapter.notifyItemChanged(
                holder.absoluteAdapterPosition
            )

        }

        // Shows a short Snackbar (duration -1) with the translated network error over the list. It
        // does nothing when the fragment has no view.
        onASError = {

            navView?.binding
                ?.rvBlocks
                ?.let { view ->

                    Snackbar.make(
                        view,
                        trHelper.translate("general.network_error"),
                        -1
                    )
                        .show()
                }
        }
    }


    /**
     * Uses the nav doc's searchTerm on first creation and the saved query after a restore, so a
     * restored search is not replaced by the document's default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment finds and sets up its own toolbar in onViewCreated.
        hasToolbar = false
        searchQuery = if (savedInstanceState == null) navDoc!!.searchTerm else savedInstanceState.getString("search_query")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered on every view creation and unregistered in onDestroyView, so each
        // registration has a matching removal.
        LocalBroadcastManager.getInstance(ContextProvider.instance.getContext()).registerReceiver(updateAdapterReceiver, IntentFilter("BlocksListRecyclerAdapter#UpdateAdapter"))

        // Wraps the inflated layout; binding, toolbar and empty-state calls all go through
        // navView.
        navView = BlocksListNavView(this, navDoc, inflateFragmentView(
                inflater,
                container,
                R.layout.fragment_blocks_list_nav
        ) as ViewGroup)

        // Both lists outlive the view: they are created only on the first pass through here.
        if (!::searchBlocks.isInitialized) {
            searchBlocks = mutableListOf()
        }
        if (!::blocks.isInitialized) {
            blocks = mutableListOf()
            // Remember the page info passed in the data source params, if any
            val pagination = navDoc!!.dataSource.params
            // Stores the starting page only when the params contain a "page" entry. Otherwise
            // initialPaginationInfo stays null, and onReloadTriggered writes null into "page".
            if (pagination != null && pagination["page"] != null) {
                initialPaginationInfo = pagination["page"]
            }
        } else {
            // On a recreated view the lists already exist, so the header state saved by the offset
            // listener is put back.
            navView?.setHeaderExpanded(headerExpanded)
        }

        // First creation: the adapter starts from the current blocks, and loadBlocks(false) forces
        // a new flow. Later creations call loadBlocks(), which reloads the existing loader if
        // dsLiveData is set.
        if (!::adapter.isInitialized) {
            adapterCollection.clear()
            adapterCollection.addAll(blocks)
            adapter = BlocksListRecyclerAdapter(adapterCollection, getNavThemeDirectives())
            loadBlocks(false)
        } else {
            loadBlocks()
        }

        // Re-attaches the LiveData kept from an earlier view to this view's lifecycle. The cached
        // reload path in loadBlocks returns without observing, so this line is what lets its
        // result reach dsObserver.
        dsLiveData?.observe(viewLifecycleOwner, dsObserver)

        navView?.run {
            setAdapter(this@BlocksListNavFragment.adapter)
            // Tracks whether the app bar is expanded so that the state survives view recreation.
            setOnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateHeaderExpanded(this@BlocksListNavFragment, appBarLayout, verticalOffset)
            }

            // Lays out the view before initView runs, so initView sees the prepared layout.
            prepareLayout()
            initView()

            // Attached to this view's list; onDestroyView detaches it.
            itemTouchHelper.attachToRecyclerView(binding.rvBlocks)
        }

        // Null only if navView could not be built.
        return navView?.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Looks up the fragment's own toolbar from the inflated layout, since hasToolbar was
        // turned off in onCreate.
        toolbar = view.findViewById(R.id.blocks_toolbar)
        setupToolbarColor(toolbar)

        setTitle()

        // When shown inside a ScannerNavFragment, the toolbar is themed and titled but not
        // installed as the activity's action bar.
        if (parentFragment is ScannerNavFragment) {
            return
        }

        (activity as? BaseActivity)?.run {
            // Makes this toolbar the activity's action bar so that the menu from setNavMenu and
            // the up button show on it.
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(hasNavIcon)
        }
    }


    /**
     * Load blocks from the data source of the nav doc.
     * @param cache when true and not searching, the existing source loader is reloaded instead of starting a new load.
     */
    private fun loadBlocks(cache: Boolean = true) {
        // Before the view exists there is no lifecycle owner to launch in and no spinner to show,
        // so nothing happens.
        if (navView == null) return
        // Marks the list as busy and shows the spinner until onDsResult runs.
        isBusy = true
        navView?.binding?.swipeRefreshLayout?.isRefreshing = true
        // The search term is sent to the data source as the "search" param; without a query the
        // param is removed, so a normal load is never filtered by an old term.
        val filtering = !TextUtils.isEmpty(searchQuery)
        when (filtering) {
            true -> navDoc!!.dataSource.params.put("search", searchQuery)
            else -> navDoc!!.dataSource.params.remove("search")
        }

        // The loader is kept for the fragment's lifetime. A new one is only built if none exists
        // yet.
        if (!::sourceLoader.isInitialized) {
            sourceLoader = SourceLoader(navDoc!!.dataSource, navDoc!!.id)
        }

        // If we are reloading and we are not in a search context we can reload using the existing data provider
        // Otherwise we need to create a new live data that can later be reloaded.
        val sameDataSource = dsLiveData != null && !filtering && cache
        // Reuse only works for an unfiltered, cached reload. A search or a forced load (cache
        // false) needs a new flow, because the params have changed.
        if (sameDataSource) {
            sourceLoader.reload()
            return
        }

        // Runs in the view's lifecycle scope, so it stops with the view. The job is stored in
        // sourceLoaderJob.
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val loader = sourceLoader
            // On the home screen the first load waits when the preload manager asks for it
            if (isHome && loader.delayedPreloadManager.isDelayEnabled()) {
                delay(loader.configurationManager.loadDelayMillis())
            }
            // A failed load ends the flow without a value: the network error shows, the list is no
            // longer busy, and the next load starts a new flow.
            val livedata = loader.load<List<BlockInfo<*, *>>>()
                .catch { dsLiveData = null; onASError(); onDsResult() }
                .asLiveData()
            // The new LiveData replaces dsLiveData, so later cached reloads reach this flow.
            livedata.observe(viewLifecycleOwner, dsObserver)
            dsLiveData = livedata
        }
    }

    // A load has ended (or the pull-to-refresh fallback ran out): the list is no longer busy.
    private fun onDsResult() {
        // Called from the observer, from the error path and from refreshPage's timeout. Calling it
        // twice does no harm.
        isBusy = false
        isNewContent = false
        navView?.binding?.swipeRefreshLayout?.isRefreshing = false
    }

    private fun search(searchQuery: String?) {
        2 % 2
        val i1 = counter + 25
        checkpoint = i1 % 128
        if (i1 % 2 != 0) {
            this.searchQuery = searchQuery
            val navView = navView
            throw NullPointerException()
        }
        // Stores the query before loading. With a non-empty query, loadBlocks always builds a new
        // flow, because a cached reload needs an empty query.
        this.searchQuery = searchQuery
        val navView = navView
        if (navView != null) {
            val i2 = counter + 103
            checkpoint = i2 % 128
            i2 % 2
        }
        loadBlocks()
    }

    override fun setNavMenu() {
        2 % 2
        val i1 = counter + 121
        checkpoint = i1 % 128
        i1 % 2
        // The list options menu is inflated here; the filter entry is hidden and the search entry
        // is set up only when navDoc.isSearchable.
        val menu = inflateMenu(R.menu.list_nav_options)
        if (menu != null) {
            hideFiltersMenu(menu)
            var searchable = false
            if (navDoc != null) {
                searchable = navDoc!!.isSearchable
            }
            // Kept in searchMenuItem so that initSearchView can take its action view.
            val item = menu.findItem(R.id.menu_search)
            searchMenuItem = item
            // Non-searchable documents hide the search entry but keep the rest of the menu.
            if (!searchable && item != null) {
                item.isVisible = false
            }
            if (searchable) {
                val searchMenuItem = searchMenuItem
                if (searchMenuItem == null) {
                    val i4 = counter + 55
                    checkpoint = i4 % 128
                    if (i4 % 2 != 0) {
                        super.setNavMenu()
                        throw NullPointerException()
                    }
                    super.setNavMenu()
                    return
                }
                val i4 = checkpoint + 3
                counter = i4 % 128
                if (i4 % 2 == 0) {
                    searchMenuItem.title = trHelper.translate("general.search")
                    throw NullPointerException()
                }
                // Gives the search item its translated title, then sets up its SearchView.
                searchMenuItem.title = trHelper.translate("general.search")
                initSearchView()
            }
            // Tints every menu icon with the primary contrast colour so that it matches the
            // toolbar.
            Themer.tintMenu(menu, ContrastModeColor.Primary)
        }

        // Lets the base class finish its own menu handling after this class's items are set up.
        super.setNavMenu()
        val i3 = checkpoint + 103
        counter = i3 % 128
        if (i3 % 2 == 0) {
            val i4 = 12 / 0
        }
    }

    private fun hideFiltersMenu(menu: Menu) {
        2 % 2
        val i1 = counter + 59
        checkpoint = i1 % 128
        if (i1 % 2 != 0) {
            val item = menu.findItem(R.id.menu_filtering_trigger)
            val i2 = 72 / 0
            item?.isVisible = false
        } else {
            // The filter trigger is always hidden here; this list offers search only.
            menu.findItem(R.id.menu_filtering_trigger)?.isVisible = false
        }
        val i2 = counter + 41
        checkpoint = i2 % 128
        i2 % 2
    }

    private fun initSearchView() {
        2 % 2
        val i1 = checkpoint + 81
        counter = i1 % 128
        i1 % 2
        // The search item's action view must be a SearchView, otherwise the cast throws. All later
        // search calls go through searchView.
        val view = searchMenuItem!!.actionView as SearchView
        searchView = view
        Themer.tintSearchView(view, ContrastModeColor.Primary)
        // A filter variation marks the text as a filter query for the keyboard.
        searchView!!.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
        // Stops the keyboard from taking over the screen with its full-screen editor, which can
        // happen in landscape.
        searchView!!.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchView!!.maxWidth = android.R.attr.width
        // Listeners are added before the restored text is put back, so the view already has its
        // callbacks when its query is set.
        addSearchViewListeners()
        showSearchTextIfNecessary()
        val i3 = checkpoint + 107
        counter = i3 % 128
        i3 % 2
    }

    private fun addSearchViewListeners() {
        2 % 2

        // Returns onSearchClosed's false, so SearchView also runs its default close handling after
        // the blocks are restored.
        searchView!!.setOnCloseListener {
            2 % 2
            val i4 = counter + 97
            checkpoint = i4 % 128
            if (i4 % 2 != 0) {
                onSearchClosed()
                throw NullPointerException()
            }
            val closed = onSearchClosed()
            val i5 = checkpoint + 49
            counter = i5 % 128
            if (i5 % 2 == 0) {
                throw NullPointerException()
            }
            closed
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Hides the soft keyboard from whichever view has focus before the search runs.
                activity?.currentFocus?.let {
                    (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
                }
                // Offline, no search is sent. The dialog's listener clears the query and collapses
                // the SearchView, and returning true marks the submit as handled.
                if (!NetworkState.isConnected()) {
                    val noInternetDialog = NoInternetDialog()
                    noInternetDialog.setNoInternetDialogListener {
                        if (searchView != null) {
                            searchView!!.setQuery("", false)
                            searchView!!.isIconified = true
                        }
                    }
                    noInternetDialog.show(
                        fragmentManager!!,
                        "no_internet_dialog"
                    )
                    return true
                }

                // Uses the field that onQueryTextChange kept in step, not the submitted text; the
                // two hold the same value after typing.
                search(searchQuery)
                // Clears focus so the keyboard stays hidden while the results load.
                searchView!!.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only stores the text; nothing loads until the query is submitted.
                searchQuery = newText
                return true
            }
        })
        val i1 = counter + 85
        checkpoint = i1 % 128
        if (i1 % 2 != 0) {
            val i2 = 24 / 0
        }
    }

    private fun onSearchClosed(): Boolean {
        2 % 2
        val i1 = checkpoint + 101
        counter = i1 % 128
        i1 % 2
        showOriginalBlocks()
        val i3 = checkpoint + 105
        counter = i3 % 128
        if (i3 % 2 == 0) {
            val i4 = 88 / 0
        }
        // False lets SearchView go on with its own close handling.
        return false
    }

    private fun showOriginalBlocks() {
        2 % 2
        val i1 = counter + 111
        checkpoint = i1 % 128
        i1 % 2
        // Drops the search param so that the next load is not filtered.
        navDoc.dataSource.params.remove("search")
        searchQuery = null
        searchBlocks.clear()
        // Shows the kept unfiltered blocks straight away, while a fresh load runs behind them.
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        adapter.notifyDataSetChanged()
        val navView = navView
        if (navView != null) {
            val i3 = checkpoint + 87
            counter = i3 % 128
            i3 % 2
            // Shows the spinner for the load started just after.
            navView.binding.swipeRefreshLayout.isRefreshing = true
        }
        // Forces a new flow, because the last flow was a search flow.
        loadBlocks(false)
    }

    fun showSearchTextIfNecessary() {
        2 % 2
        // Used after view recreation: it puts the restored query back into the SearchView, expands
        // it and clears focus, so the text shows without the keyboard.
        if (!searchQuery.isNullOrEmpty()) {
            val i1 = checkpoint + 45
            counter = i1 % 128
            if (i1 % 2 == 0) {
                searchView!!.setQuery(searchQuery, true)
            } else {
                searchView!!.setQuery(searchQuery, false)
            }
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
        val i1 = checkpoint + 3
        counter = i1 % 128
        if (i1 % 2 == 0) {
            val i2 = 76 / 0
        }
    }

    // Refresh callback
    fun refreshPage() {
        2 % 2
        val i1 = checkpoint + 25
        counter = i1 % 128
        val i2 = i1 % 2
        var refreshLayout: SwipeRefreshLayout? = null
        if (i2 == 0) {
            throw NullPointerException()
        }
        // If no load is running, a reload starts together with a timeout that ends the refresh
        // state after maxRefreshTime (5000 ms).
        if (!isBusy) {
            onReloadTriggered()
            // Fallback: finish the refresh once maxRefreshTime has passed
            lifecycle.coroutineScope.launch {
                delay(maxRefreshTime)
                onDsResult()
            }
            val i3 = checkpoint + 37
            counter = i3 % 128
            i3 % 2
            return
        }
        // A load is already running, so only the spinner that the swipe gesture turned on is
        // stopped.
        val navView = navView
        if (navView != null) {
            val i3 = counter + 21
            checkpoint = i3 % 128
            i3 % 2
            refreshLayout = navView.binding.swipeRefreshLayout
        }
        if (refreshLayout != null) {
            val i3 = checkpoint + 103
            counter = i3 % 128
            i3 % 2
            refreshLayout.isRefreshing = false
        }
    }

    override fun onDestroyView() {
        2 % 2
        val i1 = counter + 81
        checkpoint = i1 % 128
        if (i1 % 2 == 0) {
            super.onDestroyView()
            // Detaches the touch helper from the list that is being destroyed.
            itemTouchHelper.attachToRecyclerView(null)
            // Pairs with the registration in onCreateView so that broadcasts don't reach a
            // fragment with no view.
            LocalBroadcastManager.getInstance(ContextProvider.instance.getContext())
                .unregisterReceiver(updateAdapterReceiver)
            if (searchView != null) {
                // Clearing the SearchView callbacks drops their references to this fragment along
                // with the old view.
                searchView!!.setOnCloseListener(null)
                searchView!!.setOnQueryTextListener(null)
                searchView!!.setOnSearchClickListener(null)
                searchView = null
            }
            // With navView null, loadBlocks and the UI updates that use navView?. skip their view
            // work until the next onCreateView.
            navView = null
            searchMenuItem = null
            val i2 = counter + 21
            checkpoint = i2 % 128
            i2 % 2
            return
        }
        super.onDestroyView()
        itemTouchHelper.attachToRecyclerView(null)
        LocalBroadcastManager.getInstance(ContextProvider.instance.getContext())
            .unregisterReceiver(updateAdapterReceiver)
        throw NullPointerException()
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Document changes and plain notifies both reload the list. Notification data is handled
        // item by item.
        return object : NavReloadReceiver() {
            override fun onDocumentChanged(changedDoc: List<HashMap<String, Any?>>) {
                onReloadTriggered()
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }

            override fun onNotificationData(notification: Map<String, ArrayList<HashMap<String, Any?>>>?) {
                // Flattens the map of type to list so that each notification item is handled once,
                // with its type.
                notification?.forEach { (notificationType, notifications) ->
                    notifications.forEach { this@BlocksListNavFragment.onNotificationData(notificationType, it) }
                }
            }
        }

    }

    private fun onNotificationData(notificationType: String, notificationData: java.util.HashMap<String, Any?>) {
        // target is a nav doc id for most types, but for "blocks:remove" it is the id of the block
        // to remove.
        val target = notificationData["target"] as String?

        when (notificationType) {

            "blocks:update" -> return

            "reload-with" -> {
                // Ids are compared ignoring case. A match stores params, and the when then falls
                // through to onReloadTriggered, so the reload uses them at once. A non-matching
                // target returns without reloading.
                if (navDoc.id.equals(target, true))
                    reloadWithParams = notificationData["params"]
                else
                    return
            }

            "blocks:remove" -> {
                //Query to find item and return indexes
                val blockIdx = findInCollection(target, blocks)
                // The block is looked up in both lists, since it may be in either. The adapter is
                // only told about the list it is showing, judged by whether the "search" param is
                // set.
                val searchIdx = findInCollection(target, searchBlocks)

                // Example: a block at index 2 of blocks with no search active is removed from
                // blocks and adapterCollection, and notifyItemRemoved(2) runs. This relies on
                // adapterCollection matching blocks index for index.
                if (blockIdx != -1) {
                    blocks.removeAt(blockIdx)
                    if (navDoc.dataSource.params["search"] == null) { //Update UI
                        adapterCollection.removeAt(blockIdx)
                        adapter.notifyItemRemoved(blockIdx)
                        // Reload without cache once the list is empty.
                        if(blocks.isEmpty()){
                            // Removing the last block starts a fresh load, so the empty state or
                            // new data can appear.
                            loadBlocks(false)
                        }
                    }
                }
                if (searchIdx != -1) {
                    searchBlocks.removeAt(searchIdx)
                    if (navDoc.dataSource.params["search"] != null) { //Update UI
                        adapterCollection.removeAt(searchIdx)
                        adapter.notifyItemRemoved(searchIdx)
                    }
                }
                return
            }

            "blocks:insert" -> {
                // A "blocks" list is used when present; otherwise the single "block" entry is
                // converted. Both are added on top unless add_to is "bottom".
                if (navDoc.id.equals(target, true)) {

                    val blocksInfo = ObjectMapperFactory.getObjectMapper().convertValue(notificationData["blocks"], object : TypeReference<List<BlockInfo<*, *>>>() {}) as List<BlockInfo<*, *>>?

                    if (blocksInfo != null) {
                        addBlocksOnTopOrBottom(blocksInfo, notificationData)
                    } else {
                        val blockInfo = ObjectMapperFactory.getObjectMapper().convertValue(notificationData["block"], BlockInfo::class.java)
                        addBlockOnTopOrBottom(blockInfo, notificationData)
                    }
                }
                return
            }

            "blocks:new-content" -> {
                if (navDoc.id.equals(target, true)) {
                    // Created on the first such notification, then added to by later ones until
                    // the next reload.
                    if (newBlocks == null) newBlocks = ArrayList()

                    val mapper = ObjectMapperFactory.getObjectMapper()
                    // Each entry is converted to a BlockInfo with the shared mapper before being
                    // kept.
                    for (data in notificationData["blocks"] as ArrayList<*>) {
                        newBlocks!!.add(mapper.convertValue(data, BlockInfo::class.java))
                    }

                    // Shows the new-blocks button with the label sent in the notification.
                    onNewItemsAvailable(notificationData.get("action_label") as String?)
                }
                return
            }

            "set-loading" -> {
                if (navDoc.id.equals(target, true)) {
                    // The "value" entry is converted to a Boolean and shown or hidden as the
                    // spinner, without starting a load.
                    val loading = ObjectMapperFactory.getObjectMapper().convertValue(notificationData.get("value"), Boolean::class.java)
                    navView?.binding?.swipeRefreshLayout?.isRefreshing = loading
                }
                return
            }
        }

        // Any other notification reloads the list.
        onReloadTriggered()

    }

    private fun addBlocksOnTopOrBottom(blocksInfo: List<BlockInfo<*, *>>, notificationData: java.util.HashMap<String, Any?>) {
        // add_to "bottom", in any letter case, appends the blocks; any other value, or none, puts
        // them first. For example, inserting [x, y] on top of [a, b] gives [x, y, a, b].
        if (notificationData["add_to"] != null && (notificationData["add_to"] as String?).equals("bottom", true)) {
            blocks.addAll(blocksInfo)
        } else {
            blocks.addAll(0, blocksInfo)
        }
        // adapterCollection is rebuilt from blocks, so the adapter is told that the whole list
        // changed, its count with it.
        adapterCollection.clear()
        // Even if a search is showing, the adapter's list is switched back to blocks.
        adapterCollection.addAll(blocks)

        adapter.notifyDataSetChanged()
    }

    private fun addBlockOnTopOrBottom(blockInfo: BlockInfo<*, *>, notificationData: HashMap<String, Any?>) {
        // For "bottom", the new index is blocks.size - 1 after adding; with three blocks, the new
        // one goes to 3. The adapter index is the same only while adapterCollection mirrors
        // blocks.
        if (notificationData["add_to"] != null && (notificationData["add_to"] as String?).equals("bottom", true)) {
            blocks.add(blockInfo)

            adapterCollection.add(blocks.size - 1, blockInfo)

            adapter.notifyItemInserted(blocks.size - 1)
        } else {
            blocks.add(0, blockInfo)

            adapterCollection.add(0, blockInfo)

            adapter.notifyItemInserted(0)

            // Scrolls up so that the block just added on top can be seen.
            navView?.binding!!.rvBlocks.smoothScrollToPosition(0)
        }

    }

    override fun onReloadTriggered() {
        isBusy = true

        // Resets "page" to the starting page on every reload, so paging starts over.
        if (navDoc.dataSource.params != null) {
            navDoc.dataSource.params["page"] = initialPaginationInfo

            if (reloadWithParams != null) {
                // Once set, reloadWithParams stays in effect for every later reload.
                navDoc.dataSource.params["reload_with_params"] = reloadWithParams
            }
        }

        // The button is hidden and pending new blocks are dropped, because the reload brings the
        // latest content anyway.
        toggleLoadNewVisibility(false)

        newBlocks?.clear()

        // Without a query the unfiltered list is fetched again; with one, the search is run again,
        // so the user stays in search mode.
        if (TextUtils.isEmpty(searchQuery)) {
            loadBlocks(false)
        } else {
            search(searchQuery)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a non-empty query is saved; onCreate reads it back under "search_query".
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    private fun onNewItemsAvailable(actionLabel: String?) {
        // Sets the button label and shows it. A tap marks the next result as new content, so it
        // scrolls to the top, and starts a refresh.
        navView?.binding?.btnNewBlocks?.apply {
            text = actionLabel
            toggleLoadNewVisibility(true)
            setOnClickListener {
                isNewContent = true
                // The listener removes itself, so a second tap before the next notification does
                // nothing.
                setOnClickListener(null)
                refreshPage()
            }
        }
    }

    private fun toggleLoadNewVisibility(visibility: Boolean) {
        navView?.binding?.btnNewBlocks?.apply {
            // Returns early when the button is already in the requested state, so that repeated
            // calls don't run the animation again.
            if (this.visibility == View.VISIBLE && visibility) return
            if (this.visibility == View.GONE && !visibility) return

            // Each animation starts from the opposite end: showing fades from 0 and scale 0.5 up
            // to 0.95 and 1, hiding does the reverse, over 300 ms.
            alpha = if (visibility) 0.0f else 0.95f
            scaleX = if (visibility) 0.5f else 1.0f
            scaleY = if (visibility) 0.5f else 1.0f
            this.animate()
                .alpha(if (visibility) 0.95f else 0.0f)
                .scaleX(if (visibility) 1.0f else 0.5f)
                .scaleY(if (visibility) 1.0f else 0.5f)
                .setListener(
                    // shown from the start of showing, gone at the end of hiding
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            if (visibility) this@apply.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (!visibility) this@apply.visibility = View.GONE
                        }
                    }
                )
                .setDuration(300)
                .start()
        }
    }

    /**
     * Returns the index of the first block whose id equals target, ignoring case, or -1 if there
     * is none. The collection must not be null.
     */
    private fun findInCollection(target: String?, collection: List<BlockInfo<*, *>>?): Int {
        (0 until collection!!.size)
            .forEach {
                if (collection[it].id.equals(target, true))
                    return it
            }

        // Not Found!
        return -1
    }

    /**
     * For one nav doc id, a result made of a single text block counts as empty; for another, a
     * single block with id "no_notifications" does. Every other id never counts as empty here.
     */
    private fun isEmptyBlocks(blocks: List<BlockInfo<*, *>>): Boolean {
        // navDoc ids are stored encoded; getDecrypted writes the decoded id into the given array
        return when (navDoc.id) {
            run {
                val decrypted = arrayOfNulls<Any>(1)
                decryptString(11 - TextUtils.lastIndexOf("", '0', 0), intArrayOf(497647095, 998537892, 1575828857, -1507478395, 1103009677, -959679237), decrypted)
                (decrypted[0] as String).intern()
            } -> blocks.size == 1 && blocks.all { it.blockType == BlockType.TEXT }
            run {
                val decrypted = arrayOfNulls<Any>(1)
                decryptString(17 - (Process.myPid() shr 22), intArrayOf(497647095, 998537892, 295337810, 1619310217, -1289195486, -1600672646, -717941643, -28899159, 261420794, 821510911), decrypted)
                (decrypted[0] as String).intern()
            } -> blocks.size == 1 && blocks.firstOrNull()?.id == "no_notifications"

            else -> false
        }
    }

    private fun hideEmptyState() {
        navView?.hideNoData()
    }

    /**
     * Only nav doc ids in this list get an empty-state screen. The drawable, title, description
     * and optional button are gathered and passed together to navView.
     */
    private fun showEmptyState(blocks: List<BlockInfo<*, *>>) {
        when (navDoc.id) {
            in listOf(
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    decryptString(12 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), intArrayOf(497647095, 998537892, 1575828857, -1507478395, 1103009677, -959679237), decrypted)
                    (decrypted[0] as String).intern()
                },
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    decryptString(18 - (ViewConfiguration.getKeyRepeatDelay() shr 16), intArrayOf(497647095, 998537892, -107058997, 1134072423, -1217044459, -396852098, -783333955, 90493855, -1252517893, 1801520443), decrypted)
                    (decrypted[0] as String).intern()
                },
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getPressedStateDuration() shr 16) + 17, intArrayOf(497647095, 998537892, 295337810, 1619310217, -1289195486, -1600672646, -717941643, -28899159, 261420794, 821510911), decrypted)
                    (decrypted[0] as String).intern()
                },
                run {
                    val decrypted = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 9, intArrayOf(497647095, 998537892, -292133146, 913853066, 261420794, 821510911), decrypted)
                    (decrypted[0] as String).intern()
                }
            ) -> {
                val emptyStateDrawable = getEmptyStateDrawable()
                val emptyStateTitle = getEmptyStateTitle()
                val emptyStateDescription = getEmptyStateDescription(blocks)
                val emptyStateButtonTitle = getEmptyStateButtonTitle()
                // The button is optional: with no pair, its title and action are both passed as
                // null.
                navView?.showNoData(emptyStateDrawable, emptyStateTitle, emptyStateDescription, emptyStateButtonTitle?.first, emptyStateButtonTitle?.second)
            }
        }
    }

    private fun getEmptyStateDrawable(): Drawable? {
        // Chooses the dark drawable when the contrast helper's appearance is Dark, and the light
        // one otherwise. Ids without a match get null.
        val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
        return when (navDoc.id) {
            run {
                val decrypted = arrayOfNulls<Any>(1)
                decryptString(17 - KeyEvent.keyCodeFromString(""), intArrayOf(497647095, 998537892, 295337810, 1619310217, -1289195486, -1600672646, -717941643, -28899159, 261420794, 821510911), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_notifications_dark else R.drawable.ic_no_notifications)
            run {
                val decrypted = arrayOfNulls<Any>(1)
                decryptString(12 - Color.blue(0), intArrayOf(497647095, 998537892, 1575828857, -1507478395, 1103009677, -959679237), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_meetings_dark else R.drawable.ic_empty_meetings)
            run {
                val decrypted = arrayOfNulls<Any>(1)
                decryptString(KeyEvent.getModifierMetaStateMask().toByte() + 19, intArrayOf(497647095, 998537892, -107058997, 1134072423, -1217044459, -396852098, -783333955, 90493855, -1252517893, 1801520443), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_contacts_dark else R.drawable.ic_empty_contacts)
            run {
                val decrypted = arrayOfNulls<Any>(1)
                decryptString(9 - KeyEvent.keyCodeFromString(""), intArrayOf(497647095, 998537892, -292133146, 913853066, 261420794, 821510911), decrypted)
                (decrypted[0] as String).intern()
            } -> context?.getDrawable(if (isDark) R.drawable.ic_no_leads_dark else R.drawable.ic_no_leads_light)
            else -> null
        }
    }

    /**
     * Matches the id by hash first and then by full string comparison, since different strings can
     * share a hash. Ids without a match get an empty title.
     */
    private fun getEmptyStateTitle(): String? {
        val start = branchCounter + 31
        branchCursor = start % 128
        val id = navDoc.id
        if (id != null) {
            val check = branchCounter + 51
            branchCursor = check % 128
            if (check % 2 == 0) {
                id.hashCode()
                throw NullPointerException()
            }
            when (id.hashCode()) {
                -1450584372 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(17 - ((Process.getThreadPriority(0) + 20) shr 6), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        val next = branchCursor + 97
                        branchCounter = next % 128
                        return trHelper.translate("feed.no_results_notifications_title")
                    }
                }
                -470272832 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(18 - (ViewConfiguration.getJumpTapTimeout() shr 16), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        val next = branchCursor + 79
                        branchCounter = next % 128
                        if (next % 2 != 0) {
                            trHelper.translate("nav_scan.bcx.nocontents.title")
                            throw ArithmeticException("/ by zero")
                        }
                        return trHelper.translate("nav_scan.bcx.nocontents.title")
                    }
                }
                471249531 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(9 - View.MeasureSpec.getSize(0), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        return trHelper.translate("leads.empty_state.title")
                    }
                }
                618601780 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getScrollBarSize() shr 8) + 12, intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        return trHelper.translate("section_title.meetings")
                    }
                }
            }
        }
        return ""
    }

    /**
     * Works like the title lookup, starting from an empty description.
     */
    private fun getEmptyStateDescription(blocks: List<BlockInfo<*, *>>): String? {
        val id = navDoc.id
        var description: String? = ""
        if (id != null) {
            when (id.hashCode()) {
                -1450584372 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(16 - TextUtils.indexOf("", '0', 0), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        description = trHelper.translate("feed.no_results_notifications_subtitle")
                    }
                }
                -470272832 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(18 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), intArrayOf(), os)
                    if (id == (os[0] as String).intern()) {
                        description = trHelper.translate("nav_scan.bcx.exchanged.instructions")
                    }
                }
                471249531 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(Color.argb(0, 0, 0, 0) + 9, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        val next = branchCounter + 15
                        branchCursor = next % 128
                    } else {
                        description = trHelper.translate("leads.empty_state.subtitle")
                    }
                }
                618601780 -> {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(TextUtils.lastIndexOf("", '0') + 13, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        val next = branchCursor + 25
                        branchCounter = next % 128
                        if (next % 2 != 0) {
                            throw ArithmeticException("/ by zero")
                        }
                    } else {
                        // In the branch keyed by section_title.meetings, when isEmptyBlocks counts
                        // the result as empty, the title of the first text block becomes the
                        // description. Otherwise the translated default is not used and the
                        // description stays empty.
                        var candidates: List<BlockInfo<*, *>>? = blocks
                        if (isEmptyBlocks(blocks)) {
                            val next = branchCursor + 27
                            branchCounter = next % 128
                            if (next % 2 != 0) {
                                throw ArithmeticException("/ by zero")
                            }
                        } else {
                            candidates = null
                        }
                        // Title of the first text block, used only when the list has no real content
                        val title = candidates?.filter { it.blockType == BlockType.TEXT }
                            ?.firstOrNull()
                            ?.embeddedBlockData
                            ?.let { data ->
                                val next = branchCounter + 93
                                branchCursor = next % 128
                                (data.content as TextContent?)?.titleText
                            }
                        if (title == null) {
                            val next = branchCounter + 69
                            branchCursor = next % 128
                            if (next % 2 == 0) {
                                throw ArithmeticException("/ by zero")
                            }
                        } else {
                            description = title
                        }
                    }
                }
            }
        }

        return description
    }

    /**
     * Returns the translated button label paired with the action it runs, only for three ids. The
     * action is the nav doc's navigation bar action, so the button must do the same as that bar.
     */
    private fun getEmptyStateButtonTitle(): Pair<String, AppScriptInfo>? {
        val id = navDoc.id
        if (id != null) {
            val entry = branchCounter + 123
            branchCursor = entry % 128
            val hashCode = id.hashCode()
            val resId: String
            if (hashCode != -470272832) {
                val check = branchCounter + 55
                branchCursor = check % 128
                if (check % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                if (hashCode == 471249531) {
                    val os = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getPressedStateDuration() shr 16) + 9, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        return null
                    }
                    val next = branchCursor + 123
                    branchCounter = next % 128
                    resId = trHelper.translate("leads.empty_state.button")
                } else if (hashCode == 618601780) {
                    val os = arrayOfNulls<Any>(1)
                    decryptString(ExpandableListView.getPackedPositionType(0L) + 12, intArrayOf(), os)
                    if (id != (os[0] as String).intern()) {
                        return null
                    }
                    resId = trHelper.translate("section_title.new_meeting")
                } else {
                    return null
                }
            } else {
                val os = arrayOfNulls<Any>(1)
                decryptString(ViewConfiguration.getZoomControlsTimeout().sign + 17, intArrayOf(), os)
                if (id != (os[0] as String).intern()) {
                    return null
                }
                resId = trHelper.translate("nav_scan.bcx.exchange.add-by-code")
            }

            // The button only appears when the nav doc has exactly one navigation bar action; with
            // none, or with more, there is no clear action to bind, so null is returned.
            if (navDoc.navigationBarActions.orEmpty().size == 1) {
                return resId to navDoc.navigationBarActions.first()
            }
        }
        return null
    }

    override fun getRecyclerView(): RecyclerView {
        val start = branchCounter + 89
        branchCursor = start % 128
        val binding = navView?.binding
        // Needs a view: called with navView null, the !! throws.
        val view = binding!!.rvBlocks
        val next = branchCounter + 93
        branchCursor = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return view
    }

    override fun providesOptionsMenu(): Boolean {
        var cursor = branchCursor
        val first = cursor + 3
        branchCounter = first % 128
        val provides = first % 2 == 0
        cursor += 79
        branchCounter = cursor % 128
        return provides
    }

    /**
     * Class-wide state shared by every instance: constants, counters and the helpers that decode
     * the strings compared with nav doc ids.
     */
    companion object {

        private val markerValue = 230
        private val emptyBytes = byteArrayOf()
        private var cursor = 0

        private var cursorSeed = 1

        internal var rollingIndex = 0
        internal var lastIndex = 1

        internal val TAG: String

        init {
            // Fills the key table before anything can decode a string.
            initLookupTable()
            // Tag name for this fragment class.
            TAG = "BlocksListNavFragment"
            // Opaque counter update; the division branch is never taken at class load
            val next = lastIndex + 95

            rollingIndex = next.rem(128)
            if (next.rem(2) != 0) {
                2 / 0
            }
        }

        /**
         * Notification keys and types. onNotificationData compares against the same literal
         * strings directly rather than through these constants.
         */
        private const val NOT_FOUND = -1

        private const val KEY_BLOCKS: String = "blocks"

        const val ERROR_NO_CONNECTION = "No connection"

        const val KEY_ACTION_LABEL = "action_label"

        const val KEY_ADD_TO = "add_to"

        const val KEY_PAGE = "page"

        const val KEY_PARAMS = "params"

        const val KEY_RELOAD_WITH_PARAMS = "reload_with_params"

        const val KEY_SEARCH = "search"

        const val KEY_TARGET = "target"

        const val KEY_VALUE = "value"

        const val RELOAD_WITH = "reload-with"

        const val SET_LOADING = "set-loading"

        const val RELOAD_ON_UPDATE = "blocks:update"

        const val RELOAD_ON_INSERT = "blocks:insert"

        const val RELOAD_ON_REMOVE = "blocks:remove"

        const val NEW_CONTENT = "blocks:new-content"

        /**
         * The key table read by decryptString; initLookupTable sets it.
         */
        private var cipherKeys: IntArray? = null
        private var flowState: Int = 0
        private var flowSeed: Int = 0

        @JvmField
        var dispatchState: Int = 0

        @JvmField
        var dispatchSeed: Int = 0

        // Decrypts a packed string with the key schedule held in cipherKeys
        @JvmStatic
        private fun decryptString(charCount: Int, data: IntArray, out: Array<Any?>) {
            val initialParity = 2 % 2
            val block = CipherState()
            val chars = CharArray(4)
            val output = CharArray(data.size * 2)

            // Each key is passed through a static Int-to-Int method found by reflection. The
            // method is cached in ReflectionCache.methodCache under a fixed id, so the lookup runs
            // once.
            var keys = cipherKeys
            if (keys != null) {
                val keyCount = keys.size
                val decodedKeys = IntArray(keyCount)
                var keyIndex = 0
                while (keyIndex < keyCount) {
                    val key = keys[keyIndex]
                    val decodedKey = try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectionCache.methodCache.get(-1600189549)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                24 - View.MeasureSpec.getSize(0),
                                (TextUtils.getCapsMode("", 0, 0) + 41006).toChar(),
                                1231 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            ) as Class<*>
                            val nameByte: Byte = 0
                            val nameOffset: Byte = nameByte
                            val name = arrayOfNulls<Any>(1)
                            decodeString(nameByte, nameOffset.toInt(), nameOffset.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1600189549, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps failures in InvocationTargetException; throwing the
                        // cause lets the caller see the original exception.
                        throw e.cause ?: e
                    }
                    decodedKeys[keyIndex] = decodedKey
                    keyIndex++
                    val keyStep = flowSeed + 83
                    flowState = keyStep % 128
                    val keyStepParity = keyStep % 2
                }
                keys = decodedKeys
            }

            // The round-key array has as many entries as the key table. The rounds below read
            // entries 0 to 17, so at least 18 are needed.
            val keyLength = keys!!.size
            val roundKeys = IntArray(keyLength)
            var sourceKeys = cipherKeys
            if (sourceKeys != null) {
                val sourceStep = flowState + 81
                flowSeed = sourceStep % 128
                val sourceCount: Int
                val decodedSource: IntArray
                var sourceIndex: Int
                if (sourceStep % 2 == 0) {
                    sourceCount = sourceKeys.size
                    decodedSource = IntArray(sourceCount)
                    sourceIndex = 1
                } else {
                    sourceCount = sourceKeys.size
                    decodedSource = IntArray(sourceCount)
                    sourceIndex = 0
                }
                while (sourceIndex < sourceCount) {
                    val key = sourceKeys[sourceIndex]
                    val decodedKey = try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectionCache.methodCache.get(-1600189549)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                24 - View.MeasureSpec.getSize(0),
                                ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 41006).toChar(),
                                1231 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            ) as Class<*>
                            val nameByte: Byte = 0
                            val nameOffset: Byte = nameByte
                            val name = arrayOfNulls<Any>(1)
                            decodeString(nameByte, nameOffset.toInt(), nameOffset.toShort(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1600189549, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedSource[sourceIndex] = decodedKey
                    sourceIndex++
                }
                sourceKeys = decodedSource
            }
            // The round keys are a copy, so the rotateKey calls below don't change the decoded
            // source keys.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyLength)

            block.index = 0
            while (block.index < data.size) {
                val blockStep = flowSeed + 3
                flowState = blockStep % 128
                val blockStepParity = blockStep % 2
                // Each int is split into a high and a low 16-bit char and then joined back, so
                // left holds the first int of the pair and right the second. For example,
                // 0x00410042 gives 'A', 'B' and then left 0x00410042.
                chars[0] = (data[block.index] shr 16).toChar()
                chars[1] = data[block.index].toChar()
                chars[2] = (data[block.index + 1] shr 16).toChar()
                chars[3] = data[block.index + 1].toChar()
                block.left = (chars[0].code shl 16) + chars[1].code
                block.right = (chars[2].code shl 16) + chars[3].code
                CipherState.rotateKey(roundKeys)
                // Sixteen rounds: each xors left with a round key, mixes it, and combines it
                // through a reflected call that gives the new right half while the old right half
                // becomes left.
                for (round in 0 until 16) {
                    block.left = block.left xor roundKeys[round]
                    val mixed = CipherState.round(block.left)
                    val roundResult = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = block
                        args[2] = block
                        args[1] = mixed
                        args[0] = block
                        var method = ReflectionCache.methodCache.get(-911864574)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                31 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (42642 - View.combineMeasuredStates(0, 0)).toChar(),
                                MotionEvent.axisFromString("") + 1113
                            ) as Class<*>
                            val nameByte: Byte = 0
                            val nameOffset: Byte = (nameByte + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeString(nameByte, nameOffset.toInt(), (nameOffset - 1).toByte().toShort(), name)
                            method = owner.getMethod(
                                name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java
                            )
                            ReflectionCache.methodCache.put(-911864574, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block.left = block.right
                    block.right = roundResult
                }
                // Undoes the last round's swap, then xors the halves with round keys 16 and 17.
                val swap = block.left
                block.left = block.right
                block.right = swap
                block.right = block.right xor roundKeys[16]
                block.left = block.left xor roundKeys[17]
                val leftResult = block.left
                val rightResult = block.right
                // Each pair of ints becomes four chars, written at output[index * 2] onward; for
                // example, the pair at index 2 fills output[4] to output[7].
                chars[0] = (block.left ushr 16).toChar()
                chars[1] = block.left.toChar()
                chars[2] = (block.right ushr 16).toChar()
                chars[3] = block.right.toChar()
                CipherState.rotateKey(roundKeys)
                output[block.index * 2] = chars[0]
                output[block.index * 2 + 1] = chars[1]
                output[block.index * 2 + 2] = chars[2]
                output[block.index * 2 + 3] = chars[3]
                try {
                    // The block is handed to a cached reflected method, which takes it twice.
                    // block.index is the loop's counter, and this call is the only one in the loop
                    // that receives the block.
                    val args = arrayOf<Any?>(block, block)
                    var method = ReflectionCache.methodCache.get(-404527564)
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            4 - TextUtils.getOffsetBefore("", 0),
                            View.MeasureSpec.getMode(0).toChar(),
                            1151 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        ) as Class<*>
                        val nameByte: Byte = 0
                        val nameOffset: Byte = (nameByte + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeString(nameByte, nameOffset.toInt(), (nameOffset - 3).toByte().toShort(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-404527564, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only charCount chars are kept, which drops padding from the last pair; charCount
            // must not exceed data.size * 2.
            out[0] = String(output, 0, charCount)
        }


        /**
         * Example: with totalScrollRange 200, offset 0 or -50 counts as expanded, and only -200
         * counts as collapsed.
         */
        private fun updateHeaderExpanded(fragment: BlocksListNavFragment, appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The header counts as expanded whenever the absolute offset differs from
            // appBarLayout.totalScrollRange. The abs() is needed because the
            // offset goes negative as the bar collapses.
            fragment.headerExpanded = abs(verticalOffset) != appBarLayout.totalScrollRange
        }
        /**
         * Counters shared by all instances, which the methods above update on their calls.
         */
        private var counter = 0
        private var checkpoint = 1
        private var branchCounter: Int = 0
        private var branchCursor: Int = 0

        // The key table is not part of the sources: it starts empty, so decryptString fails as an
        // empty table fails
        @JvmStatic
        fun initLookupTable() {
            // Replaces the table with a new empty array on each call.
            cipherKeys = intArrayOf()
        }

        private fun decodeString(b: Byte, i: Int, s: Short, os: Array<Any?>) {
            var index = 3 - b * 4
            val source = emptyBytes
            val doubled = s * 2
            var current = 116 - i
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            val pos: Int
            if (source == null) {
                current = -current + last
                pos = 0
            } else {
                pos = 0
            }
            var position = pos
            while (true) {
                out[position] = current.toByte()
                if (position == last) {
                    os[0] = java.lang.String(out, 0).toString()
                    return
                }
                position++
                index++
                current = -source[index] + current
            }
        }

        /**
         * Never returns normally: it throws the given throwable, and the return type only lets a
         * caller write throw rethrow(e).
         */
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }
}
