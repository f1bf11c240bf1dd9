/*
 * Fixes the library's aligned annotation hinter drawable to right horizontal and center vertical
 * alignment, passing the drawable, config and style straight to the superclass.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class RightCenterAlignedHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightCenterAlignedHinterDrawable(Drawable drawable, AnnotationHinterConfig annotationHinterConfig, AnnotationHinterStyle annotationHinterStyle) {
        super(drawable, annotationHinterConfig, annotationHinterStyle, AlignedAnnotationHinterDrawable.HorizontalAlignment.RIGHT, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
