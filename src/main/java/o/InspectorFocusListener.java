/*
 * Reacts to a(true) only when no view inside the property inspector holds focus and the inspector
 * context has an editor. In that case it runs a static call on the context and then calls the
 * context's listener with false.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorFocusListener implements com.pspdfkit.internal.ce.e {
    private PropertyInspector inspector;
    private InspectorContext context;

    public InspectorFocusListener(InspectorContext inspectorContext, PropertyInspector propertyInspector) {
        this.context = inspectorContext;
        this.inspector = propertyInspector;
    }

    @Override // com.pspdfkit.internal.ce.e
    public final void a(boolean z) {
        InspectorContext inspectorContext = this.context;
        // The inspector is used as a View, so findFocus searches its whole view hierarchy and
        // returns null when nothing in it is focused.
        View view = this.inspector;
        if (!z || view.findFocus() != null || inspectorContext.editor == null) {
            return;
        }
        com.pspdfkit.internal.ce.e(inspectorContext);
        inspectorContext.listener.a(false);
    }
}
