/*
 * Drives an email activation screen as the presenter behind ActivationContract.View, in either an
 * account-login or a standard mode chosen from the launch Bundle. showForm fills hints, labels and
 * notices and must run first, because it sets activationType, which later steps read. Text changes
 * call updateButtonState, which enables Continue only when the email is not blank, all legal
 * requirements are accepted and the name rules pass. On Continue, input without "@" starts a
 * legal-requirements lookup. Otherwise an EmailActivationTask sends the request, and its callbacks
 * either open a success screen or a follow-up form, or restore the button after an error.
 */
package app

import android.os.Bundle
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import common.TemplateRenderer
import o.ActivationRequestTask
import o.ServiceLocator
import o.ShortCodeParser
import shared.ActivationPagePresenterImpl
import java.util.HashMap
import java.util.Locale

class ActivationPagePresenter(extras: Bundle?, view: ActivationContract.View) : ActivationPagePresenterImpl(view), ActivationContract.Presenter {
    /**
     * Launch extras; may be null, in which case every flag and hint read from them falls back to
     * false or null.
     */
    private val arguments: Bundle?
    internal lateinit var activationType: ActivationInfo.ActivationType

    internal var isAccountActivation: Boolean = false
        private set

    val view: ActivationContract.View

    init {
        arguments = extras
        this.view = view
    }

    override fun showForm() {
        applyTheme()
        if (!legalRequirements.isEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
        }

        // A missing Bundle or key yields false, which selects the standard mode.
        isAccountActivation = arguments?.getBoolean("is_account_activation") ?: false
        if (isAccountActivation) {
            // Account mode takes its hints straight from the Bundle, while standard mode resolves
            // text keys through getText with built-in fallback keys.
            activationType = getActivationType(ActivationInfo.Type.AccountLogin.id)
            view.displayEmailInputHint(arguments?.getString("email_hint"))
            view.displayEmailInputDescription(arguments?.getString("email_description"))

            if (activationInfo.config?.allowNonUniqueEmail == true) {
                view.displayFirstNameInputHint(arguments?.getString("fname_hint"))
                view.displayLastNameInputHint(arguments?.getString("lname_hint"))
            }
        } else {
            activationType = getActivationType(ActivationInfo.Type.Standard.id)
            view.displayEmailInputHint(getText(activationType.placeholder
                    ?: "activation.email_login_screen.placeholder").orEmpty())
            view.displayEmailInputDescription(getText(activationType.hint
                    ?: "activation.email_login_screen.hint").orEmpty())

            if (activationInfo.config?.allowNonUniqueEmail == true) {
                view.displayFirstNameInputHint(getText(activationType.fnamePlaceholder ?: "activation.email_login_screen.fname_placeholder").orEmpty())
                view.displayLastNameInputHint(getText(activationType.lnamePlaceholder ?: "activation.email_login_screen.lname_placeholder").orEmpty())
            }
        }

        // The name hints are set in each branch above, but the name fields are only made visible
        // here, and only when non-unique emails are allowed.
        if (activationInfo.config?.allowNonUniqueEmail == true) {
            view.displayFirstNameField()
            view.displayLastNameField()
        }

        view.displayButtonText(getText(activationType.continueLabel
                ?: "instantiation.continue_button_title").orEmpty())

        view.hideProgressBar()
        view.showButton()
        // The button starts disabled, and only updateButtonState can enable it after an input or
        // refresh event.
        view.disableButton()

        // Notices are rendered with the i18n data only when the HTML is non-null and non-empty.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let {
            view.showNoticesHtml(TemplateRenderer.render(it, activationInfo.i18n))
        }
    }

    override fun onRefresh() {
        updateButtonState()
    }

    override fun onContinueClicked() {
        var emailValue = view.getEmailInputValue()

        // Blank names become null, so areNamesValid treats "" and "  " the same as a missing
        // value.
        val firstNameInputValue = if (view.getFirstNameInputValue().isNullOrBlank()) null else view.getFirstNameInputValue()
        val lastNameInputValue = if (view.getLastNameInputValue().isNullOrBlank()) null else view.getLastNameInputValue()
        val areNamesValid = areNamesValid(firstNameInputValue, lastNameInputValue)

        // Accepted legal requirements are stored before any branch, so this happens even when the
        // input is then treated as a short code.
        storeAcceptedLegalRequirements()

        // Input without "@" is looked up as a short code for legal requirements
        if (!emailValue.contains("@")) {
            // The raw input is passed to the callback along with the parsed short code, together
            // with the brand name and a tag naming this presenter.
            ServiceLocator.legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(
                            resolveBrandName(),
                            ShortCodeParser.parse(emailValue),
                            LegalRequirementsCallback(this, emailValue),
                            "ActivationPagePresenter")
        } else if (view.getEmailInputValue().isBlank()) {
            view.showErrorOnTextInputField("This field cannot be empty")
        } else if (!view.getEmailInputValue().contains("@")) {
            view.showErrorOnTextInputField(getText("account.email.invalid").orEmpty())
        } else if (areNamesValid) {
            // The button is swapped for the progress bar until one of the task callbacks calls
            // showButton again.
            view.hideButton()
            view.showProgressBar()

            // Arguments go in this order: email, device language code such as "en", then the first
            // and last names, each possibly null.
            EmailActivationTask(this).execute(emailValue, Locale.getDefault().language, firstNameInputValue, lastNameInputValue)
        }
    }

    /**
     * Holds the presenter so its callbacks can read activationType, the mode flag and the current
     * view input.
     */
    class EmailActivationTask internal constructor(private val presenter: ActivationPagePresenter) : ActivationRequestTask() {
        override fun onSuccess(resp: Any?) {
            // An unchecked cast: a response of any other type throws ClassCastException.
            val response = resp as DsEmailActivationResponse
            // Account mode always goes to the success screen and ignores any form fields in the
            // response.
            if (presenter.isAccountActivation) {
                val forgetToken = response.token
                val args =
                        newBundle().apply {
                            putString("title", presenter.getText(presenter.activationType.confirmationTitle
                                    ?: "activation.account_login_screen.confirmation_title").orEmpty())
                            putString("message", presenter.getText(presenter.activationType.confirmationText
                                    ?: "activation.account_login_screen.confirmation_text").orEmpty())
                            putString("user_email", presenter.view.getEmailInputValue())
                            putString("button_text", presenter.getText(presenter.activationType.confirmationOpenEmailButton
                                    ?: "activation.account_login_screen.confirmation_open_email_button").orEmpty())
                            putString("question_text", presenter.getText(presenter.activationType.confirmationSecondaryText
                                    ?: "activation.account_login_screen.confirmation_secondary_text").orEmpty())
                            putString("resend_text", presenter.getText(presenter.activationType.confirmationSecondaryButtonTitle
                                    ?: "activation.account_login_screen.confirmation_secondary_button_title").orEmpty())
                            putBoolean("is_account_activation", true)
                            // The response token is forwarded under this key, and the screen
                            // opened next reads it there.
                            putString("temporary_pin_token", forgetToken)

                            // Passes an empty map because no extra form was filled in on this
                            // path.
                            putSerializable("form_values_arg", HashMap<String, String>())
                        }
                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationSuccess(args)
            } else if (response.form.size > 0) {
                val email = presenter.view.getEmailInputValue()
                val args =
                        newBundle().apply {
                            putParcelable("email_activation_response_arg", response)
                            putSerializable("email_user_arg", email)
                        }
                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationForm(args)
            } else {
                // Standard mode with no extra form builds the same success Bundle as account mode,
                // but uses the email_login_screen fallback keys and sets the flag to false.
                val token = response.token
                val args =
                        newBundle().apply {
                            putString("title", presenter.getText(presenter.activationType.confirmationTitle
                                    ?: "activation.email_login_screen.confirmation_title").orEmpty())
                            putString("message", presenter.getText(presenter.activationType.confirmationText
                                    ?: "activation.email_login_screen.confirmation_text").orEmpty())
                            putString("user_email", presenter.view.getEmailInputValue())
                            putString("button_text", presenter.getText(presenter.activationType.confirmationOpenEmailButton
                                    ?: "activation.email_login_screen.confirmation_open_email_button").orEmpty())
                            putString("question_text", presenter.getText(presenter.activationType.confirmationSecondaryText
                                    ?: "activation.email_login_screen.confirmation_secondary_text").orEmpty())
                            putString("resend_text", presenter.getText(presenter.activationType.confirmationSecondaryButtonTitle
                                    ?: "activation.email_login_screen.confirmation_secondary_button_title").orEmpty())
                            putBoolean("is_account_activation", false)
                            putString("temporary_pin_token", token)

                            putSerializable("form_values_arg", HashMap<String, String>())
                        }

                presenter.view.showButton()
                presenter.view.hideProgressBar()
                presenter.view.showActivationSuccess(args)
            }
        }

        override fun onError(err: Throwable) {
            // After the base handling, the button is restored without a dialog, since resetButton
            // passes null.
            super.onError(err)

            resetButton(presenter)
        }

        override fun logError(ex: BackEndTask.BackEndException) {
            super.logError(ex)

            // Backend exceptions reach the presenter here, which shows their code and detail in a
            // dialog.
            presenter.onEmailActivationError(ex)
        }
    }

    /**
     * With a null exception it only restores the button; otherwise it first shows the backend
     * error dialog.
     */
    fun onEmailActivationError(e: BackEndTask.BackEndException?) {
        if (e != null) {
            view.showBackEndErrorDialog(e.code, e.detail)
        }
        view.showButton()
        view.hideProgressBar()
    }

    override fun onEmailChanged(text: String) {
        updateButtonState()
    }

    override fun onFirstNameChanged(text: String) {
        updateButtonState()
    }

    override fun onLastNameChanged(text: String) {
        updateButtonState()
    }

    private fun updateButtonState() {
        val firstNameInputValue = if (view.getFirstNameInputValue().isNullOrBlank()) null else view.getFirstNameInputValue()
        val lastNameInputValue = if (view.getLastNameInputValue().isNullOrBlank()) null else view.getLastNameInputValue()
        val areNamesValid = areNamesValid(firstNameInputValue, lastNameInputValue)

        if (!view.getEmailInputValue().isBlank() && areAllLegalRequirementsAccepted() && areNamesValid) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    companion object {
        fun newBundle(): Bundle {
            return Bundle()
        }

        /**
         * Reuses the error handler with no exception to show the button again and hide the
         * progress bar.
         */
        fun resetButton(presenter: ActivationPagePresenter) {
            presenter.onEmailActivationError(null)
        }

        /**
         * Names are required only when non-unique emails are allowed. With that config true,
         * ("Ann", null) gives false. With the config false or absent, any input, including (null,
         * null), gives true.
         */
        private fun areNamesValid(firstName: String?, lastName: String?): Boolean {
            val allNonNull = firstName != null
                    && !firstName.isBlank()
                    && lastName != null
                    && !lastName.isBlank()

            return !(activationInfo.config?.allowNonUniqueEmail == true && !allNonNull)
        }
    }
}
