/*
 * Note annotation. The public constructor validates the rectangle and contents, then writes them,
 * the second string and a false flag into numbered properties; the other constructor wraps
 * existing properties. It reports the NOTE type, cannot be resized and ignores bound changes.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

public class TextNoteAnnotation extends BaseAnnotation {
    public TextNoteAnnotation(int i, RectF rectF, String str, String str2) {
        super(i);
        com.pspdfkit.internal.ik.a(rectF, "annotationRect");
        com.pspdfkit.internal.ik.a((Object) str, "contents");
        propertyManager.a(9, rectF);
        propertyManager.a(3, str);
        propertyManager.a(4000, str2);
        propertyManager.a(4001, Boolean.valueOf(false));
    }

    @Override
    public final void onBoundsChanged(RectF rectF, RectF rectF2) {
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.NOTE;
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    @Override
    final BaseAnnotation copy() {
        // Copies by wrapping the current properties in a new q1, then prepares the copy's internal
        // annotation for copying.
        BaseAnnotation textNoteAnnotation = new TextNoteAnnotation(new com.pspdfkit.internal.q1(this.internalAnnotation.getProperties()), true);
        textNoteAnnotation.internalAnnotation.prepareForCopy();
        return textNoteAnnotation;
    }

    public TextNoteAnnotation(com.pspdfkit.internal.q1 q1Var, boolean z) {
        super(q1Var, z);
    }
}
