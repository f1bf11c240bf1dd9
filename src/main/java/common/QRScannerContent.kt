/*
 * Renders the attendance scanner tab. With camera permission, it shows a header of check-in counts
 * and a progress bar above a CameraX preview, whose frames go to BarcodeAnalyzer along with
 * onQRScanned; without permission, it shows a message and a request button. The camera provider
 * arrives asynchronously: the view factory registers PreviewCaptureRunnable on the provider
 * future, which writes a shared state holder. The view update callback reads that holder to rebind
 * preview, capture and analysis, and it binds only while the tab is active and its state allows
 * scanning. ScannerFocusRing draws the dimmed overlay on top.
 */
package common

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.prirero.android.attendancescanner.ui.QRScannerTabState
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import java.util.concurrent.Executors
import o.BarcodeAnalyzer
import o.LocalTranslator
import o.ScanState

object QRScannerContent {

    /**
     * Draws the scanner tab. With camera permission it shows a header with counts and progress
     * over a camera preview; without it, a message and a request button.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    @JvmStatic
    fun QRScannerFragmentRootView(
        isActive: Boolean,
        state: QRScannerTabState?,
        checkedInCount: Int?,
        totalCount: Int?,
        onQRScanned: (String) -> Unit
    ) {
        val translator = LocalTranslator.current
        // With no state nothing is drawn.
        if (state == null) return
        val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
        val colors = LocalSessionAttendanceColors.current
        val context = LocalContext.current
        // Keyed on context, so a new context starts again from null. PreviewCaptureRunnable fills
        // the holder once the provider future completes, and viewUpdate reads it.
        val cameraProviderState = remember(context) { mutableStateOf<ProcessCameraProvider?>(null) }
        // One analysis thread, kept across recompositions and shared by every analyzer that
        // viewUpdate sets. It is shut down when this composable leaves composition, after which it
        // accepts no new tasks.
        val executor = remember { Executors.newSingleThreadExecutor() }
        DisposableEffect(executor) {
            onDispose { executor.shutdown() }
        }
        if (permissionState.status == PermissionStatus.Granted) {
            Column {
                Column(Modifier.background(colors.primaryBackground, RectangleShape).fillMaxWidth().padding(16.dp)) {
                    Row(Modifier.padding(bottom = 8.dp)) {
                        // "checked in / total" when a total is known, otherwise only the checked-in count
                        val countText = if (totalCount != null && totalCount != 0) {
                            // With 12 checked in out of 40 this gives "12/40". A null checked-in
                            // count shows as 0, and a total of 0 is treated as unknown, which also
                            // keeps the division below from using zero.
                            StringBuilder().append(checkedInCount ?: 0).append('/').append(totalCount).toString()
                        } else {
                            (checkedInCount ?: 0).toString()
                        }
                        Text(countText, color = colors.primaryText, fontWeight = FontWeight.Bold)
                        if (totalCount != null && totalCount != 0) {
                            val builder = StringBuilder()
                                .append(translator.translate("attendance_nav.checked_in")).append(' ')
                            // Formats to two decimals in the default locale, then cuts trailing
                            // zeros and the separator, either dot or comma. For example, 12 of 40
                            // gives 30.00 and then "30", while 1 of 8 gives 12.50 and then "12.5".
                            // Because there are always two decimals, only fraction zeros are cut,
                            // so 100.00 becomes 100.
                            val percent = String.format("%.2f", (checkedInCount ?: 0).toFloat() / totalCount * 100.0f)
                            Text(
                                builder.append(percent.trimEnd('0').trimEnd('.', ',')).append('%').toString(),
                                Modifier.padding(start = 4.dp),
                                color = colors.secondaryText
                            )
                        } else {
                            Text(translator.translate("attendance_nav.checked_in"), Modifier.padding(start = 4.dp), color = colors.secondaryText)
                        }
                    }
                    // The divisor is at least 1, so 12 of 40 gives 0.3. A null or zero total
                    // divides by 1 and passes the raw checked-in count.
                    LinearProgressIndicator(
                        (checkedInCount ?: 0).toFloat() / maxOf(totalCount ?: 0, 1),
                        Modifier.fillMaxWidth(),
                        colors.eventPrimary
                    )
                }
                Box(Modifier.fillMaxSize()) {
                    // Remembered against the holder, so AndroidView gets the same factory across
                    // recompositions. The listener runs on the main executor, so the holder is
                    // written on the main thread.
                    val viewFactory = remember(cameraProviderState) {
                        // Creates the preview view and publishes the camera provider once it is ready
                        { viewContext: Context ->
                            val future = ProcessCameraProvider.getInstance(viewContext)
                            future.addListener(
                                PreviewCaptureRunnable(future, cameraProviderState),
                                ContextCompat.getMainExecutor(viewContext)
                            )
                            val view = PreviewView(viewContext)
                            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            view
                        }
                    }
                    // Rebinds the camera use cases on every update; binding only happens while scanning is allowed
                    val viewUpdate = { view: PreviewView ->
                        val capture = ImageCapture.Builder().build()
                        val analysis = ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()
                        analysis.setAnalyzer(executor, BarcodeAnalyzer(ScanState(), onQRScanned))
                        val preview = Preview.Builder().build()
                        preview.setSurfaceProvider(view.surfaceProvider)
                        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                        val provider = cameraProviderState.value
                        provider?.unbindAll()
                        if (state.canScan && isActive) {
                            // While the provider future has not completed the holder is null and
                            // nothing is bound.
                            cameraProviderState.value?.bindToLifecycle(
                                context as LifecycleOwner, cameraSelector, preview, capture, analysis
                            )
                        }
                    }
                    // The factory builds the view once; viewUpdate runs after that and again on
                    // recomposition or when state it reads, such as the provider holder, changes.
                    // Each run unbinds everything before binding a fresh set of use cases, so
                    // bindings don't pile up. Binding requires LocalContext to be a
                    // LifecycleOwner, or the cast throws.
                    AndroidView(viewFactory, Modifier.fillMaxSize(), viewUpdate)
                    // Placed after the preview in the Box so the overlay and outline draw on top
                    // of it.
                    ScannerFocusRing(state.borderColor)
                    // The spinner shows only while state reports scanning.
                    if (state.scanning) {
                        // Box's default top-start alignment puts the spinner at the top-left of
                        // the preview area.
                        CircularProgressIndicator()
                    }
                }
            }
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Chooses the wording by whether a rationale should be shown.
                val message = if (permissionState.status.shouldShowRationale) {
                    "The camera is important for this app. Please grant the permission."
                } else {
                    "Camera permission required for this feature to be available. Please grant the permission"
                }
                Text(message, textAlign = TextAlign.Center)
                // Remembered per permission state so the button gets a stable click handler. Once
                // the user grants permission, the status changes and this composable recomposes
                // into the preview branch.
                val requestPermission: () -> Unit = remember(permissionState) { { permissionState.launchPermissionRequest() } }
                Button(requestPermission) {
                    Text("Request permission")
                }
            }
        }
    }

    @Composable
    @JvmStatic
    fun ScannerFocusRing(color: Color) {
        // Remembered against the colour, so a new draw object is built only when the border colour
        // changes. drawWithContent invokes it on every draw pass.
        val drawBlock = remember(color) { FocusRingDrawLambda(color) }
        // Fills the parent Box so the overlay covers the whole preview.
        Box(Modifier.fillMaxSize().drawWithContent(drawBlock))
    }
}
