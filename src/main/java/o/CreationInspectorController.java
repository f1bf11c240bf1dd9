/*
 * Drives the property inspector shown while annotations are being created. bind attaches the
 * controller to an AnnotationToolManager, registers a creation-mode listener and refreshes the
 * inspector. A mode change refreshes it again, and leaving creation mode hides it. updateInspector
 * asks the t0 instance for the views that match the active tool and variant; it shows them with a
 * tool-specific title, or hides the inspector when there are no views. unbind reverses the
 * registration and clears the manager and the t0 reference, which makes the controller report
 * itself as unbound.
 */
package o;

import android.content.Context;

import com.pspdfkit.R;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.s0;
import com.pspdfkit.internal.t0;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.List;

public final class CreationInspectorController extends BaseInspectorController implements InspectorController {
    /**
     * Non-null only between bind and unbind; isBound and every refresh check this field.
     */
    private AnnotationToolManager annotationToolManager;
    private t0 inspectorViewResolver;
    /**
     * Entering creation mode does nothing here, a tool change refreshes the views and leaving
     * creation mode hides the inspector.
     */
    private final AnnotationCreationEvents.OnAnnotationCreationModeChangeListener creationModeListener = new AnnotationCreationEvents.OnAnnotationCreationModeChangeListener() {
        @Override
        public final void onEnterAnnotationCreationMode(AnnotationToolManager annotationToolManager) {
        }

        @Override
        public final void onChangeAnnotationCreationMode(AnnotationToolManager annotationToolManager) {
            CreationInspectorController.this.updateInspector();
        }

        @Override
        public final void onExitAnnotationCreationMode(AnnotationToolManager annotationToolManager) {
            CreationInspectorController.this.hideInspector();
        }
    };
    /**
     * Created once in the constructor and passed to the inspector before each refresh that sets
     * views.
     */
    private final PropertyInspector.native_onBookmarkMouseUpEvent defaultInspector;

    public CreationInspectorController(Context context, InspectorOptions inspectorOptions) {
        super(context, inspectorOptions);
        // Gives the inspector view a fixed id from the library's resources.
        getInspector().setId(R.id.pspdf__annotation_creation_inspector);
        this.defaultInspector = new s0(context, null);
    }

    @Override
    public final void bind(AnnotationToolManager annotationToolManager) {
        // Unbinding first detaches any earlier manager and its listener, so calling bind twice
        // never leaves a stale listener registered.
        unbind();
        this.annotationToolManager = annotationToolManager;
        this.inspectorViewResolver = new t0(annotationToolManager);
        // The manager keeps a back-reference to this controller; unbind clears it through
        // unbindAnnotationInspectorController.
        annotationToolManager.bindAnnotationInspectorController(this);
        annotationToolManager.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this.creationModeListener);
        // Shows views for the tool that is already active at bind time, without waiting for a
        // mode-change event.
        updateInspector();
        updateIconSize();
    }

    @Override
    public final void unbind() {
        // The null guard lets unbind run safely when nothing is bound, which is the case on the
        // first call to bind.
        if (this.annotationToolManager != null) {
            this.annotationToolManager.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this.creationModeListener);
            this.annotationToolManager.unbindAnnotationInspectorController();
            this.annotationToolManager = null;
        }
        // Clearing the t0 reference makes hasInspectorViews return false and makes updateInspector
        // fall through to hiding the inspector.
        this.inspectorViewResolver = null;
        hideInspector();
    }

    @Override
    public final boolean hasInspectorViews() {
        // The order of the && checks matters: the null checks on the t0 instance, the manager and
        // the active tool must pass before b is called with the tool and its variant.
        return this.inspectorViewResolver != null && this.annotationToolManager != null && this.annotationToolManager.getActiveAnnotationTool() != null && this.inspectorViewResolver.b(this.annotationToolManager.getActiveAnnotationTool(), this.annotationToolManager.getActiveAnnotationToolVariant());
    }

    @Override
    public final boolean isBound() {
        return this.annotationToolManager != null;
    }

    @Override
    public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        // After the base class prepares the inspector, its views are rebuilt for the current tool.
        super.onPreparePropertyInspector(propertyInspector);
        updateInspector();
    }

    private void updateInspector() {
        // Every one of these must hold (attached, manager bound, active tool and variant set, t0
        // instance present); if any fails, control skips to the hideInspector call at the end.
        if (isAttached() && this.annotationToolManager != null && this.annotationToolManager.getActiveAnnotationTool() != null && this.annotationToolManager.getActiveAnnotationToolVariant() != null && this.inspectorViewResolver != null) {
            List<InspectorView> resolveViews = this.inspectorViewResolver.a(this.annotationToolManager.getActiveAnnotationTool(), this.annotationToolManager.getActiveAnnotationToolVariant());
            // An empty list for this tool and variant hides the inspector instead of showing it
            // with no views.
            if (resolveViews.isEmpty()) {
                hideInspector();
                return;
            }
            getInspector().effectTypeIsVoIP(this.defaultInspector);
            getInspector().setInspectorViews(resolveViews, true);
            // Eraser and instant comment tools have their own titles; all other tools are looked up.
            AnnotationTool activeAnnotationTool = this.annotationToolManager.getActiveAnnotationTool();
            // The eraser gets its own title and both instant-comment tools share one; every other
            // tool passes its MetadataSource to kk.a to get the title resource.
            getInspector().setTitle(activeAnnotationTool == AnnotationTool.ERASER
                    ? R.string.pspdf__annotation_type_eraser
                    : activeAnnotationTool != AnnotationTool.INSTANT_COMMENT_MARKER
                    && activeAnnotationTool != AnnotationTool.INSTANT_HIGHLIGHT_COMMENT
                    ? kk.a(activeAnnotationTool.MetadataSource)
                    : R.string.pspdf__annotation_type_instantComments);
            return;
        }
        hideInspector();
    }
}
