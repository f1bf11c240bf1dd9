/*
 * Declares the contracts between the activation pages' views and their presenter. The four parts
 * are a screen view, a password view, the page view and the presenter. The page view covers
 * progress, the button, titles, dialogs and which activation page opens next. The presenter takes
 * lifecycle, theme, policy and dialog callbacks. Implementers supply the abstract calls, and a few
 * default methods route into them with fixed arguments, so changing showFragment, showDialog or
 * displayPasswordDescription changes what those defaults pass.
 */
package shared

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.prirero.android.legalrequirements.data.LegalRequirement

/** The activation pages (landing, activation list, the login pages) and their presenter. */
interface ActivationPageContract {
    interface ScreenView {
        fun refresh()
        fun dismiss()
        fun onScreenBlur(message: String)
        fun setIconSize()
        /**
         * The no-argument form does nothing by default, so implementers only have to write the
         * message form.
         */
        fun onScreenBlur() { }
    }

    interface PasswordView {
        fun displayPasswordInputHint(message: String)
        fun displayPasswordDescription(message: String, color: Int)
        fun displayPasswordConfirmationInputHint(message: String)
        fun displayPasswordConfirmMatch(message: String)
        fun displayPasswordConfirmNotMatch(message: String)

        /**
         * The colour passed is a resource id from R.color, not a resolved colour, so
         * displayPasswordDescription must accept resource ids at least on this path.
         */
        fun showDescription(message: String) = displayPasswordDescription(
                message,
                com.prirero.android.R.color.inputTextDescription
        )

        fun getPasswordInputValue(): String
        fun getPasswordConfirmationInputValue(): String
    }

    interface ActivationPageView {
        fun showNoInternetDialog()
        fun showToastMessage(message: String)
        fun showBackEndErrorDialog(code: Int, text: String?)
        fun showProgressBar()
        fun hideProgressBar()
        fun setButtonColor(color : Int)
        fun disableButton()
        fun enableButton()
        fun showButton()
        fun hideButton()
        fun displayButtonText(text: String)
        fun setButtonFontColor(color: Int)
        fun displayDescriptionText(text: String)
        fun displayTitleText(text:String)
        fun showEventPolicyDialog(eventId: String, legalList: ArrayList<LegalRequirement>)
        fun showEventListFragment(eventId: String)
        fun showActivationAccountLoginLandingFragment()
        fun showActivationEmailLoginFragment()
        fun showActivationSsoFragment()
        fun showActivationEventLoginFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationWithScanFragment()
        fun showActivationListPageFragment()
        fun showActivationUniversalLoginFragment()
        fun showFragment(fragmentId: Int, args: Bundle?, isNew: Boolean, shouldSkipAnimation: Boolean)
        fun getLifecycleOwner(): LifecycleOwner
        fun showDialog(title: String, text: String, buttonText: String, extraContent: String, imageIco: Any?)

        /**
         * Always passes isNew true and shouldSkipAnimation false.
         */
        fun showFragmentNoStack(fragmentId: Int, args: Bundle?) = showFragment(fragmentId, args, true, false)

        /**
         * A plain text dialog, with an empty extraContent and no image.
         */
        fun showTextDialog(title: String, message: String, buttonText: String) = showDialog(title, message, buttonText, "", null)
        /**
         * The error dialog gets only the code, so showBackEndErrorDialog must accept a null text.
         */
        fun showBackEndError(errorCode: Int) = showBackEndErrorDialog(errorCode, null)
    }

    interface ActivationPagePresenter {
        fun onStart()
        fun openEvent(supplierType: String)
        fun clearPasswordScores()
        fun applyTheme()
        fun onActivationPolicyAccepted(activationCode: String)
        fun onDialogButtonClicked()
        fun onViewDestroyed()
    }
}
