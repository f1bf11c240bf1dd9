package common;

import java.util.List;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. */
public interface SearchViewListener {
    void onSearchCleared();

    void onSearchResultSelected(SearchResult result);

    void onMoreSearchResults(List<SearchResult> results);
}
