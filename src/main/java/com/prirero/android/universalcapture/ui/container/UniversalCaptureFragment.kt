/*
 * Hosts the capture screen as Compose content inside a fragment and connects it to the view model,
 * the document scanner and the back button. Scanned pages are loaded as images and handed to
 * `processImages`. Scanned QR codes go to `onQrCodeScanned`. The view model's `uiState` sets
 * whether the bottom sheet may expand and how tall it peeks, and it carries one-shot events that
 * expand or collapse the sheet. A back press first collapses an expanded sheet, then tries the
 * capture navigator, and only then pops the fragment back stack.
 */
package com.prirero.android.universalcapture.ui.container

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.BottomSheetScaffoldDefaults
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.AppColorPalette
import app.UiEvent as CaptureEvent
import o.LocalAppColors
import common.LocalHostBehavior
import common.rememberCaptureNavigator
import kotlinx.coroutines.launch
import o.contrastModeHelper as LocalContrastModeHelper
import app.UniversalCaptureViewModel as UniversalCaptureFragmentViewModel

class UniversalCaptureFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * The factory receives this fragment and its arguments bundle. The view model is created
     * lazily on first access.
     */
    internal val viewModel: UniversalCaptureFragmentViewModel by viewModels {
        UniversalCaptureFragmentViewModel.Factory(this, arguments)
    }
    /**
     * Registered while the fragment is being constructed, because activity-result launchers must
     * be registered before the fragment is created. Images reach the view model only for
     * `RESULT_OK` with a non-null, non-empty page list.
     */
    internal val scannerLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val scanResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
            scanResult?.pages?.let { pages ->
                if (pages.isNotEmpty()) {
                    // A page is dropped when its file cannot be read or the fragment has no
                    // context. For example, 3 pages with one unreadable give 2 images. If every
                    // page fails, `processImages` still receives an empty list.
                    val images = pages.mapNotNull { page ->
                        runCatching { context?.let { InputImage.fromFilePath(it, page.imageUri) } }
                            .getOrNull()
                    }
                    viewModel.processImages(images)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the launcher from the fragment's result registry when the fragment is
        // destroyed.
        scannerLauncher.unregister()
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view leaves the window or is released from a
        // pooling container, not when the fragment's view lifecycle ends.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        setContent {
            val isDark = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
            val hostBehavior = LocalHostBehavior.current
            val scope = rememberCoroutineScope()
            val uiState by viewModel.uiState().collectAsState()
            // The palette follows the contrast-mode appearance: the contrast palette for Dark, the
            // standard one otherwise.
            val colors = if (isDark) AppColorPalette.contrastModePalette(currentComposer) else AppColorPalette.standardPalette(currentComposer)

            // Keyed on the view model, so the lambda keeps the same identity across recompositions
            // and does not force the screen to recompose.
            val onQRCodeScanned: (String) -> Unit = remember(viewModel) {
                { code -> viewModel.onQrCodeScanned(code) }
            }
            // Asks the scanner for JPEG output. Once the start intent is ready, it is launched
            // through `scannerLauncher`, and the pages come back in that launcher's callback.
            val onStartScanner: (Activity) -> Unit = remember(viewModel) {
                { activity ->
                    val options = GmsDocumentScannerOptions.Builder()
                        .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
                        .build()
                    GmsDocumentScanning.getClient(options)
                        .getStartScanIntent(activity)
                        .addOnSuccessListener {
                            scannerLauncher.launch(IntentSenderRequest.Builder(it).build())
                        }
                }
            }

            // The sheet may not expand while there are no items. Every other target state is
            // accepted. The check is re-remembered whenever `uiState` changes, so it reads the
            // current item list.
            val bottomSheetState = rememberBottomSheetState(
                initialValue = BottomSheetValue.Collapsed,
                confirmStateChange = remember(uiState) {
                    { value -> value != BottomSheetValue.Expanded || uiState.items.isNotEmpty() }
                }
            )
            val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)

            // Handle the oldest pending event, then mark it consumed
            uiState.events.firstOrNull()?.let { event ->
                when (event) {
                    is CaptureEvent.ExpandSheet -> scope.launch { scaffoldState.bottomSheetState.expand() }
                    is CaptureEvent.CollapseSheet -> scope.launch { scaffoldState.bottomSheetState.collapse() }
                    else -> {}
                }
                // Reported as consumed even for events not handled here, so they cannot block the
                // events behind them. One event is handled per composition; the next one is
                // handled after the state update recomposes.
                viewModel.onEventConsumed(event.id)
            }

            val navigator = rememberCaptureNavigator()
            // Attaches the navigator to this fragment once per navigator instance.
            LaunchedEffect(navigator) {
                navigator.attach(this@UniversalCaptureFragment)
            }

            // With the sheet expanded, back only collapses it. Otherwise the navigator handles it,
            // and only when `navigateBack` returns false is the fragment back stack popped.
            val onBackPressed: () -> Unit = {
                if (scaffoldState.bottomSheetState.isExpanded) {
                    scope.launch { scaffoldState.bottomSheetState.collapse() }
                } else if (!navigator.navigateBack()) {
                    parentFragmentManager.popBackStack()
                }
            }
            DisposableEffect(navigator, scaffoldState) {
                // Enabled from the start and tied to the view lifecycle. It is removed when the
                // effect leaves the composition or when the navigator or scaffold state changes
                // and the effect restarts.
                val callback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
                    onBackPressed()
                }
                onDispose { callback.remove() }
            }

            // The selection handle and the selection background both use the navigation bar
            // background colour.
            val selectionColors = TextSelectionColors(colors.navigationBarBackground, colors.navigationBarBackground)
            // A peek height of 0 dp keeps the collapsed sheet hidden while there are no items.
            // Otherwise the default peek height is used, and it is recomputed when the items'
            // emptiness changes.
            val peekHeight by remember {
                derivedStateOf {
                    if (uiState.items.isEmpty()) 0.dp else BottomSheetScaffoldDefaults.SheetPeekHeight
                }
            }
            val items = uiState.items

            CompositionLocalProvider(
                LocalAppColors provides colors,
                LocalTextSelectionColors provides selectionColors
            ) {
                // The screen gets the fragment and the view model directly, together with the
                // callbacks and state built above.
                UniversalCaptureScreen(
                    scaffoldState = scaffoldState,
                    uiState = uiState,
                    sheetPeekHeight = peekHeight,
                    viewModel = viewModel,
                    scope = scope,
                    colors = colors,
                    items = items,
                    onQRCodeScanned = onQRCodeScanned,
                    onStartScanner = onStartScanner,
                    navigator = navigator,
                    isDark = isDark,
                    hostBehavior = hostBehavior,
                    fragment = this@UniversalCaptureFragment
                )
            }
        }
    }
}
