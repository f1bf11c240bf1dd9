/*
 * Removes the delegate's textWatcher from one EditText when run; EndIconStateListener posts it to
 * that field's message queue.
 */
package o;

import android.widget.EditText;

final class DetachTextWatcherTask implements Runnable {
    private EndIconStateListener listener;
    private EditText editText;

    DetachTextWatcherTask(EndIconStateListener arg1, EditText arg2) {
        super();
        this.listener = arg1;
        this.editText = arg2;
    }

    @Override
    public final void run() {
        this.editText.removeTextChangedListener(this.listener.delegate.textWatcher);
    }
}
