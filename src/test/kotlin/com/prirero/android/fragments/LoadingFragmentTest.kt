package com.prirero.android.fragments

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import o.LandingPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/** A loading_nav NavDoc opens the loading dialog, whose cancel button closes it. */
@RunWith(RobolectricTestRunner::class)
class LoadingFragmentTest {

    @get:Rule val landing = LandingPage(withBackend = true)
    private val activity get() = landing.activity

    @Test
    fun opennavShowsTheLoadingDialogAndCancelClosesIt() {
        // The NavDoc JSON is URL-encoded so its braces and quotes can travel as the query of the
        // opennav URI.
        val target = "prirero://opennav?" + URLEncoder.encode("""{"id":"downloading","navtype":"loading_nav"}""", "UTF-8")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.fragment_loading, activity.navController.currentDestination?.id)
        // Navigation adds destinations to the nav host's child fragment manager, so the dialog is
        // looked up there; single() fails on none or on more than one.
        val dialog = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<LoadingFragment>().single()
        val view = dialog.requireView()
        // arguments without "indeterminate" show the determinate bar (the circle) and hide the sliding one
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.definite_circle_bar).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_progressBar).visibility)

        view.findViewById<View>(R.id.cancel_button).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
        // Either state passes, since one idle may leave the dismissal still in progress.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
