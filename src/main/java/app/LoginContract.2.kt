package app

import android.os.Bundle

interface LoginContract {
    /**
     * Presenter side of the login screen; LoginView is the view side.
     */
    interface Refresh : BaseContract.Presenter {
        fun refresh()
    }

    interface LoginView : BaseContract.View {
        fun displayLoginManuallyText(text: String): Unit

        fun showActivationAccountLoginFragment()
        fun showActivationEmailFragment(bundle: Bundle)
    }
}
