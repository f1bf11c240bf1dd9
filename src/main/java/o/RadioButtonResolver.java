/*
 * Form element that reports its type as a radio button and passes its source and widget to the
 * base class.
 */
package o;

import com.pspdfkit.forms.FormType;

public class RadioButtonResolver extends FormElementBase {

    RadioButtonResolver(FormFieldSource pdfDocument, FormWidget formElementsMap) {
        super(pdfDocument, formElementsMap);
    }

    @Override
    public final FormType getType() {
        return FormType.RADIOBUTTON;
    }
}
