/*
 * Defers delivery of a picked signature: the constructor captures the listener, log flag and
 * signature, and run() optionally logs before passing the signature to onSignaturePicked.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignaturePickedRunnable implements StateListAnimator {
    private SignaturePickerFragment.BuiltInFictitiousFunctionClassFactory listener;
    private boolean logEnabled;
    private Signature signature;

    @Override
    public final void run() {
        SignaturePickerFragment.BuiltInFictitiousFunctionClassFactory listener = this.listener;
        boolean logEnabled = this.logEnabled;
        Signature signature = this.signature;
        // Logging comes before the listener call, so the debug line is written even if the
        // listener throws; String.valueOf prints a null signature as "null".
        if (logEnabled) {
            PdfLog.d("PSPDFKit.SignaturePickerFragment", "Successfully added signature to the signature storage: ".concat(String.valueOf(signature)));
        }
        listener.onSignaturePicked(signature);
    }

    public SignaturePickedRunnable(SignaturePickerFragment.BuiltInFictitiousFunctionClassFactory listener, boolean logEnabled, Signature signature) {
        this.listener = listener;
        this.logEnabled = logEnabled;
        this.signature = signature;
    }
}
