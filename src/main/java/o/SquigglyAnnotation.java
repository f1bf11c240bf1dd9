/*
 * Represents a squiggly text-markup annotation. It is built either from a page index and the
 * rectangles it covers, or from an existing internal annotation object. Its type is always
 * reported as SQUIGGLY.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public final class SquigglyAnnotation extends TypingSuggestionMessage {

  public SquigglyAnnotation(final int pageIndex, final List<RectF> rects) {
    super(pageIndex);
    // Rectangles are set only after the base constructor has recorded the page.
    setRects(rects);
  }

  public SquigglyAnnotation(q1 squigglyAnnotation, boolean convertForVersion) {
    super(squigglyAnnotation, convertForVersion);
  }

  @Override
  public final AnnotationType getAnnotationType() {
    return AnnotationType.SQUIGGLY;
  }
}
