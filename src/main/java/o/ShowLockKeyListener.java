/*
 * Forwards each key event from a view to the presenter's handleKey using only the key code, so
 * both the down and up events of one key reach it.
 */
package o;

import android.view.KeyEvent;
import android.view.View;

public final class ShowLockKeyListener implements View.OnKeyListener {
    private LockScreenKeyHandler presenter;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return this.presenter.handleKey(i);
    }

    public ShowLockKeyListener(LockScreenKeyHandler presenter) {
        this.presenter = presenter;
    }
}
