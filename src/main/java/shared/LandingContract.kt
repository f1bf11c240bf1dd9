package shared

/** The account login's first page: sign in by a link mailed to the account's e-mail, or by its password. */
interface LandingContract {

    interface LandingPresenter {
        fun loadTexts()
        fun openEmailActivation()
        fun openActivationAccountLogin()
    }
}
