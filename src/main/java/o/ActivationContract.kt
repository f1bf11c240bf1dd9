package o

/** The event login page's presenter (standard_plus: an e-mail and the event's code), as its view calls it. */
interface ActivationContract {

    interface ActivationPresenterContract {
        fun onViewCreated()
        fun onEmailChanged(email: String)
        fun onPasswordChanged(password: String)
        fun onLoginClicked()
        fun onFormChanged()
        fun onPasswordEntered(password: String)
        fun onLoginFailed()
    }
}
