/*
 * Subclasses supply the table, which needs at least two samples; inputs outside 0 to 1 are
 * clamped.
 */
package o;

import android.view.animation.Interpolator;

// Interpolates linearly between evenly spaced samples of a value table.
abstract class ValueTableInterpolator implements Interpolator {
    private final float step;
    private final float[] values;

    protected ValueTableInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / ((float) (values.length - 1));
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] samples = this.values;
        // With 5 samples (step 0.25) and input 0.6, index is 2 and the fraction is 0.4, giving
        // samples[2] + 0.4 × (samples[3] − samples[2]); min keeps index+1 in range.
        int index = Math.min((int) (((float) (samples.length - 1)) * input), samples.length - 2);
        float stepSize = this.step;
        return samples[index] + (((input - (((float) index) * stepSize)) / stepSize) * (samples[index + 1] - samples[index]));
    }
}
