package o

import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AccountLoginPresenter(
    private val clientId: String,
    private val email: String,
    val view: LoginContract.LoginView,
    scheduler: SchedulerProvider = ServiceLocator.schedulerProvider()
) : BasePresenter(view, scheduler), LoginContract.LoginActions {

    private val activationInfo = getActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Created once and reused by every sign-in attempt, each of which observes a new result.
     */
    private val loginObserver: Observer<NetworkResult<DsInvitationTokenResponse>> by lazy {
        object : Observer<NetworkResult<DsInvitationTokenResponse>> {
            override fun onChanged(networkResult: NetworkResult<DsInvitationTokenResponse>) {
                when (networkResult) {
                    is NetworkResult.Success -> {
                        // A Success response can still carry an error message. Only an empty or
                        // null error counts as a valid login; anything else is shown as a wrong
                        // password.
                        if (networkResult.data.error.isNullOrEmpty()) {
                            val token = networkResult.data.token
                            // Exchange the token for the invitation, then open the event list for its account
                            view.lifecycleOwner.lifecycle.coroutineScope.launch(ErrorHandler(CoroutineExceptionHandler)) {
                                val result = ServiceLocator.invitationRepository().fetchInvitation(token)
                                if (result is NetworkResult.Success) {
                                    val invitation = result.data
                                    ServiceLocator.accountActivator().activateAccount(invitation.account, token) {
                                        view.showEventListFragment(invitation.account)
                                    }
                                }
                            }
                        } else {
                            showWrongPassword()
                        }
                    }
                    is NetworkResult.Error ->  {
                        Logger.error(networkResult.exception)
                        showWrongPassword()
                    }
                    is NetworkResult.Loading ->  {
                        Logger.debug("account sing in...")
                    }
                }
            }
        }
    }

    override fun setUpViews() {
        // Starts disabled until onPasswordChanged sees a non-blank password.
        view.disableButton()
        view.hideProgressBar()
        // The translation keys are the fallback when the activation info has no custom text.
        view.displayPasswordInputHint(translate(activationInfo.passwordPlaceholder ?: "activation.account_login_screen.password_placeholder"))
        view.displayButtonText(translate(activationInfo.loginButtonTitle ?: "activation.account_login_screen.login_button_title"))
        view.displayForgotPasswordText(translate(activationInfo.forgottenPasswordLabel ?: "activation.account_login_screen.forgotten_password_label"))
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        if (NetworkUtils.isConnected()) {
            // The button is hidden while the request runs so it cannot be pressed twice.
            // showWrongPassword brings it back.
            view.hideButton()
            view.hideForgotPasswordText()
            view.showProgressBar()
            AccountServiceProvider.accountService()
                    .signIn(email, view.passwordInputValue, clientHeaders(), clientId)
                    .observe(view.lifecycleOwner, loginObserver)
        } else {
            view.showNoInternetDialog()
        }
    }

    fun showWrongPassword() {
        view.hideProgressBar()
        view.showButton()
        view.showForgotPasswordText()
        view.showErrorOnPasswordInputField(
                translate(activationInfo.accountLoginWrongPassword
                        ?: "activation.account_login_screen.wrong_password")
        )
    }

    override fun onPasswordChanged() {
        if (view.passwordInputValue.isNotBlank())
            view.enableButton()
        else
            view.disableButton()
    }

    /**
     * Logs any exception thrown inside the invitation coroutine instead of letting it reach the
     * default handler. It is keyed as CoroutineExceptionHandler so the coroutine machinery picks
     * it up.
     */
    private class ErrorHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception)
        }
    }
}
