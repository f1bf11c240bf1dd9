package shared

/** The app lock screen (lock/app/show/ShowLockFragment) and its presenter ([LockPresenterImpl]). */
interface LockContract {
    /** The screen: the calls of o.AuthContract.AuthView, the view the fingerprint dialog dismisses. */
    interface View : o.AuthContract.AuthView

    /** It also takes the keys pressed on the screen (o.ShowLockKeyListener). */
    interface Presenter : o.LockScreenKeyHandler {
        fun onResume()
        fun onShown()
        fun onActive()
        fun onPasswordEntered(password: String)
        fun onSendResetEmail(resend: Boolean)
        fun onSettingsDismissed()
    }
}
