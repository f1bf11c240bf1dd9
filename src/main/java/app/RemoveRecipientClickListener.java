package app;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.Recipient;

public final class RemoveRecipientClickListener implements View.OnClickListener {
    private RecipientEditor editor;
    private ViewGroup container;

    @Override
    public final void onClick(View view) {
        RecipientEditor recipientEditor = this.editor;
        ViewGroup viewGroup = this.container;
        Recipient recipient = (Recipient) viewGroup.getTag();
        recipientEditor.selectedRecipients.remove(recipient);
        recipientEditor.availableRecipients.add(recipient);
        recipientEditor.host.binding.recipientsContainer.removeView(viewGroup);
    }

    public RemoveRecipientClickListener(RecipientEditor recipientEditor, ViewGroup viewGroup) {
        this.editor = recipientEditor;
        this.container = viewGroup;
    }
}
