/*
 * Puts a password lock over one event and counts wrong entries. loadAttempts takes the remaining
 * count from shared preferences, and onPasswordEntered checks input against the password in
 * EventLockManager's stored user data. A correct password resets the count and hides the lock.
 * Using up the attempts removes the event's encrypted lock entry, deletes the event and shows the
 * event list.
 */
package app

import android.preference.PreferenceManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import kotlinx.coroutines.launch
import o.EventLockManager

internal class EventLockPresenter(
    private val eventLockManager: EventLockManager,
    private val event: PrireRoEvent,
    private val view: LockContract.View
) : LockContract.Presenter {

    /**
     * loadAttempts needs to run before onPasswordEntered: from this initial 0, a first wrong entry
     * goes to -1 and takes the delete path.
     */
    private var attemptsLeft: Int = 0
    private val store = EventLockManager
    /**
     * The non-null assertion makes construction throw if the event has no lock properties.
     */
    private var lockProperties: LockProperties = event.eventLockProperties!!

    override fun onResume() {
        val request = EventLockManager.loadUserData()

        // The dialog needs both the event's permission and stored user data, and it is passed the
        // saved useFingerprint flag.
        if (lockProperties.isFingerprintAllowed && request != null) {
            view.showFingerprintDialogOnResume(request.useFingerprint)
        } else {
            view.disableFingerprintAuth()
        }
    }

    override fun onPasswordEntered(password: String) {
        val request = EventLockManager.loadUserData()

        // Without stored user data, no password is accepted and no attempt is counted.
        if (request != null) {
            if (request.lockPassword == password) {
                val request1 = EventLockManager.loadUserData()

                if (request1 != null) {
                    // Unlocking by password turns off the saved fingerprint preference.
                    request1.useFingerprint = false
                    EventLockManager.saveUserData(request1)
                }

                // Storing -1 makes the next loadAttempts start again from the event's maximum.
                PreferenceManager.getDefaultSharedPreferences(ApplicationContextHolder.context)
                        .edit()
                        .putInt("eventLeftAttempts", -1)
                        .apply()
                view.hideView()
            } else {
                attemptsLeft -= 1
                PreferenceManager.getDefaultSharedPreferences(ApplicationContextHolder.context)
                        .edit()
                        .putInt("eventLeftAttempts", attemptsLeft)
                        .apply()

                // With a maximum of 3, wrong entries leave 2 and then 1, each with an error, and
                // the third reaches 0 and takes the delete path.
                if (attemptsLeft > 0) {
                    view.showError(
                            ServiceLocator.trHelper().format(
                                    "event_lock.error.password_wrong",
                                    attemptsLeft
                            )
                    )
                } else {
                    PreferenceManager.getDefaultSharedPreferences(ApplicationContextHolder.context)
                            .edit()
                            .putInt("eventLeftAttempts", -1)
                            .apply()
                    // No attempts left: forget the stored lock data for this event and remove it
                    ServiceLocator.scope.launch {
                        val eventKey = EventLockManager.eventKey(event)
                        ServiceLocator.getEncryptedPrefs("event_lock_user_data_secure_preferences").edit()
                                .remove(eventKey)
                                .apply()
                        ServiceLocator.eventHolder().deleteEvent(event)
                        view.showEventList()
                    }
                }
            }
        }
    }

    override fun loadAttempts() {
        // -1 means no count is stored yet, so start from the event's maximum
        attemptsLeft =
                PreferenceManager.getDefaultSharedPreferences(ApplicationContextHolder.context)
                        .getInt("eventLeftAttempts", -1).let {
                    // For example, a stored 2 gives 2, while a stored -1 gives maxFailedAttempts.
                    if (it == -1) lockProperties.maxFailedAttempts else
                        PreferenceManager.getDefaultSharedPreferences(ApplicationContextHolder.context)
                                .getInt("eventLeftAttempts", -1)
                }
    }

    /** The back key stays on the lock: it can't close the lock over the event. */
    override fun handleKey(keyCode: Int) = keyCode == android.view.KeyEvent.KEYCODE_BACK

    companion object
}
