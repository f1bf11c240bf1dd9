/*
 * Declares the presenter and view contracts for a legal-notices activation page, each extending
 * the shared activation-page contract; the view shows notices as HTML, error dialogs, activation
 * success and policy lists.
 */
package app

import android.os.Bundle

import com.prirero.android.legalrequirements.data.LegalRequirement
import shared.ActivationPageContract

import java.util.ArrayList

interface LegalNoticesContract {

    interface Presenter : ActivationPageContract.ActivationPagePresenter {
        fun activate()
        fun setLocale(locale: String?)
        fun setSource(source: String?)
    }

    interface View : ActivationPageContract.ActivationPageView {
        fun showNoticesHtml(html: String)
        fun showErrorDialog(title: String, message: String, button: String)
        fun showActivationSuccess(extras: Bundle)
        fun addPrireRoPolicies(policies: ArrayList<LegalRequirement>)
    }
}
