/*
 * Shape annotation that reports the circle type, built either from an int and a rectangle or from
 * a source object; createCopy builds a new instance over this object's property store and calls
 * prepareForCopy on its internal state before returning it.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

public class CircleAnnotation extends PdfShapeAnnotation {
    public CircleAnnotation(int i, RectF rectF) {
        super(i);
        com.pspdfkit.internal.ik.a(rectF, "rect");
        propertyStore.a(9, rectF);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.CIRCLE;
    }

    @Override
    final PdfAnnotation createCopy() {
        CircleAnnotation circleAnnotation = new CircleAnnotation(this.propertyStore, true);
        circleAnnotation.internalState.prepareForCopy();
        return circleAnnotation;
    }

    public CircleAnnotation(com.pspdfkit.internal.q1 source, boolean z) {
        super(source, z);
    }
}
