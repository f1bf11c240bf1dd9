/*
 * Wrapper holding exactly one of an annotation or a form element, with the other field left null.
 * Equality and hashing cover both fields.
 */
package o;

import java.util.Objects;

public final class AnnotationOrFormElement {
    public final AnnotationModel annotation;
    public final FormElementModel formElement;

    /**
     * Leaves formElement null, so a wrapper of an annotation never equals a wrapper of a form
     * element.
     */
    public AnnotationOrFormElement(AnnotationModel annotation) {
        com.pspdfkit.internal.ik.a(annotation, "annotation");
        this.annotation = annotation;
        this.formElement = null;
    }

    public AnnotationOrFormElement(FormElementModel formElement) {
        com.pspdfkit.internal.ik.a(formElement, "formElement");
        this.formElement = formElement;
        this.annotation = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnnotationOrFormElement)) {
            return false;
        }
        AnnotationOrFormElement annotationOrFormElement = (AnnotationOrFormElement) obj;
        return Objects.equals(this.annotation, annotationOrFormElement.annotation) && Objects.equals(this.formElement, annotationOrFormElement.formElement);
    }

    @Override
    public final int hashCode() {
        // Objects.hash treats the null field as 0, and the result depends on the argument order.
        return Objects.hash(this.annotation, this.formElement);
    }
}
