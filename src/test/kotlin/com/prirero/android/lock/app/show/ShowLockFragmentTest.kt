/*
 * Tests the password lock of a PrireRoActivity, with 3 allowed attempts, the code "2468" and no
 * fingerprint, set up before every test. showLock() puts the lock on screen under the
 * "app_lock_fragment" tag. enter() submits a code through the dial and advances the looper clock
 * so the lock's animations finish. The tests then read whether that tag is still present and what
 * "appLeftAttempts" holds. The last test starts a stub backend, requests a reset mail, and opens
 * the mailed link in a new activity to reach the screen that sets a code.
 */
package com.prirero.android.lock.app.show

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.Injection
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.app.set.SetLockFragment
import common.LockDataSource
import o.LockCredentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.EventBackend
import java.util.concurrent.TimeUnit
import o.storable

/**
 * The app lock over the app: the code it was set with opens it, a wrong one costs an attempt.
 * The lock is shown as AppLockManager shows it; AppLockManager.showLock itself stops first at
 * its hidden preference key (isScreenBlurred).
 */
@RunWith(RobolectricTestRunner::class)
class ShowLockFragmentTest {

    private lateinit var activity: PrireRoActivity
    /**
     * A getter, so every read fetches the prefs from Injection again instead of keeping one
     * instance across tests.
     */
    private val preferences get() = Injection.getEncryptedPrefs("appLockPreferences")

    @Before
    fun setTheLock() {
        // Unlike in AppLockScreensTest, the activity is built before the locking event is stored,
        // so the lock is shown only by showLock().
        activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // the event's app lock: three attempts, no fingerprint
        Injection.eventRepository().event = storable(PrireRoEvent(
            eid = "e1", pid = "p", authKey = "k", languages = listOf("en"), nodeUrl = "http://localhost", stage = "live",
            eventSettings = mapOf("app_lock_properties" to mapOf(
                "enabled" to true, "lock_type" to "password", "title" to "", "subtitle" to "", "min_length" to 4,
                "max_failed_attempts" to 3, "expiration_time" to 5, "fingerprint" to false))
        ))
        // the code, stored as the screen that sets it stores it
        Injection.provideLockRepository().saveSettings(LockCredentials("2468", false), LockDataSource.Callback { })
    }

    /** The lock manager outlives the test (one per process): it forgets the lock properties that this test's event gave it. */
    @After
    fun clear() {
        core.forgetAppLockProperties()
    }

    private fun showLock(): ShowLockFragment {
        val lock = ShowLockFragment.newInstance()
        lock.show(activity.supportFragmentManager, "app_lock_fragment")
        // Runs the posted show transaction so requireView() works in enter().
        ShadowLooper.idleMainLooper()
        return lock
    }

    /** Types the code and taps the dial, then lets the blink and slide animations end. */
    private fun enter(lock: ShowLockFragment, code: String) {
        lock.requireView().findViewById<EditText>(R.id.password).setText(code)
        // The dial background is the control that submits. Typing alone checks nothing.
        lock.requireView().findViewById<View>(R.id.dialBackground).performClick()
        // 20 steps of 100 ms move the looper clock 2 s, so delayed animation callbacks run before
        // the assertions.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    /**
     * Returns null once the lock has been dismissed.
     */
    private fun shownLock() = activity.supportFragmentManager.findFragmentByTag("app_lock_fragment")

    @Test
    fun theCodeItWasSetWithOpensTheLock() {
        enter(showLock(), "2468")

        assertNull(shownLock())
        // The right code writes -1, which differs from the default 0 given here, so the counter
        // was reset and not merely absent.
        assertEquals(-1, preferences.getInt("appLeftAttempts", 0))
    }

    @Test
    fun aWrongCodeCostsAnAttemptAndTheLockStays() {
        val lock = showLock()
        enter(lock, "1357")

        assertNotNull(shownLock())
        // Three attempts minus one wrong code leaves 2.
        assertEquals(2, preferences.getInt("appLeftAttempts", 0))
        assertTrue(lock.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).isErrorEnabled)
    }

    @Test
    fun theLastWrongCodeLeavesOnlyTheResetEmail() {
        // One attempt left, so the next wrong code spends the last one.
        preferences.edit().putInt("appLeftAttempts", 1).commit()
        val lock = showLock()
        enter(lock, "1357")

        // The default is -1, so 0 proves that the counter was written as spent.
        assertEquals(0, preferences.getInt("appLeftAttempts", -1))
        val view = lock.requireView()
        // A spent lock hides the code field, removes the edit item from the header menu, and keeps
        // only the forgotten-password item.
        assertEquals(View.GONE, view.findViewById<View>(R.id.passwordTextInputLayout).visibility)
        val menu = view.findViewById<Toolbar>(R.id.header_layout).menu
        assertNull(menu.findItem(R.id.edit_menu))
        assertNotNull(menu.findItem(R.id.forgotten_password_menu))
        // the dial no longer takes a code: even the right one leaves the lock shut
        enter(lock, "2468")
        // The lock stays shown because the dial no longer accepts any code.
        assertNotNull(shownLock())
    }

    @Test
    fun aSpentLockMailsAResetLinkAndTheLinkLetsANewCodeBeSet() {
        val backend = EventBackend.start(0)
        // The trailing slash is added to the stub's address. The property is cleared in finally,
        // so later tests do not inherit it.
        System.setProperty("prirero.baseUrl", backend.baseUrl() + "/")
        try {
            // The mail's recipient is checked against this address.
            Injection.eventRepository().currentEvent!!.user = mapOf("email" to "dana@example.com")
            // Starts with a spent lock, which the previous test shows leaves the
            // forgotten-password item as the only way out.
            preferences.edit().putInt("appLeftAttempts", 0).commit()
            val lock = showLock()
            // Triggers the menu item the way a tap would, without opening the menu.
            lock.requireView().findViewById<Toolbar>(R.id.header_layout).menu.performIdentifierAction(R.id.forgotten_password_menu, 0)
            ShadowLooper.idleMainLooper()
            // The forgotten-password dialog is a child of the lock fragment under its own tag.
            val dialog = lock.childFragmentManager.findFragmentByTag("app_lock_forgotten_dialog") as DialogFragment
            dialog.requireView().findViewById<Button>(R.id.ok).performClick()
            o.runUntil { backend.mails().isNotEmpty() }
            // single() fails if the stub recorded more than one mail.
            val mail = backend.mails().single()
            assertEquals("dana@example.com", mail["to"])

            val link = Intent(Intent.ACTION_VIEW, Uri.parse(mail["link"] as String))
            // The link is opened as an ACTION_VIEW intent in a new activity. The screen it shows
            // under the lock tag must be the one that sets a code.
            val opened = Robolectric.buildActivity(PrireRoActivity::class.java, link).setup().get()
            ShadowLooper.idleMainLooper()
            assertTrue(opened.supportFragmentManager.findFragmentByTag("app_lock_fragment") is SetLockFragment)
        } finally {
            System.clearProperty("prirero.baseUrl")
            // Stopped in finally, so a failed assertion does not leave the stub running for later
            // tests.
            backend.stop()
        }
    }
}
