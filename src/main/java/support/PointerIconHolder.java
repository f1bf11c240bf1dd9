/*
 * Holds an optional platform PointerIcon and exposes it only as an Object. of() fetches a system
 * icon on API 24 and later; below that the holder wraps null. The nested Api class keeps the
 * direct PointerIcon calls together.
 */
package support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconHolder {
    private final PointerIcon pointerIcon;

    // PointerIcon calls, available from API 24
    static class Api {
        static PointerIcon getSystemIcon(Context context, int type) {
            return PointerIcon.getSystemIcon(context, type);
        }

        static PointerIcon createFromBitmap(Bitmap bitmap, float hotSpotX, float hotSpotY) {
            return PointerIcon.create(bitmap, hotSpotX, hotSpotY);
        }

        static PointerIcon loadFromResources(Resources resources, int resourceId) {
            return PointerIcon.load(resources, resourceId);
        }
    }

    private PointerIconHolder(PointerIcon pointerIcon) {
        this.pointerIcon = pointerIcon;
    }

    /**
     * Returns null for holders made below API 24; callers must cast the result to PointerIcon.
     */
    public final Object get() {
        return this.pointerIcon;
    }

    public static PointerIconHolder of(Context context, int type) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new PointerIconHolder(Api.getSystemIcon(context, type));
        }
        return new PointerIconHolder(null);
    }
}
