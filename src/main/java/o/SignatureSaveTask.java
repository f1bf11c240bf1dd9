/*
 * Deferred task that, when run, saves one signature to the picker fragment's signature storage if
 * its save flag is true, and otherwise does nothing. Holder, flag and signature are fixed when the
 * task is built.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;

public final class SignatureSaveTask implements StateListAnimator {
    private SignaturePickerFragment.BuiltInFictitiousFunctionClassFactory holder;
    private boolean save;
    private Signature signature;

    @Override // o.StateListAnimator
    public final void run() throws Exception {
        SignaturePickerFragment.BuiltInFictitiousFunctionClassFactory builtInFictitiousFunctionClassFactory = this.holder;
        boolean z = this.save;
        Signature signature = this.signature;
        if (z) {
            // The storage is reached through the holder's enclosing fragment (this$0). Any
            // exception from storing escapes run, whose signature allows it.
            builtInFictitiousFunctionClassFactory.this$0.getSignatureStorage().BuiltInFictitiousFunctionClassFactory(signature);
        }
    }

    public SignatureSaveTask(SignaturePickerFragment.BuiltInFictitiousFunctionClassFactory builtInFictitiousFunctionClassFactory, boolean z, Signature signature) {
        this.holder = builtInFictitiousFunctionClassFactory;
        this.save = z;
        this.signature = signature;
    }
}
