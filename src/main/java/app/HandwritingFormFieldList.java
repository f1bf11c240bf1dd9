/*
 * Narrows the item list of FormFieldWrapper to FormElementItem elements through a raw, unchecked
 * cast, and passes its constructor arguments straight through.
 */
package app;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class HandwritingFormFieldList extends FormFieldWrapper {
    @Override
    public final List<? extends FormElementItem> getItems() {
        return (List) super.getItems();
    }

    HandwritingFormFieldList(int i, NativeFormField nativeFormField) {
        super(i, nativeFormField);
    }
}
