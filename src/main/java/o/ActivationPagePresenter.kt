package o

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch

internal class ActivationPagePresenter(
    val view: ActivationContract.ActivationView,
    config: PresenterConfig = Dependencies.presenterConfig(),
    private val legalRequirementsManager: LegalRequirementsManager = Dependencies.resolve()
) : BasePresenter(view, config), ActivationContract.ActivationPresenterContract {
    val activationType = findActivationType(ActivationInfo.Type.StandardPlus.id)

    /**
     * Initialization must run before Session is read below; pending policies are shown only if
     * some are queued.
     */
    override fun onViewCreated() {
        ensureInitialized()

        if (BasePresenter.Session.pendingPolicies.isNotEmpty()) {
            view.addPrireRoPolicies(BasePresenter.Session.pendingPolicies)
        }

        // Each text comes from the activation type and falls back to the fixed localization key
        // when that type leaves it null.
        view.displayTitleText(localize(activationType.title
                ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(localize(activationType.text
                ?: "activation.event_login_screen.text"))
        view.displayEmailInputHint(localize(activationType.emailPlaceholder
                ?: "activation.event_login_screen.email_placeholder"))
        view.displayPasswordInputHint(localize(activationType.passwordPlaceholder
                ?: "activation.event_login_screen.password_placeholder"))
        view.displayButtonText(localize(activationType.loginButtonTitle
                ?: "activation.event_login_screen.login_button_title"))
        view.hideProgressBar()
        // The button starts disabled because both fields are empty; updateButtonState enables it
        // later.
        view.disableButton()

        // Notices are rendered with the session's i18n only when the HTML is present and
        // non-empty.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let { notices ->
            view.showNoticesHtml(navViewBehavior().render(notices, BasePresenter.Session.config().i18n))
        }
    }

    override fun onEmailChanged(email: String) {
        updateButtonState()
    }

    override fun onPasswordChanged(password: String) {
        updateButtonState()
    }

    override fun onLoginClicked() {
        // When offline, no request is made and the button and progress bar are reset so the user
        // can retry.
        if (ConnectivityChecker.isConnected()) {
            // Hiding the button keeps a second tap from starting a parallel request.
            view.hideButton()
            view.showProgressBar()

            BasePresenter.trackLogin()

            val password = view.getPasswordInputValue()

            // The encoded password is sent as the short code when looking up legal requirements
            // for the current brand.
            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(currentBrand(), encodePassword(password),
                    object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                        override fun onDownloadSuccess(list: ArrayList<LegalRequirement>) {
                            view.showEventPolicyDialog(password, list)
                        }

                        override fun onDownloadFailed(error: Throwable) {
                            report(error.toString())
                            BaseContract.BaseView.showError(view, 1721)
                        }

                        // With no requirements to accept, activation proceeds straight away.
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
        // The email is read when the coroutine runs, not when this method is called.
        Dependencies.appScope.launch {
            val activationPlus = NodeInfo.ActivationPlus(activationType.paxField, view.getEmailInputValue())
            view.activateWithActivationPlus(password, activationPlus)
        }
    }

    override fun onPasswordEntered(password: String) {
        submitActivation(password)
    }

    /**
     * Restores the button so the user can try again.
     */
    override fun onLoginFailed() {
        view.hideProgressBar()
        view.showButton()
    }

    private fun updateButtonState() {
        // Input made only of whitespace counts as empty.
        if (view.getEmailInputValue().isNotBlank() &&
                view.getPasswordInputValue().isNotBlank() &&
                isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
