package com.prirero.android.fragments.paginatedlist

/**
 * Why a paginated list shows its no-data views: the first page came back empty with filters
 * applied, with a search query, or with neither.
 */
sealed class PaginatedListError : Exception() {
    object NoResultsForFilters : PaginatedListError()
    object NoResultsForSearchQuery : PaginatedListError()
    object NoData : PaginatedListError()
}
