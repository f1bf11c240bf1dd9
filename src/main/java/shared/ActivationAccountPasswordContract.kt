/*
 * Splits the password page into a View, which the presenter drives (input hints, button text,
 * errors, the forgot-password link), and a Presenter, which receives the page's clicks and
 * password edits.
 */
package shared

/** The account login's password page: sign in, or recover a forgotten password. */
interface ActivationAccountPasswordContract {

    interface View : ActivationPageContract.ActivationPageView {
        fun getPasswordInputValue(): String
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun showErrorOnPasswordInputField(errorMessage: String)
        /**
         * Hidden while a sign-in request runs and shown again after a wrong password.
         */
        fun hideForgotPasswordText()
        fun showForgotPasswordText()
        fun showRecoverPasswordFragment(email: String)
    }

    interface Presenter {
        fun setUpViews()
        fun onForgotPasswordClicked()
        fun onLoginClicked()
        fun onPasswordChanged()
    }
}
