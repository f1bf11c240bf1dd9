/*
 * Finds the scheduled spans in a text view's text and detaches their listeners.
 */
package o;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

abstract class ViewSpans {

    static void clearSpans(TextView textView) {
        Object[] spans = findSpans(textView);
        if (spans != null && spans.length > 0) {
            // The cast holds because findSpans asks only for ScheduledSpan.
            for (Object span : spans) {
                ((ScheduledSpan) span).listener = null;
            }
        }
    }

    static Object[] findSpans(TextView textView) {

        final Spanned spanned;

        final CharSequence chars = textView.getText();
        // Empty or unspanned text yields null rather than an empty array, which clearSpans checks
        // for.
        if (TextUtils.isEmpty(chars) || !(chars instanceof Spanned)) {
            spanned = null;
        } else {
            spanned = (Spanned) chars;
        }

        return spanned != null
                ? spanned.getSpans(0, chars.length(), ScheduledSpan.class)
                : null;
    }
}
