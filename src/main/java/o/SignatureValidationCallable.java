package o;

import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.concurrent.Callable;

/**
 * Callable that validates a digital signature and returns its validation result.
 */
public final class SignatureValidationCallable implements Callable {
    /**
     * Raw Callable, so call() returns Object and callers must cast the validation result.
     */
    private DigitalSignatureInfo signatureInfo;

    /**
     * @param signatureInfo DigitalSignatureInfo containing the digital signature to be validated.
     */
    public SignatureValidationCallable(final DigitalSignatureInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    @Override
    public Object call() {
        return SignatureValidator
                .validate(signatureInfo)
                .await();
    }
}
