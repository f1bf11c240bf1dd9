/*
 * Builds a ColorFilter for a packed color and blend-mode code and wraps it in a ColorFilterHolder.
 * The filter class depends on the platform level.
 */
package o;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public final class ColorFilterFactory {
    public static final ColorFilterHolder createColorFilter(long color, int blendMode) {
        ColorFilter colorFilter;
        // From API 29 the blend mode is handled by BlendModeFilters. Below that, the color is
        // converted to the default color space and the mode is mapped to a PorterDuff.Mode.
        if (Build.VERSION.SDK_INT >= 29) {
            colorFilter = (ColorFilter) BlendModeFilters.INSTANCE.create(color, blendMode);
        } else {
            ColorSpaceRegistry colorSpaces = ColorSpaceRegistry.INSTANCE;
            // The upper 32 bits of the converted color hold the ARGB value
            int argb = (int) kotlin.ULong.constructor_impl(ColorSpec.convert(color, (ColorSpaceModel) ColorSpaceRegistry.getDefaultColorSpace()) >>> 32);
            // A blend mode outside the PorterDuff set is resolved by PorterDuffModeMapper.
            PorterDuff.Mode mode = PorterDuffModeMapper.toPorterDuffMode(blendMode);
            colorFilter = (ColorFilter) new PorterDuffColorFilter(argb, mode);
        }
        return new ColorFilterHolder(colorFilter);
    }
}
