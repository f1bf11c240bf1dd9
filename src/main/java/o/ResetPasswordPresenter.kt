/*
 * Drives a reset-password screen. bindInitialState fills in localized texts and disables submit.
 * The two input callbacks check strength and confirmation, and the button is enabled only while a
 * non-blank confirmation equals the password. onSubmit swaps the button for a progress bar and
 * sends the reset token with the password, with results reaching ResetPasswordObserver, which
 * calls back into view and showRecoveryError.
 */
package o

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shared.ActivationPagePresenterImpl

class ResetPasswordPresenter(
    private val resetToken: String,
    val view: ResetPasswordContract.View,
    router: ActivationRouter = ServiceLocator.provideActivationRouter())
    :
    ActivationPagePresenterImpl(view, router),
    ResetPasswordContract.Presenter {

    /**
     * Created on first use, so one observer instance is passed to every onSubmit call.
     */
    private val observer by lazy { ResetPasswordObserver(this) }

    override fun bindInitialState() {
        view.hideProgressBar()
        view.disableButton()
        view.displayTitleText(
            text = getTextOrEmpty("account.account_reset_password.title")
        )
        view.displayDescriptionText(
            text = getTextOrEmpty("account.account_reset_password.subtitle")
        )
        view.displayPasswordInputHint(
            hint = getTextOrEmpty("account.account_reset_password.password")
        )
        view.displayPasswordConfirmationInputHint(
            hint = getTextOrEmpty("account.account_reset_password.confirm_password")
        )
        view.displayPasswordConfirmNotMatch(
            message = getTextOrEmpty("account.account_reset_password.confirm_password_match")
        )
        view.displayButtonText(
            text = getTextOrEmpty("account.account_reset_password.save_password")
        )
    }

    override fun onPasswordInputChanged(input: String) {
        // Each change starts its own coroutine and none is cancelled, so every input is still
        // checked, 500 ms after it arrived.
        ServiceLocator.scope.launch {
            // Debounce typing before validating
            delay(500)
            this@ResetPasswordPresenter.checkPasswordStrength(input)
        }
    }

    override fun onEditorAction(actionId: Int?) {
        handleEditorAction(actionId)
        // Re-checks the match after the shared editor-action handling, so submitting from the
        // keyboard also updates the button state.
        checkPasswordsMatch()
    }

    override fun onConfirmationInputChanged() {
        checkPasswordsMatch()
    }

    private fun checkPasswordsMatch() {
        val password = view.getPasswordInputValue()
        val confirm = view.getPasswordConfirmationInputValue()
        // A blank confirmation never matches, even when the password is blank too, so empty fields
        // keep the button disabled.
        if (confirm.isNotBlank() && confirm.contentEquals(password)) {
            view.displayPasswordConfirmMatch("Match")
            view.enableButton()
        } else {
            view.displayPasswordConfirmNotMatch("Passwords must match")
            view.disableButton()
        }
    }

    override fun onSubmit() {
        view.hideButton()
        view.showProgressBar()
        ModelProvider.getPasswordDataModel().changePassword(resetToken, view.getPasswordInputValue())
            .observe(view.getLifecycleOwner(), observer)
    }

    /**
     * Shared failure path for a not-ok response and a network error; it restores the button that
     * onSubmit hid before showing the dialog.
     */
    fun showRecoveryError() {
        view.hideProgressBar()
        view.showButton()

        view.showErrorDialog(
            title = getTextOrEmpty("account.recover_failed.title"),
            message = getTextOrEmpty("account.recover_failed.text"),
            button = getTextOrEmpty("account.recover_failed.button")
        )
    }
}
