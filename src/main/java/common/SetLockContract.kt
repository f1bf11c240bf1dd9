package common

import com.prirero.android.lock.data.LockFieldType

/** The screen that sets an event's lock code (event SetLockFragment) and its presenter (SetLockPresenter). */
interface SetLockContract {
    interface SetLockMvpView {
        fun hideView()
        fun showError(field: LockFieldType, error: String?)
        fun clearErrors()
        fun showToastMessage(message: String?)
    }

    interface ActionListener {
        fun setLock(password: String, confirmPassword: String)
    }
}
