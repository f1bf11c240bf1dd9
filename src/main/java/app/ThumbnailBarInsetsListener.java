/*
 * Keeps a floating thumbnail bar above the system gesture area. When window insets are applied, it
 * raises the bottom margin of the bar's layout params.
 */
package app;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public final class ThumbnailBarInsetsListener
implements View.OnApplyWindowInsetsListener {
    private ThumbnailBarView thumbnailBar;
    private FrameLayout.LayoutParams layoutParams;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        View barView = this.thumbnailBar;
        ViewGroup.MarginLayoutParams params = this.layoutParams;
        int n = (int)barView.getResources().getDimension(com.pspdfkit.R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation);
        // The max never lowers the margin. With a 48 px gesture inset and a 16 px dimension the
        // target is 64, so a margin of 20 becomes 64 and one of 80 stays 80.
        params.bottomMargin = Math.max(windowInsets.getMandatorySystemGestureInsets().bottom + n, params.bottomMargin);
        // The insets are returned unchanged, so they are not consumed here.
        return windowInsets;
    }

    public ThumbnailBarInsetsListener(ThumbnailBarView thumbnailBarView, FrameLayout.LayoutParams layoutParams) {
        this.thumbnailBar = thumbnailBarView;
        this.layoutParams = layoutParams;
    }
}
