/*
 * Forwards each click to ActionPanel.onButtonClicked with the panel given at construction, and
 * ignores the clicked view.
 */
package app;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    private ActionPanel owner;

    public ButtonClickListener(ActionPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ActionPanel.onButtonClicked(this.owner);
    }
}
