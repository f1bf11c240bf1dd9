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
import com.prirero.android.patched.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import common.Components;
import common.FilterAdapter;
import common.FilterCallback;
import common.FilterLayout;

/**
 * Filters fragment
 *
 */
public class FilterFragment extends CoreFragment
{
    private static final String TAG = "FilterFragment";
    private boolean isAFilterModified;

    private FilterAdapter filtersAdapter;
    FilterLayout          view;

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
        
        // Must follow super.onCreate, which may have turned the toolbar off from arguments; the
        // Done and Clear-all items live on it.
        hasToolbar = true;
    }


    /* ****************************************************************** */
    /* Fragment overrides */
    /* ****************************************************************** */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Toolbar menus append on inflation, so clearing first keeps repeated menu creation from
        // duplicating Done and Clear all.
        clearMenu();
        super.onCreateOptionsMenu(menu, inflater);
        inflateActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup viewLayout = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_filter);
        // Requested after inflation so onCreateOptionsMenu finds the toolbar already built.
        setHasOptionsMenu(true);

        view = new FilterLayout(viewLayout);
        /* Set background contrast mode color */
        if (view.contrastHelper.appearance != ContrastModeHelper.Appearance.Default) {

            View v = view.layout.view.findViewById(R.id.filtersCL);
            v.setBackgroundColor(view.contrastHelper.getColor(ContrastModeColor.Background3, Color.BLACK));

            ExpandableListView list = view.layout.view.findViewById(R.id.filters_list);
            list.setBackgroundColor(view.contrastHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
        }

        filtersDoc = getFiltersDoc();

        // A missing document or list gives the adapter empty collections instead of null.
        ArrayList<Filter> filters = (filtersDoc != null) &&
                                    (filtersDoc.getAvailableFilters() != null) ?
                                    filtersDoc.getAvailableFilters() :
                                    new ArrayList<Filter>();
        ArrayMap<Integer, HashSet<Integer>> selectedChoices =
                (filtersDoc != null) &&
                (filtersDoc.getSelectedFilterChoices() != null) ?
                filtersDoc.getSelectedFilterChoices() :
                new ArrayMap<Integer, HashSet<Integer>>();
        filtersAdapter = new FilterAdapter(getActivity(), filters, selectedChoices);
        view.layout.list.setAdapter(filtersAdapter);
        // Update the checked children according to the adapter's choice mode
        view.layout.list.setOnChildClickListener(
                (expandableListView, v, groupPosition, childPosition, id) ->
                {
                    FilterAdapter adapter = filtersAdapter;

                    // Single mode keeps a tapped, already-checked child checked; multiple mode
                    // toggles it.
                    switch (adapter.choiceMode)
                    {
                        case ExpandableListView.CHOICE_MODE_NONE:
                            adapter.checkedStates.clear();
                            break;

                        case ExpandableListView.CHOICE_MODE_SINGLE:
                            HashSet<Integer> checkedChilds = adapter.checkedStates.get(groupPosition);
                            if (checkedChilds == null)
                            {
                                HashSet<Integer> children = new HashSet<Integer>();
                                children.add(childPosition);
                                adapter.checkedStates.put(groupPosition, children);
                            }
                            else if (!checkedChilds.contains(childPosition))
                            {
                                // Replaces only this group's choice; other groups keep theirs.
                                checkedChilds.clear();
                                checkedChilds.add(childPosition);
                            }
                            break;

                        case ExpandableListView.CHOICE_MODE_MULTIPLE:
                            HashSet<Integer> checkedStates = adapter.checkedStates.get(groupPosition);
                            if (checkedStates == null)
                            {
                                HashSet<Integer> children = new HashSet<Integer>();
                                children.add(childPosition);
                                adapter.checkedStates.put(groupPosition, children);
                            }
                            else if (checkedStates.contains(childPosition))
                            {
                                // A toggled-off group keeps an empty set in the map.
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
                            adapter.checkedStates.clear();
                            HashSet<Integer> implicit = new HashSet<Integer>();
                            implicit.add(childPosition);
                            adapter.checkedStates.put(groupPosition, implicit);
                            break;
                    }
                    // Redraws the check marks after the state change.
                    adapter.notifyDataSetChanged();
                    Logger.log(FilterAdapter.TAG, "List position updated: " +
                                                    adapter.checkedStates);
                    isAFilterModified = true;

                    // False leaves the click to the list's default handling too.
                    return false;
                });

        view.layout.list.setOnGroupClickListener((expandableListView, view1, groupPosition, id) ->
        {
            Logger.log(TAG, groupPosition + " : " + groupPosition + " ids: " +
                              Arrays.toString(FilterFragment.this.view.layout.list.getCheckedItemIds()) +
                              '\n' + " id: " + id);
            // False keeps the default expand and collapse behaviour.
            return false;
        });

        // Group i is assumed to match the i-th available filter; groups not marked collapsed start
        // expanded.
        for (int i = 0; i < filtersAdapter.getGroupCount(); i++)
        {
            if (!filtersDoc.getAvailableFilters().get(i).isCollapsed())
            {
                view.layout.list.expandGroup(i);
            }
        }
        return viewLayout;
    }

    /* ****************************************************************** */
    /* INTERNALS */
    /* ****************************************************************** */
    private void inflateActionBar()
    {
        Menu menu = inflateMenu(R.menu.filters_menu);

        // No menu when there is no toolbar.
        if (menu == null) return;

        MenuItem doneButton = menu.findItem(R.id.menu_done);
        doneButton.setTitle(Components.trHelper().getTranslation("general.done"));
        doneButton.setOnMenuItemClickListener(menuItem ->
        {
            saveFiltersAndPopBack();
            return true;
        });

        MenuItem clearallButton = menu.findItem(R.id.menu_clear_all);
        clearallButton.setTitle(Components.trHelper().getTranslation("filters.clear_all"));
        clearallButton.setOnMenuItemClickListener(menuItem ->
                                                  {
                                                      FilterAdapter adapter = filtersAdapter;
                                                      // Clear all saves an empty selection and leaves
                                                      // right away.
                                                      adapter.checkedStates.clear();
                                                      adapter.notifyDataSetChanged();

                                                      saveFiltersAndPopBack();
                                                      return true;
                                                  });

        Themer.tintMenu(menu, ContrastModeColor.Primary);
    }

    private void saveFiltersAndPopBack()
    {
        // Runs before the selection is handed over.
        view.save();
        NavController navController = NavHostFragment.findNavController(this);

        // Hand the selected choices over to the filtered fragment
        if (filtersDoc != null)
        {
            filtersDoc.setSelectedFilterChoices(filtersAdapter.checkedStates);

            ((FilterCallback) navController.setIconSize().removeAppearanceStreamGenerator.getValue())
                    .filtersSaved("com.prirero.android.fragments.FilterableNavFragment",
                                  filtersDoc);
        }

        navController.toViewConnectivity();
    }

    protected FiltersDocument getFiltersDoc()
    {
        // Null when filterArgs was given no document.
        return (FiltersDocument) getArguments().getSerializable(ARG_DOC_OF_FILTERS_WITH_CHOICES);
    }

    protected String getFilteringFragmentId()
    {
        return getArguments().getString(ARG_FILTER_FRAGMENT_UNDER_FILTERING);
    }
}
