/*
 * Click handler that calls lock(true) on its ClickGate unless the gate is both enabled and already
 * locked.
 */
package o;

import android.view.View;

public final class LockingClickListener implements View.OnClickListener {
    private ClickGate clickGate;

    @Override
    public final void onClick(View view) {
        if (!clickGate.enabled || !clickGate.isLocked()) {
            clickGate.lock(true);
        }
    }

    public LockingClickListener(ClickGate clickGate) {
        this.clickGate = clickGate;
    }
}
