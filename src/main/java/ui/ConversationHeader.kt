/*
 * Emits a conversation header as one column layout node, driven straight through the composer. A
 * padded modifier gains a wrapper only when the model has app script info, and that wrapper's
 * lambda passes the conversation id and info to the click handler chosen through the default mask.
 * The node receives its measure policy, environment values and materialized modifier. The title
 * and subtitle then each become text inside their own group when non-null. A restart scope re-runs
 * the function with the resolved handler.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("ConversationHeader")

package ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import o.HardwareVideoEncoderYuvFormat1
import o.PermissionCollection
import o.a4
import o.ek
import o.en
import o.getAvailableLocales
import o.glVertexAttrib3fv
import o.i8
import o.includeValue
import o.qc
import o.setMirror_on_local_render
import o.setPageSelected
import o.y9

fun Content(
    conversationModel: ConversationModel,
    onClick: ((String, AppScriptInfo?) -> Unit)?,
    composer: getAvailableLocales,
    changed: Int,
    defaultMask: Int,
) {
    val currentComposer = composer.startRestartGroup(1247596038)
    // Bit 2 of the default mask means no click handler was passed.
    val onClickAction: ((String, AppScriptInfo?) -> Unit)? = if ((defaultMask and 2) != 0) {
        { _, _ -> }
    } else {
        onClick
    }
    val paddedModifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier).padding(horizontal = Dp(16.0f), vertical = Dp(8.0f))
    val appScriptInfo = conversationModel.appScriptInfo
    // With null appScriptInfo the plain Modifier is used, so no lambda exists and the handler is
    // never called.
    val clickModifier = appScriptInfo?.let { info ->
        HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(
            Modifier,
            false,
            { onClickAction!!.invoke(conversationModel.id, info) },
            7
        )
    } ?: (Modifier)
    val modifier = paddedModifier.native_onBookmarkMouseUpEvent(clickModifier)
    // Groups open as this one, the next one, the content group, then one per text line, and they
    // close in exact reverse, with endNode matching startReusableNode, so any new branch must keep
    // each start paired with its end.
    currentComposer.startReplaceableGroup(-483455358)
    val arrangement = includeValue.OverwritingInputMerger()
    val measurePolicy = ColumnMeasurePolicy(arrangement, ek.findIgnoreUnknownProperties.accessconstructMessage())
    currentComposer.startReplaceableGroup(-1323940314)
    val density = currentComposer.consume(LocalDensity)
    val layoutDirection = currentComposer.consume(LocalLayoutDirection)
    val randomSource = currentComposer.consume(LocalViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    if (currentComposer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier".toString())
    }
    currentComposer.startReusableNode()
    // First composition creates a node from the factory, while recomposition reuses the existing
    // node.
    if (currentComposer.inserting) {
        currentComposer.createNode(nodeFactory)
    } else {
        currentComposer.useNode()
    }
    // Reusing stays disabled while the measure policy, density, layout direction and view
    // configuration are written, and is re-enabled before the modifier is set.
    currentComposer.disableReusing()
    Updater<ComposeUiNode>(currentComposer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(currentComposer).set(density, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(currentComposer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(currentComposer).set(randomSource, ComposeUiNode.SetViewConfiguration)
    currentComposer.enableReusing()
    // The modifier is materialized against this composer so its composition-dependent parts are
    // resolved before it is set on the node.
    Updater<ComposeUiNode>(currentComposer).set(currentComposer.materialize(modifier), ComposeUiNode.SetModifier)
    currentComposer.startReplaceableGroup(2058660585)
    val title = conversationModel.title
    currentComposer.startReplaceableGroup(1498140985)
    // The title group opens and closes whatever the null check gives, so the group layout stays
    // the same whether or not a title is shown.
    if (title != null) {
        // The consumed local is cast to PermissionCollection, and a value of any other type throws
        // ClassCastException here.
        val textStyle = currentComposer.consume(setPageSelected.BuiltInFictitiousFunctionClassFactory()) as PermissionCollection
        a4.BuiltInFictitiousFunctionClassFactory(
            title,
            null,
            PermissionCollection.native_onBookmarkMouseUpEvent(
                textStyle,
                i8.findIgnoreUnknownProperties.findIgnoreUnknownProperties(),
                ContrastModeColor.Foreground1
            ),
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
            currentComposer,
            0,
            0,
            131066
        )
    }
    currentComposer.endReplaceableGroup()
    val subtitle = conversationModel.subtitle
    currentComposer.startReplaceableGroup(-438111508)
    if (subtitle != null) {
        val textStyle = currentComposer.consume(setPageSelected.BuiltInFictitiousFunctionClassFactory()) as PermissionCollection
        a4.BuiltInFictitiousFunctionClassFactory(
            subtitle,
            null,
            PermissionCollection.native_onBookmarkMouseUpEvent(
                textStyle,
                i8.findIgnoreUnknownProperties.findIgnoreUnknownProperties(),
                ContrastModeColor.Foreground1
            ),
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
            currentComposer,
            0,
            0,
            131066
        )
    }
    currentComposer.endReplaceableGroup()
    currentComposer.endReplaceableGroup()
    currentComposer.endNode()
    currentComposer.endReplaceableGroup()
    currentComposer.endReplaceableGroup()
    // endRestartGroup returns null when no restart is needed, and then no scope is registered; the
    // lambda keeps the resolved handler and the original default mask.
    currentComposer.endRestartGroup()?.updateScope { nextComposer: getAvailableLocales, _: Int ->
        // Re-runs this content with the change flags marked as forced.
        val flags = changed or 1
        // Bit 0 and every third bit after it are kept, and in each pair above them a pair with
        // only its upper bit set becomes one with only its lower bit set; for changed = 4, flags =
        // 5, lowBits = 0, highBits = 4, and the result is 1 or 2 = 3.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        Content(
            conversationModel,
            onClickAction,
            nextComposer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            defaultMask
        )
    }
}
