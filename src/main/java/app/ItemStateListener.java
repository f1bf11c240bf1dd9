/*
 * Receives changed, hovered and selected state flags for an item; changes also carry a position.
 */
package app;

public interface ItemStateListener {
    void onItemChanged(ItemHandle item, boolean state, int position);

    void onItemHovered(ItemHandle item, boolean state);

    void onItemSelected(ItemHandle item, boolean state);
}
