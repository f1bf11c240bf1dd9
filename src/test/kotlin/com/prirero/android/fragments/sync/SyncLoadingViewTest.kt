/*
 * Builds the sync screen's loading view against a theme with two sponsor images on the backend and
 * a 40% loading view height for instantiation_nav. It then checks the view's title, height,
 * activation progress and splash image, and that running the sponsor rotator again swaps the
 * image. The theme is set before the view is made, and restoreTheme puts back the value read when
 * the test instance was created.
 */
package com.prirero.android.fragments.sync

import android.graphics.Point
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.Injection
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import o.LandingPage
import o.LoadingViewController
import o.SponsorImageRotator
import o.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The sync screen's loading view, made as SyncFragment makes it (its onCreate stops at a hidden string): the fragment_sync
 * layout in o.LoadingViewController, themed by the current theme, and the theme's sponsors shown in turn by
 * o.SponsorImageRotator on the view's executor.
 */
@RunWith(RobolectricTestRunner::class)
class SyncLoadingViewTest {

    @get:Rule val landing = LandingPage(withBackend = true)
    private val themes = ThemeHelper.getInstance()
    private val startTheme = themes.bundleTheme

    @After
    fun restoreTheme() {
        themes.bundleTheme = startTheme
    }

    @Test
    fun theLoadingViewShowsItsTitleProgressBackgroundAndTheSponsorsInTurn() {
        // The two sponsor URLs differ only in their query, so each rotation can be told apart by
        // its drawable.
        val sponsors = (1..2).map { landing.backend.baseUrl() + "/api/v1/eid/demo/event-icon?sponsor=$it" }
        themes.bundleTheme = EventTheme(ObjectMapperFactory.getObjectMapper().readTree("""{
            "default": {"sponsors": {"images": ["${sponsors[0]}", "${sponsors[1]}"]}},
            "navs": {"instantiation_nav": {"loading_view": {"height": "40%"}}}}"""), true)
        val activity = landing.activity
        // The fragment the nav host currently shows becomes the controller's owner, so no
        // SyncFragment is created.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CoreFragment
        val view = LayoutInflater.from(ContextThemeWrapper(activity, android.R.style.Theme_Black_NoTitleBar))
            .inflate(R.layout.fragment_sync, null, false)
        val loading = LoadingViewController(fragment, view)

        val title = view.findViewById<TextView>(R.id.text_loading)
        assertEquals("Loading data...", title.text.toString())
        val screen = Point().also { activity.windowManager.defaultDisplay.getSize(it) }
        val loadingView = view.findViewById<View>(R.id.loading_view)
        assertEquals(View.VISIBLE, loadingView.visibility)
        // The theme's 40% applies to the display height: a display 800 pixels tall gives 800 * 40
        // / 100 = 320.
        assertEquals(screen.y * 40 / 100, loadingView.layoutParams.height)

        // the activation starts: SyncFragment's START_ACTIVATION
        loading.setTitle(Injection.trHelper().translate("instantiation.activating"))
        loading.showLoading()
        assertEquals("Activating...", title.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.activation_horizontal_progress).visibility)
        val splash = view.findViewById<ImageView>(R.id.splash)
        // The splash image arrives later, so the looper is stepped until a drawable is set.
        runUntil { splash.drawable != null }
        assertNotNull(splash.drawable)

        // the event loads: SyncFragment's EVENT_LOADING hands the theme's defaults to the rotation on the view's executor
        val rotator = SponsorImageRotator(loading, themes.currentTheme().getDefault())
        val sponsorImage = view.findViewById<ImageView>(R.id.sponsors)
        // Each run is submitted to the view's executor and awaited with get(), then the main
        // looper is idled so the image handed to the UI is set. The third drawable matches the
        // first, so the two sponsors alternate.
        val shown = (1..3).map {
            loading.executor.submit(rotator).get()
            ShadowLooper.idleMainLooper()
            sponsorImage.drawable
        }
        assertEquals(View.VISIBLE, sponsorImage.visibility)
        assertNotSame(shown[0], shown[1])
        assertSame(shown[0], shown[2])
        // The width is 80% of the display's shorter side, rounded: for 480 by 800, round(480 *
        // 0.8) = 384.
        assertEquals(Math.round(minOf(screen.x, screen.y) * 0.8).toInt(), sponsorImage.layoutParams.width)
        // Shutting down the view's executor keeps its thread from outliving the test.
        loading.executor.shutdown()
    }
}
