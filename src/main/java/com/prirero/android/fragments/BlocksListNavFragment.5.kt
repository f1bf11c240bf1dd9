package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.DescriptorRendererCompanionCOMPACT1
import o.JacksonConverterFactory
import o.MultipartBodyBuilder
import o.deserializeFromDouble
import o.getRoot
import o.inject
import shared.AppContextHolder
import shared.BlocksListNavView
import shared.EndlessScrollListener
import shared.KeyboardUtils
import shared.NetworkUtils
import java.util.ArrayList

/**
 * The block list nav fragment. Shows the list of blocks.
 */
class BlocksListNavFragment
    : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    lateinit var adapter: BlocksListRecyclerAdapter
    lateinit var blocks: MutableList<BlockInfo<*, *>>
    private var isBusy = false
    lateinit var searchBlocks: MutableList<BlockInfo<*, *>>
    private var searchMenuItem: MenuItem? = null
    private var searchQuery: String? = null
    private var searchView: SearchView? = null
    val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()
    private val scrollListener = EndlessScrollListener()
    private val itemTouchHelper: deserializeFromDouble
    private val updateAdapterReceiver: BroadcastReceiver

    private fun search(searchQuery: String?) {
        2 % 2
        val i1 = counter + 25
        checkpoint = i1 % 128
        if (i1 % 2 != 0) {
            this.searchQuery = searchQuery
            val navView = navView
            throw NullPointerException()
        }
        this.searchQuery = searchQuery
        val navView = navView
        if (navView != null) {
            // The sort and filter options are shown before the filtered load begins.
            navView.showSortAndFilterOptions()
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
        val menu = inflateMenu(R.menu.list_nav_options)
        if (menu != null) {
            // The filtering trigger is hidden on every block list, whatever the nav doc says.
            hideFiltersMenu(menu)
            // Defaults to false, so a missing navDoc hides the search item.
            var searchable = false
            if (navDoc != null) {
                searchable = navDoc!!.isSearchable
            }
            val item = menu.findItem(R.id.menu_search)
            searchMenuItem = item
            if (!searchable && item != null) {
                item.isVisible = false
            }
            if (searchable) {
                val searchMenuItem = searchMenuItem
                // With no search item in the inflated menu, search setup is skipped, but
                // super.setNavMenu still runs.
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
                searchMenuItem.title = trHelper.translate("general.search")
                // Set the title before wiring the view, which also restores any saved query.
                initSearchView()
            }
            Themer.tintMenu(menu, ContrastModeColor.Primary)
        }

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
        val view = inject.Nv_(searchMenuItem) as SearchView
        searchView = view
        Themer.tintSearchView(view, ContrastModeColor.Primary)
        searchView!!.inputType = 131248
        searchView!!.imeOptions = 268435456
        searchView!!.maxWidth = android.R.attr.width
        // Listeners go on before the saved text is restored, so the restore is handled like typed
        // input.
        addSearchViewListeners()
        showSearchTextIfNecessary()
        val i3 = checkpoint + 107
        counter = i3 % 128
        i3 % 2
    }

    private fun addSearchViewListeners() {
        2 % 2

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
                // The keyboard is hidden first so it does not stay over the dialog or the results.
                KeyboardUtils.hideKeyboardFromFocus(activity)
                // When offline, no search is run. Dismissing the dialog clears the query and
                // collapses the search view, so no stale text remains to look like an applied
                // filter.
                if (!NetworkUtils.isOnline()) {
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
                    // Returning true marks the submit as handled, so SearchView does not run its
                    // own default submit action.
                    return true
                }

                // This uses the field kept current by onQueryTextChange, not the submit argument;
                // both normally hold the same text by the time of submit.
                search(searchQuery)
                searchView!!.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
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
        // Returning false lets SearchView do its default close, clearing the text and collapsing,
        // after the original list has been restored.
        return false
    }

    private fun showOriginalBlocks() {
        2 % 2
        val i1 = counter + 111
        checkpoint = i1 % 128
        i1 % 2
        (navDoc as BlocksListNavDoc).dataSource.params.remove("search")
        // Cleared so showSearchTextIfNecessary does not put the old query back when the view is
        // rebuilt.
        searchQuery = null
        searchBlocks.clear()
        // The shown list is rebuilt from the unfiltered blocks right away, so results vanish
        // before the reload finishes.
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        adapter.notifyDataSetChanged()
        val navView = navView
        if (navView != null) {
            val i3 = checkpoint + 87
            counter = i3 % 128
            i3 % 2
            navView.showRefreshing()
        }
        loadBlocks(false)
    }

    fun showSearchTextIfNecessary() {
        2 % 2
        // Restores a query kept from before the view was rebuilt. The view is expanded so the text
        // is visible, and focus is cleared so the keyboard does not open by itself.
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
        var refreshLayout: JacksonConverterFactory? = null
        if (i2 == 0) {
            throw NullPointerException()
        }
        // Only start a reload when none is running. Otherwise just stop the pull-to-refresh
        // spinner, so the gesture does not spin without a matching load.
        if (!isBusy) {
            onReloadTriggered()
            val root = this as getRoot
            // Fallback: finish the refresh once maxRefreshTime has passed
            MultipartBodyBuilder.BuiltInFictitiousFunctionClassFactory(root.lifecycle).launch {
                delay(maxRefreshTime)
                onDsResult()
            }
            val i3 = checkpoint + 37
            counter = i3 % 128
            i3 % 2
            return
        }
        val navView = navView
        if (navView != null) {
            val i3 = counter + 21
            checkpoint = i3 % 128
            i3 % 2
            refreshLayout = navView.getRefreshLayout()
        }
        if (refreshLayout != null) {
            val i3 = checkpoint + 103
            counter = i3 % 128
            i3 % 2
            refreshLayout.setRefreshing(false)
        }
    }

    // The fragment can outlive its view. Listeners, the receiver and view references are dropped
    // here so the old view hierarchy is not kept alive through them.
    override fun onDestroyView() {
        2 % 2
        val i1 = counter + 81
        checkpoint = i1 % 128
        if (i1 % 2 == 0) {
            super.onDestroyView()
            itemTouchHelper.BuiltInFictitiousFunctionClassFactory(null)
            DescriptorRendererCompanionCOMPACT1.getInstance(AppContextHolder.getAppContext())
                .abP_(updateAdapterReceiver)
            // Stops a loader still attached to endless scrolling, if one is still held.
            scrollListener.loaderRef.get()?.stop()
            if (searchView != null) {
                searchView!!.setOnCloseListener(null)
                searchView!!.setOnQueryTextListener(null)
                searchView!!.setOnSearchClickListener(null)
                searchView = null
            }
            navView = null
            searchMenuItem = null
            val i2 = counter + 21
            checkpoint = i2 % 128
            i2 % 2
            return
        }
        super.onDestroyView()
        itemTouchHelper.BuiltInFictitiousFunctionClassFactory(null)
        DescriptorRendererCompanionCOMPACT1.getInstance(AppContextHolder.getAppContext())
            .abP_(updateAdapterReceiver)
        scrollListener.loaderRef.get()
        throw NullPointerException()
    }

    companion object {
        private var counter = 0
        private var checkpoint = 1
        private var tagBuffer: IntArray? = null
    }
}
