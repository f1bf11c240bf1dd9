/*
 * Annotation entry whose type is always rich media; its constructor passes its three arguments
 * unchanged to the parent entry.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;

public class RichMediaAnnotationEntry extends AnnotationEntry {

    public RichMediaAnnotationEntry(final com.pspdfkit.internal.q1 data, final boolean b, final String s) {
        super(data, b, s);
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.RICHMEDIA;
    }
}
