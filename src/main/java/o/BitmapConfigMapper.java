/*
 * Maps an integer bitmap-format flag to an Android Bitmap.Config by testing it against each known
 * flag in turn with BitmapFlags.matches and returning the first match. Any flag that matches
 * nothing falls back to ARGB_8888.
 */
package o;

import android.graphics.Bitmap;
import android.os.Build;

public final class BitmapConfigMapper {
    public static final Bitmap.Config toBitmapConfig(int config) {
        BitmapFlags.Companion companion1 = BitmapFlags.Companion;
        if (BitmapFlags.matches(config, ((BitmapFlags.Companion) null).getArgb8888())) {
            return Bitmap.Config.ARGB_8888;
        }
        BitmapFlags.Companion companion2 = BitmapFlags.Companion;
        if (BitmapFlags.matches(config, ((BitmapFlags.Companion) null).getAlpha8())) {
            return Bitmap.Config.ALPHA_8;
        }
        BitmapFlags.Companion companion3 = BitmapFlags.Companion;
        if (BitmapFlags.matches(config, ((BitmapFlags.Companion) null).getRgb565())) {
            return Bitmap.Config.RGB_565;
        }
        // RGBA_F16 and HARDWARE are only tested from API 26. On older devices these flags fall
        // through to the ARGB_8888 default.
        if (Build.VERSION.SDK_INT >= 26) {
            BitmapFlags.Companion companion4 = BitmapFlags.Companion;
            if (BitmapFlags.matches(config, ((BitmapFlags.Companion) null).getRgbaF16())) {
                return Bitmap.Config.RGBA_F16;
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            BitmapFlags.Companion companion5 = BitmapFlags.Companion;
            if (BitmapFlags.matches(config, ((BitmapFlags.Companion) null).getHardware())) {
                return Bitmap.Config.HARDWARE;
            }
        }
        // Reached for unknown flags, and for the API-26 formats on older platforms.
        return Bitmap.Config.ARGB_8888;
    }
}
