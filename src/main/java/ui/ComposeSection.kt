/*
 * Renders a sized box that may be clickable and draws up to two animations in it: the one picked
 * by label when enabled is true, and the one carried by value when value is not null. The function
 * drives the composer by hand. It opens a restart group and folds changed and changed1 into
 * per-argument flags to decide whether the body can be skipped. Otherwise it builds the modifier
 * chain, emits one layout node with a box measure policy and renders the children inside nested
 * groups. Each start call is closed in reverse order, and the restart scope can re-run the
 * function with the same arguments.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection

@Suppress("UNCHECKED_CAST")
fun ComposeSection(
    size: Float,
    value: AnimationResult?,
    label: String,
    modifier: ElementModifier?,
    enabled: Boolean,
    onClick: (() -> Unit)?,
    composer: ComposerHandle,
    changed: Int,
    changed1: Int
) {
    // The returned composer shadows the parameter, and endRestartGroup is reached on both the skip
    // path and the render path, so the restart group is always closed.
    val composer = composer.startRestartGroup(892556146)

    // Bit flags recording which arguments changed or were left at their defaults
    var realChanged = if (changed1 and 1 != 0) {
        changed or 6
    } else if (changed and 0xe == 0) {
        (if (composer.changed(size)) 4 else 2) or changed
    } else {
        changed
    }
    var valueCopy = value
    if (changed1 and 2 != 0) {
        realChanged = realChanged or 0x30
    } else if (changed and 0x70 == 0) {
        realChanged = realChanged or if (composer.changed(valueCopy)) 32 else 16
    }
    if (changed1 and 4 != 0) {
        realChanged = realChanged or 0x180
    } else if (changed and 0x380 == 0) {
        realChanged = realChanged or if (composer.changed(label)) 256 else 128
    }
    var modifierCopy = modifier
    if (changed1 and 8 != 0) {
        realChanged = realChanged or 0xc00
    } else if (changed and 0x1c00 == 0) {
        realChanged = realChanged or if (composer.changed(modifierCopy)) 2048 else 1024
    }
    if (changed1 and 0x10 != 0) {
        realChanged = realChanged or 0x6000
    } else if (changed and 0xe000 == 0) {
        realChanged = realChanged or if (composer.changed(enabled)) 16384 else 8192
    }
    var onClickCopy = onClick
    if (changed1 and 0x20 != 0) {
        realChanged = realChanged or 0x30000
    } else if (changed and 0x70000 == 0) {
        // changedInstance compares the lambda by identity instead of by equals.
        realChanged = realChanged or if (composer.changedInstance(onClickCopy)) 131072 else 65536
    }

    // Nothing changed since the last composition: skip the body
    if (realChanged and 0x5b6db == 74898 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        var clickModifier: ElementModifier? = null
        // Only value, modifier and onClick are replaced by defaults here, and the restart lambda
        // passes back these copies.
        if (changed1 and 2 != 0) {
            valueCopy = null
        }
        if (changed1 and 8 != 0) {
            modifierCopy = Modifier
        }
        if (changed1 and 0x20 != 0) {
            onClickCopy = null
        }
        val sizedModifier = ModifierFactory.withSize(Modifier, size)
        composer.startReplaceableGroup(-816777992)
        val clickHandler = onClickCopy
        if (clickHandler != null) {
            val base = Modifier
            composer.startReplaceableGroup(1157296644)
            val handlerChanged = composer.changed(clickHandler)
            // The wrapper is rebuilt only when the handler changed or the slot is still empty, so
            // the clickable modifier keeps a stable lambda across recompositions.
            var remembered = composer.rememberedValue()
            if (handlerChanged || remembered === ComposerHandle.Defaults.empty()) {
                remembered = { clickHandler.invoke() }
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            clickModifier = ClickModifiers.clickable(base, false, remembered as () -> Unit, 7)
        }
        composer.endReplaceableGroup()
        // With no handler the chain ends in the plain Modifier, so the box is sized but not
        // clickable.
        val combined = sizedModifier.then(clickModifier ?: Modifier)

        // Layout node holding the optional icon and the animation
        composer.startReplaceableGroup(733328855)
        val policy = maybeCachedBoxMeasurePolicy(Alignment.DefaultAlignment, false)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val direction = composer.consume(LocalLayoutDirection)
        val viewSettings = composer.consume(LocalViewConfiguration)
        val nodeFactory = ComposeUiNode.Constructor
        // createNode and the Updater calls below need an Applier, and any other applier stops
        // composition with an exception.
        if (composer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // A new layout node is created while inserting, and the existing node is reused on
        // recomposition.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // Reusing is switched off while the measure policy, density, layout direction and view
        // configuration are written, and it is switched back on before the modifier is set.
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(direction, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewSettings, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        // materialize resolves composed modifiers in combined against this composer before they
        // reach the node.
        Updater<ComposeUiNode>(composer).set(composer.materialize(combined), ComposeUiNode.SetModifier)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-2095577119)
        // The label animation is looked up and loaded only when enabled is true. The loader call
        // sits in its own group so its remembered state keeps a fixed slot.
        if (enabled) {
            val spec = AnimationSpecs.INSTANCE.fromName(label)
            composer.startReplaceableGroup(1998134191)
            val loaded = AnimationLoader.remember(spec, composer)
            composer.endReplaceableGroup()
            AnimationView.render(
                loaded as AnimationSource, null,
                ModifierFactory.iconModifier(modifierCopy), null, null, 0.0f, null, composer,
                48, 120
            )
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-816777620)
        if (valueCopy != null) {
            composer.startReplaceableGroup(1157296644)
            val resultChanged = composer.changed(valueCopy)
            var remembered = composer.rememberedValue()
            // The flag is reset to false on first insertion and each time valueCopy differs from
            // the stored one.
            if (resultChanged || remembered === ComposerHandle.Defaults.empty()) {
                remembered = false
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val booleanValue = remembered as Boolean
            AnimationView.render(
                valueCopy as AnimationSource, null,
                ModifierFactory.iconModifier(modifierCopy), null, null, 0.0f, null, composer,
                48, 120
            )
            if ((((valueCopy.phaseState as ValueState).current() as AnimationResult.Phase) is AnimationResult.Phase.Settled
                        || booleanValue) && !enabled
            ) {
                val payload = ((valueCopy.loadedState as ValueState).current() as LoadedResult).payload
            }
        }
        composer.endReplaceableGroup()
        // These calls close, in reverse order, the content group, the node and the two groups
        // opened before the measure policy.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }

    // Lets the runtime re-run this function with the same arguments
    val updateScope = composer.endRestartGroup()
    // endRestartGroup can return null, and then no re-run lambda is registered.
    if (updateScope != null) {
        updateScope.updateWith { nested: Any?, _: Any? ->
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            // The bit expression moves each slot's changed bit down to the unchanged position and
            // leaves 6 as 6, so a slot of 4 arrives as 2 and a slot of 2 stays 2. These flags come
            // from changed, not from realChanged.
            ComposeSection(
                size, valueCopy, label, modifierCopy, enabled, onClickCopy, nested as ComposerHandle,
                flags and 0xc9249249.toInt() or (high shr 1 or low) or (low shl 1 and high), changed1
            )
        }
    }
}
