/*
 * Abstract rect element that ignores bound changes and builds its highlighted text from its own
 * rects through textSource.
 */
package o;

import android.graphics.RectF;

import java.util.Collections;

public abstract class RectScheduler extends BaseRectElement {
    protected RectScheduler(com.pspdfkit.internal.q1 assetProvider, boolean fPdfiumValidatePageLoad) {
        super(assetProvider, fPdfiumValidatePageLoad);
    }

    protected RectScheduler(int i) {
        super(i);
    }

    @Override
    public final void onBoundsChanged(RectF boundingRegionOnScreen,
                                      RectF boundingRegionOnPage) {
    }

    public final String getHighlightedText() {
        // Unattached elements return an empty string without touching textSource.
        if (!isAttached()) {
            return "";
        }
        com.pspdfkit.internal.ld searchHighlightRenderer = this.textSource;
        int originalLocationXColor = properties.a(1, Integer.MIN_VALUE).intValue();
        java.util.List<RectF> highlightRects = getRects();
        // Property 1 is read again here. When it yields the Integer.MIN_VALUE fallback or
        // getRects() is empty, the outer call receives an empty list; otherwise it receives
        // a(value, rects, false).
        return searchHighlightRenderer.a(properties.a(1, Integer.MIN_VALUE).intValue() == Integer.MIN_VALUE || highlightRects.isEmpty()
                ? Collections.emptyList()
                : searchHighlightRenderer.a(originalLocationXColor, highlightRects, false));
    }
}
