/*
 * Shared TimeInterpolator instances and a clamped linear interpolation helper that maps a
 * sub-range of a fraction onto a value range.
 */
package o;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class InterpolatorUtils {
    public static final TimeInterpolator LINEAR_INTERPOLATOR    = new LinearInterpolator();
    public static final TimeInterpolator EASE_IN_OUT_INTERPOLATOR = new EaseInOutInterpolator();
    public static final TimeInterpolator EASE_IN_INTERPOLATOR   = new EaseInInterpolator();
    public static final TimeInterpolator EASE_OUT_INTERPOLATOR  = new EaseOutInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Interpolates valueFrom to valueTo linearly so that fraction=startFraction yields valueFrom and
     * fraction=endFraction yields valueTo. Fractions outside that range yield the nearer end value.
     */
    public static float lerp(float valueFrom, float valueTo, float startFraction, float endFraction,
                      float fraction) {
        // Both comparisons are strict, so a fraction exactly at either end falls through to the
        // formula, which then returns exactly valueFrom or valueTo.
        if (fraction < startFraction) {
            return valueFrom;
        } else if (fraction > endFraction) {
            return valueTo;
        } else {
            // For example, valueFrom 0, valueTo 10, start 0.2, end 0.6 and fraction 0.4 give 0 +
            // (0.2 / 0.4) * 10 = 5. If startFraction equals endFraction and fraction matches both,
            // the division is 0/0 and the result is NaN.
            return valueFrom + ((fraction - startFraction) / (endFraction - startFraction)) * (valueTo - valueFrom);
        }
    }
}
