/*
 * A combo-box form element. Whether it is editable and whether spell checking is on come from the
 * native field's choice flags. A custom value is written to the native form control only when
 * editing is allowed.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormChoiceFlags;

public class ComboBoxField extends FormElement {
    @Override
    public final FormType getFormType() {
        return FormType.COMBOBOX;
    }

    ComboBoxField(FormFieldContextImpl formFieldContextImpl, FormFieldSettings formFieldSettings) {
        super(formFieldContextImpl, formFieldSettings);
    }

    public final boolean isEditable() {
        return context().field.getChoiceFlags().contains(NativeFormChoiceFlags.EDIT);
    }

    public final boolean isSpellCheckEnabled() {
        return !context().field.getChoiceFlags().contains(NativeFormChoiceFlags.DO_NOT_SPELL_CHECK);
    }

    /**
     * Returns true only when the value was actually written. It returns false when the EDIT flag
     * is absent or when the new value matches the control's current custom value.
     */
    public final boolean updateCustomValue(String customValue) {
        if (!context().field.getChoiceFlags().contains(NativeFormChoiceFlags.EDIT)) {
            return false;
        }
        // Nothing to update when the value is unchanged.
        if (com.pspdfkit.internal.jq.a(customValue, this.formContext.field.getNativeFormControl().getCustomValue())) {
            return false;
        }
        this.formContext.field.getNativeFormControl().setCustomValue(customValue);
        return true;
    }

    @Override
    public final FormFieldContext getFormFieldContext() {
        // Narrows the shared context to FormFieldContextImpl. The cast throws ClassCastException
        // if the context is of another type.
        return (FormFieldContextImpl) super.context();
    }
}
