/*
 * Markup annotation data whose type is always underline. It is built either from a page index plus
 * rectangles or from a source object and flag that go straight to the parent constructor.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

import java.util.List;

public final class UnderlineAnnotationData extends MarkupAnnotationData {
    public UnderlineAnnotationData(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        // Sets the rectangles after the parent constructor has stored the page index.
        setRects(rects);
    }

    @Override // o.MarkupAnnotationData
    public final AnnotationType getType() {
        return AnnotationType.UNDERLINE;
    }

    public UnderlineAnnotationData(com.pspdfkit.internal.q1 source, boolean flag) {
        super(source, flag);
    }
}
