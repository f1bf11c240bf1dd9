package com.prirero.android

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's links that PrireRoActivity opens. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun anActivationLinkInstallsTheEventOfItsCode() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("prirero://act?demo01"))
        // only created: the sync screen itself stops at a hidden string (its theme-update filter action)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java, link).create().get()

        val sync = activity.navController.getBackStackEntry(R.id.fragment_sync)
        // the whole query is the code, upper-cased, and the sync knows it came from a link
        assertEquals("DEMO01", sync.arguments!!.getString("activation_code_arg"))
        assertTrue(sync.arguments!!.getBoolean("from_deeplink"))
    }
}
