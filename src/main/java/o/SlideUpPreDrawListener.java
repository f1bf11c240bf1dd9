/*
 * One-shot pre-draw hook that slides a holder's text view up from below its own height into place
 * over 250 ms with deceleration.
 */
package o;

import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public final class SlideUpPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private TextViewHolder container;

    public SlideUpPreDrawListener(TextViewHolder textViewHolder) {
        this.container = textViewHolder;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        TextViewHolder textViewHolder = this.container;
        // The listener removes itself first, so the slide runs on the first draw only and not on
        // every later frame.
        textViewHolder.textView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Start below the text's own height and slide up into place
        textViewHolder.textView.setTranslationY(textViewHolder.textView.getMeasuredHeight());
        ViewAnimations.animate(this.container.textView).translationY(0.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator());
        // Returning true lets this frame draw, with the text at its offset start position.
        return true;
    }
}
