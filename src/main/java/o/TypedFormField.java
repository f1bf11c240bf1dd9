/*
 * Form field whose getItems narrows the base list to TypedFormElement through an unchecked cast,
 * so the elements are not checked at runtime.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class TypedFormField extends BaseFormField {
    TypedFormField(int i, NativeFormField nativeFormField) {
        super(i, nativeFormField);
    }

    @Override
    public final List<? extends TypedFormElement> getItems() {
        return (List<? extends TypedFormElement>) super.getItems();
    }
}
