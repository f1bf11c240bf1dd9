/*
 * attachLayout removes every existing LayoutSpan before adding one over the whole text, so
 * getLayout, which reads only the first span, sees the latest Layout. The reference is weak, so
 * getLayout returns null after the Layout is collected or when no span is present.
 */
package o;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import java.lang.ref.WeakReference;

// Span that attaches a weakly referenced Layout to a text.
public class LayoutSpan {
    private final WeakReference<Layout> layoutRef;

    public static Layout getLayout(Spanned spanned) {
        LayoutSpan[] spans = spanned.getSpans(0, spanned.length(), LayoutSpan.class);
        if (spans == null || spans.length <= 0) {
            return null;
        }
        return spans[0].layoutRef.get();
    }

    public static void attachLayout(Spannable spannable, Layout layout) {
        LayoutSpan[] spans = spannable.getSpans(0, spannable.length(), LayoutSpan.class);
        if (spans != null) {
            for (LayoutSpan span : spans) {
                spannable.removeSpan(span);
            }
        }
        // The span covers offsets 0 to the current length, so getLayout's full-range query always
        // finds it.
        spannable.setSpan(new LayoutSpan(layout), 0, spannable.length(), 18);
    }

    private LayoutSpan(Layout layout) {
        this.layoutRef = new WeakReference<>(layout);
    }
}
