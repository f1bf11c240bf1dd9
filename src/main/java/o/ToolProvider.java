/*
 * Interface combining two configuration contracts, with a Builder type and static factories that
 * start a builder for an annotation tool.
 */
package o;

import android.content.Context;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public interface ToolProvider extends RemoteMessageNotification, StyleConfiguration {

    public interface Builder extends RemoteMessageNotification.Builder<Builder>, StyleConfiguration.Builder<Builder> {
        @Override // o.RemoteMessageNotification.Builder
        ToolProvider build();
    }

    static Builder create(Context context, AnnotationType annotationType) {
        // Turns the annotation type into an AnnotationTool and delegates to the other overload.
        return create(context, AnnotationTool.effectTypeIsVoIP(annotationType));
    }

    static Builder create(Context context, AnnotationTool annotationTool) {
        // Both overloads end here, so every builder comes from this one internal class.
        return new com.pspdfkit.internal.hf(context, annotationTool);
    }
}
