package com.prirero.android

import keystore.AndroidKeyStoreStandIn
import org.junit.BeforeClass
import android.content.Intent
import android.view.View
import app.Injection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        /** The Android keystore is a device service: its stand-in goes in before the Application starts. */
        @JvmStatic
        @BeforeClass
        fun installKeystore() = AndroidKeyStoreStandIn.install()
    }

    @Test
    fun launcherIntentOpensTheFirstScreen() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.prirero.android", PrireRoActivity::class.java.name)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.fragment_splash, activity.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.splash_icon)?.visibility)
    }

    @Test
    fun startBuildsTheContainerAndOpensTheDatabase() = runBlocking {
        Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        ShadowLooper.idleMainLooper()

        // initInjection ran in the Application: the database answers and the managers it makes are set
        assertEquals(0, Injection.requireDatabase.dao().getEvents().size)
        assertNotNull(Injection.legalRequirementsManager)
    }
}
