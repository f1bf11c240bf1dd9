/*
 * Form element built from field and widget info whose type is always reported as a checkbox.
 */
package o;

import com.pspdfkit.forms.FormType;

public class CheckBoxElement extends BaseFormElement {
    CheckBoxElement(FormFieldInfo field, FormWidgetInfo widget) {
        super(field, widget);
    }

    @Override
    public final FormType getType() {
        return FormType.CHECKBOX;
    }
}
