package o;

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

        void showError(String str);

        void showEventList();

        void showFingerprintDialogOnResume(boolean z);
    }
}
