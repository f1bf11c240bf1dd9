/*
 * Builds and shows a menu popup anchored to a view. It picks a cascading or a standard popup from
 * the screen's smallest dimension. The popup is created lazily on the first show and kept in popup
 * until dismissal. At that point the internal listener clears it and calls dismissListener. menu,
 * forceShowIcon and gravity are copied into a popup only when it is built, so changes to them take
 * effect after the next dismissal.
 */
package o;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupMenuHelper {
	private final Context context;
	private final MenuModel position;
	public View anchorView;
	private final int popupStyleAttr;
	private final int popupStyleRes;
	private final boolean overlapAnchor;
	public PopupWindow.OnDismissListener dismissListener;
	public MenuPopup popup;
	public MenuPresenter.MenuBuilder menu;
	public boolean forceShowIcon;
	public int gravity;
	/**
	 * Attached to every popup built by createPopup, so each dismissal goes through dismiss().
	 */
	private final PopupWindow.OnDismissListener internalDismissListener;

	public PopupMenuHelper(Context context, MenuModel menuModel, View view, boolean overlapAnchor,
			int i) {
		this(context, menuModel, view, overlapAnchor, i, 0);
	}

	public PopupMenuHelper(Context context, MenuModel menuModel, View view, boolean overlapAnchor,
			int i, int j) {
		gravity = 8388611;
		internalDismissListener = new android.widget.PopupWindow.OnDismissListener() {
			@Override
			public final void onDismiss() {
				dismiss();
			}
		};
		this.context = context;
		position = menuModel;
		anchorView = view;
		this.overlapAnchor = overlapAnchor;
		popupStyleAttr = i;
		popupStyleRes = j;
	}

	/**
	 * Does nothing while the current popup is showing; otherwise it shows without offsets or
	 * overlay, and throws if no anchor is set.
	 */
	public final void show() {
		if (popup == null || !popup.isShowing()) {
			if (anchorView == null)
				throw new IllegalStateException(
						"MenuPopupHelper cannot be used without an anchor");
			showAt(0, 0, false, false);
		}
	}

	public final MenuPopup createPopup() {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point point = new Point();
		// On API 17 and later the real size includes system decoration areas; older versions fall
		// back to getSize.
		if (android.os.Build.VERSION.SDK_INT >= 17)
			Api17.getRealSize(display, point);
		else
			display.getSize(point);
		Object created;
		// Cascading popups only on screens wide enough for them
		if (Math.min(point.x, point.y) >= context
				.getResources()
				.getDimensionPixelSize(
						androidx.appcompat.R.dimen.abc_cascading_menus_min_smallest_width))
			created = new CascadingMenuPopup(context, anchorView, popupStyleAttr,
					popupStyleRes, overlapAnchor);
		else
			created = new StandardMenuPopup(context, position, anchorView,
					popupStyleAttr, popupStyleRes, overlapAnchor);
		((MenuPopup) (created))
				.addMenu(position);
		((MenuPopup) (created)).setOnDismissListener(internalDismissListener);
		((MenuPopup) (created)).setAnchorView(anchorView);
		((MenuPopup) (created)).setMenuBuilder(menu);
		((MenuPopup) (created)).setForceShowIcon(forceShowIcon);
		((MenuPopup) (created))
				.setGravity(gravity);
		// The popup receives menu, forceShowIcon and gravity as they are at this moment; later
		// field changes do not reach an existing popup.
		return ((MenuPopup) (created));
	}

	/**
	 * Reuses the existing popup when there is one. Offsets and epicenter bounds are set only when
	 * isRelativeToAnchor is true.
	 */
	public final void showAt(int left, int top,
			boolean isRelativeToAnchor, boolean withOverlay) {
		if (popup == null)
			popup = createPopup();
		MenuPopup menupopup = popup;
		menupopup.setWithOverlay(withOverlay);
		if (isRelativeToAnchor) {
			// Right-aligned gravity: offset by the anchor's width
			if ((GravityHelper.getAbsoluteGravity(
					gravity, ViewHelper.getLayoutDirection(anchorView)) & 7) == 5)
				left -= anchorView.getWidth();
			menupopup.setHorizontalOffset(left);
			menupopup.setVerticalOffset(top);
			// Bounds of a 48dp square centered on the given point
			int i = (int) ((48F * context.getResources()
					.getDisplayMetrics().density) / 2.0F);
			// At density 2.0 the half side is 48 pixels, so the point (100, 200) gives the bounds
			// (52, 152, 148, 248).
			Rect rect = new Rect(left - i, top - i, left + i, top + i);
			menupopup.epicenterBounds = rect;
		}
		menupopup.show();
	}

	/**
	 * A null or hidden popup is left as it is.
	 */
	public final void hide() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Dropping popup makes the next show build a new one through createPopup; the external
	 * listener is then notified if one is set.
	 */
	public void dismiss() {
		popup = null;
		if (dismissListener != null)
			dismissListener.onDismiss();
	}

	/**
	 * Holds the API 17 call in its own class, which is reached only behind the SDK_INT check in
	 * createPopup.
	 */
	static class Api17 {
		static void getRealSize(Display obj, Point point) {
			obj.getRealSize(point);
		}
	}
}
