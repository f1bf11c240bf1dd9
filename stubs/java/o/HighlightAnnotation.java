package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. A highlight over lines of a page's text, one rect a line. */
public class HighlightAnnotation extends PageAnnotation {
    private final List<RectF> rects;

    public HighlightAnnotation(int pageIndex, List<RectF> rects) {
        super(AnnotationType.HIGHLIGHT, pageIndex, union(rects));
        this.rects = new ArrayList<>(rects);
    }

    private static RectF union(List<RectF> rects) {
        RectF box = new RectF();
        for (RectF rect : rects) box.union(rect);
        return box;
    }

    /** The highlighted lines' rects. */
    public List<RectF> setCurrentDocument() {
        return rects;
    }
}
