/*
 * Drives the account sign-up page. It fills the view with localized labels and keeps the submit
 * button enabled only while the two password fields match and the legal check passes. It then
 * sends a sign-up request with the stored full name and email and the password read from the view.
 * The result is observed through the view's lifecycle owner. A success whose body is ok opens the
 * confirmation screen, while a failed body or an error shows a dialog, and both paths bring the
 * button back.
 */
package common

import android.os.Bundle
import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.Logger
import o.ModelProvider
import o.ServiceLocator
import shared.ActivationPagePresenterImpl

class AccountCreatePresenter(
        private val fullName: String,
        private val email: String,
        var view: AccountCreateContract.AccountCreateView
) : ActivationPagePresenterImpl(view), AccountCreateContract.Presenter {

    /**
     * Resolved once at construction, this activation entry supplies every configurable label key
     * and the legal-consent flag used below.
     */
    private val activation = getActivationType(ActivationInfo.Type.AccountLogin.id)
    /**
     * Created on first use, after which the same observer instance is passed to observe on every
     * signUp call.
     */
    private val signUpObserver by lazy {
        Observer<NetworkResult<DsAccountLoginSignUpResponse>> { result ->
            when (result) {
                is NetworkResult.Success -> if (result.data.ok) showConfirmation() else showAuthFailed()
                is NetworkResult.Error -> {
                    Logger.error(result.exception)
                    showAuthFailed()
                }
                is NetworkResult.Loading -> Logger.debug("account sing up...")
            }
        }
    }

    /**
     * Leaves the button shown but disabled, so only validatePasswords can enable it once the user
     * has typed.
     */
    override fun bindTexts() {
        if (!activation.requireLegalConsent) {
            loadLegalRequirements()
            if (legalRequirements.isNotEmpty()) {
                view.addPrireRoPolicies(legalRequirements)
            }
        }

        // Each configurable key falls back to a fixed default key when null, and a text that
        // getText cannot find becomes an empty string through orEmpty.
        view.displayPasswordInputHint(getText(activation.passwordLabel ?: "activation.account_login_screen.password_label").orEmpty())
        view.displayPasswordConfirmationInputHint(getText(activation.confirmPasswordLabel ?: "activation.account_login_screen.confirm_password_label").orEmpty())
        view.displayPasswordConfirmNotMatch(getText(activation.hintPasswordKey ?: "activation.account_login_screen.hint_password_match").orEmpty())
        view.displayButtonText(getText(activation.signUpButtonTitle ?: "activation.account_login_screen.signup_button_title").orEmpty())
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
        // Notices are shown only when non-null and non-empty, after passing through
        // TemplateRenderer.render with activationInfo.i18n.
        activation.noticesHtml?.takeIf { it.isNotEmpty() }?.let { notices ->
            view.showNoticesHtml(TemplateRenderer.render(notices, activationInfo.i18n))
        }
    }

    override fun onValidate() {
        validatePasswords()
    }

    /**
     * Hiding the button before the request keeps it from being pressed again until showAuthFailed
     * or showConfirmation shows it.
     */
    override fun signUp() {
        view.hideButton()
        view.showProgressBar()
        // The password is read from the view at the moment of the call, not taken from any value
        // seen during validation.
        ModelProvider.getAccountDataModel().signUp(email, view.getPasswordInputValue(), resolveBrandName(), fullName)
                .observe(view.getLifecycleOwner(), signUpObserver)
    }

    override fun onPasswordChanged(password: String) {
         // A blank password skips the delayed strength check and validates at once. This keeps the
         // button disabled, because a blank confirmation never counts as matching.
         if(password.isBlank()) { view.showDescription("The password must be at least 5 characters long"); validatePasswords(); return }
         // re-validate shortly after typing instead of on every keystroke
         ServiceLocator.scope.launch {
             // After a 500 ms pause, checkPasswordStrength gets the password as passed in, while
             // validatePasswords rereads both fields from the view.
             delay(500L)
             checkPasswordStrength(password)
             validatePasswords()
         }
    }

    override fun onConfirmPasswordChanged(password: String) {
        validatePasswords()
    }

    /**
     * Rebuilds the match text and button state from the current field values on every call. For
     * example, "abc12" and "abc12" with policies accepted enable the button, while "abc12" and
     * "abc1", or an empty confirmation, show "Passwords must match" and disable it.
     */
    fun validatePasswords() {
        val policiesChecked = activation.requireLegalConsent || areAllLegalRequirementsAccepted()

        val enteredPassword = view.getPasswordInputValue()
        val confirmedPassword = view.getPasswordConfirmationInputValue()

        val isPasswordMatching = if (confirmedPassword.isNotBlank() && (confirmedPassword == enteredPassword)) {
            view.displayPasswordConfirmMatch("Match")
            true
        } else {
            view.displayPasswordConfirmNotMatch("Passwords must match")
            false
        }

        // On Booleans, and evaluates both sides, which gives the same result as && here because
        // both values are already computed.
        if (policiesChecked and isPasswordMatching) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * Any keyboard action, whatever its id and including null, only revalidates and never submits.
     */
    override fun onActionId(actionId: Int?) {
        validatePasswords()
    }

    private fun showAuthFailed() {
        view.showErrorDialog(
                getText("account.auth_failed.title").orEmpty(),
                getText("account.auth_failed.text").orEmpty(),
                getText("account.auth_failed.button").orEmpty()
        )
        view.showButton()
        view.hideProgressBar()
    }

    /**
     * Uses the same key-or-default fallback as bindTexts and adds the email and an activation flag
     * before handing the bundle to showActivationSuccess.
     */
    private fun showConfirmation() {
        val bundle = Bundle().apply {
            putString("title", getText(activation.signUpConfirmationTitle ?: "activation.account_login_screen.sign_up_confirmation_title").orEmpty())
            putString("message", getText(activation.signUpConfirmationText ?: "activation.account_login_screen.sign_up_confirmation_text").orEmpty())
            putString("button_text", getText(activation.signUpConfirmationOpenEmailButton ?: "activation.account_login_screen.sign_up_confirmation_open_email_button").orEmpty())
            putString("question_text", getText(activation.signUpConfirmationSecondaryText ?: "activation.account_login_screen.sign_up_confirmation_secondary_text").orEmpty())
            putString("resend_text", getText(activation.signUpConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.sign_up_confirmation_secondary_button_title").orEmpty())

            putString("user_email", email)
            putBoolean("is_account_activation", true)
            // HashMap is Serializable, which putSerializable requires; the map is passed empty.
            putSerializable("form_values_arg", HashMap<String, String>())
        }
        view.showButton()
        view.hideProgressBar()
        view.showActivationSuccess(bundle)
    }

}
