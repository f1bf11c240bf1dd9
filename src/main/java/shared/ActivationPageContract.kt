package shared

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.prirero.android.legalrequirements.data.LegalRequirement

/** The activation pages (landing, activation list, the login pages) and their presenter. */
interface ActivationPageContract {

    interface ActivationPageView {
        fun displayTitleText(title: String)
        fun displayDescriptionText(description: String)
        fun displayButtonText(text: String)
        fun enableButton()
        fun disableButton()
        fun showButton()
        fun hideButton()
        fun setButtonColor(buttonColor: Int)
        fun setButtonFontColor(buttonFontColor: Int)
        fun showProgressBar()
        fun hideProgressBar()
        fun showFragment(id: Int, bundle: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean)
        fun showToastMessage(message: String)
        fun showActivationEmailLoginFragment()
        fun showActivationThirdPartyLoginFragment()
        fun showActivationSsoFragment()
        fun showActivationEventLoginFragment()
        fun showActivationAccountLoginLandingFragment()
        fun showActivationUniversalLoginFragment()
        fun showActivationWithScanFragment()
        fun showActivationListPageFragment()
        fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>)
        fun showEventListFragment(email: String)
        fun showDialog(title: String, message: String, positiveButtonLabel: String, negativeButtonLabel: String, additionalArg: Any?)
        fun showNoInternetDialog()
        fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?)
        fun getLifecycleOwner(): LifecycleOwner
    }

    interface ActivationPagePresenter {
        fun start()
        fun onActivationPolicyAccepted(activationCode: String)
        fun onDialogButtonClicked()
        fun onViewDestroyed()
    }
}
