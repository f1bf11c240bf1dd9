package o

import android.Manifest
import android.content.Context
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.ScannerState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import common.PreviewCaptureRunnable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Composable bodies for the scanner screen.
 */
object CameraScannerScreen {

    /**
     * Shows the camera preview with a framing overlay once camera permission is granted, otherwise
     * a message and a request button. A null config renders nothing.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @JvmStatic
    @Composable
    fun CameraPermissionContent(
        showPreview: Boolean,
        flag: Boolean,
        config: ScannerState?,
        onResult: (String) -> Unit
    ) {
        if (config == null) {
            return
        }
        // Permission is read on every pass, so the branch below switches when its status
        // changes.
        val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
        val colors = LocalAppColors.current
        val context = LocalContext.current

        // Camera provider holder, remembered per context
        // A new context discards the holder, so a provider obtained for an old context is
        // never reused. The holder starts empty and is filled once the provider future
        // completes.
        val previewViewState = remember(context) { mutableStateOf<ProcessCameraProvider?>(null) }
        // Frame analysis runs on this single thread instead of the main thread.
        val cameraExecutor: ExecutorService = remember { Executors.newSingleThreadExecutor() }
        DisposableEffect(cameraExecutor) {
            onDispose { cameraExecutor.shutdown() }
        }
        if (permissionState.status == PermissionStatus.Granted) {
            Column {
                // Box filling the column
                Box(Modifier.fillMaxSize()) {
                    // View factory, remembered per provider holder
                    // The factory captures the holder, so it is rebuilt when the holder is replaced
                    // and reused otherwise.
                    val factory = remember(previewViewState) {
                        // Provider lookup is asynchronous. The listener stores the provider on the
                        // main thread, and until then the holder reads null.
                        { ctx: Context ->
                            val cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
                            cameraProviderFuture.addListener(
                                PreviewCaptureRunnable(cameraProviderFuture, previewViewState),
                                ContextCompat.getMainExecutor(ctx)
                            )
                            PreviewView(ctx).apply {
                                // The preview fills its parent so that it covers the whole box.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                            }
                        }
                    }

                    // Binding happens in the update block, which reads the holder and the flags. The
                    // factory only creates the view.
                    AndroidView(factory, Modifier.fillMaxSize(), { previewView: PreviewView ->

                        val imageCapture = ImageCapture.Builder().build()

                        val qrScanner = ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()

                        qrScanner.setAnalyzer(cameraExecutor, BarcodeAnalyzer(ScanState(), onResult))

                        // Every use case is unbound before binding again, so a repeated update
                        // never stacks a second set. When the flags turn off, the camera is left
                        // unbound.
                        val preview = Preview.Builder().build()
                        preview.setSurfaceProvider(previewView.surfaceProvider)
                        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                        previewViewState.value?.unbindAll()
                        // The camera binds only when it is active, the preview is shown and flag
                        // is false. The context must be a lifecycle owner, or the cast throws. While
                        // the provider is pending, both calls are skipped by the null checks.
                        if (config.isReady && showPreview && !flag) {
                            previewViewState.value?.bindToLifecycle(
                                context as LifecycleOwner,
                                cameraSelector,
                                preview,
                                imageCapture,
                                qrScanner
                            )
                        }
                    })
                    // The overlay is added after the host view, so it sits above the preview in the
                    // box.
                    FloatingSpinner(config.frameColor)
                    // The progress indicator is added on top of the overlay only while loading.
                    if (config.isLoading) {
                        CircularProgressIndicator()
                    }
                }
            }
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The wording depends on whether a rationale should be shown for the current
                // status.
                val textToShow = if (permissionState.status.shouldShowRationale) {

                    "The camera is important for this app. Please grant the permission."
                } else {

                    "Camera permission required for this feature to be available. Please grant the permission"
                }
                Text(textToShow, color = colors.primaryText, textAlign = TextAlign.Center)

                // Permission request callback, remembered per permission state
                // The callback is remembered per permission state, so the button keeps one
                // callback until that state object changes.
                val onClick: () -> Unit = remember(permissionState) { { permissionState.launchPermissionRequest() } }
                val buttonColors = ButtonDefaults.buttonColors(colors.navigationBarBackground, colors.background)
                Button(onClick, colors = buttonColors) {
                    Text("Request permission")
                }
            }
        }
    }

    @JvmStatic
    @Composable
    fun FloatingSpinner(color: Color) {
        // Draws a dim layer with a clear rounded square in the middle, then a rounded outline of
        // the given color around that square.
        // Draw block, remembered per color
        // The draw lambda captures the color, so it is rebuilt only when the color changes.
        val drawBlock: ContentDrawScope.() -> Unit = remember(color) {
            // The square side is 60% of the width: a width of 1000 px gives side 600, left
            // edge 200 and top (height - 600) / 2. Content is drawn first so that the overlay
            // lies over it. The dim layer and its cut-out are drawn inside saveLayer, so the
            // clear blend erases only that layer. The outline is drawn afterwards, outside the
            // layer.
            {
                val width = size.width
                val height = size.height
                val side = 0.6f * width
                drawContent()
                val block = CenteredCanvasDrawer(width, side, height)
                drawIntoCanvas { canvas ->
                    val checkpoint = canvas.nativeCanvas.saveLayer(null, null)
                    block.invoke(this)
                    canvas.nativeCanvas.restoreToCount(checkpoint)
                }

                // Rounded square outline in the middle
                val radius = 8.dp.toPx()
                val topLeft = Offset((width - side) / 2.0f, (height - side) / 2.0f)
                drawRoundRect(color, topLeft, Size(side, side), CornerRadius(radius, radius), Stroke(4.dp.toPx()))
            }
        }
        // An empty box fills the parent, and all of its output comes from the draw modifier.
        Box(Modifier.fillMaxSize().drawWithContent(drawBlock))
    }
}
