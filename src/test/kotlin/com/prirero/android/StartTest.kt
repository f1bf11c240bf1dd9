package com.prirero.android

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherIntentOpensTheFirstScreen() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.prirero.android", PrireRoActivity::class.java.name)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.fragment_splash, activity.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.splash_icon)?.visibility)
    }
}
