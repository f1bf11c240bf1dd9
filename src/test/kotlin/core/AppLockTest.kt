package core

import android.content.Intent
import android.net.Uri
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.LockDataSource
import keystore.AndroidKeyStoreStandIn
import o.LockCredentials
import o.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app lock's data: the code that is stored, and the reset link that lets the user set a new one. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installKeystore() = AndroidKeyStoreStandIn.install()
    }

    private val preferences get() = Injection.getEncryptedPrefs("appLockPreferences")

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
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val branding = MainApplication.instance.brandingName
        val stored = ObjectMapperFactory.getObjectMapper().writeValueAsString(ResetCode().apply { ownerId = branding; code = "c1" })
        preferences.edit().putString("resetAppCode", stored).commit()

        AppLockManager.getInstance().resetLock(resetLink("c2"), fragments)
        ShadowLooper.idleMainLooper()
        assertNull(fragments.findFragmentByTag("app_lock_fragment"))
        assertEquals(stored, preferences.getString("resetAppCode", null))

        AppLockManager.getInstance().resetLock(resetLink("c1"), fragments)
        ShadowLooper.idleMainLooper()
        assertTrue(fragments.findFragmentByTag("app_lock_fragment") is SetLockFragment)
        // the code is used up
        assertEquals("", preferences.getString("resetAppCode", null))
    }

    private fun resetLink(token: String) =
        ResetAppLockIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://resetAppLock?token=$token")))
}
