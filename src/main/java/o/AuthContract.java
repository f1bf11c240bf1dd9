/*
 * Declares the contract for an authentication screen: Callbacks reports how an attempt ends and
 * its lifecycle, while AuthView lists the display actions a presenter drives, such as errors,
 * hints, fingerprint prompts, toasts and dismissing the screen.
 */
package o;

import com.prirero.android.PrireRoActivity;

public interface AuthContract {
    interface Callbacks {
        void onSuccess();

        void onError(String message);

        /**
         * The flag is a boxed Boolean, so implementations may receive null as well as true or
         * false.
         */
        void onResult(Boolean logesExist);

        void onCancel();

        void onDismiss();

        void onStart();
    }

    interface AuthView {
        void clearError();

        void disableTouchListener();

        void disableFingerprintAuth();

        void disableRecoverPassword();

        void dismiss(DismissListener dismissListener);

        void hidePasswordField();

        void setToolbarMenuResetMode();

        void showAlertText(String text);

        void showEditCodeText(String text);

        void showError(String errorMessage);

        void showFingerprintDialogOnResume(boolean registered);

        void showFingerprintText(String text);

        void showForgotPasswordText(String text);

        void showPasswordHint(String hint);

        void showToastMessage(String text);

        interface Callback {
            void onDone();
        }

        interface DismissListener {
            void onDismissed(final PrireRoActivity activity);
        }
    }
}
