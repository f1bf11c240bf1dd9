/*
 * Form field built from a widget annotation and its provider, whose type is always reported as a
 * push button.
 */
package o;

import com.pspdfkit.forms.FormType;

public class PushButtonFormField extends BaseFormField {
    PushButtonFormField(FieldWidget widgetAnnotation, FieldProvider annotationProvider) {
        super(widgetAnnotation, annotationProvider);
    }

    @Override
    public final FormType getType() {
        return FormType.PUSHBUTTON;
    }
}
