package o;

import androidx.fragment.app.Fragment;

/** The app lock's fingerprint dialog (app FingerprintDialog) and its presenter (FingerprintPresenter). */
public interface FingerprintAuth {
    interface Presenter {
        void onAuthenticated();
    }

    /** The dialog over the lock screen (its parent view), which it closes once the print is accepted. */
    interface Dialog extends FingerprintContract.FingerprintView {
        Fragment getParentView();

        void hide();
    }
}
