/*
 * Pairs what the change-code presenter may ask of its dialog with the one submit call the dialog
 * makes.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;

/** The event lock's change-code dialog (EditLockCodePreference) and its presenter (EventLockPasswordPresenter). */
public interface LockCodeContract {
    interface View {
        void dismissDialog();

        void enableDigitKeyboard();

        /**
         * Marks the given field with its message; clearErrors undoes such marks.
         */
        void showError(LockFieldType fieldType, String errorMessage);

        void clearErrors();

        void showToast(String message);

        void enableAppLockAlert();
    }

    interface Presenter {
        void onSubmit(String oldPassword, String newPassword, String confirmPassword);
    }
}
