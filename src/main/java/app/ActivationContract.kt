package app

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import shared.ActivationPageContract

/** The e-mail activation page (standard): an e-mail, and first and last names where the event allows shared e-mails. */
interface ActivationContract {

    interface View : ActivationPageContract.ActivationPageView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun displayEmailInputHint(emailInputHint: String?)
        fun displayEmailInputDescription(emailInputDescription: String?)
        fun displayFirstNameInputHint(text: String?)
        fun displayLastNameInputHint(text: String?)
        fun displayFirstNameField()
        fun displayLastNameField()
        fun showNoticesHtml(html: String)
        fun getEmailInputValue(): String
        fun getFirstNameInputValue(): String
        fun getLastNameInputValue(): String
        fun showErrorOnTextInputField(errorMessage: String)
        fun showActivationSuccess(bundle: Bundle)
        fun showActivationForm(bundle: Bundle)
    }

    /** The account login's password recovery: a reset link is mailed to the account. */
    interface PasswordResetView : ActivationPageContract.ActivationPageView {
        fun setEmailInputValue(email: String)
        fun getEmailInputValue(): String
        fun displayEmailInputHint(emailInputHint: String)
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showRecoverSuccess(bundle: Bundle)
    }

    interface PasswordResetPresenter {
        fun setup()
        fun onEmailChanged(newValue: String)
        fun onContinueClicked()
    }

    interface Presenter {
        fun showForm()
        fun onRefresh()
        fun onContinueClicked()
        fun onEmailChanged(text: String)
        fun onFirstNameChanged(text: String)
        fun onLastNameChanged(text: String)
    }
}
