package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.util.ArrayList
import common.AgendaNavBinding
import common.CoreApp
import common.KeyboardHelper
import common.MenuItemHelper
import common.NavListAdapter
import common.TranslationProvider

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavBinding>(), NavListAdapter.Listener,
    AgendaProvider {

    companion object {
        private fun onSearchClicked(fragment: AgendaNavFragment, view: View) {
            fragment.hideFilterMenuItem()
        }

        private fun onSearchClosed(fragment: AgendaNavFragment): Boolean {
            if (fragment.isFilterable()) {
                fragment.showFilterMenuItem()
            }
            KeyboardHelper.hideKeyboardForView(CoreApp.getInstance().applicationContext, fragment.searchView)
            // Returning false lets SearchView clear and collapse as usual.
            return false
        }

        private fun onFilterMenuItemClicked(fragment: AgendaNavFragment, item: MenuItem): Boolean {
            // Categories are loaded once on first click; later clicks reuse the stored list.
            if (fragment.filterCategories == null) {
                fragment.loadFiltersFromDs {
                    fragment.showFiltersFragment()
                }
            } else {
                fragment.showFiltersFragment()
            }
            // Returning false leaves the click unconsumed for the normal menu handling.
            return false
        }
    }

    private var filterCategories: ArrayList<FilterCategory>? = null
    private var filtersMenuItem: MenuItem? = null
    private var numberOfSelectedFilters = 0
    private var searchItem: MenuItem? = null
    private var searchText: String? = null
    private var searchView: SearchView? = null
    private lateinit var chipClickListener: View.OnClickListener

    override fun setNavMenu() {
        val menu: Menu? = inflateMenu(R.menu.list_nav_options)
        if (menu != null) {
            filtersMenuItem = menu.findItem(R.id.menu_filtering_trigger)

            if (isFilterable()) {
                val fragment = this
                filtersMenuItem!!.setOnMenuItemClickListener { item -> onFilterMenuItemClicked(fragment, item) }
                updateFiltersMenuIconStatus()
                Themer.tintMenuItem(filtersMenuItem!!, ContrastModeColor.Primary)

            } else {
                filtersMenuItem!!.isVisible = false
            }

            searchItem = menu.findItem(R.id.menu_search)
            // Menus without a search item skip the whole search setup.
            if (searchItem == null) return
            searchItem!!.isVisible = !isInOfflineMode

            searchItem!!.title = trHelper.translate("general.search")
            initSearchView()
        }
    }

    private fun updateFiltersMenuIconStatus() {
        // The icon shows whether at least one filter is selected.
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)

        }
    }

    fun initSearchView() {
        searchView = MenuItemHelper.getActionView(searchItem) as SearchView
        Themer.tintSearchView(searchView!!, ContrastModeColor.Primary)
        searchView!!.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER)
        // No-extract keeps the keyboard from opening a full-screen editor over the list in
        // landscape.
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        val fragment = this

        searchView!!.setOnSearchClickListener { view -> onSearchClicked(fragment, view) }
        searchView!!.setOnCloseListener { onSearchClosed(fragment) }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Only the change to an empty query after a non-empty one is acted on; typing
                // alone narrows nothing until the query is submitted. Narrowing is posted to the
                // main looper 20 ms later rather than run inside the listener.
                if (newText.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = newText
                    Handler(Looper.getMainLooper()).postDelayed({
                        narrowResults()
                    }, 20)
                }
                // Returning false leaves SearchView's default handling of text changes in place.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardHelper.hideKeyboard(activity)
                searchText = query
                narrowResults()
                searchView!!.clearFocus()
                // Returning true marks the submit as handled, so SearchView takes no default
                // search action.
                return true
            }
        })

        // When the menu is rebuilt with a query already stored, the view is expanded with that
        // text without resubmitting it, focus is dropped so the keyboard stays down, and the
        // search is tracked again.
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            searchView!!.setIconified(false)
            searchView!!.clearFocus()
            trackSearchEvent()
        }
        KeyboardHelper.hideKeyboard(activity)
    }

    private fun showFiltersFragment() {
        val bundle = Bundle()
        bundle.putSerializable("FiltersCategory", filterCategories)
        bundle.putString("FiltersListId", navDoc!!.listId)

        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_agenda_filter, bundle, null)
    }

    private fun isFilterable(): Boolean {
        // Filtering needs an enabled filter source and is never offered offline.
        return navDoc?.filtersDs != null && navDoc!!.filtersDs.isEnabled && !isInOfflineMode
    }

    private fun updateFilterChip() {
        val navView = navView
        if (navView != null) {
            if (numberOfSelectedFilters > 0) {
                navView.filterChipHolder.filterChip.visibility = View.VISIBLE
                navView.filterChipHolder.filterChip.setOnClickListener(chipClickListener)
                // One selected filter uses the singular key; two or more use the plural key.
                if (numberOfSelectedFilters == 1) {
                    navView.filterChipHolder.filterChip.text = TranslationProvider.current()
                        .translateWithArgs("agenda_nav.filters.single_selected_filter", numberOfSelectedFilters)
                } else {
                    navView.filterChipHolder.filterChip.text = TranslationProvider.current()
                        .translateWithArgs("agenda_nav.filters.multiple_selected_filter", numberOfSelectedFilters)
                }
            } else {
                navView.filterChipHolder.filterChip.visibility = View.GONE
            }
        }
    }

    fun isFilterChipVisible(): Boolean {
        return navView?.filterChipHolder?.filterChip?.visibility == View.VISIBLE
    }

}
