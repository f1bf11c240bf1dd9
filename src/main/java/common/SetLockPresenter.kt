package common

import com.prirero.android.lock.data.LockFieldType
import o.EventLockManager
import o.LockCredentials

/**
 * Sets the current event's lock code: the code must be given, typed the same twice and be as long as
 * the event's lock asks; then it is stored for the event and the screen closes.
 */
class SetLockPresenter(private val view: SetLockContract.SetLockMvpView) : SetLockContract.ActionListener {

    override fun setLock(password: String, confirmPassword: String) {
        val strings = AppComponents.trHelper()
        val minLength = AppComponents.eventHolder().event.eventLockProperties?.minLength ?: 0
        view.clearErrors()
        var valid = true
        if (password.isEmpty()) {
            valid = false
            view.showError(LockFieldType.PASSWORD, strings.translate("event_lock.error.password_empty"))
        }
        if (password != confirmPassword) {
            valid = false
            view.showError(LockFieldType.CONFIRM_PASSWORD, strings.translate("event_lock.error.password_different"))
        }
        if (password.length < minLength) {
            valid = false
            view.showError(LockFieldType.PASSWORD, strings.format("event_lock.error.password_length", minLength))
        }
        if (valid && EventLockManager.saveUserData(LockCredentials(password, false))) {
            view.showToastMessage(strings.translate("event_lock.message.code_saved"))
            view.hideView()
        }
    }
}
