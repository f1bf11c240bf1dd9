/*
 * Form field subclass that re-declares the base options getter with a FormOption element type.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormFieldList extends BaseFormField {
    FormFieldList(int id, NativeFormField nativeFormField) {
        super(id, nativeFormField);
    }

    @Override // o.BaseFormField
    public final List<? extends FormOption> getOptions() {
        // Unchecked generic cast; list elements aren't inspected here.
        return (List<? extends FormOption>) super.getOptions();
    }
}
