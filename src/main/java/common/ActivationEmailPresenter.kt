/*
 * Drives an email activation screen: it reads the screen arguments, fills the view's texts, and
 * then either starts a password reset or requests an activation email that returns a PIN token.
 * When the user submits a PIN, the token, email and form values are checked through a LiveData
 * request, and the result either activates the account or shows an error in the view.
 * readArguments must run before bindView, showDialog and onResendPin, because it sets email,
 * activationType and pinToken, which those methods read.
 */
package common

import android.os.Bundle
import androidx.lifecycle.Observer
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import o.ActivationRequestTask
import o.Logger
import o.ModelProvider

import shared.ActivationPagePresenterImpl

class ActivationEmailPresenter(screenId: String, arguments: Bundle?, view: ActivationEmailContract.View) : ActivationPagePresenterImpl(view), ActivationEmailContract.Presenter {

    var screenId: String
    val arguments: Bundle?
    val view: ActivationEmailContract.View

    private var isRecoverPassword: Boolean = false
    /**
     * Set only in readArguments; showDialog reads it, so calling showDialog before readArguments
     * throws.
     */
    private lateinit var activationType: ActivationInfo.ActivationType

    private var isAccountActivation: Boolean = false
    lateinit var email: String
    /**
     * Empty until a token comes from the arguments or from a successful activation request;
     * onResendPin sends whatever value it holds.
     */
    private var pinToken = ""
    private var formValues = HashMap<String, String>()

    // Handles the result of validating the invitation token after a PIN was entered.
    private val resendTokenObserver by lazy { object : Observer<NetworkResult<DsInvitationTokenResponse>> {
        /**
         * Being lazy, this single observer instance is passed to every LiveData that onResendPin
         * observes.
         */
        override fun onChanged(networkResult: NetworkResult<DsInvitationTokenResponse>) {
            if (networkResult is NetworkResult.Success) {
                val token = networkResult.data.token
                val email = this@ActivationEmailPresenter.email
                activateAccount(email, token) { view.showEventListFragment(email) }
            } else if (networkResult is NetworkResult.Loading) {
                Logger.logDebug("validating token...")
            } else if (networkResult is NetworkResult.Error) {
                Logger.logException(networkResult.exception)
                val code = networkResult.httpCode
                view.showInvalidCodeLayout()
                // Clears the PIN fields after 2000 ms, so the error layout stays visible for a
                // moment first.
                view.clearPinFields(2000L)
                // When the code is null, only the invalid-code layout and the field clearing
                // happen, with no text or back-end error.
                if (code != null) {
                    when (code) {
                        1159 -> view.displayInvalidCodeText(getText("activation.email_login_screen.expired_pin_code").orEmpty())
                        1161 -> view.displayInvalidCodeText(getText("activation.email_login_screen.invalid_pin_code").orEmpty())
                        1162 -> view.displayInvalidCodeText(getText("activation.email_login_screen.reached_limit_pin_code").orEmpty())
                        1163 -> view.displayInvalidCodeText(getText("activation.email_login_screen.invalid_pin_code_limit").orEmpty())
                        else -> view.showBackEndError(code)
                    }
                }
            }
        }
    } }

    init {
        this.screenId = screenId
        this.arguments = arguments
        this.view = view
    }

    override fun readArguments() {
        // The arguments must be non-null here, because the `!!` throws on null.
        arguments!!.let { args ->
            isRecoverPassword = args.getBoolean("is_recover_password", false)
            isAccountActivation = args.getBoolean("is_account_activation")
            // Account activation or password recovery picks the AccountLogin type; for example,
            // both flags false picks the Standard type.
            activationType = if (isAccountActivation or isRecoverPassword) {
                getActivationType(ActivationInfo.Type.AccountLogin.id)
            } else {
                getActivationType(ActivationInfo.Type.Standard.id)
            }
            email = args.getString("user_email", "")
            pinToken = args.getString("temporary_pin_token", "")
            // A stored token means a PIN request already happened, so the screen opens directly on
            // the PIN entry.
            if (pinToken.isNotEmpty()) view.showPinLayout()
            @Suppress("UNCHECKED_CAST")
            args.getSerializable("form_values_arg")?.let { formValues = it as HashMap<String, String> }
        }
    }

    override fun bindView() {
        arguments?.apply {
            view.displayTitleText(getString("title", ""))
            // A missing message becomes empty; for example, "Sent to {0}" becomes "Sent to", two
            // line breaks, then the email.
            view.displayDescriptionText((getString("message") ?: "").replace("{0}", "\n\n$email"))
            // The question text is shown only while no PIN token is held.
            if (pinToken.isBlank()) view.displayQuestionText(getString("question_text", ""))
            view.hideProgressBar()
            view.displayOpenEmailText(getString("button_text", ""))
            view.displayResendText(getString("resend_text", ""))
        }
    }

    override fun onContinueClicked() {
        // This returns before any progress UI changes, so the view stays untouched when there is
        // no connection.
        if (!NetworkState.isConnected()) {
            view.showNoInternetDialog()
            return
        }

        view.hideResendText()
        view.showProgressBar()

        // Recovery goes through resetPassword, whose outcome arrives in onPasswordResetSucceeded
        // or onPasswordResetFailed; every other flow runs an ActivationRequestTask with the email
        // and selectedIndex.
        if (isRecoverPassword) {
            resetPassword(email, screenId)
        } else {
            object : ActivationRequestTask() {
                override fun onSuccess(result: Any?) {
                    val token = (result as DsEmailActivationResponse).token
                    // Kept so that a later onResendPin sends this token.
                    pinToken = token
                    view.hideProgressBar()
                    view.showResendText()
                    showDialog()
                    // The 120-unit countdown starts only when the response actually carried a
                    // token.
                    if (token.isNotEmpty()) view.startResendCountDown(arguments?.getString("resend_text", ""), 120)
                }

                override fun onError(e: Throwable) {
                    val message = e.message
                    view.hideProgressBar()
                    view.showResendText()
                    Logger.logError(message.orEmpty())
                    view.showToastMessage("Error, check your email and try again :(")
                }
            }.execute(email, selectedIndex)
        }
    }

    override fun openEmailApp() {
        view.openEmailApp()
    }

    override fun onPasswordResetSucceeded() {
        view.hideProgressBar()
        view.showResendText()
        showDialog()
    }

    override fun onPasswordResetFailed() {
        view.hideProgressBar()
        view.showResendText()
        view.showToastMessage("Error, check your email and try again :(")
    }

    override fun onResendPin(email: CharSequence) {
        val emailPinRequestData = EmailPinRequestData(email.toString(), pinToken, formValues)
        // Each call creates a new request, and its result reaches resendTokenObserver while the
        // view's lifecycle owner is active.
        val liveData = ModelProvider.getAccountDataModel().validateTokenInvitation(emailPinRequestData, selectedIndex)
        liveData.observe(view.getLifecycleOwner(), resendTokenObserver)
    }

    override fun updateResendText() {
        view.displayResendText(arguments?.getString("resend_text", ""))
    }

    fun showDialog() {
        // When the activation type defines no dialog keys, generic email-login dialog texts are
        // used instead.
        val title = getText(activationType.emailResendDialogTitle
                ?: "activation.email_login_screen.dialog_title").orEmpty()
        val message = getText(activationType.emailResendDialogMessage
                ?: "activation.email_login_screen.dialog_message").orEmpty()
        view.showTextDialog(title, message, getText("general.ok").orEmpty())
    }

    companion object
}
