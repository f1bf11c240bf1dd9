/*
 * Form field whose form type is always FormType.UNDEFINED; construction is left to BaseFormField.
 */
package o;

import com.pspdfkit.forms.FormType;

public final class UndefinedFormField extends BaseFormField {
    UndefinedFormField(AnnotationMapper mapper, FieldType fieldType) {
        super(mapper, fieldType);
    }

    @Override
    public final FormType getFormType() {
        return FormType.UNDEFINED;
    }
}
