/*
 * Annotation of the polyline type whose points are stored in the property store under key 103 when
 * it is built from a page index. The line-end overrides only make the inherited methods final and
 * call super. Copies are built from the core's properties with fromCopy set to true.
 */
package o;

import android.graphics.PointF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;

public class PolylineAnnotation extends MultiPointAnnotation {
    public PolylineAnnotation(int pageIndex, java.util.List<PointF> points) {
        super(pageIndex);
        com.pspdfkit.internal.ik.a((Object) points, "points");
        this.propertyStore.a(103, points);
    }

    public PolylineAnnotation(com.pspdfkit.internal.q1 annotationProperties, boolean fromCopy) {
        super(annotationProperties, fromCopy);
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.POLYLINE;
    }

    @Override
    public final void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
        super.setLineEnds(lineEnd1, lineEnd2);
    }

    @Override
    public final ValuePair<LineEndType, LineEndType> getLineEnds() {
        return super.getLineEnds();
    }

    @Override
    final AnnotationBase createCopy() {
        // The copy gets a new q1 built from this annotation's core properties, and prepareForCopy
        // is then called on the copy's core, not on the original's.
        PolylineAnnotation polylineAnnotation = new PolylineAnnotation(new com.pspdfkit.internal.q1(this.annotationCore.getProperties()), true);
        polylineAnnotation.annotationCore.prepareForCopy();
        return polylineAnnotation;
    }
}
