package core

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.Injection
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.LockDataSource
import o.LockCredentials
import o.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app lock's data: the code that is stored, and the reset link that lets the user set a new one. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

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
