/*
 * Input filter that rejects any edit whose resulting text is not an integer no greater than a
 * fixed maximum.
 */
package o;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxInputFilter implements InputFilter {
    private int max;

    public MaxInputFilter(int max) {
        this.max = max;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        try {
            // Builds the text as it would read after the edit. For example, "12" with "5" inserted
            // at the end gives "125", which is rejected when the maximum is 100.
            StringBuilder sb = new StringBuilder(spanned);
            sb.replace(dstart, dend, charSequence.subSequence(start, end).toString());
            if (Integer.parseInt(sb.toString()) <= this.max) {
                return null;
            }
            // Returning "" drops the typed input, while null keeps it.
            return "";
        } catch (NumberFormatException ignored) {
            // Text that cannot be parsed is also dropped. This includes the empty text left after
            // deleting everything and values beyond int range.
            return "";
        }
    }
}
