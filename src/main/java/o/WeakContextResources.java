/*
 * Resources wrapper that loads drawables through DrawableCache while its context is still
 * reachable. The weak reference keeps it from holding that context alive, and once the context is
 * collected it falls back to loadDefaultDrawable.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public final class WeakContextResources extends ResourcesBase {

    public static boolean enabled;
    private final WeakReference<Context> contextRef;

    public WeakContextResources(Context context, Resources base) {
        super(base);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        Context context = contextRef.get();
        if (context != null) {
            return DrawableCache.getInstance().loadDrawable(context, this, id);
        }
        return loadDefaultDrawable(id);
    }

}
