/*
 * Animator evaluator that moves each edge of a rectangle linearly from start to end and returns a
 * new Rect for every frame.
 */
package o;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

final class RectEvaluator implements TypeEvaluator {

    private Rect reusableRect;

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        // The cast truncates toward zero: a left edge going from 0 to 10 at fraction 0.25 gives 2,
        // not 2.5.
        int left = start.left + ((int) (((float) (end.left - start.left)) * fraction));
        int top = start.top + ((int) (((float) (end.top - start.top)) * fraction));
        int right = start.right + ((int) (((float) (end.right - start.right)) * fraction));
        int bottom = start.bottom + ((int) (((float) (end.bottom - start.bottom)) * fraction));
        return new Rect(left, top, right, bottom);
    }
}
