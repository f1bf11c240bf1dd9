package core

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.LockDataSource
import o.LockCredentials
import o.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The lock manager is one per process: it forgets the lock's properties that a test's event gave it. */
fun forgetAppLockProperties() {
    AppLockManager.getInstance().lockProperties = null
}

/** The app lock's data: the code that is stored, and the reset link that lets the user set a new one. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    private val preferences get() = Injection.getEncryptedPrefs("appLockPreferences")

    @After
    fun clear() {
        preferences.edit().clear().commit()
        forgetAppLockProperties()
    }

    @Test
    fun eachStartChecksTheLockWithTheEventsLockPropertiesUpToItsHiddenKey() {
        Injection.eventRepository().event = PrireRoEvent(eid = "e1", eventSettings = mapOf("app_lock_properties" to mapOf(
            "enabled" to true, "lock_type" to "pin", "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 5,
            "fingerprint" to false)))
        Injection.provideLockRepository().saveSettings(LockCredentials("1234")) {}
        val app = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        assertEquals(5, AppLockManager.getInstance().lockProperties.expirationTime)

        // the app comes back: o.LockCommandListener asks whether the lock is on, which stops at the hidden
        // preference key of isScreenBlurred (on a device the lock shows once 5 minutes passed since the last unlock)
        ShadowLog.clear()
        app.pause().stop().restart().start().resume()
        assertTrue(ShadowLog.getLogsForTag("PrireRo").any { "Unable to show the app lock!" in it.msg && "isScreenBlurred" in it.msg })
    }

    @Test
    fun theLockCountsAsSetOnceItsCodeIsStored() {
        // no code yet: the app asks the user to set one (SyncFragment, AlertFunction)
        assertFalse(AppLockManager.isServiceReady())
        var saved = false
        Injection.provideLockRepository().saveSettings(LockCredentials("1234"), LockDataSource.Callback { saved = true })

        assertTrue(saved)
        assertTrue(AppLockManager.isServiceReady())
    }

    @Test
    fun onlyTheResetLinkWithTheStoredCodeOpensTheScreenThatSetsANewCode() {
        val branding = MainApplication.instance.brandingName
        val stored = ObjectMapperFactory.getObjectMapper().writeValueAsString(ResetCode().apply { ownerId = branding; code = "c1" })
        preferences.edit().putString("resetAppCode", stored).commit()

        var fragments = openLink("c2")
        assertNull(fragments.findFragmentByTag("app_lock_fragment"))
        assertEquals(stored, preferences.getString("resetAppCode", null))

        fragments = openLink("c1")
        assertTrue(fragments.findFragmentByTag("app_lock_fragment") is SetLockFragment)
        // the code is used up
        assertEquals("", preferences.getString("resetAppCode", null))
    }

    /** Opens the app with the reset link, as PrireRoActivity does from a link. */
    private fun openLink(token: String): FragmentManager {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("prirero://resetAppLock?token=$token"))
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, link).setup().get()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager
    }
}
