package common

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

import java.util.ArrayList

internal interface CredentialsLoginContract {
    interface View : ActivationContract.View {
        fun getEmailInputValue(): String
        /**
         * The parameter is ArrayList rather than List, so callers must pass that concrete class.
         */
        fun addPrireRoPolicies(policies: ArrayList<LegalRequirement>)
        fun getPasswordInputValue(): String
        fun displayEmailInputHint(hint: String)
        fun displayPasswordInputHint(hint: String)
        /**
         * The email is passed alongside the ActivationPlus data for this activation path.
         */
        fun activateWithActivationPlus(email: String, activationPlus: NodeInfo.ActivationPlus)
        fun showNoticesHtml(html: String)
    }

    interface Presenter :
      ActivationContract.Presenter {
        fun onEmailEntered(email: String)
        fun onPasswordEntered(password: String)
        fun onActivateClicked()
        fun onInputChanged()
    }
}
