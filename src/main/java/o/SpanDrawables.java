/*
 * Connects async drawables held in a TextView's spans to that view. unscheduleSpanDrawables clears
 * each span drawable's callback. DrawableCallback routes a drawable's invalidation and scheduling
 * onto the view's message queue. When a drawable's bounds change, it notifies a BoundsListener
 * such as Invalidator, which posts a reset of the view's text.
 */
package o;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.widget.TextView;

public abstract class SpanDrawables {
    public static void unscheduleSpanDrawables(TextView textView) {
        // Returns early unless the last-text-hash tag is set. Clearing the tag first means a
        // repeat call does nothing.
        if (textView.getTag(io.noties.markwon.R.id.markwon_drawables_scheduler_last_text_hashcode) == null) {
            return;
        }
        textView.setTag(io.noties.markwon.R.id.markwon_drawables_scheduler_last_text_hashcode, null);
        DrawableSpan[] drawableSpans = getDrawableSpans(textView);
        if (drawableSpans != null && drawableSpans.length > 0) {
            for (DrawableSpan span : drawableSpans) {
                span.drawable.setDrawableCallback(null);
            }
        }
    }

    public static DrawableSpan[] getDrawableSpans(TextView textView) {
        CharSequence text = textView.getText();
        // A null, empty or non-Spanned text returns null rather than an empty array, so callers
        // must check for null as well as length.
        int length = text == null ? 0 : text.length();
        if (length == 0 || !(text instanceof Spanned)) {
            return null;
        }
        return ((Spanned) text).getSpans(0, length, DrawableSpan.class);
    }

    public static final class DrawableCallback implements Drawable.Callback {
        private final TextView textView;
        private Rect bounds;
        private final BoundsListener listener;

        interface BoundsListener {
            void onBoundsChanged();
        }

        public DrawableCallback(TextView textView, BoundsListener listener, Rect bounds) {
            this.textView = textView;
            this.listener = listener;
            // Copies the bounds so later changes to the caller's Rect cannot alter the stored
            // baseline.
            this.bounds = new Rect(bounds);
        }

        @Override
        public final void invalidateDrawable(Drawable drawable) {
            // Invalidation may arrive from a background thread. The same call is reposted through
            // the view so it is handled on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.textView.post(new java.lang.Runnable() {
                    @Override
                    public final void run() {
                        DrawableCallback.this.invalidateDrawable(drawable);
                    }
                });
                return;
            }
            Rect bounds = drawable.getBounds();
            // Changed bounds need a new layout, so the listener is notified and the new bounds
            // become the baseline. Equal bounds need only a redraw.
            if (!this.bounds.equals(bounds)) {
                this.listener.onBoundsChanged();
                this.bounds = new Rect(bounds);
                return;
            }
            this.textView.postInvalidate();
        }

        @Override
        public final void scheduleDrawable(Drawable drawable, java.lang.Runnable runnable, long when) {
            // The when argument is in uptime milliseconds. For example, when 1500 at uptime 1000
            // posts the runnable with a 500 ms delay.
            this.textView.postDelayed(runnable, when - SystemClock.uptimeMillis());
        }

        @Override
        public final void unscheduleDrawable(Drawable drawable, java.lang.Runnable runnable) {
            this.textView.removeCallbacks(runnable);
        }
    }

    public static final class Invalidator implements DrawableCallback.BoundsListener, java.lang.Runnable {
        private final TextView textView;

        public Invalidator(TextView textView) {
            this.textView = textView;
        }

        @Override
        public final void onBoundsChanged() {
            // Removing a pending post first collapses several bound changes into a single text
            // reset.
            this.textView.removeCallbacks(this);
            this.textView.post(this);
        }

        @Override
        public final void run() {
            // Setting the same text again forces the view to lay out its spans anew
            TextView textView = this.textView;
            textView.setText(textView.getText());
        }
    }
}
