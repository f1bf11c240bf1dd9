/*
 * Drops the span listeners of a text view when the view is detached from its window, then
 * unregisters itself and clears the view's scheduler tag, so this cleanup runs once per
 * registration.
 */
package o;

import android.view.View;
import android.widget.TextView;

final class ClearOnDetachListener implements View.OnAttachStateChangeListener {

    private TextView view;

    ClearOnDetachListener(TextView view) { this.view = view; }

    @Override public final void onViewAttachedToWindow(View v) {
        // no op
    }

    @Override public final void onViewDetachedFromWindow(View v) {
        ViewSpans.clearSpans(view);
        view.removeOnAttachStateChangeListener(this);
        view.setTag(io.noties.markwon.ext.tables.R.id.markwon_tables_scheduler, null);
    }
}
