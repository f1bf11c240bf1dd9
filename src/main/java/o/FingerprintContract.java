package o;

import android.hardware.fingerprint.FingerprintManager;
import androidx.fragment.app.FragmentManager;

/**
 * Presenter and View pair for the fingerprint or password unlock screen.
 */
public interface FingerprintContract {
    public interface Presenter {
        void onPasswordRequested(String str);

        void onRetry();

        void onStart();
    }

    public interface View {
        void disableFingerprintAuth();

        void hideView();

        void showError(String errorMessage);

        void showEventList();

        void showFingerprintDialogOnResume(boolean showDialogOnResume);
    }

    /** The fingerprint dialog over the lock screen: it gets the cipher to scan with and shows itself. */
    public interface FingerprintView {
        void setCryptoObject(FingerprintManager.CryptoObject cryptoObject);

        void show(FragmentManager manager);
    }
}
