/*
 * Decides whether to show an event lock dialog and stores per-event lock user data as JSON in
 * encrypted preferences. showLockDialog checks on the IO dispatcher whether the current event has
 * locking enabled and whether data is stored for it. It then asks showLockCommand for either the
 * unlock dialog or the set-lock dialog. showLockCommand re-checks the event's lock properties and
 * the unlocked state before calling showFragment, which shows a dialog only when none is already
 * present under the shared tag. Loading, saving and the stored-data check all use the same
 * eventKey.
 */
package o

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

object EventLockManager {

    private const val ENCRYPTED_PREFERENCES = "event_lock_user_data_secure_preferences"

    private val ioDispatcher = Dispatchers.IO

    /**
     * Concatenates eid and pid with no separator, e.g. eid 12 and pid 3 give "123".
     */
    fun eventKey(event: PrireRoEvent) = "${event.eid}${event.pid}"

    fun loadUserData(): LockUserData? = try {
        val preferences = AppComponents.getEncryptedPrefs(ENCRYPTED_PREFERENCES)
        val event = AppComponents.eventHolder().event
        val json = preferences.getString(eventKey(event), "")
        // Throws exception if not exists
        ObjectMapperFactory.getObjectMapper().readValue(json, LockUserData::class.java)
    } catch (e: Exception) {
        // Any failure, such as a missing entry, unreadable JSON or no event set yet, is logged and
        // reported as null.
        AppLogger.logException(e)
        null
    }

    fun saveUserData(data: LockUserData): Boolean = try {
        val encSharedPrefs = AppComponents.getEncryptedPrefs(ENCRYPTED_PREFERENCES)
        val json = ObjectMapperFactory.getObjectMapper().writeValueAsString(data)
        // apply() writes asynchronously, so true means the edit was queued and serialization
        // succeeded, not that it reached disk.
        encSharedPrefs.edit().putString(eventKey(AppComponents.eventHolder().event), json).apply()
        true
    } catch (exception: Exception) {
        AppLogger.logException(exception)
        false
    }

    @JvmStatic
    fun showLockDialog(manager: FragmentManager) {
        // Runs on the app scope so the IO-bound checks do not block the caller.
        AppComponents.scope.launch {
            if (isLockEnabledAsync()) {
                if (hasStoredUserData()) {
                    showLockCommand(LockCommand.SHOW_LOCK, manager)
                } else {
                    showLockCommand(LockCommand.SHOW_SET_LOCK, manager)
                }
            }
        }
    }

    fun showLockCommand(command: LockCommand, manager: FragmentManager) {
        // Nothing is shown while no current event has been set yet
        val event = try {
            AppComponents.eventHolder().event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (event != null) {
            val lockProperties = event.eventLockProperties
            // A requested dialog is dropped when locking is off or the event is already unlocked,
            // so callers need not check this themselves.
            if (lockProperties != null && lockProperties.isLockEnabled && !EventUnlockManager.instance.isUnlocked) {
                when (command) {
                    LockCommand.SHOW_LOCK -> {
                        showFragment(manager, ShowLockFragment.newInstance())
                    }
                    LockCommand.SHOW_SET_LOCK -> {
                        showFragment(manager, SetLockFragment.newInstance())
                    }
                    else -> {
                        // Any other command value is only logged, and no dialog is shown.
                        AppLogger.logWarning("Lock command unknown!")
                    }
                }
            }
        }
    }

    private suspend fun isLockEnabledAsync() = withContext(ioDispatcher) {
        // Reads the nullable currentEvent, so a missing event means the lock is disabled instead
        // of an exception.
        val currentEvent = AppComponents.eventHolder().currentEvent
        currentEvent != null && currentEvent.eventLockProperties?.isLockEnabled == true
    }

    private suspend fun hasStoredUserData() = withContext(ioDispatcher) {
        val currentEvent = AppComponents.eventHolder().currentEvent
        // Only tests that an entry exists under the key, not that it decodes, so loadUserData may
        // still return null afterwards.
        currentEvent != null && AppComponents.getEncryptedPrefs(ENCRYPTED_PREFERENCES).contains(eventKey(AppComponents.eventHolder().event))
    }

    private fun showFragment(manager: FragmentManager, fragment: DialogFragment) {
        // Both dialogs share one tag, so an unlock dialog and a set-lock dialog are never shown at
        // the same time.
        val tag = "event_lock_fragment"
        val fragmentShowing = manager.findFragmentByTag(tag)
        if (fragmentShowing == null) {
            val dialogFragment = manager.findFragmentByTag(tag)
            if (dialogFragment == null) {
                // The secure flag is set once the fragment is attached, before the dialog is shown.
                DeviceUtils.setSecureFlagWhenAttached(manager, fragment)
                fragment.show(manager, tag)
            }
        }
    }
}
