/*
 * Presenter for the account-login activation screen. It looks up the account-login activation type
 * once, then pushes localized texts into the view and builds the arguments for the email
 * activation fragment. Every text is read through getText with the activation type's key, or with
 * a fixed fallback key when that key is null, and a null result is shown as an empty string.
 * Navigation to manual account login is passed straight to the view.
 */
package shared

import android.os.Bundle
import app.LoginContract
import com.prirero.android.models.ActivationInfo

class LandingPresenterImpl(
    @JvmField var accountLoginView: LoginContract.LoginView
) : ActivationPagePresenterImpl(accountLoginView), LandingContract.LandingPresenter {
    /**
     * Looked up once when the presenter is created, and every text in this class reads its key
     * from this value.
     */
    private val activationType: ActivationInfo.ActivationType = getActivationType(
        ActivationInfo.Type.AccountLogin.id
    )

    override fun loadTexts() {
        accountLoginView.displayTitleText(
            getText(
                activationType.title
                    ?: "activation.account_login_screen.title"
            ).orEmpty()
        )
        accountLoginView.displayDescriptionText(
            getText(
                activationType.emailDescription
                    ?: "activation.account_login_screen.email_description"
            ).orEmpty()
        )
        accountLoginView.displayButtonText(
            getText(
                activationType.magicLinkTitle
                    ?: "activation.account_login_screen.magic_link_title"
            ).orEmpty()
        )
        accountLoginView.displayLoginManuallyText(
            getText(
                activationType.manualLogin
                    ?: "activation.account_login_screen.manual_login"
            ).orEmpty()
        )

        // The button is enabled only after all four texts have been sent to the view.
        accountLoginView.enableButton()
    }

    override fun openEmailActivation() {
        var bundle = Bundle().apply {
            putBoolean("is_account_activation", true)
            putString(
                "email_hint",
                getText(
                    activationType.emailPlaceholder
                        ?: "activation.account_login_screen.email_placeholder"
                ).orEmpty()
            )
            putString(
                "email_description",
                getText(
                    activationType.emailPlaceholder
                        ?: "activation.account_login_screen.magic_link_hint"
                ).orEmpty()
            )
            putString(
                "fname_hint",
                getText(
                    activationType.fnamePlaceholder
                        ?: "activation.account_login_screen.fname_placeholder"
                ).orEmpty()
            )
            putString(
                "lname_hint",
                getText(
                    activationType.lnamePlaceholder
                        ?: "activation.account_login_screen.lname_placeholder"
                ).orEmpty()
            )
        }
        // The view receives the bundle with the activation flag and all four hint and description
        // strings already filled.
        accountLoginView.showActivationEmailFragment(bundle)
    }

    /**
     * Unlike openEmailActivation, this navigates without passing any arguments.
     */
    override fun openActivationAccountLogin() {
        accountLoginView.showActivationAccountLoginFragment()
    }
}
