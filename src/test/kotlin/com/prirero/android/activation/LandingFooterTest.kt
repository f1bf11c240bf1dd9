/*
 * Starts an event backend for each test, points the app's base URL property at it, and opens the
 * main activity once its right footer reads Help. After a second of looper time, a click on the
 * footer must start an activity whose data is the help page with the device id as a query value.
 */
package com.prirero.android.activation

import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import java.time.Duration
import o.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.EventBackend

/**
 * The landing page's footer link opens its page with the device's values rendered in: the device id is
 * o.DeviceIdProvider's (ANDROID_ID behind "A-").
 */
@RunWith(RobolectricTestRunner::class)
class LandingFooterTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, which stop()
     * shuts down.
     */
    private val backend = EventBackend.start(0)

    @After
    fun stop() {
        // Cleared so the base URL does not carry over into later tests in the same JVM.
        System.clearProperty("prirero.baseUrl")
        backend.stop()
    }

    @Test
    fun theFooterOpensItsPageWithTheDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c01")
        // Must be set before buildActivity below; stop() clears it again.
        System.setProperty("prirero.baseUrl", backend.baseUrl() + "/")
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        runUntil { activity.findViewById<TextView>(R.id.right_footer)?.text == "Help" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the footer's click throttle
        activity.findViewById<View>(R.id.right_footer).performClick()

        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The device value is the ANDROID_ID written above with the A- prefix, so 5f2a9c01 becomes
        // A-5f2a9c01.
        assertEquals(Uri.parse("https://help.example.com/app?device=A-5f2a9c01"), shadowOf(activity).nextStartedActivity.data)
    }
}
