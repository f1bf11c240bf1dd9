/*
 * Exposes a ListView together with an item check, a refresh and a scroll reset for implementers to
 * provide.
 */
package o;

import android.widget.ListView;

public interface ListHolder {
    ListView getListView();

    boolean hasItems();

    void refresh();

    void resetScroll();
}
