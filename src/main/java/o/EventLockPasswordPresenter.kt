/*
 * Validates a change of the event lock password and reports each problem to the view by field. On
 * construction, the presenter shows an app-lock alert when app locking is enabled, and it switches
 * to a digit keyboard when the current event's lock type is PIN. onSubmit clears earlier errors
 * and checks the new password against the stored password and the event's minimum length. It saves
 * new credentials through EventLockManager only when no check failed. Otherwise it leaves the
 * dialog open with its errors.
 */
package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType

class EventLockPasswordPresenter(
    private val lockManager: EventLockManager,
    private val view: LockCodeContract.View
) : LockCodeContract.Presenter {
    private var flags = core.AppLockManager.getInstance()
    private var strings = AppServices.trHelper()

    init {
        if (flags.isLockEnabled) {
            view.enableAppLockAlert()
        }
        val event = AppServices.eventHolder().event
        event.eventLockProperties?.let {
            val lockType = LockType.fromString(it.lockType)
            if (lockType == LockType.PIN) {
                view.enableDigitKeyboard()
            }
        }
    }

    // Every failed check marks its field; the new password is saved only if none failed.
    override fun onSubmit(oldPassword: String, newPassword: String, confirmPassword: String) {
        // Holds only the last error text; staying empty is the sole signal that every check
        // passed.
        var errorMessage = ""
        val event = AppServices.eventHolder().event
        val eventLock = event.eventLockProperties
        val storedPassword = EventLockManager.loadUserData()?.lockPassword
        // Throws NullPointerException if the event has no lock properties, so submitting requires
        // them.
        val minimumLength = eventLock!!.minLength
        view.clearErrors()

        if (storedPassword != oldPassword) {
            errorMessage = strings.getString("event_lock.error.old_password_wrong")
            view.showError(LockFieldType.OLD_PASSWORD, errorMessage)
        }
        if (newPassword.isEmpty()) {
            errorMessage = strings.getString("event_lock.error.password_empty")
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }
        if (newPassword != confirmPassword) {
            errorMessage = strings.getString("event_lock.error.password_different")
            view.showError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
        }
        // With a minLength of 4, an empty password fails both here and above, so PASSWORD receives
        // two errors in a row.
        if (newPassword.length < minimumLength) {
            errorMessage = strings.getString("event_lock.error.password_length", minimumLength)
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }
        if (newPassword == oldPassword) {
            errorMessage = strings.getString("event_lock.error.same_old_password")
            view.showError(LockFieldType.PASSWORD, errorMessage)
        }
        if (errorMessage.isEmpty()) {
            if (EventLockManager.saveUserData(LockCredentials(newPassword))) {
                view.dismissDialog()
                view.showToast(strings.getString("event_lock.message.code_saved"))
            } else {
                view.showToast("ERROR!")
            }
        }
    }
}
