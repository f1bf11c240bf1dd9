package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pspdfkit.R;
import com.pspdfkit.internal.hk;
import com.pspdfkit.internal.qb;
import com.pspdfkit.internal.wp;
import com.pspdfkit.ui.PdfFragment;

/**
 * Shows the toolbar view in a PopupWindow over the fragment's view, at an anchor point mapped
 * through a matrix for the given view mode.
 */
public class PopupToolbarPresenter {

    public final PdfFragment pdfFragment;
    public final hk toolbarView;
    public int viewMode;
    public float anchorX = 0.0f;
    public float anchorY = 0.0f;
    PopupWindow popupWindow;

    public ItemClickListener itemClickListener;
    private final Matrix matrix = new Matrix();
    private View.OnLayoutChangeListener layoutListener;

    public PopupToolbarPresenter(PdfFragment pdfFragment) {
        this.pdfFragment = pdfFragment;
        toolbarView = new hk(pdfFragment.getContext());
        // The id comes from an overridable method called in the constructor, so an override runs
        // before any subclass fields are initialized.
        toolbarView.setId(getPopupToolbarId());
        // We handle actual presses internally in the presenter.
        toolbarView.setOnPopupToolbarViewItemClickedListener(new ToolbarListener());

        // Wrap-content lets the popup take the toolbar view's own measured size.
        popupWindow = new PopupWindow(toolbarView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PSPDFKit_Animation);
        //noinspection AndroidLintNewApi
        popupWindow.setElevation(20.f);
    }

    /**
     * Dismisses the popup toolbar, if it is shown on screen.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Returns the id assigned to the popup toolbar view. Subclasses may override it
     * to use a custom resource ID.
     *
     * @return the integer resource id from the current loaded resources to replace pspdf__popup_toolbar id
     */
    public int getPopupToolbarId() {
        return R.id.pspdf__popup_toolbar;
    }

    /**
     * @return True if item has been handled by the custom item listener
     */
    public boolean handleItemClicked(PopupToolbarItem item) {
        // With no listener set, every item counts as not handled.
        return itemClickListener != null && itemClickListener.onItemClicked(item);
    }

    public final void show(int viewMode, float anchorX, float anchorY) {
        // A show while the popup is visible is ignored, and the earlier mode and anchor are kept.
        if (popupWindow.isShowing()) {
            return;
        }

        // These are stored before the view check, so they change even when nothing ends up shown.
        this.viewMode = viewMode;
        this.anchorX = anchorX;
        this.anchorY = anchorY;

        pdfFragment.getInternal().getViewCoordinator().a(viewMode, matrix);
        PointF position = new PointF(anchorX, anchorY);
        PointF translatedPosition = new PointF();
        wp.a(position, translatedPosition, matrix);

        final View parentView = pdfFragment.getView();
        // Without a fragment view there is nothing to size against or show in, so no listener is
        // added.
        if (parentView == null) {
            return;
        }

        final int edgePadding = (int) pdfFragment.getContext().getResources().getDimension(
            R.dimen.pspdf__popup_toolbar_edge_padding);
        final int parentWidth = parentView.getWidth();
        final int parentHeight = parentView.getHeight();
        // A one-element array gives the listener a flag it can write that this method also holds.
        final boolean[] isAnchoredToTop = new boolean[1];

        // Replace the layout listener left from an earlier show.
        if (layoutListener != null) {
            toolbarView.removeOnLayoutChangeListener(layoutListener);
        }
        // The listener gets the parent size as measured now, not any later size.
        layoutListener = new ToolbarLayoutChangeListener(this, translatedPosition, edgePadding, parentWidth, parentHeight, isAnchoredToTop);
        toolbarView.addOnLayoutChangeListener(layoutListener);

        HostActivity activity = pdfFragment.getActivity();
        if (activity instanceof ConfiguredActivity) {
            // Move the position up by the top inset returned for the activity.
            if (((ConfiguredActivity) activity).getConfiguration().getShowSelectionIndicator()) {
                Rect systemInsets = qb.a(pdfFragment.getActivity());
                // This shift happens after the same PointF was handed to the layout listener.
                translatedPosition.y -= systemInsets.top;
            }
        }

        popupWindow.setAnimationStyle(R.style.PSPDFKit_Animation);
        // Gravity 0 places x and y from the top-left, and the casts drop fractions, so 120.7
        // becomes 120.
        popupWindow.showAtLocation(pdfFragment.getView(), 0, (int) translatedPosition.x, (int) translatedPosition.y);
    }

    final class ToolbarListener implements hk.a {
        private PopupToolbarPresenter owner = PopupToolbarPresenter.this;

        @Override
        public final void onItemClicked(PopupToolbarItem item) {
            owner.handleItemClicked(item);
        }

        @Override
        public final void onOverflowItemClicked() {
            owner.toolbarView.e();
        }

        @Override
        public final void onBackItemClicked() {
            owner.toolbarView.b();
        }
    }

    public interface ItemClickListener {
        /**
         * Called when a toolbar item has been clicked.
         *
         * @return True if the listener handled the click.
         */
        boolean onItemClicked(PopupToolbarItem item);
    }
}
