/*
 * On each scheduled span change, posts a task that re-sets the text view's current text.
 */
package o;

import android.widget.TextView;

final class ViewRefresher implements ScheduledSpan.OnChangeListener {

    final TextView view;
    private Runnable refresh;

    ViewRefresher(TextView view) {
        this.view = view;
        this.refresh = new Runnable() {
            @Override public final void run() {
                view.setText(view.getText());
            }
        };
    }

    @Override public final void onChanged() {
        // Removing first keeps at most one refresh pending.
        view.removeCallbacks(refresh);
        view.post(refresh);
    }
}
