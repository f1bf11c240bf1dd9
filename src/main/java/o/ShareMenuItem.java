package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

/**
 * An action menu item that is bound to a share target.
 */
public final class ShareMenuItem extends ActionMenuItem {
    /**
     * The share target of this item.
     */
    final ShareTarget shareTarget;

    /**
     * Creates a new sharing menu item.
     * <p><b>Note:</b> Unlike other {@link ActionMenuItem ActionMenuItems}, this one cannot have
     * a custom {@link ActionMenuItem.MenuItemType MenuItemType} specified, as it is restricted
     * to the standard type.
     *
     * @param shareTarget the share target of this menu item.
     * @param icon        the icon to display with this menu item.
     * @param title       the title of this menu item.
     */
    public ShareMenuItem(final ShareTarget shareTarget, final Drawable icon,
                         final String title) {
        // The id passed up is always -1 and the type always STANDARD, so callers cannot choose
        // either.
        super(-1,
                ActionMenuItem.MenuItemType.STANDARD,
                icon, title);
        com.pspdfkit.internal.ik.a(shareTarget, "shareTarget");
        // Set once here and never changed, since the field is final.
        this.shareTarget = shareTarget;
    }
}
