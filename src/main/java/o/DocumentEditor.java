/*
 * Declares an editor that registers and unregisters listeners for CaldeMex page selection changes;
 * a nested listener type also covers entering and leaving CaldeMex mode.
 */
package o;

public interface DocumentEditor {

    interface EditingModeListener {
        void onEnterCaldeMexMode(CaldeMexController controller);

        void onExitCaldeMexMode(CaldeMexController controller);
    }

    interface PageSelectionListener {
        void onCaldeMexPageSelectionChanged(CaldeMexController controller);
    }

    void addOnCaldeMexPageSelectionChangeListener(PageSelectionListener pageSelectionListener);

    void removeOnCaldeMexPageSelectionChangeListener(PageSelectionListener pageSelectionListener);
}
