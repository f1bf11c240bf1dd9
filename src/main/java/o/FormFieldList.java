/*
 * Narrows the element list of a native-backed form field list to FormField entries; the index and
 * native field go straight to the base list.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormFieldList extends NativeFormElementList
{
    FormFieldList(final int index, final NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }
    
    @Override
    public final List<? extends FormField> getElements() {
        return (List<? extends FormField>)super.getElements();
    }
}
