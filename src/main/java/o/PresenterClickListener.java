/*
 * Forwards view clicks to a ClickPresenter: a click on an unready presenter only prepares it, and
 * later clicks go to its handler.
 */
package o;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {

    private ClickPresenter target;

    public PresenterClickListener(final ClickPresenter presenter) {
        target = presenter;
    }

    @Override
    public final void onClick(final View view) {
        if (!target.ready.get()) {
            target.prepare();
        } else if (target.enabled && target.getTarget() != null) {
            // Created once on first use, then reused.
            if (target.handler == null) {
                target.handler = target.createHandler();
            }

            target.handler.handle(target.getTarget());
        }
    }
}
