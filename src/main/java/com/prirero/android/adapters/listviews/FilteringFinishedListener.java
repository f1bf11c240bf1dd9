package com.prirero.android.adapters.listviews;

/**
 * Told by a list's adapter how a search or a filter pass ended, so that the screen can say why
 * nothing is shown.
 */
public interface FilteringFinishedListener {

    enum FilterResult {
        SOMETHING_MATCHES,
        NOTHING_MATCH_FILTERS,
        NOTHING_MATCH_SEARCH
    }

    void onFilteringFinished(FilterResult filterResult);
}
