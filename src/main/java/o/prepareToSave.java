/*
 * A form field that also holds a DigitalSignatureInfo built from the same source, index and native
 * field. Its element list is returned under a narrower element type.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.signatures.DigitalSignatureInfo;

public class prepareToSave extends FormFieldBase {
    public DigitalSignatureInfo signatureInfo;

    prepareToSave(com.pspdfkit.internal.ld source, int i, NativeFormField nativeFormField) {
        super(i, nativeFormField);
        this.signatureInfo = new DigitalSignatureInfo(source, i, nativeFormField);
    }

    @Override
    public final java.util.List<? extends FieldElement> getElements() {
        return (java.util.List<? extends FieldElement>) super.getElements();
    }
}
