package o;

import android.view.View;
import android.widget.AdapterView;

import com.prirero.android.models.Recipient;

/**
 * An item click listener that determines the clicked recipient and informs the RecipientSelectionHandler.
 */
public final class RecipientClickListener implements AdapterView.OnItemClickListener {

    private RecipientSelectionHandler handler;

    @Override
    public final void onItemClick(AdapterView adapterView, View clickedView, int position, long id) {
        // Assumes every adapter item is a Recipient; any other item type throws
        // ClassCastException.
        handler.onRecipientSelected((Recipient) adapterView.getItemAtPosition(position));
    }

    public RecipientClickListener(RecipientSelectionHandler handler) {
        this.handler = handler;
    }
}
