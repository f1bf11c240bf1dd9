/*
 * Forwards every click on the view it is attached to into PendingUpdates.handleClick. Which view
 * was clicked is ignored.
 */
package o;

import android.view.View;

public final class PendingUpdatesClickListener implements View.OnClickListener {
    private PendingUpdates updates;

    public PendingUpdatesClickListener(PendingUpdates pendingUpdates) {
        this.updates = pendingUpdates;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.updates.handleClick();
    }
}
