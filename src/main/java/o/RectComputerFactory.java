/*
 * Chooses a DestRectComputer by platform level. It returns Api21Impl on API 21 or newer and
 * LegacyImpl below that. LegacyImpl positions the output rectangle within the user limits by
 * gravity through GravityUtils.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;

public final class RectComputerFactory {
    public static DestRectComputer create(Resources resources, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new Api21Impl(resources, bitmap);
        }
        return new LegacyImpl(resources, bitmap);
    }

    static final class LegacyImpl extends DestRectComputer {
        LegacyImpl(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        final void computeDestRect(int gravity, int gravityHorizontalMask, int gravityVerticalMask, Rect userLimits, Rect outRect) {
            // Passes a fixed 0 as the last argument to GravityUtils.
            GravityUtils.applyGravity(gravity, gravityHorizontalMask, gravityVerticalMask, userLimits, outRect, 0);
        }
    }
}
