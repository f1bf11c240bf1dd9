package o

import android.os.Bundle

/**
 * Pairs the password-recovery screen with its presenter.
 */
interface RecoverPasswordContract {
    interface View : BaseContract.View {
        fun showRecoverSuccess(extras: Bundle)

        fun showErrorOnEmailInputField(errorText: String)

        fun displayEmailInputHint(hintText: String)

        var emailInputValue: String
    }

    interface Presenter : BaseContract.Presenter {
        fun submitEmail(emailOrLogin: String)

    }
}
