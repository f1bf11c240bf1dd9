/*
 * A deferred action that hands the stored signature list to BuiltInFictitiousFunctionClassFactory.
 * The call goes to the signature storage of the ElectronicSignatureFragment reached through the
 * listener's this$0. Nothing happens until run is called, and run may throw as CheckedAction
 * allows.
 */
package app;

import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;

public final class SignatureStorageAction
implements CheckedAction {
    private ElectronicSignatureFragment.findIgnoreUnknownProperties listener;
    private java.util.List signatures;

    @Override
    public final void run() throws Exception {
        ElectronicSignatureFragment.findIgnoreUnknownProperties callback = this.listener;
        java.util.List list = this.signatures;
        callback.this$0.getSignatureStorage().BuiltInFictitiousFunctionClassFactory(list);
    }

    public SignatureStorageAction(ElectronicSignatureFragment.findIgnoreUnknownProperties callback, java.util.List list) {
        this.listener = callback;
        this.signatures = list;
    }
}
