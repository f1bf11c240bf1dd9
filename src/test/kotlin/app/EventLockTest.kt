/*
 * Drives the event lock through EventLockManager, EventLockPresenter and
 * EventLockPasswordPresenter, using recording views in place of the lock screen and the
 * change-code dialog. lockedEvent saves a PIN-locked event and, unless told not to, a code, and
 * each test starts from it. Tests that show the lock fragments first wait for the landing
 * destination. They then poll the fragment manager by tag while idling the main looper, because
 * the fragment is not there as soon as showLockDialog returns.
 */
package app

import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import kotlinx.coroutines.runBlocking
import o.EventLockManager
import o.EventLockPasswordPresenter
import o.LockCodeContract
import o.LockCredentials
import o.storable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The event lock: the stored code opens the event, wrong codes use up the attempts, the settings change the code. */
@RunWith(RobolectricTestRunner::class)
class EventLockTest {

    /** What the lock screen is told. */
    private class Screen : LockContract.View {
        /**
         * Every error message shown, in order.
         */
        val errors = mutableListOf<String>()
        var opened = false
        /**
         * Volatile so that the test's polling loop sees a write made from another thread.
         */
        @Volatile var eventList = false
        override fun disableFingerprintAuth() {}
        /**
         * Set when the presenter hides the lock, that is, when the right code opens the event.
         */
        override fun hideView() { opened = true }
        override fun showError(str: String) { errors += str }
        /**
         * Set when the presenter falls back to the event list, as it does after the last wrong
         * code.
         */
        override fun showEventList() { eventList = true }
        override fun showFingerprintDialogOnResume(z: Boolean) {}
    }

    /** What the settings' change-code dialog is told. */
    private class Dialog : LockCodeContract.View {
        val errors = mutableListOf<LockFieldType>()
        var closed = false
        /**
         * The presenter sets this while it is being built, and the test checks it right after
         * construction.
         */
        var digits = false
        override fun dismissDialog() { closed = true }
        override fun enableDigitKeyboard() { digits = true }
        /**
         * Only the failing field is recorded; the message is ignored.
         */
        override fun showError(fieldType: LockFieldType, errorMessage: String?) { errors += fieldType }
        /**
         * The assertions after each onSubmit expect only that submit's errors, so they rely on the
         * presenter clearing errors first.
         */
        override fun clearErrors() = errors.clear()
        override fun showToast(message: String?) {}
        override fun enableAppLockAlert() {}
    }

    /** The current event, locked by a PIN of at least 4 digits with 2 attempts, with the code given stored. */
    private fun lockedEvent(code: String? = "1111"): PrireRoEvent {
        // With max_failed_attempts 2, the second wrong code in a row is the last one, and
        // min_length 4 rejects a 3-digit code.
        val event = storable(PrireRoEvent(
            eid = "e1", pid = "p", authKey = "k", languages = listOf("en"), nodeUrl = "http://localhost", stage = "live",
            eventSettings = mapOf("event_lock_properties" to mapOf("enabled" to true, "lock_type" to "pin", "title" to "t", "subtitle" to "s",
                "min_length" to 4, "max_failed_attempts" to 2, "expiration_time" to 5, "fingerprint" to false))
        ))
        // saveEvent suspends, so it runs blocking, and the event is saved before any code is
        // stored.
        runBlocking { Injection.eventRepository().saveEvent(event) }
        // A null code stores no credentials, which makes showLockDialog offer the set-code
        // fragment.
        code?.let { EventLockManager.saveUserData(LockCredentials(it)) }
        return event
    }


    @Test
    fun aLockedEventAsksForACodeFirstAndThenForTheStoredOne() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // past the splash first: its event count would otherwise see the locked event and open the event list
        o.runUntil { activity.navController.currentDestination?.id == R.id.fragment_landing }
        val fragments = activity.supportFragmentManager
        lockedEvent(code = null)
        // Shows the lock, then checks up to 200 times, 10 ms apart, for the tagged fragment,
        // idling the main looper on each miss; returns null if it never appears.
        fun shown(): Fragment? {
            EventLockManager.showLockDialog(fragments)
            repeat(200) { if (fragments.findFragmentByTag("event_lock_fragment") == null) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
            return fragments.findFragmentByTag("event_lock_fragment")
        }

        val setLock = shown()
        assertTrue(setLock is SetLockFragment)
        (setLock as SetLockFragment).dismissNow()
        EventLockManager.saveUserData(LockCredentials("1111"))
        // Once credentials are stored, the manager shows the code-entry fragment instead.
        assertTrue(shown() is ShowLockFragment)
    }

    @Test
    fun theStoredCodeOpensTheEventAndTheLastWrongCodeRemovesIt() = runBlocking {
        val event = lockedEvent()
        val screen = Screen()
        val presenter = EventLockPresenter(EventLockManager, event, screen)
        // Reads the remaining attempts before the first code is checked.
        presenter.loadAttempts()

        // A wrong code reports one error and uses one of the 2 attempts.
        presenter.onPasswordEntered("0000")
        assertEquals(1, screen.errors.size)
        presenter.onPasswordEntered("1111")
        assertTrue(screen.opened)
        // a right code gives all the attempts back
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(ApplicationContextHolder.context).getInt("eventLeftAttempts", 0))

        val locked = Screen()
        // A fresh presenter with 2 attempts: 0000 and then 2222 use both of them and lock the
        // event out.
        EventLockPresenter(EventLockManager, event, locked).apply { loadAttempts(); onPasswordEntered("0000"); onPasswordEntered("2222") }
        // Waits up to about 2 s for showEventList, idling the main looper between checks.
        repeat(200) { if (!locked.eventList) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        assertFalse(locked.opened)
        assertTrue(locked.eventList)
        // The lockout clears the stored code and removes event e1 from the repository.
        assertNull(EventLockManager.loadUserData())
        assertTrue(Injection.eventRepository().allEvents().none { it.eid == "e1" })
        // the next locked event starts again from its own maximum
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(ApplicationContextHolder.context).getInt("eventLeftAttempts", 0))
    }

    @Test
    fun theCodeChangesOnlyWhenTheOldOneIsRightAndTheNewOneIsValid() {
        lockedEvent()
        val dialog = Dialog()
        val presenter = EventLockPasswordPresenter(EventLockManager, dialog)
        assertTrue(dialog.digits)

        // A wrong old code fails only on the old-password field, even though the new code is
        // valid.
        presenter.onSubmit("2222", "3333", "3333")
        assertEquals(listOf(LockFieldType.OLD_PASSWORD), dialog.errors)
        // The old code is right, but 3 digits is below min_length 4, so the new-password field
        // fails.
        presenter.onSubmit("1111", "333", "333")
        assertEquals(listOf(LockFieldType.PASSWORD), dialog.errors)
        assertFalse(dialog.closed)
        // Neither failed submit changed the stored code.
        assertEquals("1111", EventLockManager.loadUserData()!!.lockPassword)

        // A right old code and a matching 4-digit new code close the dialog and store the new
        // code.
        presenter.onSubmit("1111", "3333", "3333")
        assertTrue(dialog.closed)
        assertEquals("3333", EventLockManager.loadUserData()!!.lockPassword)
    }

    @Test
    fun theEventLockShowsOverItsBackdropAndTheBackKeyLeavesItShown() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        o.runUntil { activity.navController.currentDestination?.id == R.id.fragment_landing }
        val fragments = activity.supportFragmentManager
        lockedEvent()
        EventLockManager.showLockDialog(fragments)
        o.runUntil { fragments.findFragmentByTag("event_lock_fragment") != null }
        val lock = fragments.findFragmentByTag("event_lock_fragment") as ShowLockFragment
        // The backdrop image is filled in later, so the test waits for its drawable.
        val backdrop = lock.requireView().findViewById<ImageView>(R.id.blurred_view)
        o.runUntil { backdrop.drawable != null }
        assertNotNull(backdrop.drawable)

        // on a touch screen the password field is the view that takes the focus
        lock.requireView().findViewById<View>(R.id.password).requestFocus()
        // A full back press, down and then up, is sent to the lock's own dialog.
        lock.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        lock.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
        // The same fragment instance is still registered under the tag, so back did not dismiss
        // the lock.
        assertSame(lock, fragments.findFragmentByTag("event_lock_fragment"))
    }

    @Test
    fun theEventLockKeepsTheScreenOutOfScreenshots() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        o.runUntil { activity.navController.currentDestination?.id == R.id.fragment_landing }
        val fragments = activity.supportFragmentManager
        lockedEvent()
        EventLockManager.showLockDialog(fragments)
        o.runUntil { fragments.findFragmentByTag("event_lock_fragment") != null }
        // FLAG_SECURE on the activity's window keeps its content out of screenshots and out of
        // non-secure displays.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }
}
