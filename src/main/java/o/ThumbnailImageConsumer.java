/*
 * Receives a loaded Drawable and shows it in a thumbnail ImageView held through a weak reference,
 * doing nothing if the view is gone. When animate is set, it also places the view horizontally
 * from the bar's measurements. It then fades the view to full opacity over 100 ms with an
 * accelerate-decelerate curve.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;
import com.pspdfkit.utils.Size;

public final class ThumbnailImageConsumer implements ResultConsumer {
    private boolean animate;
    private java.lang.ref.WeakReference imageViewRef;
    private PdfStaticThumbnailBar thumbnailBar;

    @Override
    public final void accept(Object obj) {
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.thumbnailBar;
        // The weak reference lets the view be collected while the load is pending, so get may
        // return null.
        ImageView imageView = (ImageView) this.imageViewRef.get();
        boolean z = this.animate;
        Drawable drawable = (Drawable) obj;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (z) {
                // The base horizontal position comes from one of two bar methods, chosen by
                // updateHead.
                float a = pdfStaticThumbnailBar.updateHead ? pdfStaticThumbnailBar.ProtoBufTypeBuilder(pdfStaticThumbnailBar.findIgnoreUnknownProperties) : pdfStaticThumbnailBar.findIgnoreUnknownProperties(pdfStaticThumbnailBar.findIgnoreUnknownProperties);
                float noOffset = 0.0f;
                // Center the thumbnail within its slot when its size is known
                if (imageView == pdfStaticThumbnailBar.setIconSize) {
                    Size size = pdfStaticThumbnailBar.effectTypeIsVoIP(pdfStaticThumbnailBar.findIgnoreUnknownProperties, pdfStaticThumbnailBar.findIgnoreUnknownProperties(), pdfStaticThumbnailBar.native_onBookmarkMouseUpEvent());
                    // Centering adds half the spare width: with a slot of 120 and an image width
                    // of 80, the view shifts by 20. If no size is known, or
                    // BuiltInFictitiousFunctionClassFactory is -1, no offset is applied.
                    imageView.setTranslationX(a + (pdfStaticThumbnailBar.BuiltInFictitiousFunctionClassFactory != -1 && size != null
                            && pdfStaticThumbnailBar.updateHead ? (pdfStaticThumbnailBar.findIgnoreUnknownProperties() - size.width) / 2.0f : noOffset));
                } else {
                    Size size = pdfStaticThumbnailBar.effectTypeIsVoIP(pdfStaticThumbnailBar.BuiltInFictitiousFunctionClassFactory, pdfStaticThumbnailBar.toViewConnectivity(), pdfStaticThumbnailBar.effectTypeIsVoIP());
                    // For any other view, the same half gap is subtracted from the base position
                    // instead of added.
                    imageView.setTranslationX(a - (size != null && pdfStaticThumbnailBar.updateHead
                            ? (pdfStaticThumbnailBar.toViewConnectivity() - size.width) / 2.0f : noOffset));
                }
                ViewAnimations.animate(imageView).alpha(1.0f).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }
    }

    public ThumbnailImageConsumer(PdfStaticThumbnailBar pdfStaticThumbnailBar, java.lang.ref.WeakReference weakReference, boolean z) {
        this.thumbnailBar = pdfStaticThumbnailBar;
        this.imageViewRef = weakReference;
        this.animate = z;
    }
}
