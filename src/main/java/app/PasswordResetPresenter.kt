/*
 * Drives a recover-password screen through its view. setup fills in the localized texts and the
 * prefilled email, onEmailChanged turns the button on or off, and submitEmail calls resetPassword.
 * The two onPasswordReset methods restore the button and report the outcome. The button and
 * progress bar are swapped as a pair around the request. Each text key comes from activationType
 * when it sets one and falls back to a fixed key otherwise.
 */
package app

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import o.RecoverPasswordContract
import shared.ActivationPagePresenterImpl

/**
 * Activation -> PasswordReset presenter
 */
class PasswordResetPresenter(
    private val email: String,
    private val accountId: String,
    @JvmField var view: RecoverPasswordContract.View
) : ActivationPagePresenterImpl(view), RecoverPasswordContract.Presenter {

    /* Activation related fields. */
    private val activationType = getActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Puts the screen in its idle state: button shown and enabled, no progress bar. Each getText
     * result goes through orEmpty, so a missing text shows as blank.
     */
    override fun setup() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.emailInputValue = email
        view.displayTitleText(getText("account.account_reset_password.title").orEmpty())
        view.displayDescriptionText(getText("account.account_reset_password.subtitle").orEmpty())
        view.displayEmailInputHint(getText("activation.account_login_screen.email_placeholder").orEmpty())
        view.displayButtonText(
            getText(activationType.continueLabel ?: "instantiation.continue_button_title").orEmpty())
    }

    /**
     * A value of only whitespace, such as "  ", counts as empty and disables the button.
     */
    override fun onEmailChanged(newValue: String) {
        when {
            newValue.isNotBlank() -> view.enableButton()
            else -> view.disableButton()
        }
    }

    /**
     * Connectivity is checked before format, so when offline the dialog appears even for a
     * malformed address. The format check only looks for "@": "a@" passes, while "alice" gets the
     * inline error.
     */
    override fun submitEmail(emailOrLogin: String) {
        when {
            isOnline() -> when {
                emailOrLogin.contains("@") -> {
                    // Hiding the button while the progress bar shows keeps a second submit from
                    // starting until one of the callbacks shows the button again.
                    view.hideButton()
                    view.showProgressBar()
                    resetPassword(emailOrLogin, accountId)
                }
                else -> view.showErrorOnEmailInputField(getText("account.email.invalid").orEmpty())
            }
            else -> view.showNoInternetDialog()
        }
    }

    override fun onPasswordResetSucceeded() {
        view.hideProgressBar()
        view.showButton()
        // The bundle carries the email given to the constructor, not the value just submitted,
        // along with the confirmation texts and is_recover_password set to true.
        view.showRecoverSuccess(Bundle().apply {
            putString("title", getText(activationType.passwordResetConfirmationTitle
                    ?: "activation.account_login_screen.password_reset.confirmation_title").orEmpty())
            putString("message", getText(activationType.passwordResetConfirmationText
                    ?: "activation.account_login_screen.password_reset.confirmation_text").orEmpty())
            putString("user_email", email)
            putString("button_text",
                getText(activationType.passwordResetConfirmationOpenEmailButton
                        ?: "activation.account_login_screen.password_reset.confirmation_open_email_button").orEmpty())
            putString("question_text",
                getText(activationType.passwordResetConfirmationSecondaryText
                        ?: "activation.account_login_screen.password_reset.confirmation_secondary_text").orEmpty())
            putString("resend_text",
                getText(activationType.passwordResetConfirmationSecondaryButtonTitle
                        ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title").orEmpty())
            putBoolean("is_recover_password", true)
        })
    }

    /**
     * Restores the button so the user can submit again; the toast text is a fixed literal, not a
     * localized key.
     */
    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showButton()
        view.showToastMessage("Error, check your email and try again :(")
    }
}
