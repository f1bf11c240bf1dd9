/*
 * On click, removes a selected recipient whose view group was given at construction. The Recipient
 * is read from that group's tag and dropped from the editor's selected recipients. It is handed
 * back to the adapter, and the group is detached from the autocomplete container. A tag that is
 * not a Recipient throws ClassCastException at the cast.
 */
package app;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.Recipient;

public final class RemoveRecipientClickListener implements View.OnClickListener {
    private NewMessageFragmentView editor;
    private ViewGroup container;

    @Override
    public final void onClick(View view) {
        NewMessageFragmentView recipientEditor = this.editor;
        ViewGroup viewGroup = this.container;
        Recipient recipient = (Recipient) viewGroup.getTag();
        recipientEditor.getSelectedRecipients().remove(recipient);
        recipientEditor.getAdapter().add(recipient);
        recipientEditor.getHolder().getAutocompleteContainer().getContainer().removeView(viewGroup);
    }

    public RemoveRecipientClickListener(NewMessageFragmentView recipientEditor, ViewGroup viewGroup) {
        this.editor = recipientEditor;
        this.container = viewGroup;
    }
}
