/*
 * Receives a Drawable and sets it on an ImageView that is held only weakly, doing nothing if the
 * view has been collected. When the config's adjustGravity flag is set, the view's FrameLayout
 * gravity is chosen by checking the stored mode, first against the document page count and then
 * against secondaryCount.
 */
package o;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageDrawableConsumer implements ItemConsumer {
    private int mode;
    /**
     * The view is held weakly so a pending consumer does not keep it alive.
     */
    private WeakReference viewRef;
    private PageImageConfig config;

    public ImageDrawableConsumer(PageImageConfig bitmapStampAnnotationConfig, WeakReference weakReference, int imageSource) {
        config = bitmapStampAnnotationConfig;
        viewRef = weakReference;
        mode = imageSource;
    }

    @Override
    public final void accept(Object obj) {
        PageImageConfig bitmapStampAnnotationConfig = config;
        WeakReference weakReference = viewRef;
        int imageSource = mode;
        // A non-Drawable argument fails this cast with a ClassCastException.
        Drawable drawable = (Drawable) obj;
        ImageView imageView = (ImageView) weakReference.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            // The view's layout params must be FrameLayout.LayoutParams or the cast fails. The
            // first check that matches wins, and the gravity is written into the existing params
            // object.
            if (bitmapStampAnnotationConfig.adjustGravity) {
                // Centered, end-aligned or start-aligned, always vertically centered.
                if (com.pspdfkit.internal.ge.a(imageSource, bitmapStampAnnotationConfig.layoutMode, bitmapStampAnnotationConfig.document.getPageCount())) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 17;
                } else if (com.pspdfkit.internal.ge.a(imageSource, bitmapStampAnnotationConfig.layoutMode, bitmapStampAnnotationConfig.secondaryCount)) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 8388629;
                } else {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 8388627;
                }
            }
        }
    }
}
