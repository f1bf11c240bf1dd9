/*
 * Keeps a static thumbnail bar above the mandatory system gesture area. Whenever window insets are
 * applied, it recomputes the bar's bottom margin from the gesture inset and a dimension resource,
 * then reapplies the shared layout params. The insets are returned unconsumed.
 */
package o;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarInsetsListener implements View.OnApplyWindowInsetsListener {
    private ThumbnailBarLayout anchorView;
    private FrameLayout.LayoutParams layoutParams;
    private int minBottomMargin;
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailBarInsetsListener(ThumbnailBarLayout anchorView, FrameLayout.LayoutParams layoutParams, int minBottomMargin, PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.anchorView = anchorView;
        this.layoutParams = layoutParams;
        this.minBottomMargin = minBottomMargin;
        this.thumbnailBar = pdfStaticThumbnailBar;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        ThumbnailBarLayout thumbnailBar = this.anchorView;
        FrameLayout.LayoutParams layoutParams = this.layoutParams;
        int i = this.minBottomMargin;
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.thumbnailBar;

        // The bottom margin clears the system gesture area plus the configured spacing,
        // but never drops below the minimum margin.
        int aboveNavigationMargin = (int) thumbnailBar.getResources().getDimension(com.pspdfkit.R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation);

        Insets unobstructedSpaceInsets = insets.getMandatorySystemGestureInsets();

        // For example, a 48 px gesture inset with a 16 px resource margin and a minimum of 80
        // gives max(64, 80) = 80.
        layoutParams.bottomMargin = Math.max(unobstructedSpaceInsets.bottom + aboveNavigationMargin, i);
        // Setting the params again makes the view request a new layout with the new margin.
        pdfStaticThumbnailBar.setLayoutParams(layoutParams);
        return insets;
    }
}
