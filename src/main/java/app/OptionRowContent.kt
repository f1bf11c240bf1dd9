@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

/**
 * Content of a selectable option row: a checkbox when [multiSelect] is set, a radio button
 * otherwise, followed by an 8 dp spacer. The row layout node is emitted directly on the composer.
 *
 * @param multiSelect whether the option is shown as a checkbox instead of a radio button.
 * @param checked whether the control is checked or selected.
 * @param colors colors used for the checked and unchecked control.
 * @param changed change flags of the enclosing call; the bits of [checked] are passed on to the control.
 */
internal fun optionRowContent(
    multiSelect: Boolean,
    checked: Boolean,
    colors: ControlColors,
    changed: Int
): (ContentScope, UiComposer, Int) -> Unit = { _, composer, _ ->
    composer.startReplaceableGroup(693286680)
    val modifier = Modifier
    val horizontalArrangement = Arrangement.Start
    val measurePolicy = RowMeasurePolicy(horizontalArrangement, Alignment.Top)
    composer.startReplaceableGroup(-1323940314)
    val density = composer.consume(LocalDensity)
    val layoutDirection = composer.consume(LocalLayoutDirection)
    val viewConfiguration = composer.consume(LocalViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    if (composer.applier !is Applier<*>) {
        // The node operations below only work with a NodeApplier, so any other applier fails here
        // before a node is created.
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        // A new row node is created on first composition; on recomposition the existing node is
        // reused.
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
    Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    if (multiSelect) {
        // Each branch has its own group key, so switching multiSelect replaces the control instead
        // of reusing the other one's slots.
        composer.startReplaceableGroup(-841051329)
        // (changed shr 12 and 0xe) moves the flag bits of checked down to the first argument's
        // position, e.g. 0x6000 becomes 0x6.
        Checkboxes.checkbox(
            checked,
            null,
            null,
            false,
            null,
            CheckboxStyles.colors(colors.selectedColor, colors.swatches[0].color, 0L, 0L, 0L, composer, 28),
            composer,
            (changed shr 12 and 0xe) or 0x30,
            28
        )
        composer.endReplaceableGroup()
    } else {
        composer.startReplaceableGroup(-841050882)
        RadioButtons.radioButton(
            checked,
            null,
            null,
            false,
            null,
            RadioButtonStyles.colors(colors.selectedColor, colors.swatches[0].color, 0L, composer, 4),
            composer,
            (changed shr 12 and 0xe) or 0x30,
            28
        )
        composer.endReplaceableGroup()
    }
    Spacers.spacer(Modifier.width(Dp(8.0f)), composer, 6)
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
}
