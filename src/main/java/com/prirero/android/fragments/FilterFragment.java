/*
 * Shows a filter picker. The FiltersDocument from the arguments fills an expandable list, whose
 * click handler edits a map from group position to the set of selected child positions. The Done
 * and Clear all toolbar actions write that map into the document, put the document on the previous
 * back-stack entry's saved state handle, and pop back, so the filtered screen reads the choices
 * from there. filterArgs builds the arguments. onCreateView must run before either menu action,
 * because both use the adapter and panel it creates.
 */
package com.prirero.android.fragments;

import common.Logger;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FiltersDocument;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.Injection;
import o.FilterExpandableAdapter;
import o.FilterPanel;

/**
 * Filters fragment
 *
 */
public class FilterFragment extends CoreFragment
{
    private static final String TAG = "FilterFragment";
    /**
     * Set on every child click; nothing in this class reads it.
     */
    private boolean isAFilterModified;

    private FilterExpandableAdapter filtersAdapter;
    /**
     * Panel around the inflated layout. Its holder supplies the list and root view, and its
     * contrastModeHelper decides the background colors.
     */
    FilterPanel           view;

    /*
     * Arguments names for bundled data.
     */
    private static final String ARG_FILTER_FRAGMENT_UNDER_FILTERING = "nav_fragment_under_filtering_id";
    private static final String ARG_DOC_OF_FILTERS_WITH_CHOICES     = "doc_of_filters_with_choices";

    /**
     * Creates bundle with parameters for fragment to work correctly
     * 
     * @param filteringNavFragmentId The original FilterableNavFragment id that is to be filtered
     * @param filtersDoc selected filters
     * @return creates bundle for fragment
     */
    public static Bundle filterArgs(String filteringNavFragmentId, FiltersDocument filtersDoc)
    {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_FILTER_FRAGMENT_UNDER_FILTERING, filteringNavFragmentId);
        // Without a document the key is absent, so getFiltersDoc returns null and the adapter gets
        // an empty filter list.
        if (filtersDoc != null)
        {
            bundle.putSerializable(ARG_DOC_OF_FILTERS_WITH_CHOICES, filtersDoc);
        }
        return bundle;
    }

    private FiltersDocument filtersDoc;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Forced on after the base class restores its flags. The Done and Clear all actions live
        // in the toolbar menu, and inflateMenu returns null without a toolbar.
        hasToolbar = true;
    }


    /* ****************************************************************** */
    /* Fragment overrides */
    /* ****************************************************************** */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Cleared first because inflateMenu appends, so repeated menu creation would otherwise
        // duplicate Done and Clear all.
        clearMenu();
        super.onCreateOptionsMenu(menu, inflater);
        inflateActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup viewLayout = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_filter);
        // Opts in to onCreateOptionsMenu, which is where the toolbar actions are inflated.
        setHasOptionsMenu(true);

        view = new FilterPanel(viewLayout);
        /* Set background contrast mode color */
        if (view.contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {

            View v = view.holder.view.findViewById(R.id.filtersCL);
            v.setBackgroundColor(view.contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.BLACK));

            ExpandableListView list = view.holder.view.findViewById(R.id.filters_list);
            list.setBackgroundColor(view.contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.BLACK));
        }

        // Kept in a field so saveFiltersAndPopBack can write the choices into this same document.
        filtersDoc = getFiltersDoc();

        // A null document or null lists fall back to empty collections, so the adapter never
        // receives null.
        ArrayList<Filter> filters = (filtersDoc != null) &&
                                    (filtersDoc.getAvailableFilters() != null) ?
                                    filtersDoc.getAvailableFilters() :
                                    new ArrayList<Filter>();
        // Keys are group positions, and each value holds the checked child positions in that
        // group.
        ArrayMap<Integer, HashSet<Integer>> selectedChoices =
                (filtersDoc != null) &&
                (filtersDoc.getSelectedFilterChoices() != null) ?
                filtersDoc.getSelectedFilterChoices() :
                new ArrayMap<Integer, HashSet<Integer>>();
        filtersAdapter = new FilterExpandableAdapter(getActivity(), filters, selectedChoices);
        view.holder.filtersList.setAdapter(filtersAdapter);
        // Update the checked children according to the adapter's choice mode
        view.holder.filtersList.setOnChildClickListener(
                (expandableListView, v, groupPosition, childPosition, id) ->
                {
                    FilterExpandableAdapter adapter = filtersAdapter;

                    // In MULTIPLE mode, starting from {0=[1]}, clicking group 0 child 1 gives
                    // {0=[]}, and then group 2 child 0 gives {0=[], 2=[0]}; an emptied set stays
                    // in the map. In SINGLE mode, starting from {0=[1]}, clicking group 0 child 3
                    // gives {0=[3]}, and clicking the already checked child changes nothing.
                    switch (adapter.mode)
                    {
                        // NONE mode keeps no selection at all.
                        case ExpandableListView.CHOICE_MODE_NONE:
                            adapter.selectedChoices.clear();
                            break;

                        case ExpandableListView.CHOICE_MODE_SINGLE:
                            HashSet<Integer> checkedChilds = adapter.selectedChoices.get(groupPosition);
                            if (checkedChilds == null)
                            {
                                HashSet<Integer> children = new HashSet<Integer>();
                                children.add(childPosition);
                                adapter.selectedChoices.put(groupPosition, children);
                            }
                            else if (!checkedChilds.contains(childPosition))
                            {
                                checkedChilds.clear();
                                checkedChilds.add(childPosition);
                            }
                            break;

                        case ExpandableListView.CHOICE_MODE_MULTIPLE:
                            HashSet<Integer> checkedStates = adapter.selectedChoices.get(groupPosition);
                            if (checkedStates == null)
                            {
                                HashSet<Integer> children = new HashSet<Integer>();
                                children.add(childPosition);
                                adapter.selectedChoices.put(groupPosition, children);
                            }
                            else if (checkedStates.contains(childPosition))
                            {
                                checkedStates.remove(childPosition);
                            }
                            else
                            {
                                checkedStates.add(childPosition);
                            }
                            break;

                        case ExpandableListView.CHOICE_MODE_MULTIPLE_MODAL:
                            throw new RuntimeException("The choice mode " +
                                                       "CHOICE_MODE_MULTIPLE_MODAL" +
                                                       " has not implemented yet");

                        // Single choice across all groups: drop every other selection
                        case 10001:
                            // For example, starting from {0=[1], 2=[0]}, clicking group 1 child 4
                            // leaves {1=[4]}.
                            adapter.selectedChoices.clear();
                            HashSet<Integer> implicit = new HashSet<Integer>();
                            implicit.add(childPosition);
                            adapter.selectedChoices.put(groupPosition, implicit);
                            break;
                    }
                    // Redraws the rows so check marks match the map. Returning false below leaves
                    // the click unconsumed.
                    adapter.notifyDataSetChanged();
                    Logger.log(FilterExpandableAdapter.TAG, "List position updated: " +
                                                    adapter.selectedChoices);
                    isAFilterModified = true;

                    return false;
                });

        // Only logs. Returning false lets the list still expand or collapse the group.
        view.holder.filtersList.setOnGroupClickListener((expandableListView, view1, groupPosition, id) ->
        {
            Logger.log(TAG, groupPosition + " : " + groupPosition + " ids: " +
                              Arrays.toString(FilterFragment.this.view.holder.filtersList.getCheckedItemIds()) +
                              '\n' + " id: " + id);
            return false;
        });

        // Groups start expanded unless their filter is marked collapsed. Groups are matched to
        // filters by position.
        for (int i = 0; i < filtersAdapter.getGroupCount(); i++)
        {
            if (!filtersDoc.getAvailableFilters().get(i).isCollapsed())
            {
                view.holder.filtersList.expandGroup(i);
            }
        }
        return viewLayout;
    }

    /* ****************************************************************** */
    /* INTERNALS */
    /* ****************************************************************** */
    private void inflateActionBar()
    {
        // Null when the fragment has no toolbar, in which case neither action is set up.
        Menu menu = inflateMenu(R.menu.filters_menu);

        if (menu == null) return;

        MenuItem doneButton = menu.findItem(R.id.menu_done);
        doneButton.setTitle(Injection.INSTANCE.trHelper().translate("general.done"));
        doneButton.setOnMenuItemClickListener(menuItem ->
        {
            saveFiltersAndPopBack();
            return true;
        });

        MenuItem clearallButton = menu.findItem(R.id.menu_clear_all);
        clearallButton.setTitle(Injection.INSTANCE.trHelper().translate("filters.clear_all"));
        // Empties the map before saving, so the filtered screen receives the document with no
        // choices.
        clearallButton.setOnMenuItemClickListener(menuItem ->
                                                  {
                                                      FilterExpandableAdapter adapter = filtersAdapter;
                                                      adapter.selectedChoices.clear();
                                                      adapter.notifyDataSetChanged();

                                                      saveFiltersAndPopBack();
                                                      return true;
                                                  });

        Themer.tintMenu(menu, ContrastModeColor.Primary);
    }

    /**
     * Shows the panel's loading state, then hands the document back through the previous entry's
     * SavedStateHandle under the FilterableNavFragment class name key. The receiving screen must
     * read that same key. With no document, only the pop happens.
     */
    private void saveFiltersAndPopBack()
    {
        view.showLoading();
        NavController navController = NavHostFragment.findNavController(this);

        // Hand the selected choices over to the filtered fragment
        if (filtersDoc != null)
        {
            filtersDoc.setSelectedFilterChoices(filtersAdapter.selectedChoices);

            navController.getPreviousBackStackEntry().getSavedStateHandle()
                    .set("com.prirero.android.fragments.FilterableNavFragment",
                                  filtersDoc);
        }

        navController.popBackStack();
    }

    protected FiltersDocument getFiltersDoc()
    {
        // Reads the key set by filterArgs and yields null when no document was passed.
        return (FiltersDocument) getArguments().getSerializable(ARG_DOC_OF_FILTERS_WITH_CHOICES);
    }

    protected String getFilteringFragmentId()
    {
        // The id given to filterArgs; nothing in this class reads it.
        return getArguments().getString(ARG_FILTER_FRAGMENT_UNDER_FILTERING);
    }
}
