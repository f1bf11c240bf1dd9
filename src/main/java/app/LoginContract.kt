/*
 * Groups the login screen's contracts: Navigator and Refresh extend the activation presenter with
 * message, completion and refresh callbacks, while Dialogs and LoginView extend the activation
 * views with calls that show fragments, error dialogs or manual-login text.
 */
package app

import android.os.Bundle
import shared.ActivationPageContract

interface LoginContract {
  interface Navigator : ActivationPageContract.ActivationPagePresenter {
    fun onMessage(message: String)
    fun onComplete()
  }

  interface Dialogs : ActivationPageContract.ActivationPageView, ActivationPageContract.ScreenView {
    fun showAccountLoginFragment()
    fun showErrorDialog(title: String, message: String, button: String)
  }

    interface Refresh : ActivationPageContract.ActivationPagePresenter {
        fun refresh()
    }

    interface LoginView : ActivationPageContract.ActivationPageView {
        fun displayLoginManuallyText(text: String): Unit

        fun showActivationAccountLoginFragment()
        fun showActivationEmailFragment(bundle: Bundle)
    }
}
