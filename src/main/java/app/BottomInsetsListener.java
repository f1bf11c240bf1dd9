/*
 * Keeps a floating view's bottom margin clear of the system gesture area. Each time insets are
 * applied, it writes into the layout params it was given a margin of at least a fixed dimension
 * plus the bottom mandatory-gesture inset.
 */
package app;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

public final class BottomInsetsListener implements InsetsListener
{
    private AnchorView anchor;
    private FrameLayout.LayoutParams layoutParams;

    public BottomInsetsListener(
            final AnchorView anchor,
            final FrameLayout.LayoutParams layoutParams)
    {
        this.anchor = anchor;
        this.layoutParams = layoutParams;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
    {
        // Math.max lets the margin grow but never shrink. For example, an 8 px dimension plus a 24
        // px inset gives 32, while an existing margin of 40 stays 40.
        layoutParams.bottomMargin = Math.max(
                (int) anchor.getResources().getDimension(
                        com.pspdfkit.R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation) +
                        insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures()).bottom,
                layoutParams.bottomMargin);
        return insets;
    }
}
