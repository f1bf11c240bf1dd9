/*
 * The page reports its password edits, editor actions and submit to the Presenter, while the View
 * shows the input hints, the account login screen and an error dialog.
 */
package o

import shared.ActivationPageContract

/**
 * Pairs the reset-password page (opened by a mailed password-reset link) with its presenter.
 */
interface ResetPasswordContract {
    interface View : ActivationPageContract.ActivationPageView, ActivationPageContract.PasswordView {
        override fun displayPasswordInputHint(hint: String)

        override fun displayPasswordConfirmationInputHint(hint: String)

        fun showAccountLoginFragment()

        fun showErrorDialog(title: String, message: String, button: String)
    }

    interface Presenter {
        fun bindInitialState()

        fun onPasswordInputChanged(input: String)

        /**
         * The action id is nullable, so an editor event may come without one.
         */
        fun onEditorAction(actionId: Int?)

        fun onConfirmationInputChanged()

        fun onSubmit()
    }
}
