/*
 * Gives a view's accessibility node a click action labelled from a string resource, so
 * accessibility services can announce that label for the click.
 */
package o;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

final class ToolbarItemAccessibilityDelegate extends AccessibilityDelegateCompat {
    private final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;

    public ToolbarItemAccessibilityDelegate(final Context context, final int n) {
        // 16 is the click action id
        this.action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, context.getString(n));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Runs after the default setup, so the labelled action is added on top of whatever the
        // superclass put in the node.
        accessibilityNodeInfoCompat.addAction(this.action);
    }
}
