package common;

import android.graphics.RectF;

import java.util.List;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. A match of a search: its page and the rectangles of its text. */
public class SearchResult {
    public int pageIndex;
    public TextMatch textMatch;

    public static class TextMatch {
        public List<RectF> rects;
    }
}
