/*
 * Supplies a list of items and looks up a result by string.
 */
package o;

import java.util.List;

public interface ItemSource {
    List<Item> getItems();

    ItemResult lookup(String str);
}
