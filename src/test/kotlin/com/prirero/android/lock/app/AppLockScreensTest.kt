/*
 * Drives three app-lock screens in a PrireRoActivity whose current event turns the lock on, using
 * Robolectric. Each test builds the activity through openLockedEvent and shows the screen through
 * show(), which runs the looper so the fragment's view exists. It then types into fields and
 * triggers an action. It checks the stored code in the lock repository and the "appLeftAttempts"
 * counter in the "appLockPreferences" encrypted prefs. clear() runs after every test and resets
 * both, so a code or counter from one test is never seen by the next.
 */
package com.prirero.android.lock.app

import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.Injection
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.app.edit.EditLockDialog
import com.prirero.android.lock.app.fingerprint.FingerprintDialog
import com.prirero.android.lock.app.show.ShowLockFragment
import com.prirero.android.lock.app.set.SetLockFragment
import o.LockCredentials
import o.storable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The app lock's screens: the code set and changed, the fingerprint that opens the lock. */
@RunWith(RobolectricTestRunner::class)
class AppLockScreensTest {

    /**
     * Expected error texts are built through this helper with the same keys and arguments, so the
     * assertions do not depend on the wording of any translation.
     */
    private val strings = Injection.trHelper()
    /**
     * settings is null until a code has been stored, which is how the first test proves that a
     * rejected entry stored nothing.
     */
    private val lockData = Injection.provideLockRepository()

    @After
    fun clear() {
        core.forgetAppLockProperties()
        // commit() writes before it returns, unlike apply(), so the counter and the stored code
        // are already gone when the next test starts.
        Injection.getEncryptedPrefs("appLockPreferences").edit().clear().commit()
    }

    /** An event whose settings turn the app lock on: a PIN of at least 4 digits, 3 attempts, fingerprint allowed. */
    private fun openLockedEvent(): ActivityController<PrireRoActivity> {
        // The event is stored before the activity is built. min_length 4 is the value that the
        // length error's format argument is later checked against, and max_failed_attempts 3 is
        // where the attempt count starts.
        Injection.eventRepository().event = storable(PrireRoEvent(
            eid = "e1", pid = "p", authKey = "k", languages = listOf("en"), nodeUrl = "http://localhost", stage = "live",
            eventSettings = mapOf("app_lock_properties" to mapOf(
                "enabled" to true, "lock_type" to "pin", "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 5,
                "fingerprint" to true))
        ))
        // setup() takes the activity to resumed. The controller, not the activity, is returned so
        // a test can pause and resume it later.
        return Robolectric.buildActivity(PrireRoActivity::class.java).setup()
    }

    /**
     * Generic in F so callers get the concrete fragment type back and can reach its child fragment
     * manager or view without a cast.
     */
    private fun <F : DialogFragment> show(activity: PrireRoActivity, fragment: F, tag: String): F {
        // As AppLockManager.showLock shows its screens (the call itself stops at a hidden preference key).
        fragment.show(activity.supportFragmentManager, tag)
        // DialogFragment.show commits its transaction asynchronously. Without this idle,
        // requireView() would fail on the returned fragment.
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun Fragment.layout(id: Int) = requireView().findViewById<TextInputLayout>(id)

    /**
     * Sets the text directly, with no key events, so only the screen's submit path reacts to it.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextView>(id).setText(text)

    @Test
    fun theSetLockScreenStoresACodeOnlyOnceItIsConfirmedAndLongEnough() {
        // This is the same tag that the fingerprint test looks up to decide whether the lock is
        // still shown.
        val screen = show(openLockedEvent().get(), SetLockFragment.newInstance(), "app_lock_fragment")

        screen.type(R.id.password, "123")
        screen.type(R.id.password_confirm, "124")
        // The done action on the confirm field is what submits the form, so nothing is validated
        // until this call.
        screen.requireView().findViewById<TextView>(R.id.password_confirm).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(strings.translate("app_lock.error.password_different"), screen.layout(R.id.passwordConfirmTextInputLayout).error)
        // "123" is shorter than min_length 4, so both errors appear at once: the mismatch on the
        // confirm field and the length on the first field.
        assertEquals(strings.format("app_lock.error.password_length", 4), screen.layout(R.id.passwordTextInputLayout).error)
        assertNull(lockData.settings)

        screen.type(R.id.password, "1234")
        screen.type(R.id.password_confirm, "1234")
        screen.requireView().findViewById<TextView>(R.id.password_confirm).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertNull(screen.layout(R.id.passwordConfirmTextInputLayout).error)
        // "1234" matches and meets min_length 4, so the confirm error is cleared and the code is
        // stored exactly as typed.
        assertEquals("1234", lockData.settings!!.lockPassword)
    }

    @Test
    fun theEditDialogCountsAWrongOldCodeAndStoresTheNewOne() {
        val activity = openLockedEvent().get()
        // Stores "1234" as the current code. The edit dialog checks the old-code field against it.
        lockData.saveSettings(LockCredentials("1234")) {}
        val dialog = show(activity, EditLockDialog.newInstance().apply { setOnDismissListener {} }, "edit")

        dialog.type(R.id.oldPasswordTextInputEditText, "9999")
        dialog.type(R.id.newPasswordTextInputEditText, "5678")
        dialog.type(R.id.newPasswordConfirmTextInputEditText, "5678")
        dialog.requireView().findViewById<Button>(R.id.ok).performClick()
        // One wrong old code out of 3 allowed leaves 2. The error text and the stored counter both
        // show 2, and the stored code stays "1234".
        assertEquals(strings.format("app_lock.error.old_password_wrong", 2), dialog.layout(R.id.oldPasswordTextInputLayout).error)
        assertEquals(2, Injection.getEncryptedPrefs("appLockPreferences").getInt("appLeftAttempts", -1))
        assertEquals("1234", lockData.settings!!.lockPassword)

        // Only the old-code field changes. The new-code fields still hold "5678" from the first
        // try.
        dialog.type(R.id.oldPasswordTextInputEditText, "1234")
        dialog.requireView().findViewById<Button>(R.id.ok).performClick()
        assertEquals("5678", lockData.settings!!.lockPassword)
        // After a correct change the counter reads -1, the same default passed here, so no counted
        // attempts are left.
        assertEquals(-1, Injection.getEncryptedPrefs("appLockPreferences").getInt("appLeftAttempts", -1))
    }

    @Test
    fun anAcceptedFingerprintOpensTheLockAndStartsTheAttemptsAgain() {
        val controller = openLockedEvent()
        val activity = controller.get()
        lockData.saveSettings(LockCredentials("1234", true)) {}
        // One attempt left, so the test can see the counter start again after the fingerprint is
        // accepted.
        Injection.getEncryptedPrefs("appLockPreferences").edit().putInt("appLeftAttempts", 1).commit()
        val lock = show(activity, ShowLockFragment.newInstance(), "app_lock_fragment")
        // the lock asks for the fingerprint from the next time it shows
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        // The fingerprint dialog is a child of the lock fragment, not of the activity. The cast
        // fails if it was not shown.
        val fingerprint = lock.childFragmentManager.findFragmentByTag("fingerprint_dialog") as FingerprintDialog

        // what the sensor reports through the dialog's FingerprintFeedback once a print matches
        fingerprint.onAuthenticated()
        ShadowLooper.idleMainLooper()
        // The default here is 0, so reading -1 proves that -1 was written back.
        assertEquals(-1, Injection.getEncryptedPrefs("appLockPreferences").getInt("appLeftAttempts", 0))
        // Null means the lock fragment was dismissed from the activity.
        assertNull(activity.supportFragmentManager.findFragmentByTag("app_lock_fragment"))
    }
}
