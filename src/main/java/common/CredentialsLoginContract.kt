/*
 * Pairs a login screen View with its Presenter. The View exposes the email and password values,
 * input hints, legal-requirement policies and notices HTML. The Presenter receives entry, change
 * and activate events. Both extend the activation-page contracts.
 */
package common

import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.data.LegalRequirement

import shared.ActivationPageContract
import java.util.ArrayList

interface CredentialsLoginContract {
    interface View : ActivationPageContract.ActivationPageView {
        fun getEmailInputValue(): String
        /**
         * Takes a java.util.ArrayList rather than a List, so callers must pass that concrete type.
         */
        fun addPrireRoPolicies(policies: ArrayList<LegalRequirement>)
        fun getPasswordInputValue(): String
        fun displayEmailInputHint(hint: String)
        fun displayPasswordInputHint(hint: String)
        /**
         * The activation code is passed alongside the ActivationPlus data for this activation path.
         */
        fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus)
        fun showNoticesHtml(html: String)
    }

    interface Presenter :
      ActivationPageContract.ActivationPagePresenter {
        fun onEmailEntered(email: String)
        fun onPasswordEntered(password: String)
        fun onActivateClicked()
        fun onInputChanged()
    }
}
