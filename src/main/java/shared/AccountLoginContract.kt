package shared

import com.prirero.android.legalrequirements.data.LegalRequirement

/** The account login's e-mail page: an existing account goes on to its password, a new one to its creation. */
interface AccountLoginContract {

    interface View : ActivationPageContract.ActivationPageView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun displayEmailInputHint(emailInputHint: String)
        fun showNoticesHtml(html: String)
        fun getEmailInputValue(): String
        fun showErrorOnEmailInputField(errorMessage: String)
        fun showExistingAccount(email: String)
        fun showNewAccount(email: String)
    }

    interface Presenter {
        fun onViewCreated()
        fun onFormChanged()
        fun onContinueClicked()
        fun onContinueCancelled()
        fun onEmailTextChanged(text: String)
    }
}
