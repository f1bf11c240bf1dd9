/*
 * Passes each list item click to RecipientSelector.onRecipientSelected, together with the stored
 * selector, the adapter view and the clicked position. The clicked view and the row id are not
 * forwarded.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

public final class RecipientSelectionListener implements AdapterView.OnItemClickListener {
    private RecipientSelector row;

    public RecipientSelectionListener(RecipientSelector recipientSelector) {
        this.row = recipientSelector;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        RecipientSelector.onRecipientSelected(this.row, adapterView, i);
    }
}
