/*
 * Prepares fingerprint authentication for a lock screen and reacts when it succeeds. Either
 * constructor generates an AES key in the Android key store that needs user authentication,
 * initialises an encrypting cipher with it and gives the view a CryptoObject wrapping that cipher
 * to scan with. onAuthenticated then resets the stored attempt count, records fingerprint use in
 * the lock settings, hides the dialog and dismisses its parent auth view. It relies on the dialog
 * and lock repository, which only the first constructor sets.
 */
package o;

import common.Logger;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import com.prirero.android.PrireRoActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintPresenter implements FingerprintAuth.Presenter {

    private app.Injection injection;
    private FingerprintAuth.Dialog dialog;
    private Cipher cipher;
    private common.LockDataSource lockRepository;
    private EventLockManager eventLockManager;

    public FingerprintPresenter(common.LockDataSource lockRepository, FingerprintAuth.Dialog dialog) {
        this.injection = app.Injection.INSTANCE;
        this.lockRepository = lockRepository;
        this.dialog = dialog;
        setUpCryptoObject(dialog);
    }

    /** The event lock's fingerprint dialog: it gets the cipher to scan with, and closes the lock itself. */
    public FingerprintPresenter(EventLockManager eventLockManager, FingerprintContract.FingerprintView view) {
        this.eventLockManager = eventLockManager;
        setUpCryptoObject(view);
    }

    private void setUpCryptoObject(FingerprintContract.FingerprintView dialog) {
        final java.security.KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 combines the encrypt and decrypt purposes from KeyProperties; CBC with
            // PKCS7 padding matches the transformation initCipher requests, and the key can be
            // used only after the user authenticates.
            keyGenerator.init(new KeyGenParameterSpec.Builder("lock_key", 3)
                    .setBlockModes(new String[]{"CBC"})
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(new String[]{"PKCS7Padding"})
                    .build());
            // A key is generated under the same alias on every construction, and initCipher reads
            // it back by that alias.
            keyGenerator.generateKey();
            // When the transformation is unavailable, no CryptoObject is set on the view.
            if (initCipher()) {
                dialog.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            }
        } catch (java.security.NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException | java.security.cert.CertificateException | InvalidAlgorithmParameterException e) {
            Logger.log(TAG, "Fingerprint auth is not available, was not able to generate a key " + e);
        }
    }

    // Returns false when the cipher transformation is unavailable; key store and key failures are rethrown.
    private boolean initCipher() {
        try {
            final SecretKey secretKey;
            final KeyStore keyStore;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Android key store entries take no password, hence null.
            secretKey = (SecretKey) keyStore.getKey("lock_key", null);
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                return true;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                return false;
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | java.security.cert.CertificateException | UnrecoverableKeyException | IOException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    private static final String TAG = "FingerprintPresenter";

    @Override
    public final void onAuthenticated() {
        // Nothing happens unless the dialog's parent is an auth view.
        if (dialog.getParentView() != null && dialog.getParentView() instanceof AuthContract.AuthView) {
            // Writes -1 to the left-attempts count; apply saves it asynchronously.
            app.Injection.getEncryptedPrefs("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            // With no stored settings the fingerprint flag is not saved, but the dialog is still
            // hidden and dismissed.
            final LockCredentials settings = lockRepository.getSettings();
            if (settings != null) {
                settings.useFingerprint = true;
                lockRepository.saveSettings(settings, new UnlockCallback(this));
            }
            dialog.hide();
            ((AuthContract.AuthView) dialog.getParentView())
                    .dismiss(new AuthContract.AuthView.DismissListener() {
                        @Override
                        public final void onDismissed(PrireRoActivity activity) {
                            // The lock timer starts only after the parent view reports it has been
                            // dismissed.
                            TimingRegistry.start("appLockTime");
                        }
                    });
        }
    }
}
