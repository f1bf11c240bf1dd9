package common

import com.prirero.android.legalrequirements.data.LegalRequirement
import shared.ActivationPageContract

/** The single sign-on activation page: a button that opens the provider's endpoint. */
interface SsoActivationView {

    interface SsoView : ActivationPageContract.ActivationPageView {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun openActivationUrl(endPoint: String?)
    }

    interface Presenter {
        fun onViewReady()
        fun onContinueClicked()
        fun onPolicyChecked()
    }
}
