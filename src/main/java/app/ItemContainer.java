/*
 * Holds a mutable list of ScrollItem that callers change directly through the field.
 */
package app;

import java.util.ArrayList;

public final class ItemContainer {
    public final java.util.List<ScrollItem> items = new ArrayList();
}
