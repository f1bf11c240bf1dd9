/*
 * Wraps a Resources object so that each non-null drawable loaded through getDrawable(int) is
 * reported to the load listener held by the DrawableManager singleton, along with its id and the
 * context.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class ContextAwareResources extends ResourcesWrapper {

    /**
     * A weak reference keeps this wrapper from holding the context alive. Once the context is
     * collected, loads still work but no longer notify.
     */
    private final java.lang.ref.WeakReference<Context> contextRef;


    /**
     * Creates the resources wrapper.
     *
     * @param context           Context handed to the drawable load listener.
     * @param anAssets The wrapped resources.
     */
    public ContextAwareResources(Context context, Resources anAssets) {
        super(anAssets);
        this.contextRef = new java.lang.ref.WeakReference<>(context);
    }

    @Override
    public final Drawable getDrawable(int id) throws Resources.NotFoundException {
        Drawable drawable = loadDrawable(id);
        Context context = this.contextRef.get();

        // The drawable is returned either way. Notification is skipped when the load gave null or
        // the context is gone.
        if (drawable != null && context != null) {
            // The listener is read on every call, so setting or clearing it takes effect on the
            // next load.
            DrawableManager.LoadListener drawableLoadListener = DrawableManager.getInstance().loadListener;

            if (drawableLoadListener != null) {
                drawableLoadListener.onDrawableLoaded(context, id, drawable);
            }
        }

        return drawable;
    }
}
