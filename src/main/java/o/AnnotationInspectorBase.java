/*
 * Adds inspector toggling on top of KeyEventDispatcherState: toggleInspector hides a shown
 * inspector or shows a hidden one.
 */
package o;

import android.content.Context;

abstract class AnnotationInspectorBase extends KeyEventDispatcherState implements MediaUtils {
    public boolean isAnnotationInspectorVisible() {
        return isInspectorShown();
    }

    protected AnnotationInspectorBase(Context context, InspectorHost host) {
        super(context, host);
    }

    @Override // o.MediaUtils
    public void toggleInspector(boolean animate) {
        if (isInspectorShown()) {
            hideInspector(animate);
            // Returning here keeps the call chain below, which passes the name
            // show_annotation_inspector, from running when the inspector is hidden.
            return;
        }
        showInspector(animate);
        com.pspdfkit.internal.uf.c().a("show_annotation_inspector").a();
    }
}
