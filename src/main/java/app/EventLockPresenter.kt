package app

import android.preference.PreferenceManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import kotlinx.coroutines.launch

internal class EventLockPresenter(
    private val actionHolder: ActionHolder,
    private val event: PrireRoEvent,
    private val view: LockContract.View
) : LockContract.Presenter {

    private var attemptsLeft: Int = 0
    private val store = ActionStore.instance()
    /**
     * Non-null lock properties are required; an event without them throws here when the presenter
     * is built.
     */
    private var lockProperties: LockProperties = event.eventLockProperties!!

    override fun onResume() {
        val request = ActionHolder.currentRequest()

        if (lockProperties.isFingerprintAllowed && request != null) {
            view.showFingerprintDialogOnResume(request.useFingerprint)
        } else {
            view.disableFingerprintAuth()
        }
    }

    override fun onPasswordEntered(password: String) {
        val request = ActionHolder.currentRequest()

        // Without a current request, the entered password is ignored.
        if (request != null) {
            if (request.lockPassword == password) {
                val request1 = ActionHolder.currentRequest()

                if (request1 != null) {
                    // After a password unlock the saved request turns fingerprint off, so onResume
                    // passes false next time.
                    request1.useFingerprint = false
                    ActionHolder.save(request1)
                }

                // Writing -1 makes the next loadAttempts start again from the event's maximum.
                PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context)
                        .edit()
                        .putInt("eventLeftAttempts", -1)
                        .apply()
                view.hideView()
            } else {
                attemptsLeft -= 1
                // The remaining count is saved after each failure so it carries over to the next
                // loadAttempts.
                PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context)
                        .edit()
                        .putInt("eventLeftAttempts", attemptsLeft)
                        .apply()

                // With a maximum of 3, wrong entries leave 2 and then 1 with an error shown, and
                // the third wrong entry reaches 0 and removes the event.
                if (attemptsLeft > 0) {
                    view.showError(
                            ServiceLocator.getStringResolver().format(
                                    "event_lock.error.password_wrong",
                                    attemptsLeft
                            )
                    )
                } else {
                    // No attempts left: forget the stored lock data for this event and remove it
                    ServiceLocator.appScope.launch {
                        val eventKey = ActionHolder.keyFor(event)
                        ServiceLocator.getEncryptedPrefs("event_lock_user_data_secure_preferences").edit()
                                .remove(eventKey)
                                .apply()
                        ServiceLocator.getEventCache().deleteEvent(event)
                        view.showEventList()
                    }
                }
            }
        }
    }

    override fun loadAttempts() {
        // -1 means no count is stored yet, so start from the event's maximum
        attemptsLeft =
                PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context)
                        .getInt("eventLeftAttempts", -1).let {
                    if (it == -1) lockProperties.maxFailedAttempts else
                        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context)
                                .getInt("eventLeftAttempts", -1)
                }
    }

    companion object
}
