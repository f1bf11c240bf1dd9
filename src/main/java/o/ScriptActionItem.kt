/*
 * Renders one script action as a clickable column holding an icon above a 12-sp label, and
 * clicking it calls onClick with the item's action and script info. The body is expanded Compose
 * runtime code: it opens a restart group, emits one layout node carrying a column measure policy,
 * density, layout direction, view configuration and the materialized modifier, then emits the icon
 * and text as children. Groups and the node are opened in a fixed order and must be closed in
 * exactly the reverse order, or the composer's slot table goes out of step. When the scope can be
 * restarted, the function re-invokes itself with its own arguments and adjusted change flags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.TextUnit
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
import kotlin.Unit

fun ScriptActionItem(
    scope: onRequestSendAccessibilityEvent,
    item: ItemHolder,
    onClick: (String, AppScriptInfo) -> Unit,
    parentComposer: getAvailableLocales,
    changed: Int
) {
    // Opened first and closed by endRestartGroup, so everything emitted below belongs to this
    // restartable scope.
    val composer = parentComposer.startRestartGroup(113308583)
    val arrangement = includeValue
    val verticalArrangement = includeValue.findIgnoreUnknownProperties()
    // Clickable slot taking a weighted share of the row
    val itemModifier = onRequestSendAccessibilityEvent.native_onBookmarkMouseUpEvent(
        scope,
        HardwareVideoEncoderYuvFormat1.effectTypeIsVoIP(Modifier, false, {
            onClick(item.action, item.scriptInfo)
            Unit
        }, 7),
        1.0f
    )
    val alignment = ek.findIgnoreUnknownProperties.removeAppearanceStreamGenerator()
    composer.startReplaceableGroup(-483455358)
    val measurePolicy = ColumnMeasurePolicy(verticalArrangement, alignment)
    composer.startReplaceableGroup(-1323940314)
    val density = composer.consume(LocalDensity)
    val layoutDirection = composer.consume(LocalLayoutDirection)
    val viewConfiguration = composer.consume(LocalViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    // Fails before any node is emitted if the composer's applier cannot accept UI nodes.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier".toString())
    }
    composer.startReusableNode()
    // On first composition a fresh node is built from ComposeUiNode.Constructor, while on
    // recomposition the existing node at this position is reused.
    if (composer.inserting) {
        composer.createNode(nodeFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    // Each Updater.set writes only when the value differs from the one stored, so unchanged
    // density or policy leaves the node untouched.
    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    // Materializing resolves composed modifiers against this composer before the result is set on
    // the node.
    Updater<ComposeUiNode>(composer).set(composer.materialize(itemModifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    val columnScope: maxBy_JOV_ifY = glPointSizex
    val iconPath = TextFormat.format(item.icon, null, true, 2, null)
    // The icon load gets its own replaceable group so its slots stay balanced whatever it emits.
    composer.startReplaceableGroup(1998134191)
    val painter = ContextSource.loadIcon(iconPath, composer)
    composer.endReplaceableGroup()
    lambdahandleDocumentLoadingError16com_pspdfkit_ui_PdfFragment.effectTypeIsVoIP(
        painter,
        null,
        glVertexAttrib3fv.findIgnoreUnknownProperties(Modifier, Dp(24.0f), Dp(24.0f)),
        null,
        null,
        0.0f,
        null,
        composer,
        432,
        120
    )
    val overflow = wp.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
    val label = item.label
    val textModifier = glVertexAttrib3fv.native_onBookmarkMouseUpEvent(Modifier)
    // The fallback colour constant is masked to its low 32 bits and shifted into the high half of
    // a ULong before conversion; Foreground2 is then resolved against the scheme read from
    // ContrastLocals.
    val textColor = ContrastColorScheme.resolveColor(
        composer.consume(ContrastLocals.localColorScheme()) as ContrastColorScheme,
        i8.native_onBookmarkMouseUpEvent((4286414978L.toULong() and 0xFFFFFFFFUL) shl 32),
        ContrastModeColor.Foreground2
    )
    val fontWeight = getLocalVisibleRect(600)
    val fontSize = TextUnit(12.0f, TextUnitType.Sp)
    val style = sb(textColor, fontSize, fontWeight, null, null,
        null, null, 0L, null, null, null, 0L,
        null, null, null, null, 0L, null, null, null, null, null, 4194296, null)
    a4.BuiltInFictitiousFunctionClassFactory(label, textModifier, 0L, 0L, null, null, null, 0L, null,
        wp.native_onBookmarkMouseUpEvent(overflow), 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65020)
    // Closes the inner content group, then the node, then the two outer groups, mirroring the
    // opening order.
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    // A null result means no restart is needed, so no restart lambda is registered.
    val scopeUpdate = composer.endRestartGroup()
    if (scopeUpdate != null) {
        // Re-invokes this item with the same arguments when its scope restarts
        scopeUpdate.findIgnoreUnknownProperties { restartComposer: getAvailableLocales, _: Number ->
            val flags = changed or 1
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            // Keeps bit 0 and the 0xc9249249 bits, and per 3-bit slot rewrites a lone high bit to
            // the low bit while 11 stays 11; for changed = 0b0100, flags = 0b0101, low = 0, high =
            // 0b0100, giving 0b0011.
            ScriptActionItem(scope, item, onClick, restartComposer, flags and 0xc9249249.toInt() or (highBits shr 1 or lowBits) or (lowBits shl 1 and highBits))
            Unit
        }
    }
}
