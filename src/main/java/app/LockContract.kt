package app

/** The event lock screen (event ShowLockFragment) and its presenter (EventLockPresenter). */
internal interface LockContract {
    /** The screen: the same calls as the fingerprint dialog's view. */
    interface View : o.FingerprintContract.View

    interface Presenter {
        fun onResume()
        fun onPasswordEntered(password: String)
        fun loadAttempts()
    }
}
