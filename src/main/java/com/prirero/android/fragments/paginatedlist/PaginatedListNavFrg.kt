/*
 * Shows a paged list described by the NavDoc, with optional search and remote filters in the
 * options menu, pull-to-refresh and a panel for empty or failed results. The view model is built
 * from the NavDoc and holds the query, filter state and refresh signals. The fragment collects its
 * flows into a PagingData adapter, and the adapter's refresh load state decides whether the list
 * or the no-data panel shows. Query text and filter selections are written back to the view model,
 * and row clicks run the NavDoc's nav events with that row's raw data. The view binding exists
 * only between onViewCreated and onDestroyView.
 */
package com.prirero.android.fragments.paginatedlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import shared.PaginatedListAdapter
import shared.PaginatedListNavFrgVM
import o.DeviceUtils.hideKeyboardFromFocus
import util.makeGone
import util.makeVisible
import util.setVisibleOrGone

class PaginatedListNavFrg : NavFrg<DecoratedNavDoc>(
    R.layout.fragment_paginated_list_nav
) {

    // region Fields
    // Adapter that forwards row clicks to the NavDoc's events
    private val paginatedListAdapter
            by lazy {
                // Built on first access, which happens in onViewCreated, so navDoc must be
                // readable by then; the same adapter instance then serves every later view of this
                // fragment.
                PaginatedListAdapter(
                    navDoc = navDoc,
                ).apply {
                    // Row click event listener
                    onRowClickListener = PaginatedListAdapter.OnRowClickListener { clickedItem ->
                        clickedItem?.let {
                            // A null clicked item is ignored; otherwise every spec in
                            // navEventSpecs runs against the row's raw data.
                            executeEvents(navDoc.navEventSpecs, clickedItem.rawData)
                        }
                    }
                }
            }

    /**
     * Set in onViewCreated and cleared in onDestroyView; the non-null binding getter below throws
     * if it is read outside that window.
     */
    private var _binding: FragmentPaginatedListNavBinding? = null

    /**
     * Kept so the no-data button can clear the search text; it stays null when search is hidden or
     * the action view is not a SearchView.
     */
    private var searchView: SearchView? = null

    /**
     * The factory passes navDoc in, and the view model is scoped to the fragment, so the query and
     * filter state outlive view recreation.
     */
    private val viewModel: PaginatedListNavFrgVM by viewModels {
        PaginatedListNavFrgVM.Factory(navDoc)
    }
    // endregion

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // SETTLING is not handled, so a fling that starts from a drag keeps image requests
            // paused until the list becomes idle.
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Pause image loading while the list is dragged
                    Glide.with(requireContext()).pauseRequests()
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Resume image loading when scrolling has stopped
                    Glide.with(requireContext()).resumeRequests()
                }
            }
        }
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Search setup and menu tinting run only when inflateMenu returns a menu; otherwise the
        // menu is left as inflated.
        inflateMenu(R.menu.list_nav_options)?.run {
            initSearchMenu(this)
            initFiltersMenu(menu)
            Themer.tintMenu(menu = menu, color = ContrastModeColor.Primary)
        }
    }

    private fun initSearchMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.menu_search)

        // Search is hidden unless the NavDoc's remote_ds filters contain "search" set to true.
        if (!shouldDisplaySearch()) {
            menuItem?.isVisible = false
            return
        }

        // If the action view is not a SearchView, searchView stays null and no listeners are
        // attached.
        searchView = menuItem.actionView as? SearchView
        searchView?.run {

            // Apply style
            Themer.tintSearchView(
                searchView = this,
                contrastModeColor = ContrastModeColor.Primary,
            )

            // Restores a query kept in the view model after the menu is rebuilt: it fills and
            // submits the text, expands the view and drops focus so the keyboard stays closed. For
            // example, a stored "shoes" reappears in an expanded search field.
            if (viewModel.query.value.isNotEmpty()) {
                setQuery(viewModel.query.value, true)
                isIconified = false
                clearFocus()
            }

            // When focus leaves an empty search field, it collapses back to its icon; a field that
            // still has text stays expanded.
            setOnQueryTextFocusChangeListener { _, focused ->
                if (!focused) {
                    if (query.isEmpty()) {
                        onActionViewCollapsed()
                    }
                }
            }

            // Apply listener to update the query
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Each keystroke, including clearing the text, is passed straight to the view
                // model.
                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.updateQuery(query = newText)
                    // Returning true marks the change as handled
                    return true
                }

                // Submitting also closes the keyboard and removes focus; the focus listener above
                // then collapses the view only if the text is empty.
                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.updateQuery(query = query)
                    hideKeyboardFromFocus(activity)
                    this@run.clearFocus()
                    return true
                }
            })
        }
    }

    private fun initFiltersMenu(menu: Menu) {
        menu.findItem(R.id.menu_filtering_trigger).let { menuItem ->
            addFiltersMenu(menuItem)
        }
    }

    /*
        To use filters, a NavDoc must
        1. have at least one filter defined under `remote_ds`
        2. have an id
     */
    private fun addFiltersMenu(menuItem: MenuItem?) {
        // A missing menu item means there is nothing to set up.
        menuItem ?: return
        if (!shouldAddFilterMenu()) {
            menuItem.isVisible = false
            return
        }

        // Use the SELECTED icon variant when any filter has values
        val filters = viewModel.filterState.value.filters

        // A filter counts as applied only when its value is non-null and non-empty; for example,
        // one empty filter plus one with a value still selects the highlighted icon.
        val filtersAreApplied: Boolean = filters.any { !it.value.isNullOrEmpty() }
        menuItem.setIcon(if (filtersAreApplied) R.drawable.ic_filter_selected else R.drawable.ic_filter_unselected)
        Themer.tintMenuItem(menuItem, ContrastModeColor.Primary)

        // Returning true consumes the click, so no other handling runs for this item.
        menuItem.setOnMenuItemClickListener {
            // Show the filters fragment
            showFilterFragment()
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * True only when "filters" is a non-empty List and navDoc.id is non-null; a missing key, a
     * value of another type or an empty list all give false.
     */
    private fun shouldAddFilterMenu(): Boolean =
        navDoc.remoteDsFilters
            ?.get("filters")?.let {
                it as? List<*>
            }?.isNullOrEmpty()?.not() == true &&
                navDoc.id != null

    /**
     * A missing "search" key or a non-Boolean value makes this return false.
     */
    private fun shouldDisplaySearch(): Boolean =
        navDoc.remoteDsFilters?.get("search") as? Boolean ?: return false

    private val binding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPaginatedListNavBinding.bind(view)

        // Apply contrastMode values on views
        themeUIForContrastMode(binding = binding)

        // Trigger a refresh on "pull to refresh"
        binding.refreshLayout.setOnRefreshListener {
            // The refreshing flag is emitted before the trigger. Both calls use tryEmit, which
            // does not suspend, so delivery depends on each flow's buffer.
            viewModel.refreshing.tryEmit(true)
            viewModel.refreshTrigger.tryEmit(Unit)
        }

        binding.list.apply {
            adapter = paginatedListAdapter

            addOnScrollListener(scrollListener)

            // Choose layout based on useGridLayout()
            layoutManager =
                if (navDoc.useGridLayout()) GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false) // Grid layout
                else LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) // default layout
        }

        // launchWhenStarted suspends collection while the view is below STARTED, so invalidations
        // only refresh a visible list.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.invalidations.collect { invalidateDataSource() }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isRefreshing.collect { isRefreshing ->
                binding.refreshLayout.isRefreshing = isRefreshing
            }
        }

        // Uses plain launch, so pages are collected even before the view is started. collectLatest
        // cancels a submitData that is still suspended when a newer event arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pages.collectLatest { event ->
                binding.loadingProgressBar.setVisibleOrGone(event.isLoading)
                event.items?.let { items -> paginatedListAdapter.submitData(items) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Mapping to the refresh state and dropping repeats keeps append and prepend changes
            // from re-running handleLoadState.
            paginatedListAdapter.loadStateFlow
                // Only emit when the REFRESH LoadState changes
                .map { it.refresh }
                .distinctUntilChanged()
                .collectLatest { loadState ->
                    handleLoadState(loadState)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and scroll listener before the binding is cleared keeps the view
        // from referencing the adapter, which is retained for this fragment's lifetime.
        binding.list.adapter = null
        binding.list.removeOnScrollListener(scrollListener)
        binding.noDataLayout.noDataButton.setOnClickListener(null)
        _binding = null
    }

    /**
     * Error shows the no-data panel and hides the list; any other state does the reverse. Errors
     * that are not PaginatedListError show the panel with its earlier texts and no button.
     */
    private fun handleLoadState(loadState: LoadState) {
        val isError = loadState is LoadState.Error

        binding.list.setVisibleOrGone(!isError)
        // Apply same visibility logic for all No Data Layout's items
        val noDataViews = with(binding.noDataLayout) {
            listOf(noDataCL, noDataImg, noDataTitle, noDataDescription)
        }
        noDataViews.forEach { noDataView ->
            noDataView.setVisibleOrGone(isError)
        }
        // Reset on every state change so a button from an earlier error never lingers.
        binding.noDataLayout.noDataButton.makeGone() // Hidden by default, shown by setNoDataView when needed

        if (!isError) return

        val error = (loadState.error as? PaginatedListError) ?: return
        setNoDataView(binding, error)
    }

    private fun setNoDataView(
        binding: FragmentPaginatedListNavBinding,
        error: PaginatedListError,
    ) {
        // These when blocks cover all three cases, so each error gets its own title and subtitle
        // keys.
        val strTitle = when (error) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.title")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.nosearchresults.title")
            PaginatedListError.NoData -> trHelper.translate("list_nav.nocontents.title")
        }

        val strDescription = when (error) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.subtitle")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.nosearchresults.subtitle")
            PaginatedListError.NoData -> trHelper.translate("list_nav.nocontents.subtitle")
        }

        // NoData gets empty text, and its button stays hidden because handleLoadState already made
        // it gone.
        val strButton = when (error) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.button")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.nosearchresults.button")
            else -> "" // Button Gone
        }

        if (error !is PaginatedListError.NoData) {
            binding.noDataLayout.noDataButton.makeVisible()
        }

        binding.noDataLayout.noDataTitle.text = strTitle
        binding.noDataLayout.noDataDescription.text = strDescription
        binding.noDataLayout.noDataButton.text = strButton

        // The listener captures this error. For filters it clears every selection in the view
        // model. For search it clears the text without submitting, and the text-change listener
        // then sets the query to empty.
        binding.noDataLayout.noDataButton.setOnClickListener {
            when (error) {
                PaginatedListError.NoResultsForFilters -> {
                    viewModel.filterSelection.selections.update { emptyMap() }
                }
                PaginatedListError.NoResultsForSearchQuery -> {
                    searchView?.setQuery("", false)
                    searchView?.clearFocus()
                }
                else -> Unit
            }
        }
    }

    private fun showFilterFragment() {
        // The filters screen gets its arguments from the same NavDoc, so it works against the same
        // filter definitions.
        val bundle = RemoteFiltersFragment.bundleFromNavDoc(navDoc)
        findNavController().navigate(R.id.to_fragment_remote_filter, bundle)
    }

    private fun invalidateDataSource() {
        // Makes the paging source reload from the first page with the current query and filters.
        paginatedListAdapter.refresh()
    }

    private fun themeUIForContrastMode(binding: FragmentPaginatedListNavBinding) {
        // Only non-Default appearances recolor these views; Default keeps the colors set in the
        // layout.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            Themer.themeView(
                view = binding.list,
                directives = NullNode.instance,
                color = ContrastModeColor.Background4,
            )
            Themer.themeTextView(
                key = null,
                view = binding.noDataLayout.noDataTitle,
                directives = NullNode.instance,
                color = ContrastModeColor.Foreground1,
            )
            Themer.themeTextView(
                key = null,
                view = binding.noDataLayout.noDataDescription,
                directives = NullNode.instance,
                color = ContrastModeColor.Foreground2,
            )
            Themer.themeBackground(
                key = null,
                view = binding.noDataLayout.noDataCL,
                directives = NullNode.instance,
                color = ContrastModeColor.Background4,
            )
        }
    }

    companion object {
        /**
         * Packs the NavDoc under "nav_doc"; bundleOf throws if NavDoc is not a type a Bundle can
         * hold.
         */
        @JvmStatic
        fun bundleFromNavDoc(navDoc: NavDoc): Bundle = bundleOf("nav_doc" to navDoc)
    }
}
