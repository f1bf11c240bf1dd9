/*
 * Holds one share destination as four public final fields: a package name, a label, an icon and
 * the share action.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.document.sharing.ShareAction;

public class ShareTarget {
    public final String packageName;
    public final String label;
    public final Drawable icon;
    public final ShareAction shareAction;

    public ShareTarget(String packageName, String label, Drawable icon, ShareAction shareAction) {
        // Each argument goes to the same helper together with its parameter name before any field
        // is assigned.
        com.pspdfkit.internal.ik.a((Object) packageName, "packageName");
        com.pspdfkit.internal.ik.a((Object) label, "label");
        com.pspdfkit.internal.ik.a(icon, "icon");
        com.pspdfkit.internal.ik.a(shareAction, "shareAction");
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.shareAction = shareAction;
    }
}
