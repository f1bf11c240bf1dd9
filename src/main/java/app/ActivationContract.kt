/*
 * Splits the activation page into a View, which shows the hints, the optional name fields and
 * errors and reads back the inputs, and a Presenter, which the view calls on each edit, refresh
 * and continue tap.
 */
package app

import android.os.Bundle

/** The e-mail activation page (standard): an e-mail, and first and last names where the event allows shared e-mails. */
interface ActivationContract {

    /**
     * Extends the legal-notices view, so an implementation must also meet
     * LegalNoticesContract.View.
     */
    interface View : LegalNoticesContract.View {
        fun displayEmailInputHint(emailInputHint: String?)
        fun displayEmailInputDescription(emailInputDescription: String?)
        fun displayFirstNameInputHint(text: String?)
        fun displayLastNameInputHint(text: String?)
        fun displayFirstNameField()
        fun displayLastNameField()
        fun getEmailInputValue(): String
        fun getFirstNameInputValue(): String
        fun getLastNameInputValue(): String
        fun showErrorOnTextInputField(errorMessage: String)
        fun showActivationForm(bundle: Bundle)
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
