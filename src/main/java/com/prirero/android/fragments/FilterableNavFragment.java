/*
 * Adds a filter menu and filter selection to a scrollable navigation fragment whose nav doc can be
 * searched and filtered. The fragment keeps one FiltersDocument in a field, which is set in one of
 * two ways. Either it comes from the current back stack entry's saved state under FILTERS_KEY, or
 * loadAndBuildFiltersChoices builds it from the nav doc's filter settings and the row data.
 * addFiltersMenu sets the menu icon from the document's selection and, on click, opens
 * FilterFragment with that document. loadAndBuildFiltersChoices refreshes the same icon and hands
 * the document to navView to apply.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.FilterableNavPresenter;
import common.TemplateRenderer;

public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends FilterableNavPresenter<?, ?>> extends ScrollableNavFragment<ND, V> {
    protected MenuItem filtersMenuItem;
    public static final String FILTERS_KEY = "com.prirero.android.fragments.FilterableNavFragment";
    protected boolean filterMenuClicked;
    protected FiltersDocument filtersDocument;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to the view lifecycle and only replaces filtersDocument. The menu
        // icon is not redrawn here; it changes on the next addFiltersMenu or
        // loadAndBuildFiltersChoices call.
        NavBackStackEntry entry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if(entry != null)
            entry.getSavedStateHandle().<FiltersDocument>getLiveData(FILTERS_KEY).observe(getViewLifecycleOwner(), (FiltersDocument filtersDoc) ->{
                filtersDocument = filtersDoc;
            });
    }

    protected boolean shouldAddFilterMenu() {
        // The id is required because opening the filter screen passes getNavDoc().getId() as the
        // filter target. An empty filter settings list also hides the menu.
        return getNavDoc() != null && getNavDoc().getFilterSettings() != null && getNavDoc().getFilterSettings().size() > 0 && getNavDoc().getId() != null;
    }

    protected boolean shouldDisplaySearch() {
        return getNavDoc() != null && getNavDoc().isSearchable();
    }

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    /**
     * The item is kept so that loadAndBuildFiltersChoices can update its icon later. If
     * filtersDocument is still null, the icon is left unchanged but the click listener is still
     * installed.
     */
    protected final void addFiltersMenu(@NonNull final MenuItem menuItem) {
        if(menuItem == null)return;
        filtersMenuItem = menuItem;

        if (!shouldAddFilterMenu()) {
            menuItem.setVisible(false);
            return;
        }

        if(filtersDocument != null){
            final boolean hasFiltersApplied = filtersDocument.hashSelectedFilters();
            menuItem.setIcon(hasFiltersApplied ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
            Themer.tintMenuItem(menuItem, ContrastModeColor.Primary);
        }
        menuItem.setOnMenuItemClickListener(item -> {
            // The flag is set before navigating and is never reset in this class.
            filterMenuClicked = true;
            showFilterFragmentEventually();
            return true;
        });

    }

    private void showFilterFragmentEventually() {
        // The current filtersDocument, possibly null, goes to the filter screen together with the
        // nav doc id.
        Bundle args = FilterFragment.filterArgs(getNavDoc().getId(), filtersDocument);
        args.putBoolean("fullscreen", false);
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_filter, args, null);
    }

    /**
     * The document is built only when none exists yet, so a document restored from saved state
     * keeps its selections and rowInfos is ignored. For example, with hasFiltersApplied true and
     * nothing selected, the method returns before applyFilters. With it false and nothing
     * selected, applyFilters runs without the message.
     */
    protected void loadAndBuildFiltersChoices(boolean hasFiltersApplied, List<? extends BaseRowInfo> rowInfos){
        if(getNavDoc().getId() != null && getNavDoc().getFilterSettings() != null){
            if(filtersDocument == null) {
                final ArrayList<Filter> filters = renderedFilters(getNavDoc().getFilterSettings(), rowInfos);
                filtersDocument = new FiltersDocument();
                filtersDocument.setId(FiltersDocument.generateFilterId(getNavDoc()));
                filtersDocument.setAvailableFilters(filters);
            }
            if(filtersMenuItem != null) {
                filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
                Themer.tintMenuItem(filtersMenuItem, ContrastModeColor.Primary);
            }
            if(hasFiltersApplied && !filtersDocument.hashSelectedFilters())return;
            // The icon update above still happens when there is no view to apply filters to.
            if(navView == null)return;

            if(filtersDocument.hashSelectedFilters()) {
                navView.showMessage(
                        getTrHelper().translate("filters.applying_filters"),
                        0
                );
            }
            navView.applyFilters(filtersDocument);
        }
    }

    protected ArrayList<Filter> renderedFilters(List<FilterSettings> filterSettings, List<? extends BaseRowInfo> rowInfos) {
        // One empty RenderValues is shared by every title rendering below.
        final RenderValues renderValues = new RenderValues();
        final ArrayList<Filter> filters = new ArrayList<>(filterSettings.size());
        for(FilterSettings filterSetting : filterSettings){
            // Reset settings produce no Filter, so the result can be shorter than filterSettings.
            if(filterSetting.isReset())continue;
            final Filter filter = new Filter();
            filter.setTitle(TemplateRenderer.render(filterSetting.getTitleTemplate(), renderValues));
            filter.setCollapsed(filterSetting.isCollapsed());
            final List<String> valuesInTable = new ArrayList<>();

            // Predefined values take precedence and are used as given. Otherwise the choices are
            // the union of each row's rendered values. The de-duplication is case-sensitive and
            // only drops values seen in earlier rows, so repeats within one row remain. Example:
            // rows giving [b, A] then [a, b] yield [b, A, a], which sorts to [A, a, b].
            if(filterSetting.getPredefinedValues().isEmpty()) {
                if(rowInfos != null) {
                    for (BaseRowInfo rowInfo : rowInfos) {
                        List<String> filterValues = filterSetting.getRenderedFilterChoiceValuesForRow(rowInfo.rawData);
                        filterValues.removeAll(valuesInTable);//Add only items that not already in list
                        valuesInTable.addAll(filterValues);
                    }
                }
            } else {
                valuesInTable.addAll(filterSetting.getPredefinedValues());
            }
            Collections.sort(valuesInTable, String.CASE_INSENSITIVE_ORDER);

            filter.setChoicesName(valuesInTable);
            filters.add(filter);
        }
        return filters;
    }
}
