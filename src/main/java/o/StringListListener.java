package o;

/**
 * Changes arrive as lists of strings, with additions and removals reported separately.
 */
public interface StringListListener {
    void onItemsAdded(java.util.List<String> list);

    void onItemsRemoved(java.util.List<String> list);
}
