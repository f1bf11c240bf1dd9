/*
 * An abstract interpolator that also exposes a progress value, which each subclass must supply.
 */
package o;

import android.view.animation.Interpolator;

public abstract class ProgressInterpolator implements Interpolator {

    public abstract float getProgress();
}
