/*
 * Draws a question overlay: a surface whose shape depends on whether the presenter views it and
 * whose color depends on the question's pid, wrapping a box that holds a QuestionCard and, for the
 * presenter, an icon button. QuestionOverlay first packs three change bits per parameter into
 * defaultsGroup from `$changed`, `$default` and the composer's changed checks. It skips the body
 * when every parameter reports no change, and otherwise fills in defaults and builds the content.
 * It then registers a lambda that calls QuestionOverlay again with the same arguments, so the
 * composer can re-run it without the caller.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.Question
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Only holds QuestionOverlay as a JVM static, so it can be called without an instance.
 */
class QuestionComposables {

    companion object {
        /**
         * Reads bit i of `$default` as "parameter i was omitted" and the three-bit group at bits
         * 3i+1..3i+3 of `$changed` as that parameter's change state. A group of 0 asks the
         * composer to compare the value itself. The beginRestartGroup here must be matched by
         * endRestartGroup on both the skip and the compose path.
         */
        @JvmStatic
        fun QuestionOverlay(
            callingPackage: UiModifier?,
            viewedByPresenter: Boolean,
            question: Question?,
            isSelectedQuestion: Boolean,
            profileImage: String,
            isQuestionFromVip: Boolean,
            vipMarkerVisible: Boolean,
            onUpvoteClick: Function1<String, Unit>,
            onMarkClick: Function1<String, Unit>?,
            onPressJoinButtonInOverlay: Function0<Unit>?,
            composer: UiComposer?,
            `$changed`: Int,
            `$default`: Int
        ) {
            // Kept in mutable locals so defaults can be substituted below; the restart lambda
            // captures these locals.
            var callingPackage = callingPackage
            var viewedByPresenter = viewedByPresenter
            val localComposer = composer!!.beginRestartGroup(1187906296)
            // `$default` bit 0x1 means no modifier was passed; the same bit is tested again when
            // the default is applied.
            val modifierDefault = `$default` and 0x1
            var defaultsGroup: Int
            // An omitted parameter gets 0x6 in its group. An unknown one gets 0x4 if the composer
            // saw a change and 0x2 if not. A group the caller already filled is left as passed.
            if (modifierDefault != 0) {
                defaultsGroup = `$changed` or 0x6
            } else if (`$changed` and 0xE == 0) {
                defaultsGroup = (if (localComposer.changed(callingPackage)) 0x4 else 0x2) or `$changed`
            } else {
                defaultsGroup = `$changed`
            }
            val presenterDefault = `$default` and 0x2
            if (presenterDefault != 0) {
                defaultsGroup = defaultsGroup or 0x30
            } else if (`$changed` and 0x70 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changed(viewedByPresenter)) 0x20 else 0x10
            }
            if (`$default` and 0x4 != 0) {
                defaultsGroup = defaultsGroup or 0x180
            } else if (`$changed` and 0x380 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changed(question)) 0x100 else 0x80
            }
            if (`$default` and 0x8 != 0) {
                defaultsGroup = defaultsGroup or 0xC00
            } else if (`$changed` and 0x1C00 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changed(isSelectedQuestion)) 0x800 else 0x400
            }
            if (`$default` and 0x10 != 0) {
                defaultsGroup = defaultsGroup or 0x6000
            } else if (`$changed` and 0xE000 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changed(profileImage)) 0x4000 else 0x2000
            }
            if (`$default` and 0x20 != 0) {
                defaultsGroup = defaultsGroup or 0x30000
            } else if (`$changed` and 0x70000 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changed(isQuestionFromVip)) 0x20000 else 0x10000
            }
            if (`$default` and 0x40 != 0) {
                defaultsGroup = defaultsGroup or 0x180000
            } else if (`$changed` and 0x380000 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changed(vipMarkerVisible)) 0x100000 else 0x80000
            }
            if (`$default` and 0x80 != 0) {
                defaultsGroup = defaultsGroup or 0xC00000
            } else if (`$changed` and 0x1C00000 == 0) {
                // Lambdas are compared with changedInstance rather than changed.
                defaultsGroup = defaultsGroup or if (localComposer.changedInstance(onUpvoteClick)) 0x800000 else 0x400000
            }
            if (`$default` and 0x100 != 0) {
                defaultsGroup = defaultsGroup or 0x6000000
            } else if (`$changed` and 0xE000000 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changedInstance(onMarkClick)) 0x4000000 else 0x2000000
            }
            val joinDefault = `$default` and 0x200
            if (joinDefault != 0) {
                defaultsGroup = defaultsGroup or 0x30000000
            } else if (`$changed` and 0x70000000 == 0) {
                defaultsGroup = defaultsGroup or if (localComposer.changedInstance(onPressJoinButtonInOverlay)) 0x20000000 else 0x10000000
            }
            val invalidFlag: Function0<Unit>?
            // Nothing changed and the composer may skip: reuse the previous output.
            if (defaultsGroup and 0x5B6DB6DB == 0x12492492 && localComposer.skipping) {
                localComposer.skipToGroupEnd()
                // The raw callback is kept; `$default` still carries 0x200, so a later run
                // substitutes the empty lambda again.
                invalidFlag = onPressJoinButtonInOverlay
            } else {
                // Only the modifier, viewedByPresenter and the join callback get replacement
                // values. The other omitted parameters only change their change bits.
                if (modifierDefault != 0) {
                    callingPackage = ModifierDefaults.applyDefaults(Modifier)
                }
                if (presenterDefault != 0) {
                    viewedByPresenter = false
                }
                invalidFlag = if (joinDefault != 0) ({ }) else onPressJoinButtonInOverlay
                val cnxWrapper = localComposer.consume(PaletteLocals.localPalette()) as ColorPalette
                // A null question also takes swatches[1], because `question?.pid` is then null.
                val backgroundRes = if (question?.pid == null) cnxWrapper.swatches[1].color else cnxWrapper.swatches[0].color
                val foregroundRes: CornerShape
                if (viewedByPresenter) {
                    // Each branch opens a replaceable group with its own key, so switching
                    // viewedByPresenter does not mix the two branches' slot data.
                    localComposer.startReplaceableGroup(-1203358175)
                    foregroundRes = AppTheme.shapes(localComposer).presenterShape
                    localComposer.endReplaceableGroup()
                } else {
                    localComposer.startReplaceableGroup(-1203358126)
                    foregroundRes = AppTheme.shapes(localComposer).audienceShape
                    localComposer.endReplaceableGroup()
                }
                val upvoteText = DpValue.of(8.0f)
                val questionBackgroundShape = ColorValue.Defaults.defaultColor()

                // The box content is wrapped in composableLambda. It captures question,
                // defaultsGroup, viewedByPresenter, invalidFlag and cnxWrapper from this run.
                val pressableBackground = composableLambda(localComposer, 1041415925, true, object : Function2<UiComposer, Int, Unit> {
                    override fun invoke(innerComposer: UiComposer, changed: Int) {
                        // Bits 0, 1 and 3 of changed must equal exactly 0x2 for the lambda to
                        // skip; otherwise it emits the box again.
                        if (changed and 0xB == 2 && innerComposer.skipping) {
                            innerComposer.skipToGroupEnd()
                        } else {
                            val boxModifier = ContainerModifiers.boxModifier(Modifier)
                            innerComposer.startReplaceableGroup(733328855)
                            val measurePolicy: LayoutPolicy = maybeCachedBoxMeasurePolicy(AlignmentSet.Presets.contentAlignment(), false)
                            innerComposer.startReplaceableGroup(-1323940314)
                            val density = innerComposer.consume(LocalDensity)
                            val direction = innerComposer.consume(LocalLayoutDirection)
                            val viewSettings = innerComposer.consume(LocalViewConfiguration)
                            val nodeFactory = ComposeUiNode.Constructor
                            // Nodes are only emitted when the composer's applier is an Applier;
                            // otherwise this throws IllegalStateException.
                            if (innerComposer.applier !is Applier<*>) {
                                throw IllegalStateException("Invalid applier".toString())
                            }
                            innerComposer.startReusableNode()
                            // A new node is created while inserting. On later runs the node
                            // already in the slot table is reused.
                            if (innerComposer.inserting) {
                                innerComposer.createNode(nodeFactory)
                            } else {
                                innerComposer.useNode()
                            }
                            // Reuse is disabled while the measure policy, density, layout
                            // direction and view configuration are written, then re-enabled before
                            // the modifier is set.
                            innerComposer.disableReusing()
                            Updater<ComposeUiNode>(innerComposer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater<ComposeUiNode>(innerComposer).set(density, ComposeUiNode.SetDensity)
                            Updater<ComposeUiNode>(innerComposer).set(direction, ComposeUiNode.SetLayoutDirection)
                            Updater<ComposeUiNode>(innerComposer).set(viewSettings, ComposeUiNode.SetViewConfiguration)
                            innerComposer.enableReusing()
                            Updater<ComposeUiNode>(innerComposer).set(innerComposer.materialize(boxModifier), ComposeUiNode.SetModifier)
                            innerComposer.startReplaceableGroup(2058660585)
                            val boxScope: BoxContentScope = DefaultBoxScope.INSTANCE
                            innerComposer.startReplaceableGroup(-1916065960)
                            if (question != null) {
                                // Shifting moves each group into QuestionCard's parameter slots.
                                // isSelectedQuestion 0x1C00 >> 6 lands at 0x70, profileImage
                                // 0xE000 >> 3 at 0x1C00, and isQuestionFromVip, vipMarkerVisible,
                                // onUpvoteClick and onMarkClick each move up one group by << 3.
                                // 0x30180 marks the constant `true` and the wrapped color as 0x6.
                                // The question's own group stays 0. viewedByPresenter 0x70 >> 3
                                // becomes 0xE in the second word. 16 sets the default bit of the
                                // fifth argument, where null is passed.
                                val shiftedRight = defaultsGroup shr 3
                                val shiftedLeft = defaultsGroup shl 3
                                QuestionCard(
                                    question, isSelectedQuestion, true, profileImage, null,
                                    ColorValue.wrap(ColorValue.Defaults.defaultColor()),
                                    isQuestionFromVip, vipMarkerVisible, onUpvoteClick, onMarkClick, viewedByPresenter,
                                    innerComposer,
                                    (0x70000000 and shiftedLeft) or ((shiftedLeft and 0xE000000) or
                                        (((defaultsGroup shr 6) and 0x70) or 0x30180 or (shiftedRight and 0x1C00) or
                                            (shiftedLeft and 0x380000) or (shiftedLeft and 0x1C00000))),
                                    shiftedRight and 0xE,
                                    16
                                )
                            }
                            innerComposer.endReplaceableGroup()

                            innerComposer.startReplaceableGroup(487990912)
                            if (viewedByPresenter) {
                                // The join callback's group 0x70000000 >> 27 becomes 0xE, the
                                // first slot of iconButton. 0x6000 marks the icon lambda as 0x6,
                                // and default mask 12 covers the `false` and `null` arguments.
                                IconButtons.iconButton(
                                    invalidFlag,
                                    boxScope.aligned(Modifier, AlignmentSet.Presets.buttonAlignment()),
                                    false,
                                    null,
                                    composableLambda(innerComposer, -166997480, true, OverlayButtonIcon(cnxWrapper)) as Function2<UiComposer, Int, Unit>,
                                    innerComposer,
                                    ((defaultsGroup shr 27) and 0xE) or 0x6000,
                                    12
                                )
                            }
                            innerComposer.endReplaceableGroup()
                            // The four group ends and endNode close, in reverse order, what the
                            // box opened above.
                            innerComposer.endReplaceableGroup()
                            innerComposer.endNode()
                            innerComposer.endReplaceableGroup()
                            innerComposer.endReplaceableGroup()
                        }
                    }
                }) as Function2<UiComposer, Int, Unit>
                // Only the modifier's change group (bits 0xE) is forwarded. The other bits are
                // fixed constants, and 16 is passed as the default mask.
                Surfaces.surface(
                    callingPackage,
                    foregroundRes as SurfaceShape,
                    backgroundRes,
                    questionBackgroundShape,
                    upvoteText,
                    pressableBackground,
                    localComposer,
                    (defaultsGroup and 0xE) or 0x1B0C00,
                    16
                )
            }
            val endRestartGroup = localComposer.endRestartGroup()
            // A null result means no restart scope was kept, so no lambda is registered.
            if (endRestartGroup == null) {
                return
            }
            endRestartGroup.updateScope(
                object : Function2<UiComposer, Int, Unit> {
                    override fun invoke(
                        innerComposer: UiComposer,
                        changed: Int
                    ) {
                        // Bit 0 is set so that the skip test at the top always fails on this call,
                        // and the body runs.
                        val updated = `$changed` or 0x1
                        // For each group, 0x4 ("changed") becomes 0x2 ("unchanged"), 0x2 stays
                        // 0x2, 0x6 stays 0x6 and 0 stays 0. For example, group 0x4 gives
                        // highBits>>1 = 0x2, lowBits = 0 and (lowBits<<1)&highBits = 0, so 0x2.
                        val lowBits = 0x12492492 and updated
                        val highBits = 0x24924924 and updated
                        QuestionOverlay(
                            callingPackage,
                            viewedByPresenter,
                            question,
                            isSelectedQuestion,
                            profileImage,
                            isQuestionFromVip,
                            vipMarkerVisible,
                            onUpvoteClick,
                            onMarkClick,
                            invalidFlag,
                            innerComposer,
                            (updated and 0xC9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                            `$default`
                        )
                    }
                }
            )
        }
    }
}
