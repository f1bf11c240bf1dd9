/*
 * Overrides image loading for a row. With no image and no fallback source, the view is cleared.
 * Otherwise the view is made visible and loaded through ImageLoader, unless it carries a
 * no_placeholder tag, in which case it is cleared.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirero.android.R;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class SpotmanRowInflater extends BaseRowInflater {
    private final String tag = "SpotmanRowInflater";

    @Override
    public final void loadImage(String imgSrc, ImageView imageView, BaseRowInfo rowInfo, String fallbackImgSrc) {
        // The view is cleared only when both sources are empty; an empty primary source with a
        // fallback still loads.
        if ((TextUtils.isEmpty(imgSrc)) && TextUtils.isEmpty(fallbackImgSrc)) {
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
        } else if (imageView != null) {
            // Visibility is set before the tag check, so a tagged view ends up shown but without a
            // bitmap.
            imageView.setVisibility(View.VISIBLE);
            if (imageView.getTag(R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null);
                return;
            }
            ImageLoader.loadImageOrFallback(imgSrc, fallbackImgSrc == null ? "" : fallbackImgSrc, imageView);
        }
    }
}
