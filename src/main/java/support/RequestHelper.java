/*
 * Groups a loader provider, a request source and a scope built from config. It also offers two
 * static checks: errorResult picks a fallback or error drawable for a failed request, and
 * isHardwareConfigAllowed decides whether HARDWARE bitmaps may be used.
 */
package support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import coil.request.NullRequestDataException;

public final class RequestHelper {
    public final LoaderProvider provider;
    public final RequestScope scope;
    public final RequestSource source;

    public RequestHelper(LoaderProvider loaderProvider, RequestSource requestSource, ScopeConfig scopeConfig) {
        this.provider = loaderProvider;
        this.source = requestSource;
        this.scope = RequestScopes.create(scopeConfig);
    }

    public static RequestErrorResult errorResult(ImageRequestSpec request, Throwable th) {
        Drawable drawable;
        // For a NullRequestDataException the fallback drawable is tried first. If it resolves to
        // null, control falls through to the error drawable. Either way the result keeps the
        // original throwable.
        if ((th instanceof NullRequestDataException) && (drawable = RequestDrawables.resolveDrawable(request, request.fallbackResId, request.fallbackDrawable, request.defaults.fallback)) != null) {
            return new RequestErrorResult(drawable, request, th);
        }
        return new RequestErrorResult(RequestDrawables.resolveDrawable(request, request.errorResId, request.errorDrawable, request.defaults.error), request, th);
    }

    public static boolean isHardwareConfigAllowed(ImageRequestSpec request, Bitmap.Config config) {
        // Only HARDWARE on API 26 or later can be refused; any other config, or any config below
        // API 26, returns true.
        if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE) {
            if (request.allowHardware) {
                PreciseDurationField target = request.target;
                if (target instanceof ViewBackedTarget) {
                    View view = ((ViewBackedTarget) target).getView();
                    // Refuses only when the view is attached yet not hardware accelerated. A
                    // detached view, or a target that is not view-backed, lets HARDWARE through.
                    if (view.isAttachedToWindow() && !view.isHardwareAccelerated()) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
