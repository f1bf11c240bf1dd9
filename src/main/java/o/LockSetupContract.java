/*
 * Declares what the lock setup presenter can ask of its screen, and the two calls that the screen
 * makes on the presenter.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

/** The screen that sets the app lock's code (app SetLockFragment) and its presenter (LockSetupPresenter). */
public interface LockSetupContract {
    interface View {
        void showKeyboard(LockType type);

        void showTitleText(String text);

        void showSubtitleText(String text);

        void showPasswordHint(String text);

        void showPasswordConfirmHint(String text);

        void showError(LockFieldType type, String message);

        void clearErrors();

        void showToastMessage(String message);

        /**
         * The view calls back the given listener's onDismissed; Callback's onDone is a separate
         * hook.
         */
        void dismiss(DismissListener listener);

        interface DismissListener {
            void onDismissed();
        }

        interface Callback {
            void onDone();
        }
    }

    interface Presenter {
        void start();

        /**
         * Takes the code and its repeated entry as typed, so any comparison between them falls to
         * the presenter.
         */
        void savePassword(String password, String passwordConfirm);
    }
}
