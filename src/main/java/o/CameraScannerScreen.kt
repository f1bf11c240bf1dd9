@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.ui.draw.DrawWithContentElement
import androidx.compose.ui.unit.LayoutDirection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Composable bodies for the scanner screen. Each function opens a restart group, may skip when its
 * arguments are unchanged, and registers itself to be rerun with the same arguments.
 */
object CameraScannerScreen {

    /**
     * Shows the camera preview with a framing overlay once camera permission is granted, otherwise
     * a message and a request button. A null config renders nothing.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun CameraPermissionContent(
        showPreview: Boolean,
        flag: Boolean,
        config: ScannerState?,
        onResult: (String) -> Unit,
        composer: UiComposer,
        changed: Int
    ) {
        val ui = composer.startRestartGroup(-833361729)
        // Changed holds three bits per parameter, starting at bit 1. A zero slot means the caller
        // gave no information, so the value is compared here: 4 marks it changed and 2 unchanged.
        var dirty = if ((changed and 0xe) == 0) {
            (if (ui.changed(showPreview)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (ui.changed(flag)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (ui.changed(config)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (ui.changedInstance(onResult)) 2048 else 1024)
        }
        // The body is skipped only when all four slots read unchanged (2 + 16 + 128 + 1024 = 1170)
        // and bit 0 is clear. Any changed argument or a forced call runs the body.
        if ((dirty and 0x16db) == 1170 && ui.skipping) {
            ui.skipToGroupEnd()
        } else {
            // This path returns before any other group opens, so it must close the restart group
            // and register the restart lambda itself.
            if (config == null) {
                val scope = ui.endRestartGroup()
                if (scope != null) {
                    scope.updateScope { nextComposer: UiComposer, _: Int ->
                        // Recomputes the changed flags for the restarted call
                        val flags = changed or 1
                        // Bit 0 forces the rerun. The masks move each "changed" bit down to
                        // "unchanged": a slot value of 4 becomes 2, 2 stays 2 and 6 stays 6. For
                        // example, changed = 4 gives flags 5 and a result of 3.
                        val lowBits = 0x12492492 and flags
                        val highBits = 0x24924924 and flags
                        CameraPermissionContent(
                            showPreview,
                            flag,
                            config,
                            onResult,
                            nextComposer,
                            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                        )
                    }
                }
                return
            }
            // Permission is read on every pass, so the branch below switches when its status
            // changes.
            val permissionState = PermissionStates.rememberPermission("android.permission.CAMERA", ui)
            val keyset = ui.consume(AppColorLocals.localColors()) as AppColors
            val context = ui.consume(LocalContext) as Context

            // Camera provider holder, remembered per context
            ui.startReplaceableGroup(1157296644)
            // A new context discards the holder, so a provider obtained for an old context is
            // never reused. The holder starts empty and is filled once the provider future
            // completes.
            val contextChanged = ui.changed(context)
            var holderValue = ui.rememberedValue()
            if (!contextChanged) {
                if (holderValue === UiComposer.Empty) {
                    holderValue = mutableStateOf(null)
                    ui.updateRememberedValue(holderValue)
                }
            } else {
                holderValue = mutableStateOf(null)
                ui.updateRememberedValue(holderValue)
            }
            ui.endReplaceableGroup()
            val previewViewState = holderValue as MutableHolder<CameraBinder>
            // Frame analysis runs on this single thread instead of the main thread.
            val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
            val status = permissionState.status()
            if (status == PermissionStatus.Granted.INSTANCE) {
                ui.startReplaceableGroup(1652400598)

                // Column
                ui.startReplaceableGroup(-483455358)
                val columnModifier = Modifier
                val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
                ui.startReplaceableGroup(-1323940314)
                val density = ui.consume(LocalDensity)
                val direction = ui.consume(LocalLayoutDirection)
                val viewConfiguration = ui.consume(LocalViewConfiguration)
                val columnNodeFactory = ComposeUiNode.Constructor
                // Layout nodes work only with a NodeApplier, and any other applier fails fast
                // here.
                if (ui.applier !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                // The node is created on first insertion; otherwise the node already at this
                // position is reused.
                ui.startReusableNode()
                if (ui.inserting) {
                    ui.createNode(columnNodeFactory)
                } else {
                    ui.useNode()
                }
                ui.disableReusing()
                Updater<ComposeUiNode>(ui).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(ui).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(ui).set(direction, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(ui).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                ui.enableReusing()
                Updater<ComposeUiNode>(ui).set(ui.materialize(columnModifier), ComposeUiNode.SetModifier)
                ui.startReplaceableGroup(2058660585)

                // Box filling the column
                val boxModifier = Modifier.fillMaxSize()
                val boxAlignment = Alignment.TopStart
                ui.startReplaceableGroup(733328855)
                val boxPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                ui.startReplaceableGroup(-1323940314)
                val boxDensity = ui.consume(LocalDensity)
                val boxDirection = ui.consume(LocalLayoutDirection)
                val boxViewConfiguration = ui.consume(LocalViewConfiguration)
                val boxNodeFactory = ComposeUiNode.Constructor
                if (ui.applier !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                ui.startReusableNode()
                if (ui.inserting) {
                    ui.createNode(boxNodeFactory)
                } else {
                    ui.useNode()
                }
                ui.disableReusing()
                Updater<ComposeUiNode>(ui).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(ui).set(boxDensity, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(ui).set(boxDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(ui).set(boxViewConfiguration, ComposeUiNode.SetViewConfiguration)
                ui.enableReusing()
                Updater<ComposeUiNode>(ui).set(ui.materialize(boxModifier), ComposeUiNode.SetModifier)
                ui.startReplaceableGroup(2058660585)

                // View factory, remembered per provider holder
                ui.startReplaceableGroup(1157296644)
                // The factory captures the holder, so it is rebuilt when the holder is replaced
                // and reused otherwise.
                val holderChanged = ui.changed(previewViewState)
                var factory = ui.rememberedValue()
                if (holderChanged || factory === UiComposer.Empty) {
                    // Provider lookup is asynchronous. The listener stores the provider on the
                    // main thread, and until then the holder reads null.
                    factory = { ctx: Context ->
                        val cameraProviderFuture = CameraBinder.getInstance(ctx)
                        cameraProviderFuture.addListener(
                            PreviewLaunchRunnable(
                                cameraProviderFuture,
                                previewViewState
                            ), ContextHelper.getMainExecutor(ctx)
                        )
                        PreviewView(ctx).apply {
                            // The preview fills its parent so that it covers the whole box.
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                    }
                    ui.updateRememberedValue(factory)
                }
                ui.endReplaceableGroup()

                // Binding happens in the update block, which reads the holder and the flags. The
                // factory only creates the view.
                ViewInterop.hostView(
                    factory as Function1<Context, View>,
                    Modifier.fillMaxSize(),
                    { previewView: PreviewView ->

                        val imageCapture = PhotoCapture.Builder().build()

                        val analysisBuilder = FrameAnalysis.Builder()
                        analysisBuilder.options().put(AnalysisConfigKeys.STRATEGY_OPTION, 0)
                        val qrScanner = analysisBuilder.build()

                        qrScanner.setAnalyzer(
                            cameraExecutor,
                            CodeAnalyzer(
                                config,
                                onResult
                            )
                        )

                        // Every use case is unbound before binding again, so a repeated update
                        // never stacks a second set. When the flags turn off, the camera is left
                        // unbound.
                        val preview = PreviewStream.Builder().build()
                        preview.setSurfaceProvider(previewView.surfaceProvider)
                        val cameraSelector = LensSelector.DEFAULT_LENS

                        ((previewViewState as ValueHolder<*>).getValue() as CameraBinder?)?.unbindAll()
                        // The camera binds only when it is active, the preview is shown and flag
                        // is false. The context must be a HostActivity, or the cast throws. While
                        // the provider is pending, both calls are skipped by the null checks.
                        if (config.cameraActive && showPreview && !flag) {
                            ((previewViewState as ValueHolder<*>).getValue() as CameraBinder?)?.bindToLifecycle(
                                context as HostActivity,
                                cameraSelector,
                                preview,
                                imageCapture,
                                qrScanner
                            )
                        }
                    },
                    ui,
                    48,
                    0
                )
                // The overlay is added after the host view, so it sits above the preview in the
                // box.
                FloatingSpinner(config.frameColor, ui, 0)
                ui.startReplaceableGroup(605577799)
                // The progress indicator is added on top of the overlay only while loading.
                if (config.loading) {
                    ProgressIndicators.circularIndicator(null, 0L, 0.0f, 0L, 0, ui, 0, 31)
                }
                ui.endReplaceableGroup()

                // Closes the box and column groups and nodes
                ui.endReplaceableGroup()
                ui.endReplaceableGroup()
                // Each endNode closes the innermost open node, the box first and then the column.
                // Starts and ends must stay balanced on every path.
                ui.endNode()
                ui.endReplaceableGroup()
                ui.endReplaceableGroup()
                ui.endReplaceableGroup()
                ui.endNode()
                ui.endReplaceableGroup()
                ui.endReplaceableGroup()
                ui.endReplaceableGroup()
            } else {
                ui.startReplaceableGroup(1652402849)
                val horizontalAlignment = Alignment.CenterHorizontally

                // Column
                ui.startReplaceableGroup(-483455358)
                val columnModifier = Modifier
                val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, horizontalAlignment)
                ui.startReplaceableGroup(-1323940314)
                val density = ui.consume(LocalDensity)
                val direction = ui.consume(LocalLayoutDirection)
                val viewConfiguration = ui.consume(LocalViewConfiguration)
                val columnNodeFactory = ComposeUiNode.Constructor
                if (ui.applier !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                ui.startReusableNode()
                if (ui.inserting) {
                    ui.createNode(columnNodeFactory)
                } else {
                    ui.useNode()
                }
                ui.disableReusing()
                Updater<ComposeUiNode>(ui).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(ui).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(ui).set(direction, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(ui).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                ui.enableReusing()
                Updater<ComposeUiNode>(ui).set(ui.materialize(columnModifier), ComposeUiNode.SetModifier)
                ui.startReplaceableGroup(2058660585)

                // The wording depends on whether a rationale should be shown for the current
                // status.
                val textToShow = if (PermissionStatusChecks.shouldShowRationale(
                        permissionState.status()
                    )
                ) {

                    "The camera is important for this app. Please grant the permission."
                } else {

                    "Camera permission required for this feature to be available. Please grant the permission"
                }
                Texts.text(
                    textToShow, null, keyset.textColor, 0L, null, null, null, 0L, null,
                    TextAlignment.of(TextAlignment.PRESETS.center()), 0L, 0, false, 0, 0, null, null,
                    ui, 0, 0, 130554
                )

                // Permission request callback, remembered per permission state
                ui.startReplaceableGroup(1157296644)
                // The callback is remembered per permission state, so the button keeps one
                // callback until that state object changes.
                val permissionChanged = ui.changed(permissionState)
                var onClick = ui.rememberedValue()
                if (permissionChanged || onClick === UiComposer.Empty) {
                    val request: () -> Unit = {
                        permissionState.launchPermissionRequest()
                    }
                    onClick = request
                    ui.updateRememberedValue(onClick)
                }
                ui.endReplaceableGroup()
                val buttonColors = ButtonStyles.colors(
                    keyset.buttonBackground,
                    keyset.buttonContent,
                    0L,
                    0L,
                    ui,
                    0,
                    12
                )
                Buttons.button(
                    onClick as () -> Unit, null, false, null, null, null, null,
                    buttonColors, null, ButtonContents.permissionButtonContent(),
                    ui, 805306368, 382
                )

                // Closes the column group and node
                ui.endReplaceableGroup()
                ui.endNode()
                ui.endReplaceableGroup()
                ui.endReplaceableGroup()
                ui.endReplaceableGroup()
            }
        }
        // Every path reaches this point except the null-config return, which closes its own group.
        val scope = ui.endRestartGroup()
        if (scope != null) {
            scope.updateScope { nextComposer: UiComposer, _: Int ->
                // Recomputes the changed flags for the restarted call
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                CameraPermissionContent(
                    showPreview,
                    flag,
                    config,
                    onResult,
                    nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun FloatingSpinner(color: Long, composer: UiComposer, changed: Int) {
        // Draws a dim layer with a clear rounded square in the middle, then a rounded outline of
        // the given color around that square.
        val ui = composer.startRestartGroup(1142444778)
        // This uses the same three-bit slot as above. With one parameter, (dirty and 0xb) == 2
        // means the color is unchanged and bit 0 is clear.
        val dirty = if ((changed and 0xe) == 0) {
            (if (ui.changed(color)) 4 else 2) or changed
        } else {
            changed
        }
        if ((dirty and 0xb) == 2 && ui.skipping) {
            ui.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxSize()
            val colorValue = Tint.wrap(color)

            // Draw block, remembered per color
            ui.startReplaceableGroup(1157296644)
            // The draw lambda captures the color, so it is rebuilt only when the color changes.
            val colorChanged = ui.changed(colorValue)
            var drawBlock = ui.rememberedValue()
            if (colorChanged || drawBlock === UiComposer.Empty) {
                // The square side is 60% of the width: a width of 1000 px gives side 600, left
                // edge 200 and top (height - 600) / 2. Content is drawn first so that the overlay
                // lies over it. The dim layer and its cut-out are drawn inside saveLayer, so the
                // clear blend erases only that layer. The outline is drawn afterwards, outside the
                // layer. Offsets and sizes pack x or width in the high 32 bits and y or height in
                // the low 32, and equal halves give equal corner radii.
                drawBlock = { session: ContentSession ->
                    val width = SizeMath.width(session.size())
                    val height = SizeMath.height(session.size())
                    val side = 0.6f * width
                    session.drawContent()
                    val drawScope = session as DrawTarget
                    val block: (DrawTarget) -> Unit = CenteredCanvasDrawer(width, side, height)
                    val canvas: Canvas = CanvasBridge.nativeCanvas(drawScope.drawContext().canvas())
                    val checkpoint = canvas.saveLayer(null, null)
                    block.invoke(drawScope)
                    canvas.restoreToCount(checkpoint)

                    // Rounded square outline in the middle
                    val radius = session.toPx(DpUnits.dp(8.0f))
                    val cornerRadius = CornerRadii.fromBits(
                        (radius.toBits().toLong() shl 32) or (radius.toBits().toLong() and 0xffffffffL)
                    )
                    val left = ((width - side) / 2.0f).toBits().toLong()
                    val topLeft = Offsets.fromBits(
                        (((height - side) / 2.0f).toBits().toLong() and 0xffffffffL) or (left shl 32)
                    )
                    val squareSize = SizeMath.fromBits(
                        (side.toBits().toLong() shl 32) or (side.toBits().toLong() and 0xffffffffL)
                    )
                    val strokeWidth = DpUnits.dp(4.0f)
                    val stroke = StrokeStyle(session.toPx(strokeWidth), 0.0f, 0, 0, null, 30, null)
                    DrawTarget.roundRect(
                        drawScope,
                        color,
                        topLeft,
                        squareSize,
                        cornerRadius,
                        stroke,
                        0.0f,
                        0,
                        224
                    )
                }
                ui.updateRememberedValue(drawBlock)
            }
            ui.endReplaceableGroup()
            // An empty box fills the parent, and all of its output comes from the draw modifier.
            Boxes.emptyBox(
                modifier.then(DrawWithContentElement(drawBlock as Function1<ContentSession, Unit>) as UiModifier),
                ui,
                0
            )
        }
        val scope = ui.endRestartGroup()
        if (scope != null) {
            scope.updateScope { nextComposer: UiComposer, _: Int ->
                // Recomputes the changed flags for the restarted call
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                FloatingSpinner(
                    color,
                    nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }
}
