package o;

import android.view.View;
import android.widget.AdapterView;

import com.prirero.android.models.Recipient;

import app.NewMessageFragmentView;

/**
 * An item click listener that determines the clicked recipient and adds it to the new message's view.
 */
public final class RecipientClickListener implements AdapterView.OnItemClickListener {

    private NewMessageFragmentView handler;

    @Override
    public final void onItemClick(AdapterView adapterView, View clickedView, int position, long id) {
        // Assumes every adapter item is a Recipient; any other item type throws
        // ClassCastException.
        handler.addRecipient((Recipient) adapterView.getItemAtPosition(position));
    }

    public RecipientClickListener(NewMessageFragmentView handler) {
        this.handler = handler;
    }
}
