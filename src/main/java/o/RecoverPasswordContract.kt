/*
 * Defines the view and presenter sides of the recover-password page on top of the activation page
 * contract. The presenter takes email input and submission, and the view shows hints, field errors
 * and success.
 */
package o

import android.os.Bundle
import shared.ActivationPageContract

interface RecoverPasswordContract {
    interface View : ActivationPageContract.ActivationPageView {
        fun showRecoverSuccess(extras: Bundle)

        fun showErrorOnEmailInputField(errorText: String)

        fun displayEmailInputHint(hintText: String)

        var emailInputValue: String
    }

    interface Presenter : ActivationPageContract.ActivationPagePresenter {
        fun submitEmail(emailOrLogin: String)
        fun setup()
        fun onEmailChanged(newValue: String)

    }
}
