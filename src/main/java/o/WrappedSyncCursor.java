/*
 * CursorWrapper around a WrappingCursor that keeps its own typed reference, so getWrappedCursor
 * returns that cursor and getType calls it directly.
 */
package o;

import android.database.Cursor;
import android.database.CursorWrapper;

public class WrappedSyncCursor extends CursorWrapper implements WrappingCursor {
    private final WrappingCursor delegate;

    public WrappedSyncCursor(WrappingCursor cursor) {
        super(cursor);
        this.delegate = cursor;
    }

    @Override // o.WrappingCursor
    public Cursor getWrappedCursor() {
        return this.delegate;
    }

    @Override // o.WrappingCursor
    public int getType(int i) {
        // Goes to the delegate directly rather than through CursorWrapper's inherited forwarding.
        return this.delegate.getType(i);
    }
}
