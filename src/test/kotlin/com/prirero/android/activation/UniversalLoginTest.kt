/*
 * Runs the universal login flow against a backend that serves a temporary copy of its data
 * directory with universal app mode switched on. A rule of order 0 prepares that backend and the
 * base URL property before the order 1 landing page rule opens the activity. The @Before step then
 * taps the universal label to reach the brand page. Each test types a brand and checks where
 * navigation ends and what the activation router keeps.
 */
package com.prirero.android.activation

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.Injection
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import java.io.File
import java.nio.file.Files
import java.time.Duration
import o.LandingPage
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shared.ActivationPagePresenterImpl
import stubs.backend.EventBackend

/**
 * The universal login page, as the app opens it: the activation document (the backend stand-in's, with
 * universal_app_mode set in this test's copy of its data) shows the landing page's universal label, whose tap opens
 * the page; a brand is checked there before the activation pages.
 */
@RunWith(RobolectricTestRunner::class)
class UniversalLoginTest {

    /**
     * Order 0 makes this the outer rule, so its before() runs ahead of the landing page rule and
     * its after() runs last.
     */
    @get:Rule(order = 0) val universalBackend = object : ExternalResource() {
        lateinit var backend: EventBackend

        override fun before() {
            // The copy keeps the shared data directory unchanged, and the backend.data property
            // can override the default relative path.
            val data = Files.createTempDirectory("universal").toFile()
            File(System.getProperty("backend.data", "stubs/backend/data")).copyRecursively(data)
            val content = File(data, "content.json")
            // The literal replace only matches the exact spelling with one space after the colon.
            // If it does not match, the file stays as it was and the label checks in openThePage
            // fail.
            content.writeText(content.readText().replace("\"universal_app_mode\": false", "\"universal_app_mode\": true"))
            backend = EventBackend.start(0, data.toPath())
            System.setProperty("prirero.baseUrl", backend.baseUrl() + "/")
        }

        override fun after() {
            System.clearProperty("prirero.baseUrl")
            backend.stop()
        }
    }

    @get:Rule(order = 1) val landing = LandingPage()

    /**
     * These are getters, not stored values, because the landing rule creates the activity only
     * when the test starts.
     */
    private val activity get() = landing.activity
    private val button get() = activity.findViewById<View>(R.id.button)

    @Before
    fun openThePage() {
        val label = { activity.findViewById<TextView>(R.id.universalDescriptionTextView) }
        runUntil { label()?.text?.toString() == "Your organisation's app?" }
        assertEquals(View.VISIBLE, label().visibility)
        // the label drops a tap within a second of the clock's start (a throttled click)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        label().performClick()
        runUntil { activity.findViewById<View>(R.id.brandingTextInput) != null }
        // The wait only looks for the brand field; this check confirms that the destination is the
        // universal login fragment.
        assertEquals(R.id.fragment_universal_login, activity.navController.currentDestination?.id)
    }

    @Test
    fun theAppsBrandIsSavedForTheActivationPagesAndOpensTheirList() {
        assertEquals("The brand of your organisation's app",
            activity.findViewById<TextView>(R.id.brandingDescriptionTextView).text.toString())
        typeBrand(activity.getString(R.string.branding_name))
        button.performClick()

        runUntil { activity.navController.currentDestination?.id == R.id.fragment_activation_list }
        assertEquals(R.id.fragment_activation_list, activity.navController.currentDestination?.id)
        // The brand typed on the page is what the activation router hands back afterwards.
        assertEquals(activity.getString(R.string.branding_name), Injection.provideActivationRouter().getBrandName())
    }

    @Test
    fun withOneActivationPageTheBrandOpensThatPage() {
        val info = ActivationPagePresenterImpl.activationInfo
        // This changes the shared activation info held by the presenter, keeping only pages of
        // type sso, so the brand goes straight to that page instead of the list.
        info.pages = info.pages.filter { it.type == "sso" }
        typeBrand(activity.getString(R.string.branding_name))
        button.performClick()

        runUntil { activity.navController.currentDestination?.id == R.id.fragment_sso }
        assertEquals(R.id.fragment_sso, activity.navController.currentDestination?.id)
    }

    @Test
    fun aBlankBrandKeepsTheButtonOffAndAnUnknownOneShowsTheErrorOnThePage() {
        // Text made only of whitespace counts as blank, so the button stays disabled.
        typeBrand("   ")
        assertFalse(button.isEnabled)

        typeBrand("nobrand")
        assertTrue(button.isEnabled)
        button.performClick()
        // An unknown brand only shows a toast: the page, its button and the router's disabled
        // state stay as they were.
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Unknown brand", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(R.id.fragment_universal_login, activity.navController.currentDestination?.id)
        assertFalse(Injection.provideActivationRouter().isEnabled())
    }

    /**
     * The text is set directly on the layout's edit field, and the !! throws if the layout has
     * none.
     */
    private fun typeBrand(brand: String) =
        activity.findViewById<TextInputLayout>(R.id.brandingTextInput).editText!!.setText(brand)
}
