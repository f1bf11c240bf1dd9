/*
 * Tests the scanner's view model through its public state: which tabs it offers online and
 * offline, where a scanned code goes, and how the bottom sheet moves between collapsed, expanded
 * and hidden. Each test builds its own activity and gets the model from a ViewModelProvider with
 * ScannerViewModel.Factory, passing the ScannerNavDoc under the nav_doc key as the screen's
 * arguments would. Actions go in through onAction, and results come out of state, scanResults and
 * scanTabSelected.
 */
package com.prirero.android.modules.qrscanner

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.EventHolder
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ScannerViewModel
import o.SheetAction
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.EventBackend

/** The QR scanner's view model (navtype scanner_nav), made as the scanner screen makes it. */
@RunWith(RobolectricTestRunner::class)
class ScannerViewModelTest {


    /**
     * Parsing goes through the NavDoc base type; the cast expects the scanner_nav document to come
     * back as a ScannerNavDoc.
     */
    private fun scanner(json: String): ScannerViewModel {
        val doc = ObjectMapperFactory.getObjectMapper().readValue(json, NavDoc::class.java) as ScannerNavDoc
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val factory = ScannerViewModel.Factory(activity, Bundle().apply { putSerializable("nav_doc", doc) })
        return ViewModelProvider(activity, factory)[ScannerViewModel::class.java]
    }

    private val badges = """{"id":"badges","navtype":"scanner_nav","title":"Scan badges",
        "actions":{"scan":{"path":"leads/scan","params":{"source":"booth"}}}}"""

    /**
     * (The scan script is a server script, reached through a hidden string: the answer fails as
     * the event's server is looked up, and the scanner shows that as a red frame.)
     */
    @Test
    fun aScannedCodeGoesToTheScanScriptAndAFailedAnswerTurnsTheFrameRed() {
        // The finally block stops the backend even when an assertion fails, so a failed run does
        // not leave it running.
        val backend = EventBackend.start(0)
        try {
            EventHolder.getInstance().event = PrireRoEvent(eid = "demo", pid = "p1", privateKey = "k1", nodeUrl = backend.baseUrl())
            val scanner = scanner(badges)
            // online the scanner scans; with no code of the person's in its document it has no My code tab
            assertEquals(listOf(ScannerScreen.Scan), scanner.state.value.screens)
            assertEquals("DBp1-k1", scanner.state.value.qr)

            scanner.onAction(SheetAction.ScanData("PAX-42"))
            // The scan's answer arrives later, so the test waits until isLoading clears before
            // reading the result.
            waitFor { !scanner.state.value.isLoading }

            val doc = scanner.navDoc!!
            // The scanned code is added to the scan action's own params under data, next to the
            // source the document already had.
            assertEquals(mapOf("source" to "booth", "data" to "PAX-42"), doc.actions.scan.params)
            assertEquals(BorderColor.Red, scanner.state.value.borderColor)
            assertEquals(BottomSheetVisibility.HIDDEN, scanner.state.value.sheetVisibility)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun initialContentOpensTheSheetCollapsedAndADismissHidesIt() {
        val scanner = scanner("""{"id":"badges","navtype":"scanner_nav",
            "initial_content_to_expand":{"nav":{"_id":"lead"},"is_dismissable":false}}""")
        // initial_content_to_expand on its own makes the sheet start collapsed, before any scan.
        assertEquals(BottomSheetVisibility.COLLAPSED, scanner.state.value.sheetVisibility)
        // first() suspends until the flow emits, so runBlocking would hang here if the initial
        // content were never emitted.
        val result = runBlocking { scanner.scanResults.first() }
        assertEquals(mapOf("_id" to "lead"), result.nav)
        assertEquals(false, result.isDismissable)

        scanner.onAction(SheetAction.Expand)
        assertEquals(BottomSheetVisibility.EXPANDED, scanner.state.value.sheetVisibility)
        // no dismiss script: the sheet just hides
        scanner.onAction(SheetAction.Dismiss)
        assertEquals(BottomSheetVisibility.HIDDEN, scanner.state.value.sheetVisibility)
    }

    @Test
    fun offlineTheScannerShowsOnlyTheKeptCodeAndDropsScans() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The model reads the network state when it is built, so the null active network must be
        // set before scanner is called.
        shadowOf(manager).setActiveNetworkInfo(null)
        val scanner = scanner("""{"id":"badges","navtype":"scanner_nav","qr":"PAX-7","qr_code_first":true,
            "actions":{"scan":{"path":"leads/scan"}}}""")
        assertEquals(listOf(ScannerScreen.QR), scanner.state.value.screens)
        assertEquals("PAX-7", scanner.state.value.qr)

        // With only the QR screen offered, selecting tab 0 leaves scanTabSelected false.
        scanner.onAction(SheetAction.TabSelected(0))
        assertEquals(false, scanner.scanTabSelected.value)
        scanner.onAction(SheetAction.ScanData("PAX-42"))
        // The dropped scan leaves no data entry in the scan action's params.
        assertNull(scanner.navDoc!!.actions.scan.params!!["data"])
    }
}
