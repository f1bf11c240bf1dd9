/*
 * Contract for an object that describes list items and edits rows: expanding, removing, toggling,
 * re-levelling and matching them by id. A registered Listener receives row removals, toggles,
 * updates and selections.
 */
package o;

public interface PropertyAccessor {
    String describeRow(Provider provider, ItemList.Item item);

    void expandRow(RowList.Row row);

    String getTitle();

    boolean isRowMatching(RowList.Row row, String rowId);

    void removeRow(RowList.Row row);

    void setRowLevel(RowList.Row row, int level);

    void toggleRow(RowList.Row row);

    void setListener(Listener listener);

    public interface Listener {
        void onRowRemoved(RowList.Row row, String rowId);

        void onRowToggled(RowList.Row row, String rowId, boolean checked);

        void onRowUpdated(RowList.Row row, String rowId, String itemId);

        void onRowSelected(RowList.Row row, String itemId);
    }
}
