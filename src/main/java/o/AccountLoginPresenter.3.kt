package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

/**
 * Texts and hints come from the activation type registered under the AccountLogin id.
 */
class AccountLoginPresenter(
    @JvmField var accountLoginView: AccountLoginContract.View,
    navigator: Navigator = defaultNavigator()
) : BasePresenter(accountLoginView, navigator), AccountLoginContract.Presenter {
    /**
     * Looked up once per presenter, so every text reads the same activation type.
     */
    private val activationType: ActivationInfo.ActivationType = findActivationType(
        ActivationInfo.Type.AccountLogin.id
    )

    /**
     * Each text uses the activation type's value when set, otherwise a fixed localization key; the
     * button is enabled only after all texts are shown.
     */
    override fun loadTexts() {
        accountLoginView.displayTitleText(
            localize(
                activationType.title
                    ?: "activation.account_login_screen.title"
            )
        )
        accountLoginView.displayDescriptionText(
            localize(
                activationType.emailDescription
                    ?: "activation.account_login_screen.email_description"
            )
        )
        accountLoginView.displayButtonText(
            localize(
                activationType.magicLinkTitle
                    ?: "activation.account_login_screen.magic_link_title"
            )
        )
        accountLoginView.displayLoginManuallyText(
            localize(
                activationType.manualLogin
                    ?: "activation.account_login_screen.manual_login"
            )
        )

        accountLoginView.enableButton()
    }

    override fun openEmailActivation() {
        // is_account_activation is always true here; each hint falls back to a fixed localization
        // key when the activation type leaves it null.
        var bundle = Bundle().apply {
            putBoolean("is_account_activation", true)
            putString(
                "email_hint",
                localize(
                    activationType.emailPlaceholder
                        ?: "activation.account_login_screen.email_placeholder"
                )
            )
            putString(
                "email_description",
                localize(
                    activationType.emailPlaceholder
                        ?: "activation.account_login_screen.magic_link_hint"
                )
            )
            putString(
                "fname_hint",
                localize(
                    activationType.fnamePlaceholder
                        ?: "activation.account_login_screen.fname_placeholder"
                )
            )
            putString(
                "lname_hint",
                localize(
                    activationType.lnamePlaceholder
                        ?: "activation.account_login_screen.lname_placeholder"
                )
            )
        }
        accountLoginView.showActivationEmailFragment(bundle)
    }

    override fun openActivationAccountLogin() {
        accountLoginView.showActivationAccountLoginFragment()
    }
}
