/*
 * Page of PageItem entries; getOffset is zero unless overridden.
 */
package o;

import java.util.List;

public interface ItemPage {
    int getFirst();

    int getCount();
    List<PageItem> getItems();
    int getSize();
    default int getOffset() {
        return 0;
    }
}
