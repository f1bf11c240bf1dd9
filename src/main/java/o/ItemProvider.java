/*
 * Supplies a set of provided items on top of ProviderBase.
 */
package o;

import java.util.Set;

public interface ItemProvider extends ProviderBase {
    Set<ProvidedItem> getItems();
}
