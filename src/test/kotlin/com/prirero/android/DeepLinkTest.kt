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

    @Test
    fun anInvitationLinkGoesToTheInvitationsActivationUpToItsHiddenAccountToken() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("prirero://invite?invitationToken=t1&email=sam@example.com"))
        // the activation runs as the scanned invitation's does: it stops where it reads the account's token, a hidden
        // string, and the failure goes to the thread as the app's coroutines leave it
        val failures = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> failures += e }
        try {
            Robolectric.buildActivity(PrireRoActivity::class.java, link).create()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        val hidden = failures.single()
        assertTrue(hidden is IndexOutOfBoundsException)
        assertEquals(common.StringDecoder::class.java.name, hidden.stackTrace.first().className)
        assertTrue(hidden.stackTrace.any { it.methodName == "activateInvitation" })
    }
}
