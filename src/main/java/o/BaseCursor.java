/*
 * Provides the shared machinery of a cursor: subclasses supply the row count, column names and
 * typed getters, and this class handles position movement, column lookup, observer bookkeeping and
 * a per-row value cache. Every move method goes through moveToPosition. When idColumnIndex is set,
 * moveToPosition also reads the row id into currentRowId, which isCached and getCachedValue use as
 * the key into rowCache. setNotificationUri creates a SelfObserver registered with a
 * ContentResolver, and that observer relays changes to the client ContentObservers. deactivate and
 * close unregister that observer and requery registers it again; all three notify the
 * DataSetObservers.
 */
package o;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObservable;
import android.database.ContentObserver;
import android.database.CrossProcessCursor;
import android.database.CursorWindow;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.CursorIndexOutOfBoundsException;

public abstract class BaseCursor
    implements CrossProcessCursor, RowListener
{
    /**
     * requery calls notifyChanged on it, and deactivate and close call notifyInvalidated; clients
     * attach through registerDataSetObserver.
     */
    public DataSetObservable dataSetObservable;
    /**
     * Holds client ContentObservers. SelfObserver.onChange relays each change here, and close
     * clears it with unregisterAll.
     */
    ContentObservable contentObservable;
    // Cached column values, keyed by the row id read from idColumnIndex
    protected HashMap<Long, Map<String, Object>> rowCache;
    /**
     * Set by close and never reset. Once it is true, unregisterContentObserver does nothing,
     * because close already removed every observer.
     */
    private boolean closed;
    Uri notificationUri;
    /**
     * Tracks whether selfObserver is currently registered, so requery registers it again only
     * after deactivate or close has removed it.
     */
    private boolean observerRegistered;
    /**
     * Shared by setNotificationUri and SelfObserver.onChange so that replacing the observer and
     * relaying a change don't interleave.
     */
    final Object lock;
    private ContentObserver selfObserver;
    private ContentResolver contentResolver;
    /**
     * Column holding each row's id. The value -1 turns off id tracking, which also makes isCached
     * return false.
     */
    public int idColumnIndex;
    /**
     * Id of the current row. moveToPosition refreshes it only when idColumnIndex is set, and it is
     * the key for rowCache lookups.
     */
    private Long currentRowId;
    private Bundle extras;
    /**
     * The value -1 means before the first row and getCount() means after the last; moveToPosition
     * clamps out-of-range targets to these two values.
     */
    public int position;
    
    public BaseCursor() {
        super();
        this.dataSetObservable = new DataSetObservable();
        this.contentObservable = new ContentObservable();
        this.extras = Bundle.EMPTY;
        this.closed = false;
        this.lock = new Object();
        this.position = -1;
        this.idColumnIndex = -1;
        this.currentRowId = null;
        this.rowCache = new HashMap<Long, Map<String, Object>>();
    }
    
    @Override
    public abstract int getCount();
    
    @Override
    public abstract String[] getColumnNames();
    
    /**
     * Precondition for reading a column: throws unless the position is a real row. moveToPosition
     * only stores -1, getCount() or an index in between, so these two checks cover every
     * out-of-range case. With 3 rows, positions -1 and 3 throw, and 0 to 2 pass.
     */
    protected void checkPosition() {
        if (-1 == this.position || this.getCount() == this.position) {
            throw new CursorIndexOutOfBoundsException(this.position, this.getCount());
        }
    }
    
    @Override
    public void deactivate() {
        // Only a cursor that was given a notification URI has a selfObserver. Clearing
        // observerRegistered afterwards lets requery register it again.
        if (this.selfObserver != null) {
            this.contentResolver.unregisterContentObserver(this.selfObserver);
            this.observerRegistered = false;
        }
        this.dataSetObservable.notifyInvalidated();
    }
    
    /**
     * Returns null, so getWindow also returns null unless a subclass overrides this method.
     */
    public net.sqlcipher.CursorWindow getCursorWindow() {
        return null;
    }
    
    @Override
    public void fillWindow(final int position, final CursorWindow window) {
        // Delegates the filling to CursorWindowFiller, passing this cursor as the source of rows.
        CursorWindowFiller.fillWindow(this, position, window);
    }
    
    @Override
    public android.database.CursorWindow getWindow() {
        return this.getCursorWindow();
    }
    
    @Override
    public abstract long getLong(final int columnIndex);
    
    @Override
    public byte[] getBlob(final int columnIndex) {
        throw new UnsupportedOperationException("getBlob is not supported");
    }
    
    @Override
    public abstract String getString(final int columnIndex);
    
    @Override
    public int getColumnCount() {
        return this.getColumnNames().length;
    }
    
    @Override
    public boolean getWantsAllOnMoveCalls() {
        return false;
    }
    
    @Override
    public boolean onMove(final int oldPosition, final int newPosition) {
        return true;
    }
    
    @Override
    public boolean requery() {
        // Registers the self observer again only if setNotificationUri created one and deactivate
        // or close unregistered it. No data is reloaded here; observers are only told that the set
        // changed.
        if (this.selfObserver != null && !this.observerRegistered) {
            this.contentResolver.registerContentObserver(this.notificationUri, true, this.selfObserver);
            this.observerRegistered = true;
        }
        this.dataSetObservable.notifyChanged();
        return true;
    }
    
    @Override
    public boolean isClosed() {
        return this.closed;
    }
    
    @Override
    public void close() {
        this.closed = true;
        // Client content observers are dropped before the self observer is unregistered, so any
        // change relayed after this point reaches no one.
        this.contentObservable.unregisterAll();
        if (this.selfObserver != null) {
            this.contentResolver.unregisterContentObserver(this.selfObserver);
            this.observerRegistered = false;
        }
        this.dataSetObservable.notifyInvalidated();
    }
    
    @Override
    public void copyStringToBuffer(final int columnIndex, final CharArrayBuffer charArrayBuffer) {
        // Reuses the buffer's array when it is large enough. With a 10-char array and the string
        // "hello", the chars go into the first 5 slots and sizeCopied is 5; a 20-char string gets
        // a fresh array instead. A null string sets sizeCopied to 0 and leaves data untouched.
        final String string = this.getString(columnIndex);
        if (string != null) {
            final char[] data = charArrayBuffer.data;
            if (data != null && data.length >= string.length()) {
                string.getChars(0, string.length(), data, 0);
            }
            else {
                charArrayBuffer.data = string.toCharArray();
            }
            charArrayBuffer.sizeCopied = string.length();
        }
        else {
            charArrayBuffer.sizeCopied = 0;
        }
    }
    
    @Override
    public final int getPosition() {
        return this.position;
    }
    
    @Override
    public final boolean moveToPosition(final int position) {
        final int beforeFirst = -1;
        final int count = this.getCount();
        // Out-of-range targets are clamped without calling onMove. With 5 rows, a target of 7
        // leaves position at 5 and a target of -3 leaves it at -1; both return false.
        if (position >= count) {
            this.position = count;
            return false;
        }
        if (position < 0) {
            this.position = -1;
            return false;
        }
        // Staying on the same row skips onMove and does not read currentRowId again.
        if (position == this.position) {
            return true;
        }
        // If onMove returns false, the cursor is parked before the first row. The version in this
        // class always returns true.
        final boolean onMove = this.onMove(this.position, position);
        if (!onMove) {
            this.position = beforeFirst;
        }
        else {
            this.position = position;
            // position is assigned before getLong so that the subclass reads the id from the new
            // row.
            if (this.idColumnIndex != beforeFirst) {
                this.currentRowId = this.getLong(this.idColumnIndex);
            }
        }
        return onMove;
    }
    
    @Override
    public final boolean move(final int offset) {
        return this.moveToPosition(this.position + offset);
    }
    
    @Override
    public final boolean moveToFirst() {
        return this.moveToPosition(0);
    }
    
    @Override
    public final boolean moveToLast() {
        // On an empty cursor this asks for -1, which leaves position at -1 and returns false.
        return this.moveToPosition(this.getCount() - 1);
    }
    
    @Override
    public final boolean moveToNext() {
        return this.moveToPosition(this.position + 1);
    }
    
    @Override
    public final boolean moveToPrevious() {
        return this.moveToPosition(this.position - 1);
    }
    
    @Override
    public final boolean isFirst() {
        return this.position == 0 && this.getCount() != 0;
    }
    
    @Override
    public final boolean isLast() {
        final int count = this.getCount();
        return this.position == count - 1 && count != 0;
    }
    
    @Override
    public final boolean isBeforeFirst() {
        // An empty cursor counts as both before the first row and after the last, whatever the
        // position is.
        return this.getCount() == 0 || this.position == -1;
    }
    
    @Override
    public final boolean isAfterLast() {
        return this.getCount() == 0 || this.position == this.getCount();
    }
    
    @Override
    public int getColumnIndex(String columnName) {
        // Strip a table prefix such as "table.column"
        final int lastIndex = columnName.lastIndexOf(46);
        // Without a separator the name is used as given. Matching below ignores case, so "ID"
        // finds a column named "id", and the first match wins when names repeat.
        if (lastIndex != -1) {
            columnName = columnName.substring(lastIndex + 1);
        }
        final String[] columnNames = this.getColumnNames();
        for (int length = columnNames.length, i = 0; i < length; ++i) {
            if (columnNames[i].equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public int getColumnIndexOrThrow(final String columnName) {
        final int columnIndex = this.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // The message quotes the name as it was passed, prefix included, e.g. column 'notes.title'
        // does not exist.
        final StringBuilder sb = new StringBuilder("column '");
        sb.append(columnName);
        sb.append("' does not exist");
        throw new IllegalArgumentException(sb.toString());
    }
    
    @Override
    public String getColumnName(final int columnIndex) {
        return this.getColumnNames()[columnIndex];
    }
    
    @Override
    public void registerContentObserver(final ContentObserver contentObserver) {
        this.contentObservable.registerObserver(contentObserver);
    }
    
    @Override
    public void unregisterContentObserver(final ContentObserver contentObserver) {
        if (!this.closed) {
            this.contentObservable.unregisterObserver(contentObserver);
        }
    }
    
    @Override
    public void registerDataSetObserver(final DataSetObserver dataSetObserver) {
        this.dataSetObservable.registerObserver(dataSetObserver);
    }
    
    @Override
    public void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {
        this.dataSetObservable.unregisterObserver(dataSetObserver);
    }
    
    @Override
    public void setNotificationUri(final ContentResolver contentResolver, final Uri notificationUri) {
        // Replaces any earlier self observer. The old one is unregistered from the resolver passed
        // in, and a new SelfObserver is registered for the URI and its descendants.
        synchronized (this.lock) {
            this.notificationUri = notificationUri;
            this.contentResolver = contentResolver;
            if (this.selfObserver != null) {
                contentResolver.unregisterContentObserver(this.selfObserver);
            }
            this.selfObserver = new SelfObserver(this);
            this.contentResolver.registerContentObserver(this.notificationUri, true, this.selfObserver);
            this.observerRegistered = true;
        }
    }
    
    @Override
    public Uri getNotificationUri() {
        return this.notificationUri;
    }
    
    @Override
    public void setExtras(final Bundle extras) {
        Bundle extras2 = extras;
        // A null bundle is stored as Bundle.EMPTY, so getExtras never returns null.
        if (extras == null) {
            extras2 = Bundle.EMPTY;
        }
        this.extras = extras2;
    }
    
    @Override
    public Bundle getExtras() {
        return this.extras;
    }
    
    @Override
    public Bundle respond(final Bundle bundle) {
        return Bundle.EMPTY;
    }
    
    // Whether the current row has a cached value for the given column
    protected final boolean isCached(final int columnIndex) {
        // True only when id tracking is on, the cache has an entry for currentRowId, and that
        // entry has the column's name as a key. A key mapped to null still counts as cached.
        return this.idColumnIndex != -1 && this.rowCache.size() > 0 && null != this.rowCache.get(this.currentRowId) && this.rowCache.get(this.currentRowId).containsKey(this.getColumnNames()[columnIndex]);
    }
    
    protected final Object getCachedValue(final int columnIndex) {
        // Call only after isCached has returned true. Otherwise the row entry can be absent, and
        // calling get on it throws NullPointerException.
        return this.rowCache.get(this.currentRowId).get(this.getColumnNames()[columnIndex]);
    }
    
    @Override
    public void finalize() {
        // Unregisters a still-registered self observer when the cursor is collected without close
        // or deactivate having removed it.
        if (this.selfObserver != null && this.observerRegistered) {
            this.contentResolver.unregisterContentObserver(this.selfObserver);
        }
    }
    
    protected static final class SelfObserver extends ContentObserver
    {
        /**
         * The weak reference means the registration with the resolver doesn't keep the cursor
         * reachable. Once the cursor is collected, onChange does nothing.
         */
        private WeakReference<BaseCursor> ownerRef;
        
        public SelfObserver(final BaseCursor cursor) {
            super(null);
            this.ownerRef = new WeakReference<BaseCursor>(cursor);
        }
        
        @Override
        public final boolean deliverSelfNotifications() {
            return false;
        }
        
        @Override
        public final void onChange(final boolean selfChange) {
            // Relays each change to the client content observers under the cursor's lock, always
            // with selfChange set to false.
            final BaseCursor cursor = this.ownerRef.get();
            if (cursor != null) {
                synchronized (cursor.lock) {
                    cursor.contentObservable.dispatchChange(false);
                    final Uri notificationUri = cursor.notificationUri;
                }
            }
        }
    }
}
