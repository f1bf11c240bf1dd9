/*
 * Adapts android.widget.Filter to cursor-backed data by handing every step to a Callbacks owner.
 * The query runs in performFiltering, on the Filter's worker thread, and the resulting Cursor is
 * swapped in during publishResults on the UI thread. The owner supplies the current cursor, the
 * query and the string conversion.
 */
package support;

import android.database.Cursor;
import android.widget.Filter;

final class CursorFilter extends Filter {
    private Callbacks callbacks;

    interface Callbacks {
        void changeCursor(Cursor cursor);

        CharSequence convertToString(Cursor cursor);

        Cursor getCursor();

        Cursor runQuery(CharSequence charSequence);
    }

    CursorFilter(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object obj) {
        return this.callbacks.convertToString((Cursor) obj);
    }

    @Override // android.widget.Filter
    protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor runQuery = this.callbacks.runQuery(charSequence);
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null query result is reported as zero matches with null values, which publishResults
        // ignores, so the current cursor stays in place.
        if (runQuery != null) {
            filterResults.count = runQuery.getCount();
            filterResults.values = runQuery;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Cursor cursor = this.callbacks.getCursor();
        // Skips the swap when the query returned the cursor already held, so changeCursor is never
        // called with the same object.
        if (filterResults.values != null && filterResults.values != cursor) {
            this.callbacks.changeCursor((Cursor) filterResults.values);
        }
    }
}
