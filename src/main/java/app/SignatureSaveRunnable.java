/*
 * Hands a signature to the listener's onSignaturePicked. When debug is set, it first logs the
 * signature under the ElectronicSignatureFragment log tag.
 */
package app;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignatureSaveRunnable implements RunnableTask {
    private boolean debug;
    private ElectronicSignatureFragment.findIgnoreUnknownProperties listener;
    private Signature signature;

    public SignatureSaveRunnable(ElectronicSignatureFragment.findIgnoreUnknownProperties listener, boolean debug, Signature signature) {
        this.listener = listener;
        this.debug = debug;
        this.signature = signature;
    }

    @Override
    public final void run() {
        ElectronicSignatureFragment.findIgnoreUnknownProperties listener = this.listener;
        boolean debug = this.debug;
        Signature signature = this.signature;
        // Logging happens only when debug is true, but the listener is notified either way.
        // String.valueOf writes "null" when the signature is null.
        if (debug) {
            PdfLog.d("PSPDFKit.ElectronicSignatureFragment", "Successfully added signature to the signature storage: ".concat(String.valueOf(signature)));
        }
        listener.onSignaturePicked(signature);
    }
}
