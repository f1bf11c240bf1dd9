package o

import com.prirero.android.models.ActivationInfo

class AccountLoginPresenter(private val sourceTag: String,
                            val view: AccountLoginContract.View,
                            repository: AccountRepository = AccountRepository.create()) : BasePresenter(view, repository), AccountLoginContract.Presenter {

    private val activationType = ActivationInfo.Type.AccountLogin.id.parseActivationType()

    /**
     * A single observer instance is reused for every Continue click.
     */
    val accountExistsObserver by lazy {
        AccountExistsObserver(this)
    }

    override fun onViewCreated() {
        if (activationType.requireLegalConsent) {
            loadPolicies()
            // Policies are added only when the session already holds some.
            if (sessionManager.prireRoPolicies().isNotEmpty()) {
                view.addPrireRoPolicies(sessionManager.prireRoPolicies())
            }
        }

        view.hideProgressBar()
        view.showButton()
        // Continue stays disabled until updateContinueButton finds the entry valid.
        view.disableButton()

        val emailHintPlaceholder = activationType.emailPlaceholder
                ?: "activation.account_login_screen.email_placeholder"
        view.displayEmailInputHint(translate(emailHintPlaceholder))
        view.displayButtonText(translate("general.continue"))

        val noticesHtml = activationType.noticesHtml
        if (!noticesHtml.isNullOrEmpty()) {
            val html = i18nFormatter().format(noticesHtml, sessionManager.config().i18n)
            view.showNoticesHtml(html)
        }
    }

    override fun onFormChanged() {
        updateContinueButton()
    }

    override fun onContinueClicked() {
        val email = view.getEmailInputValue()

        if (isOnline()) {
            // Only an "@" is checked here; "a@" passes and goes to the server check.
            if (email.contains("@")) {
                // The button stays hidden until the observer gets success or error, or the user
                // cancels.
                view.hideButton()
                view.showProgressBar()

                NetworkModule.accountApi()
                        .checkExists(email, sourceTag, authHeader)
                        .mapResult {
                            Pair(email, it)
                        }
                        .observe(view.lifecycleOwner, accountExistsObserver)

            } else {
                val errorMessage = translateMessage("account.email.invalid")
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
        // A non-blank email is enough unless the activation type requires consent, which must then
        // be accepted.
        if (view.getEmailInputValue().isNotBlank() && (!activationType.requireLegalConsent || hasAcceptedConsent())) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
