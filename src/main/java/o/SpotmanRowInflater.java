package o;

import android.text.TextUtils;
import android.widget.ImageView;

import com.prirero.android.R;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public final class SpotmanRowInflater extends BaseRowInflater {
    private final String tag = "SpotmanRowInflater";

    @Override
    public final void loadImage(String str, ImageView imageView, BaseRowInfo baseRowInfo, String str2) {
        if ((TextUtils.isEmpty(str)) && TextUtils.isEmpty(str2)) {
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
        } else if (imageView != null) {
            imageView.setVisibility(0);
            if (imageView.getTag(R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null);
                return;
            }
            ImageLoader.loadImageOrFallback(str, (str2 == null ? "" : str2).toString(), imageView);
        }
    }
}
