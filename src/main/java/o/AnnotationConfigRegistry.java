/*
 * Declares lookups that return a tool configuration typed by the caller's class, keyed by
 * annotation type, by tool, or by tool plus variant, along with checks for whether a property, or
 * z-index editing, is supported.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface AnnotationConfigRegistry {
    <T extends AnnotationToolConfig> T get(AnnotationType annotationType, Class<T> cls);

    <T extends AnnotationToolConfig> T get(AnnotationTool annotationTool, Class<T> cls);

    <T extends AnnotationToolConfig> T get(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, Class<T> cls);

    boolean isAnnotationPropertySupported(AnnotationType annotationType, AnnotationProperty annotationProperty);

    /**
     * Variant-aware form of the property check, matching the three-argument get.
     */
    boolean isAnnotationPropertySupported(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, AnnotationProperty annotationProperty);

    boolean isZIndexEditingSupported(AnnotationType annotationType);
}
