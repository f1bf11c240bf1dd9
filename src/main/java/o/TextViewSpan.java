/*
 * Tags a spannable text with a marker span holding a weak reference to a TextView, so code that
 * holds only the text can find the view again; attachTo replaces any earlier marker and
 * getTextView reads it back.
 */
package o;

import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewSpan {
    /**
     * Weak so the span does not keep the view alive; get returns null once the view is collected.
     */
    private final WeakReference<TextView> textViewRef;

    private TextViewSpan(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }

    public static TextView getTextView(Spanned spanned) {
        TextViewSpan[] spans = spanned.getSpans(0, spanned.length(), TextViewSpan.class);
        if (spans == null || spans.length <= 0) {
            return null;
        }
        // attachTo leaves a single marker, so the first span found is the current one.
        return spans[0].textViewRef.get();
    }

    public static void attachTo(Spannable spannable, TextView textView) {
        // Earlier markers are removed first so a lookup never returns a view from an older attach.
        TextViewSpan[] spans = spannable.getSpans(0, spannable.length(), TextViewSpan.class);
        if (spans != null) {
            for (TextViewSpan span : spans) {
                spannable.removeSpan(span);
            }
        }
        spannable.setSpan(new TextViewSpan(textView), 0, spannable.length(), 18);
    }
}
