/*
 * Emits one childless UI node into the composition, measured with SpacerMeasurePolicy and
 * configured from the modifier. It reads density, layout direction and view configuration from
 * composition locals. It creates the node on first insertion and reuses the existing one
 * afterwards, then pushes each value to the node through Updater setters. The start and end calls
 * must pair up in nesting order around the node.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.layout.SpacerMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Emits a single node with no children for [modifier], using a fixed measure policy. */
fun LayoutNode(
    modifier: Modifier,
    composer: Composer,
    n: Int
) {
    composer.startReplaceableGroup(-72882467)
    val measurePolicy = SpacerMeasurePolicy
    composer.startReplaceableGroup(-1323940314)
    val density = composer.consume(LocalDensity)
    val layoutDirection = composer.consume(LocalLayoutDirection)
    val viewConfiguration = composer.consume(LocalViewConfiguration)
    val constructor = ComposeUiNode.Constructor
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    // inserting is true when this position is composed for the first time; otherwise the node
    // already in the slot table is reused.
    if (composer.inserting) {
        composer.createNode(constructor)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    // materialize expands composed modifier elements using this composer before the result is set.
    Updater<ComposeUiNode>(composer).set(composer.materialize(modifier), ComposeUiNode.SetModifier)
    // An empty group stands where child content would go, which keeps the node childless.
    composer.startReplaceableGroup(2058660585)
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
}
