/*
 * A StringValueAnnotation whose annotation type is always SCREEN; the constructor passes all its
 * arguments unchanged to the superclass.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

public class ScreenTypeAnnotation extends StringValueAnnotation
{
    public ScreenTypeAnnotation(final q1 q1, final boolean b, final String s) {
        super(q1, b, s);
    }
    
    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.SCREEN;
    }
}
