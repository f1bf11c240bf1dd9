package o

import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockType
import o.ChangePasswordContract.ChangePasswordPresenter
import o.ChangePasswordContract.EventLockView

class EventLockPasswordPresenter(
    private val lockManager: EventLockManager,
    private val view: EventLockView
) : ChangePasswordPresenter {
    private var flags = FeatureFlags.create()
    private var strings = AppServices.create()

    init {
        if (flags.isEnabled()) {
            view.prepareView()
        }
        val event = AppServices.instance().event
        event.eventLockProperties?.let {
            val lockType = LockType.from(it.lockType)
            // Only PIN locks get the hint; an event without lock properties shows none.
            if (lockType == LockType.PIN) {
                view.showPinHint()
            }
        }
    }

    // Every failed check marks its field; the new password is saved only if none failed.
    override fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        var errorMessage = ""
        val event = AppServices.instance().event
        val eventLock = event.eventLockProperties
        val storedPassword = EventLockManager.instance().lockPassword
        // Throws if the event has no lock properties, so call this only for locked events.
        val minimumLength = eventLock!!.minLength
        // Clears marks left by an earlier attempt before the checks mark fields again.
        view.clearErrors()

        if (storedPassword != oldPassword) {
            errorMessage = strings.getString("event_lock.error.old_password_wrong")
            view.showFieldError(LockFieldType.OLD_PASSWORD, errorMessage)
        }
        if (newPassword.isEmpty()) {
            errorMessage = strings.getString("event_lock.error.password_empty")
            view.showFieldError(LockFieldType.PASSWORD, errorMessage)
        }
        if (newPassword != confirmPassword) {
            errorMessage = strings.getString("event_lock.error.password_different")
            view.showFieldError(LockFieldType.CONFIRM_PASSWORD, errorMessage)
        }
        // An empty new password also fails this check whenever minLength is above zero, so that
        // field gets two errors.
        if (newPassword.length < minimumLength) {
            errorMessage = strings.getString("event_lock.error.password_length", minimumLength)
            view.showFieldError(LockFieldType.PASSWORD, errorMessage)
        }
        if (newPassword == oldPassword) {
            errorMessage = strings.getString("event_lock.error.same_old_password")
            view.showFieldError(LockFieldType.PASSWORD, errorMessage)
        }
        // Each failed check overwrites errorMessage, so it stays empty only when every check
        // passed.
        if (errorMessage.isEmpty()) {
            if (EventLockManager.savePassword(LockCode(newPassword))) {
                view.finishWithSuccess()
                view.showError(strings.getString("event_lock.message.code_saved"))
            } else {
                view.showError("ERROR!")
            }
        }
    }
}
