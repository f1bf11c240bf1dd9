/*
 * Abstract holder of minimum, maximum and preferred Size values, built through ofSizes.
 */
package o;

import android.util.Size;

/**
 * Bundle of Size configuration
 */
public abstract class SizeConfig {
    public abstract Size getMinSize();

    public abstract Size getMaxSize();

    public abstract Size getPreferredSize();

    public static SizeConfig ofSizes(Size size, Size size2, Size size3) {
        return new SizeConfigValues(size, size2, size3);
    }

    /**
     * A package-private constructor keeps every subclass inside package o.
     */
    SizeConfig() {
    }
}
