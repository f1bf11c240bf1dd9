package common

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import shared.ActivationPageContract

/** The account login's sign-up page for an e-mail that has no account yet: a password, typed twice. */
interface AccountCreateContract {

    interface AccountCreateView : ActivationPageContract.ActivationPageView, ActivationPageContract.PasswordView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun showActivationSuccess(bundle: Bundle)
        fun showErrorDialog(title: String, message: String, labelPositiveButton: String)
    }

    interface Presenter {
        fun bindTexts()
        fun onValidate()
        fun signUp()
        fun onPasswordChanged(password: String)
        fun onConfirmPasswordChanged(password: String)
        fun onActionId(actionId: Int?)
    }
}
