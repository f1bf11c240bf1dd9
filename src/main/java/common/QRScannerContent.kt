@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.ui.draw.DrawWithContentElement
import com.prirero.android.attendancescanner.ui.QRScannerTabState
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors
import com.prirero.android.attendancescanner.ui.container.SessionCheckInFragmentKt
import java.util.concurrent.Executors

@Suppress("UNCHECKED_CAST")
object QRScannerContent {

    /**
     * Draws the scanner tab. With camera permission it shows a header with counts and progress
     * over a camera preview; without it, a message and a request button. changedFlags packs three
     * bits per argument in parameter order, starting at bit 1.
     */
    @JvmStatic
    fun QRScannerFragmentRootView(
        isActive: Boolean,
        state: QRScannerTabState?,
        checkedInCount: Int?,
        totalCount: Int?,
        onQRScanned: (String) -> Unit,
        parentComposer: Composer,
        changedFlags: Int
    ) {
        val composer = parentComposer.startRestartGroup(-205617706)
        // An argument whose slot in changedFlags is zero is checked against the composer: 4 marks
        // it changed, 2 unchanged. Slots are three bits wide, so the next arguments use 32/16,
        // 256/128, 2048/1024 and 16384/8192.
        var dirty = if ((changedFlags and 0xe) == 0) {
            (if (composer.changed(isActive)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        if ((changedFlags and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(state)) 32 else 16)
        }
        if ((changedFlags and 0x380) == 0) {
            dirty = dirty or (if (composer.changed(checkedInCount)) 256 else 128)
        }
        if ((changedFlags and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changed(totalCount)) 2048 else 1024)
        }
        if ((changedFlags and 0xe000) == 0) {
            // The callback is compared by instance rather than by equality.
            dirty = dirty or (if (composer.changedInstance(onQRScanned)) 16384 else 8192)
        }
        // Skip the body when no argument changed and the composer allows skipping
        if ((dirty and 0xb6db) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The translator is read before the null check, so it is consumed even when state is
            // null.
            val translator = composer.consume(TranslatorLocals.localTranslator()) as Translator
            // With no state nothing is drawn. The restart group is closed here and the function
            // returns early, so the endRestartGroup at the bottom is not reached a second time.
            if (state == null) {
                val earlyScope = composer.endRestartGroup()
                if (earlyScope != null) {
                    earlyScope.updateScope { nextComposer: Composer, _: Int ->
                        val flags = changedFlags or 1
                        // Per three-bit slot, a changed mark (4) is replayed as unchanged (2),
                        // while 2 and 6 are kept. Bits outside the slots are kept, and bit 0 is
                        // set.
                        val lowBits = 0x12492492 and flags
                        val highBits = 0x24924924 and flags
                        QRScannerFragmentRootView(
                            isActive, state, checkedInCount, totalCount, onQRScanned, nextComposer,
                            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                        )
                    }
                }
                return
            }
            // Camera permission state drives which of the two branches below is composed.
            val permissionState = PermissionStates.rememberPermissionState("android.permission.CAMERA", composer)
            val colors = composer.consume(SessionCheckInFragmentKt.getLocalSessionAttendanceColors()) as SessionAttendanceColors
            val context = composer.consume(LocalContext) as Context
            // The provider holder is remembered per context, so a different context starts again
            // from null. The preview factory keyed on this holder is rebuilt with it.
            composer.startReplaceableGroup(1157296644)
            val contextChanged = composer.changed(context)
            var providerState = composer.rememberedValue()
            if (contextChanged || providerState === androidx.compose.runtime.Composer.Empty) {
                providerState = SnapshotStates.mutableStateOf(null, StructuralEqualityPolicy.INSTANCE)
                composer.updateRememberedValue(providerState)
            }
            composer.endReplaceableGroup()
            val cameraProviderState = providerState as MutableState<CameraProvider?>
            val executor = Executors.newSingleThreadExecutor()
            val status = permissionState.status()
            // Any status other than Granted shows the permission prompt branch.
            if (status == PermissionStatus.Granted.INSTANCE) {
                // Every start in this branch is matched by an end near its close. The nesting is
                // outer column, header column, count row, then camera box; removing or reordering
                // one start needs the matching end moved too.
                composer.startReplaceableGroup(-51305531)
                composer.startReplaceableGroup(-483455358)
                val measurePolicy1 = ColumnMeasurePolicy(Arrangement.top(), Alignment.Companion.start())
                composer.startReplaceableGroup(-1323940314)
                val density1 = composer.consume(LocalDensity)
                val layoutDirection1 = composer.consume(LocalLayoutDirection)
                val viewConfiguration1 = composer.consume(LocalViewConfiguration)
                val nodeFactory1 = ComposeUiNode.Constructor
                val materializer1 = ComposableLambdaImpl(-1586257396, true)
                materializer1.update(ModifierMaterializer(Modifier))
                val content1 = materializer1 as Function3<Any?, Composer, Int, Any?>
                // Nodes can only be emitted into the UI applier; any other applier fails here.
                check(composer.applier is Applier<*>) { "Invalid applier" }
                composer.startReusableNode()
                // The first composition creates the node; later compositions reuse the node
                // already at this position.
                if (composer.inserting) {
                    composer.createNode(nodeFactory1)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(measurePolicy1, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density1, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection1, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration1, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                content1.invoke(SkippableUpdater<Any>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                val headerModifier = Modifier.background(colors.getPrimaryBackground_0d7_KjU(), Shapes.rectangle()).fillMaxWidth().padding(Dp(16.0f))
                composer.startReplaceableGroup(-483455358)
                val measurePolicy2 = ColumnMeasurePolicy(Arrangement.top(), Alignment.Companion.start())
                composer.startReplaceableGroup(-1323940314)
                val density2 = composer.consume(LocalDensity)
                val layoutDirection2 = composer.consume(LocalLayoutDirection)
                val viewConfiguration2 = composer.consume(LocalViewConfiguration)
                val nodeFactory2 = ComposeUiNode.Constructor
                val materializer2 = ComposableLambdaImpl(-1586257396, true)
                materializer2.update(ModifierMaterializer(headerModifier))
                val content2 = materializer2 as Function3<Any?, Composer, Int, Any?>
                check(composer.applier is Applier<*>) { "Invalid applier" }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory2)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(measurePolicy2, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density2, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection2, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration2, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                content2.invoke(SkippableUpdater<Any>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                val rowModifier = Modifier.padding(bottom = Dp(8.0f))
                composer.startReplaceableGroup(693286680)
                val measurePolicy3 = RowMeasurePolicy(Arrangement.start(), Alignment.Companion.top())
                composer.startReplaceableGroup(-1323940314)
                val density3 = composer.consume(LocalDensity)
                val layoutDirection3 = composer.consume(LocalLayoutDirection)
                val viewConfiguration3 = composer.consume(LocalViewConfiguration)
                val nodeFactory3 = ComposeUiNode.Constructor
                val materializer3 = ComposableLambdaImpl(-1586257396, true)
                materializer3.update(ModifierMaterializer(rowModifier))
                val content3 = materializer3 as Function3<Any?, Composer, Int, Any?>
                check(composer.applier is Applier<*>) { "Invalid applier" }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory3)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(measurePolicy3, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density3, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection3, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration3, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                content3.invoke(SkippableUpdater<Any>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                // "checked in / total" when a total is known, otherwise only the checked-in count
                val countText = if (totalCount != null && totalCount != 0) {
                    // A zero total counts as unknown. For example, 12 checked in of 40 shows
                    // "12/40", and a null checked-in count is shown as 0.
                    StringBuilder().append(checkedInCount ?: 0).append('/').append(totalCount).toString()
                } else {
                    (checkedInCount ?: 0).toString()
                }
                Texts.text(
                    countText, null, colors.getPrimaryText_0d7_KjU_2(), 0L, null, FontWeight.Companion.bold(),
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034
                )
                // This must stay the same condition as the count text above, so the label and the
                // count agree.
                if (totalCount != null && totalCount != 0) {
                    // Each branch has its own group key, so switching between them replaces the
                    // text instead of reusing it.
                    composer.startReplaceableGroup(548298705)
                    val builder = StringBuilder()
                        .append(translator.translate("attendance_nav.checked_in")).append(' ')
                    // Example: 12 of 40 gives "30.00" and 1 of 3 gives "33.33" before trailing
                    // zeros are stripped. String.format uses the default locale, so the decimal
                    // separator may be a comma.
                    val percent = String.format("%.2f", (checkedInCount ?: 0).toFloat() / totalCount * 100.0f)
                    Texts.text(
                        builder.append(NumberText.stripTrailingZeros(percent)).append('%').toString(),
                        Modifier.padding(start = Dp(4.0f)),
                        colors.getSecondaryText_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 48, 0, 131064
                    )
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(548299138)
                    Texts.text(
                        translator.translate("attendance_nav.checked_in"),
                        Modifier.padding(start = Dp(4.0f)),
                        colors.getSecondaryText_0d7_KjU(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 48, 0, 131064
                    )
                    composer.endReplaceableGroup()
                }
                // Closes the count row: content group, node, then the two groups opened before it.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // The total is clamped to at least 1 so the division never divides by zero. 12 of
                // 40 gives 0.3; with a null or zero total the value is the checked-in count
                // itself, for example 5.
                ProgressIndicators.linearProgressIndicator(
                    (checkedInCount ?: 0).toFloat() / maxOf(totalCount ?: 0, 1),
                    Modifier.fillMaxWidth(),
                    colors.getEventPrimary_0d7_KjU(), 0L, 0, composer, 48, 24
                )
                // Closes the header column; the progress bar above sits inside it, below the count
                // row.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                val boxModifier = Modifier.fillMaxSize()
                val boxAlignment = Alignment.Companion.topStart()
                composer.startReplaceableGroup(733328855)
                val measurePolicy4 = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                composer.startReplaceableGroup(-1323940314)
                val density4 = composer.consume(LocalDensity)
                val layoutDirection4 = composer.consume(LocalLayoutDirection)
                val viewConfiguration4 = composer.consume(LocalViewConfiguration)
                val nodeFactory4 = ComposeUiNode.Constructor
                val materializer4 = ComposableLambdaImpl(-1586257396, true)
                materializer4.update(ModifierMaterializer(boxModifier))
                val content4 = materializer4 as Function3<Any?, Composer, Int, Any?>
                check(composer.applier is Applier<*>) { "Invalid applier" }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory4)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(measurePolicy4, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density4, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection4, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration4, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                content4.invoke(SkippableUpdater<Any>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                // The view factory is remembered per provider holder, so recomposition does not
                // replace it while the holder stays the same.
                composer.startReplaceableGroup(1157296644)
                val providerStateChanged = composer.changed(cameraProviderState)
                var viewFactory = composer.rememberedValue()
                if (providerStateChanged || viewFactory === androidx.compose.runtime.Composer.Empty) {
                    // Creates the preview view and publishes the camera provider once it is ready
                    viewFactory = { viewContext: Context ->
                        val future = CameraProvider.getInstance(viewContext)
                        future.addListener(
                            PreviewCaptureRunnable(future, cameraProviderState),
                            ContextExecutors.getMainExecutor(viewContext)
                        )
                        val view: View = PreviewView(viewContext)
                        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                        view
                    }
                    composer.updateRememberedValue(viewFactory)
                }
                composer.endReplaceableGroup()
                // Rebinds the camera use cases on every update; binding only happens while scanning is allowed
                val viewUpdate = { view: PreviewView ->
                    val capture = CaptureUseCase.Builder().build()
                    val analysisBuilder = AnalysisUseCase.Builder()
                    analysisBuilder.mutableConfig().insertOption(AnalysisOptions.BACKPRESSURE_STRATEGY, 0)
                    val analysis = analysisBuilder.build()
                    analysis.setAnalyzer(executor, QRCodeAnalyzer(state, onQRScanned))
                    val preview = PreviewUseCase.Builder().build()
                    preview.setSurfaceProvider(view.surfaceProvider)
                    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                    val provider = (cameraProviderState as State<*>).getValue() as CameraProvider?
                    provider?.unbindAll()
                    if (state.getCanScan() && isActive) {
                        // Binding needs the composition's context to be a LifecycleActivity; any
                        // other context type throws ClassCastException here. While the provider
                        // future has not completed the holder is null and nothing is bound.
                        val boundProvider = (cameraProviderState as State<*>).getValue() as CameraProvider?
                        boundProvider?.bindToLifecycle(
                            context as LifecycleActivity, cameraSelector, preview, capture, analysis
                        )
                    }
                }
                // Later children of the box paint over earlier ones, so the preview comes first
                // and the focus ring and spinner appear on top of it.
                AndroidViews.androidView(
                    viewFactory as Function1<Context, View>,
                    Modifier.fillMaxSize(),
                    viewUpdate, composer, 48, 0
                )
                // The ring colour comes from state, so a new state recolours the ring.
                ScannerFocusRing(state.getBorderColor_0d7_KjU_2(), composer, 0)
                composer.startReplaceableGroup(2039639781)
                // The spinner shows only while state reports scanning. Its group is opened on both
                // paths so the group structure stays the same.
                if (state.getScanning()) {
                    ProgressIndicators.circularProgressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                }
                composer.endReplaceableGroup()
                // Closes the camera box, then the outer column and the branch group opened at the
                // start of the Granted branch.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-51301697)
                val horizontalAlignment = Alignment.Companion.centerHorizontally()
                composer.startReplaceableGroup(-483455358)
                val measurePolicy = ColumnMeasurePolicy(Arrangement.top(), horizontalAlignment)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LocalDensity)
                val layoutDirection = composer.consume(LocalLayoutDirection)
                val viewConfiguration = composer.consume(LocalViewConfiguration)
                val nodeFactory = ComposeUiNode.Constructor
                val materializer = ComposableLambdaImpl(-1586257396, true)
                materializer.update(ModifierMaterializer(Modifier))
                val content = materializer as Function3<Any?, Composer, Int, Any?>
                check(composer.applier is Applier<*>) { "Invalid applier" }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                composer.enableReusing()
                content.invoke(SkippableUpdater<Any>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The rationale flag of the status decides which of the two messages is shown.
                val message = if (PermissionStatusChecks.shouldShowRationale(permissionState.status())) {
                    "The camera is important for this app. Please grant the permission."
                } else {
                    "Camera permission required for this feature to be available. Please grant the permission"
                }
                Texts.text(
                    message, null, 0L, 0L, null, null, null, 0L, null,
                    TextAlign.box(TextAlign.Companion.center()),
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 130558
                )
                // The request lambda is remembered per permission state, so the button gets the
                // same instance across recompositions.
                composer.startReplaceableGroup(1157296644)
                val permissionChanged = composer.changed(permissionState)
                var requestPermission = composer.rememberedValue()
                if (permissionChanged || requestPermission === androidx.compose.runtime.Composer.Empty) {
                    val launchRequest: () -> Unit = { permissionState.launchPermissionRequest() }
                    requestPermission = launchRequest
                    composer.updateRememberedValue(requestPermission)
                }
                composer.endReplaceableGroup()
                Buttons.button(
                    requestPermission as Function0<Unit>, null, false, null, null, null, null, null,
                    null, ScannerComposableSingletons.buttonContent(), composer, 805306368, 510
                )
                // Closes the prompt column and the branch group, matching the starts at the top of
                // this branch.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
        // Reached on every path except a null state, which closes its own group and returns above.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Recomposes this function with the same arguments
            scope.updateScope { nextComposer: Composer, _: Int ->
                val flags = changedFlags or 1
                // Same remapping as the early return: 4 becomes 2, 2 and 6 are kept, and bit 0 is
                // set.
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                QRScannerFragmentRootView(
                    isActive, state, checkedInCount, totalCount, onQRScanned, nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }

    /**
     * Full-size box whose draw lambda dims the area, clears a rounded square out of it and
     * outlines that square in color.
     */
    @JvmStatic
    fun ScannerFocusRing(color: Long, parentComposer: Composer, changedFlags: Int) {
        val composer = parentComposer.startRestartGroup(-1409370581)
        val dirty = if ((changedFlags and 0xe) == 0) {
            (if (composer.changed(color)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        // Skips only when the colour is reported unchanged (2) and bit 0 is clear. Restarts from
        // the scope set bit 0, so they always redraw.
        if ((dirty and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val ringModifier = Modifier.fillMaxSize()
            // The colour is boxed so it can serve as the remember key for the draw lambda.
            val colorKey = Color.box(color)
            composer.startReplaceableGroup(1157296644)
            val colorChanged = composer.changed(colorKey)
            var drawBlock = composer.rememberedValue()
            if (colorChanged || drawBlock === androidx.compose.runtime.Composer.Empty) {
                drawBlock = FocusRingDrawLambda(color)
                composer.updateRememberedValue(drawBlock)
            }
            composer.endReplaceableGroup()
            val function = drawBlock as Function1<ContentDrawScope, Unit>
            // The lambda draws the box content first and then paints the overlay over it.
            BoxLayouts.box(ringModifier.then(DrawWithContentElement(function) as Modifier), composer, 0)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Recomposes this function with the same arguments
            scope.updateScope { nextComposer: Composer, _: Int ->
                val flags = changedFlags or 1
                // Same remapping as in QRScannerFragmentRootView: 4 becomes 2, 2 and 6 are kept,
                // and bit 0 is set.
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                ScannerFocusRing(
                    color, nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }
}
