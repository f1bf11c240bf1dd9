/*
 * Drives an activation login screen. On creation it fills the texts from the activation type,
 * falling back to fixed text keys, and starts with the button disabled. Each email, password or
 * form change checks again whether the button may be enabled. A login click checks connectivity,
 * then asks the legal requirements manager for requirements matching the brand and a short code
 * parsed from the password. The callback then shows a policy dialog, shows a back-end error, or
 * submits the activation directly on ServiceLocator.scope.
 */
package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.LoadLegalRequirementsCallback
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import common.CredentialsLoginContract
import common.NetworkState
import common.TemplateRenderer
import kotlinx.coroutines.launch
import shared.ActivationPagePresenterImpl

class ActivationPagePresenter(
    val view: CredentialsLoginContract.View,
    private val legalRequirementsManager: LegalRequirementsManager = ServiceLocator.legalRequirementsManager
) : ActivationPagePresenterImpl(view), ActivationContract.ActivationPresenterContract {
    /**
     * Resolved once at construction from the StandardPlus type id; every text lookup, the notices
     * and the paxField used on submit read from it.
     */
    val activationType = getActivationType(ActivationInfo.Type.StandardPlus.id)

    override fun onViewCreated() {
        applyTheme()

        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
        }

        // Each text uses the activation type's key when set, else the default key; orEmpty turns a
        // missing translation into an empty string.
        view.displayTitleText(getText(activationType.title
                ?: "activation.event_login_screen.title").orEmpty())
        view.displayDescriptionText(getText(activationType.text
                ?: "activation.event_login_screen.text").orEmpty())
        view.displayEmailInputHint(getText(activationType.emailPlaceholder
                ?: "activation.event_login_screen.email_placeholder").orEmpty())
        view.displayPasswordInputHint(getText(activationType.passwordPlaceholder
                ?: "activation.event_login_screen.password_placeholder").orEmpty())
        view.displayButtonText(getText(activationType.loginButtonTitle
                ?: "activation.event_login_screen.login_button_title").orEmpty())
        view.hideProgressBar()
        // Stays disabled until updateButtonState finds both inputs non-blank and all legal
        // requirements accepted.
        view.disableButton()

        // Notices are rendered only when non-null and non-empty, filling the template from
        // activationInfo.i18n.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let { notices ->
            view.showNoticesHtml(TemplateRenderer.render(notices, activationInfo.i18n))
        }
    }

    override fun onEmailChanged(email: String) {
        updateButtonState()
    }

    override fun onPasswordChanged(password: String) {
        updateButtonState()
    }

    override fun onLoginClicked() {
        if (NetworkState.isConnected()) {
            view.hideButton()
            view.showProgressBar()

            val password = view.getPasswordInputValue()

            // The button stays hidden and the progress bar shown while this request runs; in this
            // class only onLoginFailed or the offline branch restore them.
            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(resolveBrandName(), ShortCodeParser.parse(password),
                    object : LoadLegalRequirementsCallback {
                        override fun onDownloadSuccess(list: List<LegalRequirement>) {
                            view.showEventPolicyDialog(password, ArrayList(list))
                        }

                        override fun onDownloadFailed(error: Throwable) {
                            Logger.logError(error.toString())
                            view.showBackEndError(1721)
                        }

                        // With no requirements found for this short code, activation proceeds at
                        // once with the same password.
                        override fun onDownloadMissing() {
                            submitActivation(password)
                        }
                    }, "ActivationPagePresenter")
        } else {
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
        }
    }

    override fun onFormChanged() {
        updateButtonState()
    }

    fun submitActivation(password: String) {
        ServiceLocator.scope.launch {
            // Pairs the type's paxField with the email as read when the coroutine runs, and passes
            // it with the password to the view.
            val activationPlus = NodeInfo.ActivationPlus(activationType.paxField, view.getEmailInputValue())
            view.activateWithActivationPlus(password, activationPlus)
        }
    }

    override fun onPasswordEntered(password: String) {
        submitActivation(password)
    }

    override fun onLoginFailed() {
        view.hideProgressBar()
        view.showButton()
    }

    /**
     * Whitespace-only input counts as blank, so such a field keeps the button disabled.
     */
    private fun updateButtonState() {
        if (view.getEmailInputValue().isNotBlank() &&
                view.getPasswordInputValue().isNotBlank() &&
                areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
