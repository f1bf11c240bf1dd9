/*
 * Groups a listener with one callback per toolbar action: edit, grid, QnA, search and share.
 */
package o;

public interface ToolbarActions {

    public interface ActionListener {

        void onEditClicked();

        void onGridClicked();

        void onQnAClicked();

        void onSearchClicked();

        void onShareClicked();
    }
}
