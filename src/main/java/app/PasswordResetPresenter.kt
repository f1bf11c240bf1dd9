package app

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

/**
 * Activation -> PasswordReset presenter
 */
class PasswordResetPresenter(
    private val email: String,
    private val accountId: String,
    @JvmField var view: ActivationContract.PasswordResetView,
    navigator: Navigator = defaultNavigator()
) : BasePresenter(view, navigator), ActivationContract.PasswordResetPresenter {

    /* Activation related fields. */
    private val activationType = getActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Returns the view to its idle state: progress hidden, button shown and enabled, email
     * prefilled from the constructor value.
     */
    override fun setup() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText(localize("account.account_reset_password.title"))
        view.displayDescriptionText(localize("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(localize("activation.account_login_screen.email_placeholder"))
        // The activation type may override the label; a null override falls back to the generic
        // continue key.
        view.displayButtonText(
            localize(activationType.continueLabel ?: "instantiation.continue_button_title"))
    }

    override fun onEmailChanged(newValue: String) {
        when {
            // Whitespace-only input counts as blank, so it also disables the button.
            newValue.isNotBlank() -> view.enableButton()
            else -> view.disableButton()
        }
    }

    override fun onContinueClicked() {
        when {
            // Connectivity is checked first, so an offline tap shows the dialog even when the
            // email has no '@'.
            Connectivity.isOnline() -> when {
                // The only check is for an '@'. The button stays hidden behind the progress bar
                // until a success or failure callback restores it.
                view.getEmailInputValue().contains("@") -> {
                    view.hideButton()
                    view.showProgressBar()
                    requestPasswordReset(view.getEmailInputValue(), accountId)
                }
                else -> view.showErrorOnEmailInputField(localize("account.email.invalid"))
            }
            else -> view.showNoInternetDialog()
        }
    }

    override fun onPasswordRecoverySucceeded() {
        view.hideProgressBar()
        view.showButton()
        view.showRecoverSuccess(Bundle().apply {
            putString("title", localize(activationType.passwordResetConfirmationTitle
                    ?: "activation.account_login_screen.password_reset.confirmation_title"))
            putString("message", localize(activationType.passwordResetConfirmationText
                    ?: "activation.account_login_screen.password_reset.confirmation_text"))
            // This is the constructor email, not the possibly edited input value sent with the
            // request.
            putString("user_email", email)
            putString("button_text",
                localize(activationType.passwordResetConfirmationOpenEmailButton
                        ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"))
            putString("question_text",
                localize(activationType.passwordResetConfirmationSecondaryText
                        ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"))
            putString("resend_text",
                localize(activationType.passwordResetConfirmationSecondaryButtonTitle
                        ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"))
            putBoolean("is_recover_password", true)
        })
    }

    override fun onPasswordRecoveryFailed() {
        view.hideProgressBar()
        view.showButton()
        view.showToastMessage("Error, check your email and try again :(")
    }
}
