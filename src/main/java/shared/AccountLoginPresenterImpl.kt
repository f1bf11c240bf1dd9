/*
 * Drives an account-login activation page. onViewCreated sets up consent policies, the hint, the
 * button text and any notices. The continue button stays disabled until the email field is
 * non-blank and, when consent is required, every legal requirement is accepted. On continue, if
 * the device is online and the email contains "@", an existence check starts. Its LiveData result
 * is paired with the email and passed to the lazily created observer, which restores the button
 * and chooses the next view.
 */
package shared

import androidx.lifecycle.map
import com.prirero.android.models.ActivationInfo
import common.TemplateRenderer
import o.AccountExistsObserver
import o.ModelProvider

class AccountLoginPresenterImpl(private val sourceTag: String,
                            val view: AccountLoginContract.View) : ActivationPagePresenterImpl(view), AccountLoginContract.Presenter {

    private val activationType = getActivationType(ActivationInfo.Type.AccountLogin.id)

    val accountExistsObserver by lazy {
        AccountExistsObserver(this)
    }

    override fun onViewCreated() {
        if (activationType.requireLegalConsent) {
            loadLegalRequirements()
            if (legalRequirements.isNotEmpty()) {
                view.addPrireRoPolicies(legalRequirements)
            }
        }

        view.hideProgressBar()
        view.showButton()
        // The button starts disabled because the email field is still empty, and
        // updateContinueButton enables it later.
        view.disableButton()

        val emailHintPlaceholder = activationType.emailPlaceholder
                ?: "activation.account_login_screen.email_placeholder"
        view.displayEmailInputHint(getText(emailHintPlaceholder).orEmpty())
        view.displayButtonText(getText("general.continue").orEmpty())

        val noticesHtml = activationType.noticesHtml
        if (!noticesHtml.isNullOrEmpty()) {
            val html = TemplateRenderer.render(noticesHtml, activationInfo.i18n)
            view.showNoticesHtml(html)
        }
    }

    override fun onFormChanged() {
        updateContinueButton()
    }

    override fun onContinueClicked() {
        val email = view.getEmailInputValue()

        if (isOnline()) {
            // Only the presence of "@" is checked, so an input such as "a@" passes this step.
            if (email.contains("@")) {
                view.hideButton()
                view.showProgressBar()

                ModelProvider.getAccountDataModel()
                        .checkExists(email, sourceTag, resolveBrandName())
                        .map {
                            // Pairing keeps the email that was actually checked, so the observer
                            // shows that address even if the field is edited while the request is
                            // running.
                            Pair(email, it)
                        }
                        .observe(view.getLifecycleOwner(), accountExistsObserver)

            } else {
                val errorMessage = getText("account.email.invalid").orEmpty()
                view.showErrorOnEmailInputField(errorMessage)
            }
        } else {
            view.showNoInternetDialog()
        }
    }

    override fun onContinueCancelled() {
        view.hideProgressBar()
        view.showButton()
    }

    override fun onEmailTextChanged(text: String) {
        updateContinueButton()
    }

    private fun updateContinueButton() {
        // Example: when consent is required, a filled-in email with one requirement still
        // unaccepted keeps the button disabled.
        if (view.getEmailInputValue().isNotBlank() && (!activationType.requireLegalConsent || areAllLegalRequirementsAccepted())) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
