/*
 * Draws one item as a layout node holding padded text from set.label and, when the item is enabled
 * but not highlighted, an indicator whose background follows a repeating, reversing animation. If
 * the flags and locales.skipping show nothing changed, invoke skips the whole body. Otherwise it
 * opens nested groups, creates or reuses a node, and applies the measure policy, density,
 * direction and view configuration. It then emits the text and the optional indicator. Each start
 * call has a matching end call in reverse order at the end of the branch, so any group that is
 * added or removed must keep that pairing.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.RepeatMode
import androidx.compose.ui.unit.LayoutDirection

/**
 * All fields are read-only, so new values need a new instance.
 */
internal class ComposableContentLambda(
    private val behavior: StringResolver,
    private val `set`: TextSpec,
    private val useDefaultColor: Boolean,
    private val highlighted: Boolean,
    private val colors: TextStyleSpec,
) : (getAvailableLocales, Int) -> Unit {
    override fun invoke(
        locales: getAvailableLocales,
        flags: Int,
    ) {
        // 11 is binary 1011, so the test holds only when bit 1 is set and bits 0 and 3 are clear.
        // For example, 2 or 6 pass, while 3 or 10 fail. Even then, the body is skipped only if
        // locales.skipping is also true.
        if ((flags and 11) == 2 && locales.skipping) {
            locales.skipToGroupEnd()
        } else {
            val behavior = behavior
            val `set` = `set`
            val useDefaultColor = useDefaultColor
            val highlighted = highlighted
            val colors = colors
            // The outermost group is closed by the final endReplaceableGroup in this branch.
            locales.startReplaceableGroup(733328855)
            val modifier =
                Modifier
            val measurePolicy =
                maybeCachedBoxMeasurePolicy(ek.findIgnoreUnknownProperties.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(), false)
            locales.startReplaceableGroup(-1323940314)
            val density =
                locales.consume(LocalDensity,) as y9
            val direction =
                locales.consume(LocalLayoutDirection,) as LayoutDirection
            val viewConfiguration =
                locales.consume(LocalViewConfiguration,) as qc
            val nodeFactory =
                ComposeUiNode.Constructor
            val modifierContent =
                materializerOf(
                    modifier,
                )
            // Throws before any node is started, so the groups already opened are left open on
            // this path.
            if (locales.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            // The node is started inside the two outer groups. endNode must come after the two
            // inner groups close and before the outer ones do.
            locales.startReusableNode()
            // create the layout node while inserting, otherwise reuse the existing one
            if (locales.inserting) {
                locales.createNode(nodeFactory)
            } else {
                locales.useNode()
            }
            // Reusing is off only while the four Updater.set calls run, and is turned back on
            // straight after.
            locales.disableReusing()
            Updater<ComposeUiNode>(locales).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(locales).set(density, ComposeUiNode.SetDensity)
            Updater<ComposeUiNode>(locales).set(direction, ComposeUiNode.SetLayoutDirection)
            Updater<ComposeUiNode>(locales).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            locales.enableReusing()
            // modifierContent receives SkippableUpdater<ComposeUiNode>(locales) and 0 only after measurePolicy, density,
            // direction and viewConfiguration are applied.
            modifierContent.invoke(
                SkippableUpdater<ComposeUiNode>(locales),
                locales,
                0,
            )
            locales.startReplaceableGroup(2058660585)
            val rowScope = RumActionScopeCompanion
            val textModifier =
                Modifier.padding(horizontal = Dp(8.0f), vertical = Dp(0.0f))
            val text = behavior.resolve(`set`.label)
            // useDefaultColor takes precedence: when it is true, highlighted has no effect.
            // Otherwise a highlighted item gets colors.color and any other item gets the packed
            // constant.
            val textColor: Long =
                if (useDefaultColor) {
                    i8.findIgnoreUnknownProperties.OverwritingInputMerger()
                } else {
                    if (highlighted) {
                        colors
                            .color
                    } else {
                        // 0xFF7D8082 packed into the upper 32 bits
                        i8.native_onBookmarkMouseUpEvent(
                            (4286414978L and 0xffffffffL) shl 32,
                        )
                    }
                }
            // Only the text gets the 8 dp horizontal padding; the node's own modifier is the bare
            // Modifier.
            a4.BuiltInFictitiousFunctionClassFactory(
                text,
                textModifier,
                textColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                locales,
                48,
                0,
                131064,
            )
            // The transition and its derived value are built on every pass, even when the
            // indicator is not drawn. The calls made here therefore do not depend on highlighted
            // or enabled.
            val transition =
                removeAudioRecordingModeChangeListener.effectTypeIsVoIP(locales)
            // RepeatMode.Reverse makes each repeat run back from the end rather than restart from
            // the beginning.
            val repeatSpec =
                JavaTypeEnhancementStateCompanionDEFAULT1.ProtoBufTypeBuilder(
                    JavaTypeEnhancementStateCompanionDEFAULT1.BuiltInFictitiousFunctionClassFactory(
                        1500,
                        0,
                        valueInstantiators.BuiltInFictitiousFunctionClassFactory(),
                        2,
                    ),
                    RepeatMode.Reverse,
                    0L,
                    4,
                )
            val alpha =
                removeAudioRecordingModeChangeListener.native_onBookmarkMouseUpEvent(
                    transition,
                    1f,
                    repeatSpec,
                    locales,
                )
            // This group is opened whether or not the indicator is drawn, so only its contents
            // differ between the two cases.
            locales.startReplaceableGroup(1374659649)
            if (!highlighted &&
                `set`.enabled
            ) {
                val indicatorModifier =
                    glVertexAttrib3fv.onScreenBlur(
                        rowScope
                            .BuiltInFictitiousFunctionClassFactory(
                                Modifier,
                                ek.findIgnoreUnknownProperties
                                    .updateHead(),
                            ),
                        Dp(8.0f),
                    )
                val shape =
                    normalizedStandard
                        .ProtoBufTypeBuilder()
                val clipped =
                    setKekUri.BuiltInFictitiousFunctionClassFactory(
                        indicatorModifier,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0L,
                        shape,
                        true,
                        0L,
                        0L,
                        0,
                        124927,
                    )
                // The background color combines a base color with a value read from alpha, so it
                // changes while the animation runs.
                SignatureEnhancement.effectTypeIsVoIP(
                    clipped.background(i8.effectTypeIsVoIP(
                            i8.findIgnoreUnknownProperties.effectTypeIsVoIP(),
                            alpha.BuiltInFictitiousFunctionClassFactory(),
                        ), RectangleShape),
                    locales,
                    0,
                )
            }
            // The ends close, in order, the fourth group, the third group, the node, the second
            // group and the first.
            locales.endReplaceableGroup()
            locales.endReplaceableGroup()
            locales.endNode()
            locales.endReplaceableGroup()
            locales.endReplaceableGroup()
        }
        return
    }
}
