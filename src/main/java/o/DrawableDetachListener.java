/*
 * Cleans up when a TextView leaves its window. It unschedules the view's async drawables,
 * unregisters itself from the view, and clears the scheduler tag on the view. Attaching does
 * nothing.
 */
package o;

import io.noties.markwon.image.AsyncDrawableScheduler;
import android.view.View;
import android.widget.TextView;

public final class DrawableDetachListener implements View.OnAttachStateChangeListener {
    private TextView textView;

    public DrawableDetachListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        AsyncDrawableScheduler.unschedule(this.textView);
        view.removeOnAttachStateChangeListener(this);
        view.setTag(io.noties.markwon.R.id.markwon_drawables_scheduler, null);
    }
}
