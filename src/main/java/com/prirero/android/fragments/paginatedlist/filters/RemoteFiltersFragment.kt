/*
 * Shows an expandable list of filter groups for one document and lets the user pick values. Taps
 * on groups or children edit the view model's filterMap and push a copy of it into mutableState;
 * the state flow then redraws the adapter through handleState. Done stores the current filterMap
 * in the controller's selections under dsPath. Clear all empties the map and clears that key, and
 * both actions then navigate up. The binding and the adapter callbacks are set in onViewCreated
 * and released in onDestroyView.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.databinding.FragmentFilterBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import o.FilterListAdapter
import o.FilterValues
import o.FiltersViewModel
import o.UiState
import util.setVisibleOrGone
import kotlinx.coroutines.flow.update

class RemoteFiltersFragment : NavFrg<NavDoc>(
    R.layout.fragment_filter
) {
    private var _binding: FragmentFilterBinding? = null
    private val binding: FragmentFilterBinding
        // This property is only valid between onViewCreated and
        // onDestroyView.
        get() = _binding!!

    /**
     * Lazy, so it lives as long as the fragment rather than the view; this is why onDestroyView
     * drops its click callbacks.
     */
    private val filtersAdapter by lazy {
        FilterListAdapter(contrastModeHelper)
    }

    /**
     * Scoped to this fragment and built from the navDoc the base class supplies.
     */
    private val viewModel: FiltersViewModel by viewModels {
        FiltersViewModel.Factory(navDoc)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        clearMenu()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is never called, so the Done and Clear all items would
        // not appear.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun inflateActionBar() {
        // If no menu is returned, no action items are wired.
        val menu = inflateMenu(R.menu.filters_menu) ?: return
        menu.findItem(R.id.menu_done).apply {
            this.title = trHelper.translate("general.done")
            setOnMenuItemClickListener {
                // Stores the current selection under this list's key
                val model = viewModel
                val store = model.filtersController
                val key = model.dsPath
                val applied = FilterValues(model.filterMap)
                // Builds a new map instead of mutating the old one, so collectors see a new value.
                // Other lists' entries are kept, and an earlier entry for the same dsPath is
                // replaced.
                store.selections.update { it.toMutableMap().apply { put(key, applied) } }
                saveFiltersAndPopBack()
                true
            }
        }
        menu.findItem(R.id.menu_clear_all).apply {
            this.title = trHelper.translate("filters.clear_all")
            setOnMenuItemClickListener {
                val model = viewModel
                // Resets the local selection too, so the view model does not keep the cleared
                // values.
                model.filterMap = LinkedHashMap()
                model.filtersController.clearFilters(model.dsPath)
                saveFiltersAndPopBack()
                true
            }
        }
        Themer.tintMenu(menu, ContrastModeColor.Primary)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentFilterBinding.bind(view)
        themeUIForContrastMode(binding)

        binding.filtersList.setAdapter(filtersAdapter)

        filtersAdapter.apply {
            // Keeps the group's key but empties its values, e.g. {color=[1, 2]} becomes
            // {color=[]}.
            onGroupClick = { group ->
                val model = viewModel
                model.filterMap[group] = emptyList()
                model.mutableState.update {
                    // Passes a copy, so later edits to filterMap do not change a state that was
                    // already emitted.
                    UiState.copyWithSelection(it, model.filterMap.toMutableMap())
                }
            }
            // Toggles one id in its group. If the group holds [3, 5], tapping 5 leaves [3] and
            // tapping 7 gives [3, 5, 7]; a group with no entry starts as [id].
            onChildClick = { group, id ->
                val model = viewModel
                model.filtersChanged = true
                val values = model.filterMap[group]?.toMutableList()
                if (values == null) {
                    model.filterMap[group] = listOf(id)
                } else {
                    if (values.contains(id)) values.remove(id) else values.add(id)
                    model.filterMap[group] = values
                }
                model.mutableState.update {
                    UiState.copyWithSelection(it, model.filterMap.toMutableMap())
                }
            }
        }

        // Tied to the view lifecycle scope, so collection ends with the view, before the binding
        // it uses becomes null.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state.collect { handleState(it) }
        }
    }

    private fun themeUIForContrastMode(binding: FragmentFilterBinding) = with(binding) {
        val color = contrastModeHelper
        if (color.appearance != ContrastModeHelper.Appearance.Default) {
            filtersCL.setBackgroundColor(color.colorOrDefault(ContrastModeColor.Background3, Color.BLACK))
            filtersList.setBackgroundColor(color.colorOrDefault(ContrastModeColor.Background3, Color.BLACK))
        }
    }

    override fun onDestroyView() {
        _binding = null
        filtersAdapter.apply {
            onGroupClick = null
            onChildClick = null
        }
        super.onDestroyView()
    }

    private fun handleState(state: UiState) = with(binding) {
        loadingProgressBar.setVisibleOrGone(state.isLoading)

        filtersAdapter.apply {
            // Both lists come from the same state, so the selections and groups stay consistent; a
            // full redraw follows.
            this.selections = state.selected.entries.toList()
            this.groups = state.available.entries.toList()
            notifyDataSetChanged()
        }

        // Expands every group index from 0 to groupCount - 1, e.g. 0, 1 and 2 when there are three
        // groups.
        if (state.expandAll)
            for (i in 0 until filtersAdapter.groupCount) {
                filtersList.expandGroup(i)
            }
    }

    /**
     * Only navigates; the menu handlers write the selection before calling it.
     */
    private fun saveFiltersAndPopBack() {
        findNavController().navigateUp()
    }

    companion object {
        @JvmStatic
        fun bundleFromNavDoc(doc: NavDoc): Bundle = bundleOf("nav_doc" to doc)
    }
}
