/*
 * Helpers for image load requests. They provide a shared default option set and pick which
 * drawable to show from a direct drawable, a resource id or a fallback. They also decide from a
 * request's precision whether an inexact size is acceptable.
 */
package app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.size.Precision;

import kotlin.NoWhenBranchMatchedException;

public final class ImageRequests {
    /**
     * Built once at class load; every getDefaultParameters call returns this same object.
     */
    private static final DefaultImageOptions DEFAULT_PARAMETERS = new DefaultImageOptions(null, null, null, null, null, null, null, false, false, null, null, null, null, null, null, 32767, null);

    public static final DefaultImageOptions getDefaultParameters() {
        return DEFAULT_PARAMETERS;
    }

    /**
     * Precedence is drawable, then resId, then fallback. A resId of 0 gives null rather than the
     * fallback: drawable null, resId 0 and fallback F returns null.
     */
    public static final Drawable resolveDrawable(ImageLoadRequest request, Drawable drawable, Integer resId, Drawable fallback) {
        if (drawable != null) {
            return drawable;
        }
        if (resId != null) {
            return resId.intValue() == 0 ? null : ContextDrawables.getDrawableOrThrow(request.context, resId.intValue());
        }
        return fallback;
    }

    /**
     * True means an inexact size is acceptable. EXACT never allows it and INEXACT always does. A
     * null precision fails at the switch with a NullPointerException.
     */
    public static final boolean isPrecisionSatisfied(ImageLoadRequest request) {
        Precision precision = request.precision;
        switch (precision) {
            case EXACT:
                return false;
            case INEXACT:
                return true;
            // The display case counts only when request.defined has no size source of its own. The
            // view case needs the target view and the measured view to be the same object,
            // compared by reference.
            case AUTOMATIC:
                // Inexact sizes are fine when the size comes from the display or from the ImageView being loaded into.
                return request.defined.sizeSource == null && request.sizeSource instanceof DisplaySizeSource
                        || request.target instanceof ViewImageTarget
                        && request.sizeSource instanceof ViewSizeSource
                        && ((ViewImageTarget) request.target).getTargetView() instanceof ImageView
                        && ((ViewImageTarget) request.target).getTargetView() == ((ViewSizeSource) request.sizeSource).getSizeView();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
