package com.prirero.android.universalcapture

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.SavedStateHandle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.AgendaLeadCaptureUi
import app.CaptureResult
import app.LeadHeader
import app.OcrState
import app.ScannerState
import app.ManualInputState
import app.Injection
import app.UniversalCaptureTabContent
import app.UniversalCaptureUiState
import app.UniversalCaptureViewModel
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.functions.ShowUniversalCaptureFunction
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import com.prirero.android.universalcapture.ui.container.UniversalCaptureFragment
import com.prirero.android.universalcapture.ui.container.UniversalCaptureScreen
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import common.CaptureNavigator
import common.HostBehavior
import o.AppColorPalette
import o.LocalAppColors
import o.descendants
import o.openNav
import o.showView
import common.ServiceLocator
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.utils.ObjectMapperFactory
import o.runUntil
import o.startAtLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Universal capture (showUniversalCapture) and its form: the tabs' pages and the captured lead in the sheet.
 * (In a run the screen's view model stops at the hidden lookup of RenderValues, which renders its title once an event is
 * open, so the form is composed here as the screen composes it, from the state its view model makes.)
 */
@RunWith(RobolectricTestRunner::class)
class UniversalCaptureTest {

    private lateinit var activity: PrireRoActivity
    private val name = MetadataParam("name", "Name", required = true)
    private val email = MetadataParam("email", "E-mail")
    private val saved = mutableListOf<Pair<List<Pair<MetadataParam, String>>, MetadataParamField>>()

    @Before
    fun start() {
        activity = startAtLanding().get()
    }

    @Test
    fun showUniversalCaptureOpensTheCaptureScreenWithItsSettings() {
        val params = mapOf("title" to "Leads", "qr_scanner" to mapOf("enabled" to true, "endpoint" to "leads/scan"))
        val target = "prirero://showUniversalCapture?" + URLEncoder.encode(ObjectMapperFactory.getObjectMapper().writeValueAsString(params), "UTF-8")
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(PrireRoActivity.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
        runUntil(letErrorsGo = true) { activity.navController.currentDestination?.id == R.id.fragment_universal_capture }

        assertEquals(R.id.fragment_universal_capture, activity.navController.currentDestination?.id)
        assertEquals(params, activity.navController.currentBackStackEntry?.arguments?.getSerializable(ShowUniversalCaptureFunction.BUNDLE_PARAMS))
    }

    /** The screen as the fragment composes it: its title, its tabs over their pages; a tab opens its page. */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun theScreenShowsItsTabsOverTheirPagesAndATabOpensItsPage() {
        val screen = openScreen()
        val state = UniversalCaptureUiState(false, "Leads", "Save", UniversalCaptureTab.values().toList(), ScannerState(true, false, 0),
            OcrState(true, false, 0, false), ManualInputState(listOf(name), null, emptyMap(), true))
        show {
            UniversalCaptureScreen(rememberBottomSheetScaffoldState(), state, 0.dp, screen.viewModel, rememberCoroutineScope(), AppColorPalette.standardPalette(currentComposer),
                emptyList(), {}, {}, CaptureNavigator(), false, HostBehavior(showsTopBar = false), screen)
        }

        assertTrue(texts().containsAll(listOf("Leads", "Scan a QR code", "Scan a document", "Manual entry")))
        assertFalse("Name *" in texts())
        nodes().first { SemanticsActions.OnClick in it.config && it.all().any { text -> text.text() == "Manual entry" } }
            .config[SemanticsActions.OnClick].action!!()
        settle()
        assertTrue("Name *" in texts())
    }

    /** The screen draws in the contrast-mode palette where the contrast appearance is dark, else in the standard one. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theScreensPaletteFollowsTheContrastAppearance() {
        val screen = openScreen()
        // the screen's own view, as its lifecycle would give it past NavFrg's onCreate (stopped at the hidden home-id lookup)
        fun backgroundColor(appearance: String): Int {
            ServiceLocator.contrastModeHelper.applyJson(ObjectMapperFactory.getObjectMapper().readTree("""{"appearance":"$appearance","backgroundColor1":"#00FF00"}"""))
            val view = screen.onCreateView(activity.layoutInflater, null, null)
            showView(activity, screen, view)
            settle()
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap.getPixel(view.width / 2, view.height / 2)
        }
        try {
            assertEquals(android.graphics.Color.GREEN, backgroundColor("dark"))
            assertNotEquals(android.graphics.Color.GREEN, backgroundColor("default"))
        } finally {
            ServiceLocator.contrastModeHelper.applyJson(MissingNode.getInstance())
        }
    }

    /** The QR tab asks for the camera until it may use it, then shows the camera's preview, with the spinner while a code is answered. */
    @Test
    fun theQrTabAsksForTheCameraThenShowsItsPreviewAndTheSpinnerWhileACodeIsAnswered() {
        val state = UniversalCaptureUiState(false, "Leads", "Save", listOf(UniversalCaptureTab.QrScanner), ScannerState(false, true, 0), null,
            ManualInputState(emptyList(), null, emptyMap(), true))
        // frames only as the clock moves, so that the spinner's endless animation lets the looper idle
        ShadowChoreographer.setPaused(true)
        val tab = @androidx.compose.runtime.Composable { UniversalCaptureTabContent(UniversalCaptureTab.QrScanner, state, true, false, {}, {}) { _, _ -> } }
        show(tab)
        assertTrue(texts().containsAll(listOf("Camera permission required for this feature to be available. Please grant the permission", "Request permission")))
        assertFalse(nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config })

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        show(tab)
        assertFalse("Request permission" in texts())
        assertTrue(activity.findViewById<View>(android.R.id.content).descendants().any { it is PreviewView })
        assertTrue(nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config })
    }

    /** The document tab's button hands a document scanner to the screen; while the pages are read a spinner stands in its place. */
    @Test
    fun theDocumentTabStartsTheScannerAndWaitsWhileThePagesAreRead() {
        val scanners = mutableListOf<GmsDocumentScanner>()
        ShadowChoreographer.setPaused(true)
        fun state(processing: Boolean) = UniversalCaptureUiState(false, "Leads", "Save", listOf(UniversalCaptureTab.OCRScanner), null,
            OcrState(true, processing, 0, false), ManualInputState(emptyList(), null, emptyMap(), true))
        show { UniversalCaptureTabContent(UniversalCaptureTab.OCRScanner, state(false), true, false, {}, { scanners += it }) { _, _ -> } }
        nodes().first { SemanticsActions.OnClick in it.config && it.all().any { text -> text.text() == "Start scanning" } }
            .config[SemanticsActions.OnClick].action!!()
        assertEquals(1, scanners.size)

        show { UniversalCaptureTabContent(UniversalCaptureTab.OCRScanner, state(true), true, false, {}, { scanners += it }) { _, _ -> } }
        assertFalse("Start scanning" in texts())
        assertTrue(nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config })
    }

    @Test
    fun theManualEntrySavesItsFieldsOnceTheRequiredOnesAreFilledAndTheAddressIsValid() {
        val state = UniversalCaptureUiState(false, "Leads", "Save", listOf(UniversalCaptureTab.ManualEntry), null, null,
            ManualInputState(listOf(name, email), LeadHeader("Ada", "Byron", "Acme"), mapOf("email" to "ada@"), true))
        show {
            UniversalCaptureTabContent(UniversalCaptureTab.ManualEntry, state, true, false, {}, {}) { fields, source -> saved += fields to source }
        }

        // the lead's header, its fields (the required one marked), the address's message and the save, which waits for the name
        assertTrue(texts().containsAll(listOf("AB", "Ada Byron", "Acme", "Name *", "E-mail")))
        assertTrue("Enter a valid e-mail address." in texts())
        assertFalse(save().enabled)
        field(0).config[SemanticsActions.SetText].action!!(AnnotatedString("Ada"))
        settle()
        assertFalse(save().enabled)
        field(1).config[SemanticsActions.SetText].action!!(AnnotatedString("ada@example.com"))
        settle()
        save().config[SemanticsActions.OnClick].action!!()

        assertEquals(listOf(listOf(name to "Ada", email to "ada@example.com") to MetadataParamField.ManualInput), saved)
    }

    @Test
    fun aReadOnlyLeadShowsItsFilledFieldsWithoutASave() {
        val state = UniversalCaptureUiState(false, "Leads", "Save", listOf(UniversalCaptureTab.ManualEntry), null, null,
            ManualInputState(listOf(name, email), null, mapOf("name" to "Ada"), false))
        show { UniversalCaptureTabContent(UniversalCaptureTab.ManualEntry, state, true, false, {}, {}) { _, _ -> } }

        assertTrue("This lead can't be edited." in texts())
        assertEquals(listOf("Ada"), nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text })
        assertTrue(nodes().none { it.all().any { text -> text.text() == "Save" } && SemanticsActions.OnClick in it.config })
    }

    /** The text read from a scanned document, in the sheet: each line gets its field from the dialog, then it is saved. */
    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun aDocumentsLinesTakeTheirFieldsFromTheDialogAndAreSavedAsOcr() {
        val summary = CaptureResult.OcrSummary("leads.universal_capture.title", listOf(null to "Ada Byron", null to "Acme"), listOf(name, email))
        show {
            AgendaLeadCaptureUi(summary, rememberBottomSheetScaffoldState(), activity.supportFragmentManager, "Save") { fields, source ->
                saved += fields to source
            }
        }

        assertTrue("Capture a lead" in texts())
        // the name is required and not yet assigned to a line
        assertFalse(save().enabled)
        val select = nodes().filter { SemanticsActions.OnClick in it.config && it.all().any { text -> text.text() == "Select a field" } }
        select[0].config[SemanticsActions.OnClick].action!!()
        settle()
        val dialog = dialogNodes()
        assertTrue(dialog.mapNotNull { it.text() }.containsAll(listOf("Required fields", "Name", "Optional fields", "E-mail")))
        dialog.first { SemanticsActions.OnClick in it.config && it.all().any { text -> text.text() == "Name" } }.config[SemanticsActions.OnClick].action!!()
        settle()

        assertTrue(save().enabled)
        save().config[SemanticsActions.OnClick].action!!()
        assertEquals(listOf(listOf(name to "Ada Byron", null to "Acme") to MetadataParamField.OCR), saved)
    }

    @Test
    fun aSavedLeadShowsAsLoadingUntilItsScriptAnswers() {
        // the script's request waits on a dispatcher that never runs it: its answer doesn't come
        val waiting = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {}
        }
        // (what ML Kit's start provider does on a device: the view model reads text with it)
        MlKitContext.initializeIfNeeded(activity.applicationContext)
        val viewModel = UniversalCaptureViewModel(
            appScriptsExecutor = AppScriptsExecutor(dispatcher = waiting, localAppScriptsExecutor = Injection.localAppScriptsExecutor),
            // (without settings: a section's fields are read by a hidden key)
            savedStateHandle = SavedStateHandle())

        viewModel.submit(listOf(name to "Ada"), MetadataParamField.ManualInput)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(viewModel.uiState().value.isLoading)
    }

    @Test
    fun aDocumentWhoseTextCantBeReadEndsTheWaitWithItsSummary() {
        // (what ML Kit's start provider does on a device: the view model reads text with it)
        MlKitContext.initializeIfNeeded(activity.applicationContext)
        val viewModel = UniversalCaptureViewModel(savedStateHandle = SavedStateHandle())

        // a page smaller than ML Kit reads (32 px a side): its recognition fails
        viewModel.processImages(listOf(InputImage.fromBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888), 0)))
        runUntil { viewModel.uiState().value.result != null }

        assertFalse(viewModel.uiState().value.ocrState!!.isProcessing)
        assertTrue(viewModel.uiState().value.result is CaptureResult.OcrSummary)
    }

    private fun openScreen(): UniversalCaptureFragment {
        // what ML Kit's start provider does on a device (Robolectric starts no provider): the view model reads text with it
        MlKitContext.initializeIfNeeded(activity.applicationContext)
        openNav(activity, """{"id":"capture","navtype":"universal_capture","title":"Capture"}""", R.id.fragment_universal_capture)
        runUntil(letErrorsGo = true) { activity.currentFragment is UniversalCaptureFragment }
        return activity.currentFragment as UniversalCaptureFragment
    }

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        // the palette that the fragment provides around its screen
        activity.setContentView(ComposeView(activity).apply {
            setContent { CompositionLocalProvider(LocalAppColors provides AppColorPalette.standardPalette(currentComposer), content = content) }
        })
        settle()
    }

    private fun settle() = repeat(10) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    private fun field(index: Int) = nodes().filter { SemanticsActions.SetText in it.config }[index]

    private fun save() = nodes().single { SemanticsActions.OnClick in it.config && it.all().any { text -> text.text() == "Save" } }

    private val SemanticsNode.enabled get() = SemanticsProperties.Disabled !in config

    private fun nodes() = semantics(activity.findViewById(android.R.id.content))

    private fun dialogNodes() = semantics(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun semantics(view: View): List<SemanticsNode> {
        val root = rootOf(view) as ViewRootForTest
        root.measureAndLayoutForTest()
        return root.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    private fun rootOf(view: View): View? = if (view is ViewRootForTest) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootOf(group.getChildAt(it)) } }

    private fun texts() = nodes().mapNotNull { it.text() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
}
