package o;

import kotlin.NoWhenBranchMatchedException;

/**
 * Holds no state. A pixel size passes through unchanged whatever the scale.
 */
public final class DimensionResolver {
    // Pixel value of the dimension, or the extreme bound the scale calls for when it has none
    public static final int resolveDimension(DimensionSize size, coil.size.Scale scale) {
        if (size instanceof DimensionSize.Pixels) {
            return ((DimensionSize.Pixels) size).px;
        }
        switch (scale) {
            case FILL:
                return Integer.MIN_VALUE;
            case FIT:
                return Integer.MAX_VALUE;
            // Reached only for a scale other than FILL or FIT.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
