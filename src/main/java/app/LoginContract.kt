package app

/**
 * Navigator extends the base presenter contract; Dialogs combine the base view and screen
 * contracts.
 */
interface LoginContract {
  interface Navigator : BaseContract.Presenter {
    fun onMessage(message: String)
    fun onComplete()
  }

  interface Dialogs : BaseContract.View, BaseContract.Screen {
    fun showAccountLoginFragment()
    fun showErrorDialog(title: String, message: String, button: String)
  }
}
