/*
 * Runs the password step of an account-login activation. It fills the screen labels from localized
 * text and enables the login button only for a non-blank password. On login it calls the account
 * data model's signIn and observes the result with one shared observer. On success without an
 * error, the observer passes the email and token to activateAccount, whose callback opens the
 * event list. Otherwise it restores the controls and shows a wrong-password message.
 */
package shared

import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import common.NetworkState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import o.Logger
import o.ModelProvider

class ActivationAccountPasswordPresenter(
    private val clientId: String,
    private val email: String,
    val view: ActivationAccountPasswordContract.View
) : ActivationPagePresenterImpl(view), ActivationAccountPasswordContract.Presenter {

    /**
     * Each text key used below comes from this type and falls back to a fixed key when the type's
     * field is null.
     */
    private val activationType = getActivationType(ActivationInfo.Type.AccountLogin.id)

    /**
     * Built lazily and reused, so every login attempt observes with this same instance.
     */
    private val loginObserver: Observer<NetworkResult<DsInvitationTokenResponse>> by lazy {
        object : Observer<NetworkResult<DsInvitationTokenResponse>> {
            override fun onChanged(networkResult: NetworkResult<DsInvitationTokenResponse>) {
                when (networkResult) {
                    is NetworkResult.Success -> {
                        // A success that carries a non-empty error string is still treated as a
                        // wrong password.
                        if (networkResult.data.error.isNullOrEmpty()) {
                            val token = networkResult.data.token
                            // The account signed in keeps its token, then the event list opens for it
                            activateAccount(email, token) {
                                view.showEventListFragment(email)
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
                        // Loading only logs, because onLoginClicked already swapped the button for
                        // the progress bar.
                        Logger.debug("account sing in...")
                    }
                }
            }
        }
    }

    override fun setUpViews() {
        // The button starts disabled until onPasswordChanged sees non-blank input.
        view.disableButton()
        view.hideProgressBar()
        // A null lookup from getText becomes an empty hint rather than a crash.
        view.displayPasswordInputHint(getText(activationType.passwordPlaceholder ?: "activation.account_login_screen.password_placeholder").orEmpty())
        view.displayButtonText(getText(activationType.loginButtonTitle ?: "activation.account_login_screen.login_button_title").orEmpty())
        view.displayForgotPasswordText(getText(activationType.forgottenPasswordLabel ?: "activation.account_login_screen.forgotten_password_label").orEmpty())
    }

    override fun onForgotPasswordClicked() {
        view.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        // The connection is checked before any control is hidden, so offline users keep a usable
        // screen.
        if (NetworkState.isConnected()) {
            view.hideButton()
            view.hideForgotPasswordText()
            view.showProgressBar()
            ModelProvider.getAccountDataModel()
                    .signIn(email, view.getPasswordInputValue(), resolveBrandName(), clientId)
                    .observe(view.getLifecycleOwner(), loginObserver)
        } else {
            view.showNoInternetDialog()
        }
    }

    /**
     * Undoes what onLoginClicked hid, so the user can edit the password and retry.
     */
    fun showWrongPassword() {
        view.hideProgressBar()
        view.showButton()
        view.showForgotPasswordText()
        view.showErrorOnPasswordInputField(
                getText(activationType.accountLoginWrongPassword
                        ?: "activation.account_login_screen.wrong_password").orEmpty()
        )
    }

    override fun onPasswordChanged() {
        // Input of only spaces counts as blank and keeps the button disabled.
        if (view.getPasswordInputValue().isNotBlank())
            view.enableButton()
        else
            view.disableButton()
    }

    /**
     * Logs any exception it receives under whatever key it is constructed with.
     */
    private class ErrorHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(exception)
        }
    }
}
