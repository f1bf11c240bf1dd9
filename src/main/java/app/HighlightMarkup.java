/*
 * Highlight-type text markup annotation, built either from a page index and rectangles that become
 * its bounding box, or from a q1 value and a flag passed on to the base class.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public class HighlightMarkup extends TextMarkupBase {
    public HighlightMarkup(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        setBoundingBox(rects);
    }

    public HighlightMarkup(q1 data, boolean flag) {
        super(data, flag);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }
}
