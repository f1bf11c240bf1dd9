package app

/** The event lock screen (event ShowLockFragment) and its presenter (EventLockPresenter). */
internal interface LockContract {
    /** The screen: the same calls as the fingerprint dialog's view. */
    interface View : o.FingerprintContract.View

    /** It also takes the keys pressed on the screen (o.ShowLockKeyListener). */
    interface Presenter : o.LockScreenKeyHandler {
        fun onResume()
        fun onPasswordEntered(password: String)
        fun loadAttempts()
    }
}
