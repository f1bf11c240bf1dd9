package o;

import com.pspdfkit.signatures.Signature;

/**
 * onDismiss and onSignaturePicked must be implemented; the other two callbacks do nothing unless
 * overridden.
 */
public interface SignaturePickerListener {

    void onDismiss();

    void onSignaturePicked(Signature signature);

    default void onSignatureCreated(Signature signature, boolean isForPrefill) {
        // Can be overridden to be notified when a new signature has been created.
    }

    default void onSignatureUiDataCollected(Signature signature, SignatureUiData callback) {
        // Can be overridden to be notified when the UI data for a signature is collected.
    }
}
