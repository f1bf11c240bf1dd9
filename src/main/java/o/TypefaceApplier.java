/*
 * Abstract contract for setting a weight and applying a Typeface.
 */
package o;

import android.graphics.Typeface;

public abstract class TypefaceApplier {
    public abstract void setWeight(int weight);

    public abstract void applyTypeface(Typeface typeface, boolean targetStyle);
}
