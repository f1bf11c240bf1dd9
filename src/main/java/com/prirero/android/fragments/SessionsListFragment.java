/*
 * Shows session rows in an expandable list and narrows them by search text and selected filters.
 * While filtering, a progress bar is shown, and a placeholder appears when nothing matches.
 * newInstance puts the nav doc in the arguments and keeps the rows, search text and filters in
 * fields; onCreateView builds the adapter from them and replays any stored template, search and
 * filters. Search and filter requests arrive as direct calls or as local broadcasts. They pass
 * through SearchHandler, which runs the adapter's filter later on the handler's thread. The
 * adapter reports back through onFilteringFinished, which hides the progress bar and shows or
 * hides the placeholder.
 */
package com.prirero.android.fragments;

import common.Logger;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ApplicationContextHolder;
import o.FunctionDispatcher;
import o.BaseFragmentView;

public class
    SessionsListFragment extends CoreFragment implements FilteringFinishedListener {

    /**
     * Actions of the local broadcasts this fragment listens to; senders put the query under the
     * "search" extra and a FiltersDocument under the "filter" extra.
     */
    public static String SEARCH_RECEIVER = "search-receiver";
    public static String FILTER_RECEIVER = "filter-receiver";

    /**
     * Once set, onCreateView returns this holder's root again instead of inflating a new layout,
     * so the adapter and its filtering are kept.
     */
    private SessionsViews sessionsListViewHolder;
    protected SearchHandler searchHandler;
    /**
     * With searchText and filtersDocument, this holds state from newInstance that is applied to
     * the adapter when the view is created.
     */
    protected String searchTemplate;
    protected String searchText;
    protected FiltersDocument filtersDocument;
    protected SessionsModelAdapter sessionsModelAdapter;

    /**
     * Rows passed to newInstance; when null, onCreateView returns no view and no adapter is ever
     * built.
     */
    protected List<BaseRowInfo> sessionsData;

    public List<BaseRowInfo> getSessionsData() {
        return sessionsData;
    }

    /**
     * Reads the nav doc that newInstance stored under "nav_doc"; getArguments() returns null if
     * the fragment was not built through newInstance.
     */
    public SessionsNavDoc getNavDoc(){
        Bundle navDoc = getArguments();
        return (SessionsNavDoc) navDoc.getSerializable("nav_doc");
    }

    /* --------------------------------------------------------------------------------------------
        Lifecycle
       -------------------------------------------------------------------------------------------- */
    public static SessionsListFragment newInstance(SessionsNavDoc navDoc, List<BaseRowInfo> sessionsData,
                                                   String searchText, FiltersDocument filtersDocument){
        // Only the nav doc goes into the argument bundle; rows, search text and filters are held
        // only in fields.
        SessionsListFragment fragment = new SessionsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("nav_doc", navDoc);
        fragment.setArguments(bundle);

        fragment.searchTemplate = navDoc.getSearchTemplate();
        fragment.searchText = searchText;
        fragment.filtersDocument = filtersDocument;

        fragment.sessionsData = sessionsData;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hasToolbar = false;
        super.onCreate(savedInstanceState);

        // Receivers stay registered for the fragment's whole life, not just while a view exists;
        // broadcasts arriving with no adapter reach search and filter, which then return at once.
        LocalBroadcastManager.getInstance(ApplicationContextHolder.INSTANCE.getContext()).registerReceiver(mSearchReceiver, new IntentFilter(SEARCH_RECEIVER));
        LocalBroadcastManager.getInstance(ApplicationContextHolder.INSTANCE.getContext()).registerReceiver(mFilterReceiver, new IntentFilter(FILTER_RECEIVER));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers registered in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSearchReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterReceiver);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (sessionsListViewHolder != null)
            return sessionsListViewHolder.view;

        // Without rows the fragment has no view, and later search or filter calls do nothing
        // because the adapter stays null.
        if (getSessionsData() == null)
            return null;

        FrameLayout content = (FrameLayout) inflater.inflate(R.layout.fragment_sessions_list, container, false);
        sessionsListViewHolder = new SessionsViews(content);

        // The handler is created on the thread calling onCreateView, so its delayed filter runs on
        // that same thread.
        searchHandler = new SearchHandler();

        sessionsModelAdapter = new SessionsModelAdapter(this,getActivity(), getNavDoc(), getSessionsData());
        sessionsListViewHolder.list.setAdapter(sessionsModelAdapter);

        // The template goes in before the search text so the search uses it. When both text and
        // filters are restored, filter() cancels the delayed search message and posts one with
        // null text right away. The filter then runs once, with the search text already set on it
        // through setSearchText.
        if(searchTemplate != null)
            setSearchTemplate(searchTemplate);

        if(searchText != null)
            search(searchText);

        if (filtersDocument != null)
            filter(filtersDocument);


        final Context context = sessionsListViewHolder.list.getContext();
        final SessionsListFragment listFragment = this;

        sessionsListViewHolder.list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so ExpandableListView does not toggle
                // the group; Master groups return false and so expand or collapse as usual.
                return listFragment.runClickEvents(sessionsModelAdapter.getGroup(groupPosition).renderValues, context);
            }
        });

        sessionsListViewHolder.list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return listFragment.runClickEvents(sessionsModelAdapter.getChild(groupPosition,childPosition).renderValues, context);
            }
        });

        // Show the group details based on expansion state for each group.
        int groupCount = sessionsModelAdapter.getGroupCount();
        new RenderValues();
        for (int i = 0; i < groupCount; i++) {

            if (sessionsModelAdapter.getGroup(i).expanded) {
                sessionsListViewHolder.list.expandGroup(i);
            } else {
                sessionsListViewHolder.list.collapseGroup(i);
            }
        }

        sessionsModelAdapter.notifyDataSetChanged();

        themeViews();

        return sessionsListViewHolder.view;
    }

    /**
     * Applies the nav theme directives under the "list" key to the list and under "navigation_bar"
     * to the progress bar.
     */
    protected void themeViews() {
        JsonNode themeDirectives = getNavThemeDirectives();

        Themer.themeView("list",
                sessionsListViewHolder.list,
                themeDirectives);

        Themer.themeProgressBar("navigation_bar",
                sessionsListViewHolder.progressBar,
                themeDirectives);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when the nav doc's event specs were dispatched; Master rows and any
     * exception give false, leaving the click unhandled.
     */
    protected boolean runClickEvents(RenderValues values, Context context){
        try {

            // Master rows run no click events
            if (SessionsNavFragment.SessionType.fromMap(values) == SessionsNavFragment.SessionType.Master)
                return false;

            FunctionDispatcher.dispatchEvents(getNavDoc().getNavEventSpecs(),null , values, context);
            return true;
        } catch (Exception e) {
            // The failure is logged and swallowed so that a bad event spec does not crash the
            // click handler.
            Logger.log(new Object[]{TAG, "Unable to process event specs", e},
                    543513225, -543513225, (int) System.currentTimeMillis());
            return false;
        }
    }

    /* --------------------------------------------------------------------------------------------
        Filtering and Searching
       -------------------------------------------------------------------------------------------- */
    @Override
    public void onFilteringFinished(FilterResult filterResult) {
        // Runs for every result, including a match, so the list comes back whenever filtering
        // ends.
        hideProgressBar();

        switch (filterResult){
            case NOTHING_MATCH_FILTERS :
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_FILTERS);
                break;
            case NOTHING_MATCH_SEARCH :
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_SEARCH);
                break;
            // Any other result hides the placeholder, clearing one left from an earlier empty
            // result.
            default :
                hideNothingMatchPlaceholder();
        }
    }

    /**
     * The texts are set before the three views become visible.
     */
    public void showNothingMatchPlaceholder(FilterResult filterResult){
        setNothingMatchData(filterResult);

        sessionsListViewHolder.titleText.setVisibility(View.VISIBLE);
        sessionsListViewHolder.descriptionText.setVisibility(View.VISIBLE);
        sessionsListViewHolder.actionButton.setVisibility(View.VISIBLE);
    }

    public void hideNothingMatchPlaceholder(){
        sessionsListViewHolder.titleText.setVisibility(View.GONE);
        sessionsListViewHolder.descriptionText.setVisibility(View.GONE);
        sessionsListViewHolder.actionButton.setVisibility(View.GONE);
    }

    /**
     * Defaults come from translation keys, and each non-null field of the nav doc's placeholder
     * overrides its own default. For example, a placeholder with only a title keeps the translated
     * description and caption. For any other result, all three stay empty unless overridden.
     */
    protected void setNothingMatchData(final FilterResult filterResult){
        String title = "";
        String description = "";
        String buttonCaption = "";
        switch ( filterResult){
            case NOTHING_MATCH_FILTERS:
                title = getTrHelper().translate( "list_nav.noresults.title");
                description = getTrHelper().translate( "list_nav.noresults.subtitle");
                buttonCaption = getTrHelper().translate( "list_nav.noresults.button");
                break;
            case NOTHING_MATCH_SEARCH:
                title = getTrHelper().translate( "list_nav.nosearchresults.title");
                description = getTrHelper().translate( "list_nav.nosearchresults.subtitle");
                buttonCaption = getTrHelper().translate( "list_nav.nosearchresults.button");
                break;
        }

        NoDataPlaceholder placeholder = getNavDoc().getNothingMatchPlaceholder();
        if(placeholder != null && placeholder.getTitle() != null)
            title = placeholder.getTitle();

        sessionsListViewHolder.titleText.setText(title);

        if(placeholder != null && placeholder.getDescription() != null)
            description = placeholder.getDescription();

        sessionsListViewHolder.descriptionText.setText(description);

        if(placeholder != null && placeholder.getButtonCaption() != null)
            buttonCaption = placeholder.getButtonCaption();

        sessionsListViewHolder.actionButton.setText(buttonCaption);
        // The button hides the placeholder and broadcasts an action made of the nav doc id plus a
        // suffix. For example, id "abc" with a search result gives "abcclear_search_broadcast".
        sessionsListViewHolder.actionButton.setOnClickListener(v -> {
            final android.content.Context appContext = ApplicationContextHolder.INSTANCE.getContext();
            hideNothingMatchPlaceholder();
            if (filterResult == FilterResult.NOTHING_MATCH_FILTERS){
                Intent intent = new Intent(getNavDoc().getId()+ "doc_of_filters_with_choices");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
            if (filterResult == FilterResult.NOTHING_MATCH_SEARCH){
                Intent intent = new Intent(getNavDoc().getId()+ "clear_search_broadcast");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        });
    }

    public void setSearchTemplate(String searchTemplate) {
        // Does nothing before the view, and so the adapter, exists.
        if(sessionsModelAdapter == null)
            return;

        sessionsModelAdapter.getFilter().setSearchTemplate(searchTemplate);
    }

    public void search(String text) {
        if(sessionsModelAdapter == null)
            return;


        // The text is stored only once an adapter exists.
        this.searchText = text;
        showProgressBar();
        sessionsModelAdapter.getFilter().setSearchText(text);

        // Debounce: each call cancels the pending message and posts a new one 500 ms out. Calls at
        // 0, 200 and 400 ms lead to a single filter pass at 900 ms with the last text.
        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, text), 500);
    }

    public void filter(FiltersDocument filtersDocument){
        if (sessionsModelAdapter == null)
            return;

        this.filtersDocument = filtersDocument;

        sessionsModelAdapter.getFilter().setSelectedFilters(filtersDocument);

        // Filters are applied with no delay and no progress bar. The pending search message is
        // cancelled and replaced by one whose text is null.
        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, null), 0);
    }

    /**
     * Every message runs the adapter's filter with the message's object as the text, which is null
     * for filter requests.
     */
    class SearchHandler extends Handler {
        private SessionsListFragment fragment;

        SearchHandler() {
            fragment = SessionsListFragment.this;
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the work if the adapter was cleared before the delayed message arrived.
            if(fragment.sessionsModelAdapter != null)
                fragment.sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj);
        }
    }

    private void showProgressBar() {
        // Acts only when the bar is hidden, so repeated searches do not reset it. The list and
        // placeholder layout are hidden while it shows.
        if (sessionsListViewHolder.progressBar != null && sessionsListViewHolder.progressBar.getVisibility() == View.GONE){
            sessionsListViewHolder.list.setVisibility(View.GONE);
            sessionsListViewHolder.placeholderLayout.setVisibility(View.GONE);
            sessionsListViewHolder.progressBar.setIndeterminate(true);
            sessionsListViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        // Undoes showProgressBar; acts only if the bar is visible, so calling it with no search
        // pending changes nothing.
        if (sessionsListViewHolder.progressBar != null && sessionsListViewHolder.progressBar.getVisibility() == View.VISIBLE){
            sessionsListViewHolder.progressBar.setIndeterminate(false);
            sessionsListViewHolder.progressBar.setVisibility(View.GONE);
            sessionsListViewHolder.list.setVisibility(View.VISIBLE);
            sessionsListViewHolder.placeholderLayout.setVisibility(View.VISIBLE);
        }
    }

    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which search stores and passes on to the adapter's
            // filter.
            String searchText = intent.getStringExtra("search");
            search(searchText);
        }
    };

    private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The cast fails if the extra is not a FiltersDocument; a missing extra gives null,
            // which filter passes on.
            FiltersDocument doc = (FiltersDocument) intent.getSerializableExtra("filter");
            filter(doc);
        }
    };

    /**
     * Looks up the list, placeholder views and progress bar by id in the inflated layout once, so
     * the fragment does not search the view tree again.
     */
    public static class SessionsViews extends BaseFragmentView.ViewHolder {

        protected final ExpandableListView list;
        private final TextView titleText;
        private final TextView descriptionText;
        private final Button actionButton;
        private final LinearLayout placeholderLayout;
        private final ProgressBar progressBar;

        public SessionsViews(View rootView) {
            super(rootView);
            this.list = rootView.findViewById(R.id.list);

            titleText = rootView.findViewById(R.id.no_data_title);
            descriptionText = rootView.findViewById(R.id.no_data_description);
            actionButton = rootView.findViewById(R.id.no_data_button);
            placeholderLayout = rootView.findViewById(R.id.no_data_placeholder_layout);
            progressBar = rootView.findViewById(R.id.loading_progressBar);
        }
    }

}
