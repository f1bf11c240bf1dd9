/*
 * Draws one poll answer as a button whose content stacks two rows: an answer row with an animated
 * marker and the answer text, and an optional result row with a progress bar and a percentage
 * label. Besides its arguments, the function takes a composer and a bit set of per-argument change
 * flags. It compares each argument against the last composition and skips the whole body when the
 * flags allow it. Otherwise it picks the outline and fill colors, emits layout nodes directly
 * through the composer, and animates the bar toward a remembered target that is reset whenever the
 * answer id changes. Every group or node it starts must be ended in reverse order, and the restart
 * scope runs the function again with forced flags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.PollAnswer
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes a single static entry point, so Java callers can reach pollAnswerRow without an
 * instance.
 */
object LiveStreamComposables {

    // Poll answer button: an outlined row with the answer text and, when results are
    // shown, an animated percentage bar with its label.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun pollAnswerRow(
        answer: PollAnswer,
        progress: Float,
        showResult: Boolean,
        isSelected: Boolean,
        isHighlighted: Boolean,
        isLocked: Boolean,
        onClick: () -> Unit,
        enabled: Boolean,
        visible: Boolean,
        composer: UiComposer,
        changed: Int,
    ) {
        // Opens the restart group that endRestartGroup closes at the very end, so the runtime can
        // run this call again on its own.
        val composer1 = composer.startRestartGroup(652442463)
        // Bit set of the arguments that changed since the last composition
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer1.changed(answer)) 4 else 2) or changed
        } else {
            changed
        }
        // Each parameter owns three bits of changed, in argument order from bit 1. When the caller
        // leaves a slot at zero, the composer compares the argument and writes the slot's 4 bit
        // (different) or 2 bit (same). For progress, whose slot is mask 0x70, that gives 32 or 16.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer1.changed(progress)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer1.changed(showResult)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer1.changed(isSelected)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composer1.changed(isHighlighted)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composer1.changed(isLocked)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            // changedInstance compares the lambda by identity rather than by equals.
            dirty = dirty or (if (composer1.changedInstance(onClick)) 1048576 else 524288)
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composer1.changed(enabled)) 8388608 else 4194304)
        }
        // The result of the last slot becomes flags, the value that every flag expression below
        // reads.
        val flags = if ((0xe000000 and changed) == 0) {
            dirty or (if (composer1.changed(visible)) 67108864 else 33554432)
        } else {
            dirty
        }
        // The mask 0xb6db6db keeps bit 0 and, in each of the nine slots, the bits worth 2 and 8.
        // The target 38347922 (0x2492492) has only the 2 bit set in every slot. So the body is
        // skipped only when bit 0 is clear and every slot has its same bit with the 8 bit clear. A
        // slot holding 4, such as a changed progress, lacks the 2 bit and makes the body run.
        if ((flags and 0xb6db6db) == 38347922 && composer1.skipping) {
            composer1.skipToGroupEnd()
        } else {
            // The cast assumes the theme local holds AppThemeValues and throws ClassCastException
            // otherwise.
            val controller = composer1.consume(ThemeLocals.appTheme()) as AppThemeValues
            // The group wraps this choice because ResourceColors.color is called on only one
            // branch, which keeps the slot layout consistent when the chosen branch changes.
            composer1.startReplaceableGroup(1360061099)
            // This color fills the 1 dp outline built below. A selected answer with results shown
            // gets the success resource if it is correct, or a fixed packed color if not. An
            // unselected answer gets the accent once results show or while it is highlighted.
            // Every other case gets a second fixed packed color.
            val backgroundColor = when {
                isSelected && answer.isCorrect && showResult ->
                    ResourceColors.color(com.prirero.android.R.color.green_success, composer1)
                isSelected && !answer.isCorrect && showResult ->
                    UiColor.of((4283058762L and 0xffffffffL) shl 32)
                !isSelected && (showResult || isHighlighted) -> controller.accentColor
                else -> UiColor.of((4294177779L and 0xffffffffL) shl 32)
            }
            composer1.endReplaceableGroup()
            val strokeWidth = Dp(1.0f)
            val outline = OutlineStroke(strokeWidth, SolidFill(backgroundColor, null), null)

            // This color, animated next, becomes the button fill. It is transparent for a selected
            // answer, the accent at 20% alpha for an unselected answer once results show, and
            // transparent otherwise.
            val borderColor = when {
                isSelected -> UiColor.Transparent
                showResult -> UiColor.withAlpha(controller.accentColor, 0.2f)
                else -> UiColor.Transparent
            }
            // Returns an animated state read through current(), so a change of fill color fades
            // instead of jumping.
            val animatedBorder = ColorAnimations.animate(borderColor, null, composer1, 0, 6)

            // Progress value kept per answer id
            val answerId = answer.id
            // The group holds one remembered slot. A changed answer id always replaces it with a
            // fresh state at 0, so a row reused for another answer starts its bar from zero. With
            // the same id, the state is created only on first composition, when the slot still
            // reads Empty.
            composer1.startReplaceableGroup(1157296644)
            val idChanged = composer1.changed(answerId)
            var remembered = composer1.rememberedValue()
            if (!idChanged) {
                if (remembered === UiComposer.Empty) {
                    remembered = mutableStateOf(0f)
                    composer1.updateRememberedValue(remembered)
                }
            } else {
                remembered = mutableStateOf(0f)
                composer1.updateRememberedValue(remembered)
            }
            composer1.endReplaceableGroup()
            // The unchecked cast holds because this slot is only ever written with
            // mutableStateOf(0f) above.
            val currentAnimation = remembered as MutableValue<Float>

            val modifier = ContentModifiers.wrapContent(Sizing.fullWidth(Modifier))

            val unsetBackground = UiColor.Unspecified
            // The same animated color is passed in two positions and Unspecified in the other two,
            // so the button's colors all derive from that one animated value.
            val background = animatedBorder.current().packed
            val unsetDisabledBackground = UiColor.Unspecified
            val disabledBackground = animatedBorder.current().packed
            val colors = ButtonStyles.colors(
                background, unsetBackground, disabledBackground, unsetDisabledBackground, composer1, 3120, 0,
            )
            val padding = Dp(8.0f)

            // Runs inside the button's row scope, whose argument is ignored. The body is skipped
            // when bit 0 is clear, the bit worth 16 is set, the bit worth 64 is clear, and the
            // composer permits skipping.
            val content: (RowArea, UiComposer, Int) -> Unit = { _, c, contentFlags ->
                if ((contentFlags and 0x51) == 16 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    // Column holding the answer row and the result row
                    val columnModifier = Sizing.fullWidth(Modifier)
                    val columnArrangement = Spacing.top() as Spacing.Vertical
                    // The groups opened here (this one, -1323940314, the node, then 2058660585)
                    // are closed in reverse at the end of the lambda, after the result row.
                    c.startReplaceableGroup(-483455358)
                    val columnPolicy = ColumnMeasurePolicy(columnArrangement, Aligns.Presets.leading())
                    c.startReplaceableGroup(-1323940314)
                    val density = c.consume(LocalDensity)
                    val direction = c.consume(LocalLayoutDirection)
                    val viewSettings = c.consume(LocalViewConfiguration)
                    val factory = ComposeUiNode.Constructor
                    // An applier other than NodeApplier throws before any node is created.
                    if (c.applier !is NodeApplier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    // While inserting, a new node is built from the factory. Otherwise the node
                    // already at this position is reused, so it keeps its identity across
                    // recompositions.
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(factory)
                    } else {
                        c.useNode()
                    }
                    c.disableReusing()
                    // Updater.set applies a value on insertion or when it differs from the stored
                    // one, so unchanged policy, density, direction and view settings cost no node
                    // update.
                    Updater<ComposeUiNode>(c).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(density, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(c).set(direction, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(c).set(viewSettings, ComposeUiNode.SetViewConfiguration)
                    c.enableReusing()
                    // The modifier is materialized against the composer, resolving composed
                    // modifiers, before it is set on the node.
                    Updater<ComposeUiNode>(c).set(c.materialize(columnModifier), ComposeUiNode.SetModifier)
                    c.startReplaceableGroup(2058660585)

                    // Answer row: marker and answer text
                    val rowModifier = ContentModifiers.wrapContent(Sizing.fullWidth(Modifier))
                    val rowAlignment = Aligns.Presets.centerVertical()
                    c.startReplaceableGroup(693286680)
                    // Children are placed from the start edge and centered vertically.
                    val rowPolicy = RowMeasurePolicy(Spacing.start(), rowAlignment)
                    c.startReplaceableGroup(-1323940314)
                    val rowDensity = c.consume(LocalDensity)
                    val rowDirection = c.consume(LocalLayoutDirection)
                    val rowViewSettings = c.consume(LocalViewConfiguration)
                    val rowFactory = ComposeUiNode.Constructor
                    if (c.applier !is NodeApplier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(rowFactory)
                    } else {
                        c.useNode()
                    }
                    c.disableReusing()
                    Updater<ComposeUiNode>(c).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(c).set(rowDensity, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(c).set(rowDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(c).set(rowViewSettings, ComposeUiNode.SetViewConfiguration)
                    c.enableReusing()
                    Updater<ComposeUiNode>(c).set(c.materialize(rowModifier), ComposeUiNode.SetModifier)
                    c.startReplaceableGroup(2058660585)
                    val rowScope: RowArea = RowAreaImpl
                    // The marker is shown only while isLocked is true. In the flag argument, shr
                    // 12 with mask 0x70 moves isLocked's slot from bits 16–18 of flags to bits
                    // 4–6, the slot of show's second argument.
                    AnimatedShow.show(
                        rowScope, isLocked, null, null, null, null,
                        ComposableLambdas.remember(
                            c, 1870238301,
                            AnswerMarkerContent(enabled, isHighlighted, controller, flags),
                        ) as Function3<Any?, Any?, Any?, Unit>,
                        c, ((flags shr 12) and 0x70) or 0x180006, 30,
                    )
                    // Weight 1 gives the text all the width left over after the marker.
                    val textModifier = RowArea.weighted(rowScope, Modifier, 1.0f)
                    TextLabels.label(
                        answer.text, textModifier, controller.textColors[0].packed,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0,
                        131064,
                    )
                    // Closes the answer row's groups and node in reverse order of opening:
                    // 2058660585, the node, -1323940314, then 693286680.
                    c.endReplaceableGroup()
                    c.endNode()
                    c.endReplaceableGroup()
                    c.endReplaceableGroup()

                    // The group wraps the conditional result row, so toggling the condition
                    // inserts or removes the whole block as one unit.
                    c.startReplaceableGroup(1183513706)
                    // The result row depends on isSelected or visible, not on showResult.
                    if (isSelected || visible) {
                        // The animation targets currentAnimation's value, not progress itself, and
                        // runs as a 500 ms tween. progress therefore reaches the bar only through
                        // the state that the effect below receives.
                        val progressAnimation = FloatAnimations.animate(
                            currentAnimation.current(), Tweens.tween(500, 0, null, 6), 0.0f, c, 48, 12,
                        )
                        // Result row: progress bar and percentage
                        val progressRowAlignment = Aligns.Presets.centerVertical()
                        c.startReplaceableGroup(693286680)
                        val progressRowModifier = Modifier
                        val progressRowPolicy = RowMeasurePolicy(Spacing.start(), progressRowAlignment)
                        c.startReplaceableGroup(-1323940314)
                        val progressDensity = c.consume(LocalDensity)
                        val progressDirection = c.consume(LocalLayoutDirection)
                        val progressViewSettings = c.consume(LocalViewConfiguration)
                        val progressFactory = ComposeUiNode.Constructor
                        if (c.applier !is NodeApplier<*>) {
                            throw IllegalStateException("Invalid applier")
                        }
                        c.startReusableNode()
                        if (c.inserting) {
                            c.createNode(progressFactory)
                        } else {
                            c.useNode()
                        }
                        c.disableReusing()
                        Updater<ComposeUiNode>(c).set(progressRowPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(c).set(progressDensity, ComposeUiNode.SetDensity)
                        Updater<ComposeUiNode>(c).set(progressDirection, ComposeUiNode.SetLayoutDirection)
                        Updater<ComposeUiNode>(c).set(progressViewSettings, ComposeUiNode.SetViewConfiguration)
                        c.enableReusing()
                        Updater<ComposeUiNode>(c).set(c.materialize(progressRowModifier), ComposeUiNode.SetModifier)
                        c.startReplaceableGroup(2058660585)
                        val progressRowScope: RowArea = RowAreaImpl
                        c.startReplaceableGroup(1842847379)
                        // A correct answer draws its bar with the success resource, while the
                        // track uses the success progress resource. An incorrect answer uses two
                        // fixed packed colors instead.
                        val barColor = if (answer.isCorrect) {
                            ResourceColors.color(com.prirero.android.R.color.green_success, c)
                        } else {
                            UiColor.of((4283058762L and 0xffffffffL) shl 32)
                        }
                        c.endReplaceableGroup()
                        c.startReplaceableGroup(1842847601)
                        val trackColor = if (answer.isCorrect) {
                            ResourceColors.color(com.prirero.android.R.color.green_success_progress, c)
                        } else {
                            UiColor.of((0xffffffffL and 4292730333L) shl 32)
                        }
                        c.endReplaceableGroup()
                        // The bar is 8 dp high and takes all the width the 60 dp label leaves. A
                        // 50 percent corner radius gives it round ends in the layer.
                        val progressBarModifier = Sizing.height(
                            RowArea.weighted(progressRowScope, Modifier, 1.0f),
                            Dp(8.0f),
                        )
                        val barShape = RoundedShapes.percent(50)
                        val clippedBarModifier = LayerModifiers.layer(
                            progressBarModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                            0L, barShape, true, 0L, 0L, 0, 124927,
                        )
                        // The value is divided by 100 because progress is a percentage: 42 becomes
                        // 0.42 of the bar.
                        ProgressBars.linear(
                            progressAnimation.current() / 100.0f, clippedBarModifier, barColor, trackColor, 0, c, 0,
                            16,
                        )
                        // Two decimals once the animation has reached the target, whole percent while it runs
                        val percentText = if (progress > 0.0f && progress == progressAnimation.current()) {
                            // This branch needs exact float equality, so two decimals appear only
                            // once the animation lands on progress. For progress 37.5, the label
                            // reads truncated whole values during the tween (12.9 shows as 12%),
                            // then "37.50" passed through NumberTexts.normalize. Progress of zero
                            // or below reads 0%.
                            val formatted = String.format("%.2f", progressAnimation.current())
                            StringBuilder().append(NumberTexts.normalize(formatted)).append('%').toString()
                        } else {
                            if (progress > 0.0f) {
                                StringBuilder()
                                    .append(progressAnimation.current().toInt())
                                    .append('%').toString()
                            } else {
                                "0%"
                            }
                        }
                        // A fixed 60 dp width with trailing alignment gives every row's bar the
                        // same remaining width, whatever the label length.
                        val percentModifier = Sizing.width(Modifier, Dp(60.0f))
                        val percentColor = controller.textColors[0].packed
                        TextLabels.label(
                            percentText, percentModifier, percentColor, 0L,
                            null, null, null, 0L, null,
                            TextAlignment.of(TextAlignment.Values.trailing()), 0L, 0, false, 0, 0, null, null, c, 48,
                            0, 130552,
                        )
                        c.endReplaceableGroup()
                        c.endNode()
                        c.endReplaceableGroup()
                        c.endReplaceableGroup()

                        // Moves the remembered progress to the current value
                        val progressAnswerId = answer.id
                        // The effect block is created on first use and rebuilt only when the state
                        // object or progress changes.
                        c.startReplaceableGroup(511388516)
                        val animationChanged = c.changed(currentAnimation)
                        val progressChanged = c.changed(progress)
                        var effect = c.rememberedValue()
                        if ((animationChanged or progressChanged) || effect === UiComposer.Empty) {
                            effect = ProgressTargetUpdate(progress, currentAnimation, null)
                            c.updateRememberedValue(effect)
                        }
                        c.endReplaceableGroup()
                        val effectBlock = effect as suspend CoroutineScope.() -> Unit
                        // Receives progress and the answer id as keys along with the remembered
                        // block.
                        Effects.launched(progress, progressAnswerId, effectBlock, c)
                    }
                    // Closes the column's groups and node in reverse order: 1183513706,
                    // 2058660585, the node, -1323940314, then -483455358.
                    c.endReplaceableGroup()
                    c.endReplaceableGroup()
                    c.endNode()
                    c.endReplaceableGroup()
                    c.endReplaceableGroup()
                }
            }

            // In the flag argument, shr 18 with mask 0xe moves onClick's slot (bits 19–21) to bits
            // 1–3. Likewise, shr 9 with mask 0x380 moves isLocked's slot (bits 16–18) to bits 7–9.
            // These match the first and third positions of those arguments in this call, and the
            // content lambda is remembered under a fixed key.
            Buttons.button(
                onClick, modifier, isLocked, null, null, null, outline, colors,
                EdgePadding(padding, padding, padding, padding, null),
                ComposableLambdas.remember(composer1, -388767921, content) as Function3<Any?, Any?, Any?, Unit>,
                composer1,
                ((flags shr 18) and 0xe) or 0x36006000 or ((flags shr 9) and 0x380),
                40,
            )
        }
        // When endRestartGroup returns a scope, the lambda calls pollAnswerRow again with the
        // captured arguments and the new composer.
        composer1.endRestartGroup()?.updateScope { c: UiComposer, _: Int ->
            // Recompose with the caller's flags, marked as forced
            val restartFlags = changed or 1
            // Setting bit 0 forces the rerun. The masks keep bit 0 and each slot's 8 bit, and turn
            // a slot reading 4 (different) into 2 (same). Slots reading 2, 6 or 0 stay as they
            // are. For example, progress flagged 32 arrives as 16.
            val middleBits = 0x12492492 and restartFlags
            val highBits = 0x24924924 and restartFlags
            pollAnswerRow(
                answer, progress, showResult, isSelected, isHighlighted, isLocked, onClick, enabled, visible, c,
                (restartFlags and 0xc9249249.toInt()) or ((highBits shr 1) or middleBits) or ((middleBits shl 1) and highBits),
            )
        }
    }
}
