/*
 * Supplies a Cursor for a given Uri; implementations define the query.
 */
package o;

import android.database.Cursor;
import android.net.Uri;

interface UriCursorSource {
    Cursor queryUri(Uri uri);
}
