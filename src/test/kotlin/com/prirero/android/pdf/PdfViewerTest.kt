package com.prirero.android.pdf

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout
import common.AnnotationCreationToolbar
import common.ThumbnailBar
import o.PdfAnnotationSyncer
import o.LandingPage
import o.forgetFileRoots
import o.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/**
 * A PDF document (navtype document_nav) opened by opennav: downloaded from the backend stand-in (its one-page
 * terms.pdf), then shown in the viewer that o.PdfAnnotationSyncer drives from the document's nav doc.
 */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest {

    @get:Rule val landing = LandingPage(withBackend = true)
    private val activity get() = landing.activity

    @Before
    fun forgetRoots() = forgetFileRoots()

    /** Opens the terms with [flags] (nav doc fields) and waits until the viewer has opened the file. */
    private fun open(flags: String): ShowPdfFragment {
        val doc = """{"id":"terms","navtype":"document_nav","title":"Terms",
            "doc_location":"${landing.backend.baseUrl()}/legal/pdf/terms.pdf"$flags}"""
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://opennav?" + URLEncoder.encode(doc, "UTF-8")))
        runUntil { page()?.text == "1 / 1" }
        return activity.currentFragment as ShowPdfFragment
    }

    private fun page() = ((activity.currentFragment as? ShowPdfFragment)?.view as? ViewGroup)?.getChildAt(0) as? TextView

    private fun button(id: Int) = activity.findViewById<View>(id)

    @Test
    fun aDocumentWithoutAnnotationsOpensWithTheToolsItsNavDocAllows() {
        val viewer = open("")

        assertEquals("Terms", activity.supportActionBar!!.title)
        assertEquals("Annotations not allowed", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, button(R.id.annotateButton).visibility)
        assertEquals(View.GONE, button(R.id.shareButton).visibility)
        assertEquals(View.VISIBLE, button(R.id.searchButton).visibility)
        // A one-page document has no page bar.
        assertFalse(viewer.isThumbnailBarVisible)
    }

    @Test
    fun aTapOnThePageTogglesTheToolbarAndThePageBar() {
        val viewer = open(""","any_annotations_allowed":true""")

        page()!!.performClick()
        assertFalse(viewer.isToolbarVisible)
        assertTrue(viewer.isThumbnailBarVisible)

        page()!!.performClick()
        assertTrue(viewer.isToolbarVisible)
        assertFalse(viewer.isThumbnailBarVisible)
    }

    /** A view built again (as on coming back to the screen) takes the old one's place as the document's listener. */
    @Test
    fun aViewBuiltAgainTakesTheOldOnesPlaceAsTheDocumentsListener() {
        val viewer = open("")
        fun views() = listOf(R.id.pspdf_thumbnailbar_id, R.id.pspdf_thumbnail_grid_id, R.id.pspdf_searchview_modular_id)
            .map { viewer.requireView().findViewById<View>(it) }
        viewer.parentFragmentManager.beginTransaction().detach(viewer).commitNow()
        viewer.parentFragmentManager.beginTransaction().attach(viewer).commitNow()

        fun listed(name: String) = PdfFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(viewer) as List<*>
        val (bar, grid, search) = views()
        assertEquals(listOf((bar as ThumbnailBar).config.documentListener, grid, search), listed("documentListeners").filterNot { it is PdfAnnotationSyncer })
        assertEquals(1, listed("drawableProviders").size)
    }

    /** A document that the server answers with an error is not opened: the download dialog closes on the screen it left. */
    @Test
    fun aDocumentAnsweredWithAnErrorIsNotOpened() {
        val doc = """{"id":"gone","navtype":"document_nav","title":"Gone",
            "doc_location":"${landing.backend.baseUrl()}/legal/pdf/gone.pdf"}"""
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION)
            .putExtra("target", "prirero://opennav?" + URLEncoder.encode(doc, "UTF-8")))
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_pdf_loading }
        runUntil { activity.navController.currentDestination?.id != R.id.fragment_pdf_loading }

        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
    }

    /** The annotation bar replaces the toolbar; back closes it (nothing changed, so nothing is sent to the server), then the screen. */
    @Test
    fun theAnnotateButtonOpensTheAnnotationBarAndBackClosesIt() {
        val viewer = open(""","any_annotations_allowed":true""")
        val bars = (button(R.id.pspdf_toolbar_coordinator_container_id) as FrameLayout).getChildAt(0) as ToolbarCoordinatorLayout

        button(R.id.annotateButton).performClick()
        assertTrue(bars.ProtoBufTypeBuilder is AnnotationCreationToolbar)
        assertFalse(viewer.isToolbarVisible)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(null, bars.ProtoBufTypeBuilder)
        assertTrue(viewer.isToolbarVisible)
        assertEquals(R.id.fragment_pdf, activity.navController.currentDestination?.id)

        // With no panel open, back leaves the document (the presenter lets go of the viewer as the screen stops).
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { activity.navController.currentDestination?.id == R.id.fragment_landing }
        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)
    }
}
