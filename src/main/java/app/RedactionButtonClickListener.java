/*
 * Toggles a RedactionButton on each click, notifying its listener before the change. Expanding
 * slides the panel to zero translation over 250 ms. Collapsing is handed to setExpanded(false).
 */
package app;

import android.view.View;

public final class RedactionButtonClickListener implements View.OnClickListener {
    private RedactionButton button;

    public RedactionButtonClickListener(RedactionButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        RedactionButton button = this.button;
        if (!button.expanded) {
            RedactionButton.Listener listener = button.listener;
            if (listener != null) {
                listener.onRedactionButtonExpanding();
            }
            // Set before the animation starts, so a second click during the slide takes the
            // collapse path.
            button.expanded = true;
            button.panel.animate().setDuration(250).translationX(0.0f).withStartAction(null).withEndAction(new ExpandEndAction(button));
            return;
        }
        RedactionButton.Listener listener = button.listener;
        if (listener != null) {
            listener.onRedactionButtonCollapsing();
        }
        button.setExpanded(false);
    }
}
