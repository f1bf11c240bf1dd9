package app

import android.Manifest
import android.content.Context
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import common.PreviewCaptureRunnable
import java.util.concurrent.Executors
import o.BarcodeAnalyzer
import o.LocalTranslator
import o.ScanState

/**
 * Universal capture's QR tab (written from UniversalCaptureTabContent's call): the back camera's
 * preview, whose frames ML Kit reads for a QR code, as the check-in screen's scanner does.
 */
object QrScannerTab {

    /**
     * The camera is bound while the tab is the pager's current page ([isActive]), the sheet does not
     * cover it ([isSheetExpanded]) and the scanner is ready for a code; without the camera
     * permission a button asks for it.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun content(isActive: Boolean, isSheetExpanded: Boolean, scannerState: ScannerState?, onQrCodeScanned: (String) -> Unit) {
        val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
        if (permissionState.status != PermissionStatus.Granted) {
            Button({ permissionState.launchPermissionRequest() }, Modifier.padding(16.dp)) {
                Text(LocalTranslator.current.translate("leads.universal_capture.qr_scan"))
            }
            return
        }
        val context = LocalContext.current
        val cameraProviderState = remember(context) { mutableStateOf<ProcessCameraProvider?>(null) }
        val executor = remember { Executors.newSingleThreadExecutor() }
        val scanState = remember { ScanState() }
        DisposableEffect(Unit) {
            onDispose {
                scanState.isClosed = true
                cameraProviderState.value?.unbindAll()
                executor.shutdown()
            }
        }
        Box(Modifier.fillMaxSize()) {
            AndroidView(
                { viewContext: Context ->
                    val future = ProcessCameraProvider.getInstance(viewContext)
                    future.addListener(PreviewCaptureRunnable(future, cameraProviderState), ContextCompat.getMainExecutor(viewContext))
                    PreviewView(viewContext).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }
                },
                Modifier.fillMaxSize(),
                { view: PreviewView ->
                    // Rebinds the use cases on every update; they are bound only while scanning is allowed.
                    val provider = cameraProviderState.value
                    provider?.unbindAll()
                    if (provider != null && isActive && !isSheetExpanded && scannerState?.isReady == true) {
                        val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                        analysis.setAnalyzer(executor, BarcodeAnalyzer(scanState, onQrCodeScanned))
                        val preview = Preview.Builder().build()
                        preview.setSurfaceProvider(view.surfaceProvider)
                        provider.bindToLifecycle(context as LifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                    }
                }
            )
            // The spinner shows while the scan script answers a code.
            if (scannerState?.isLoading == true) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}

/** The universal capture tabs' layouts (written from their calls): the document tab and the forms' footer. */
object CaptureTabLayouts {

    /** The document tab: a button that opens ML Kit's document scanner, idle while the last pages are read. */
    @Composable
    fun ocrScannerTab(ocrState: OcrState?, onScanDocument: (scanner: GmsDocumentScanner) -> Unit) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (ocrState?.isProcessing == true) {
                CircularProgressIndicator()
            } else {
                Button({
                    val options = GmsDocumentScannerOptions.Builder()
                        .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
                        .build()
                    onScanDocument(GmsDocumentScanning.getClient(options))
                }) {
                    Text(LocalTranslator.current.translate("leads.universal_capture.ocr_scan"))
                }
            }
        }
    }

    /** A form's footer: its hint over the submit button, which is enabled while the form can be saved. */
    @Composable
    fun actionFooter(modifier: Modifier?, label: String, enabled: Boolean, hint: @Composable () -> Unit, onClick: () -> Unit) {
        Column((modifier ?: Modifier).fillMaxWidth().padding(16.dp)) {
            hint()
            Button(onClick, Modifier.fillMaxWidth(), enabled) {
                Text(label)
            }
        }
    }
}
