/*
 * Click handler that empties the selection set stored under one position in an adapter's
 * selections map, then tells the adapter its data changed.
 */
package o;

import android.view.View;

import java.util.Set;

/**
 * {@link android.view.View.OnClickListener} for clearing selections within a specific adapter.
 */
public final class ClearSelectionListener implements View.OnClickListener {

    private SelectionAdapter adapter;
    private int position;

    public ClearSelectionListener(SelectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SelectionAdapter thisAdapter = this.adapter;
        int thisAdapterPosition = this.position;
        Set<Integer> selection = thisAdapter.selections.get(thisAdapterPosition);
        // If the position has no entry, nothing is cleared and the adapter is not notified. A set
        // that is already empty still causes a refresh.
        if(selection != null) {
            selection.clear();
            thisAdapter.notifyDataSetChanged();
        }
    }
}
