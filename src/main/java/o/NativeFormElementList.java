/*
 * Abstract base for lists built from an index and a native form field, narrowing the inherited
 * element list to FormElement items for subclasses.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public abstract class NativeFormElementList extends ElementListBase
{
    NativeFormElementList(final int index, final NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }
    
    @Override
    public List<? extends FormElement> getElements() {
        return (List<? extends FormElement>)super.getElements();
    }
}
