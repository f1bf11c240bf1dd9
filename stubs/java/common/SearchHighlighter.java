package common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. Keeps the search results to mark on the pages (the plain viewer stand-in draws no pages). */
public class SearchHighlighter {
    public final List<SearchResult> highlighted = new ArrayList<>();

    public SearchHighlighter(Context context) {
    }

    public void clearHighlights() {
        highlighted.clear();
    }

    public void highlight(SearchResult result) {
        clearHighlights();
        if (result != null) highlighted.add(result);
    }

    public void highlightAll(List<SearchResult> results) {
        highlighted.addAll(results);
    }
}
