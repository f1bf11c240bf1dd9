/*
 * Builds a screen from whichever sections the UI state holds, shows them inside a scaffold, and
 * derives the top-bar title from that list. Two composable lambdas are handed to the scaffold: one
 * draws the top bar, and the other emits a box layout node by hand and fills it with SectionsBody.
 * The caller's two packed flag words are shifted and masked into the flag words of each callee. A
 * restart scope calls the whole function again with the same arguments and rewritten flags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.net.Uri

/**
 * Screen built from the sections present in [state]. When exactly one section is present, its
 * title is shown in the top bar; otherwise the title is empty.
 */
fun SectionsScreen(
    state: SectionsModel.UiState,
    dialogState: DialogState,
    barState: BarState,
    onNavigationClick: () -> Unit,
    onToggle: (String, Boolean) -> Unit,
    onSelect: (String) -> Unit,
    onEdit: (String) -> Unit,
    onOpenUri: (Uri) -> Unit,
    onRemove: (String) -> Unit,
    onCopy: (String) -> Unit,
    onShare: ((String) -> Unit)?,
    onDone: () -> Unit,
    composer: UiComposer,
    changed: Int,
    changed1: Int
) {
    val restartComposer = composer.startRestartGroup(1253194468)
    // The add order here is the display order: summary, settings, entries, details, extras. Null
    // fields are left out, so the list holds zero to five items.
    val sections: MutableList<Section> = ArrayList()
    state.summary?.let { sections.add(Section.Summary(it)) }
    state.settings?.let { sections.add(Section.Settings(it)) }
    state.entries?.let { sections.add(Section.Entries(it)) }
    state.details?.let { sections.add(Section.Details(it)) }
    state.extras?.let { sections.add(Section.Extras(it)) }
    // This selection state is remembered on the restart composer and passed into SectionsBody, and
    // its selection is read back after the body is emitted.
    val selectionState = SelectionStates.remember(restartComposer)
    val stringResolver = restartComposer.consume(ResourceLocals.localStringResolver())
    // With only settings non-null, the list has one item and the title is resolved from its
    // titleRes. With zero or two or more items the title is empty, so first() is never called on
    // an empty list.
    val title = if (sections.size == 1) stringResolver.getString(sections.first().titleRes) else ""
    // The same modifier goes to the scaffold and, with the scaffold's padding added, to the
    // content box below.
    val modifier = Modifiers.fillMaxSize(UiModifier)
    ScreenScaffolds.show(
        modifier,
        barState,
        ComposableLambdas.create(restartComposer, -1070692545) { titleComposer: UiComposer, titleChanged: Int ->
            if ((titleChanged and 0xb) == 2 && titleComposer.skipping) {
                titleComposer.skipToGroupEnd()
            } else {
                // The bits of the outer flags under 0x1c00 are forwarded as the bar's flags.
                TopBars.render(
                    title, null, null, onNavigationClick,
                    0.0f, null, null, titleComposer, changed and 0x1c00, 118
                )
            }
        },
        null, null, null, 0,
        false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
        ComposableLambdas.create(restartComposer, -1848748826) { padding: ContentPadding, contentComposer: UiComposer, contentChanged: Int ->
            var contentDirty = contentChanged
            // Padding flags are worked out here only when the caller left those bits at zero: 4
            // marks a changed padding and 2 an equal one.
            if ((contentChanged and 0xe) == 0) {
                contentDirty = contentDirty or (if (contentComposer.changed(padding)) 4 else 2)
            }
            if ((contentDirty and 0x5b) == 18 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
            } else {
                contentComposer.startReplaceableGroup(733328855)
                // The box aligns children to the top start. The false argument is the measure
                // policy's propagateMinConstraints setting.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                contentComposer.startReplaceableGroup(-1323940314)
                val density = contentComposer.consume(LocalDensity)
                val layoutDirection = contentComposer.consume(LocalLayoutDirection)
                val viewSettings = contentComposer.consume(LocalViewConfiguration)
                val nodeFactory = ComposeUiNode.Constructor
                // If the applier is not an Applier, this throws an IllegalStateException with the
                // message "Invalid applier".
                check(contentComposer.applier is Applier<*>) { "Invalid applier" }
                contentComposer.startReusableNode()
                // While inserting, a new layout node is created from the factory; on later
                // compositions the existing node is used instead.
                if (contentComposer.inserting) {
                    contentComposer.createNode(nodeFactory)
                } else {
                    contentComposer.useNode()
                }
                // Reusing stays off while the measure policy, density, layout direction and view
                // configuration are set, and is turned back on before the modifier is set.
                contentComposer.disableReusing()
                Updater<ComposeUiNode>(contentComposer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(contentComposer).set(density, ComposeUiNode.SetDensity)
                Updater<ComposeUiNode>(contentComposer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                Updater<ComposeUiNode>(contentComposer).set(viewSettings, ComposeUiNode.SetViewConfiguration)
                contentComposer.enableReusing()
                // The scaffold padding is added to the fill-size modifier, and the result is
                // materialized against this composer before it is set on the node.
                Updater<ComposeUiNode>(contentComposer).set(contentComposer.materialize(modifier.padding(padding)), ComposeUiNode.SetModifier)
                contentComposer.startReplaceableGroup(2058660585)
                val scope: ContainerScope = ContainerScopeInstance
                val enabled = state.isEnabled
                val bodyModifier = Modifiers.fillMaxWidth(UiModifier)
                val settings = state.settings
                val entries = state.entries
                val editing = state.isEditing
                val busy = state.isBusy
                // These shifted copies of the caller's flags are masked and combined with
                // constants into SectionsBody's two flag words. That way each forwarded argument
                // carries the caller's change state into the body.
                val shiftedChanged = changed shr 15
                val shiftedChanged1 = changed1 shl 15
                SectionsBody.show(
                    enabled, bodyModifier, settings, entries, null, true, false,
                    dialogState, selectionState, onToggle, onSelect,
                    onEdit, onOpenUri, onRemove, onCopy,
                    onShare, onDone, sections, true,
                    busy, contentComposer,
                    ((changed shl 18) and 0x1c00000) or 0x37230 or ((changed shl 15) and 0x70000000),
                    (shiftedChanged and 0xe) or 0x7000000 or (shiftedChanged and 0x70) or (shiftedChanged and 0x380) or
                        (shiftedChanged and 0x1c00) or (0xe000 and shiftedChanged) or (shiftedChanged1 and 0x70000) or
                        (shiftedChanged1 and 0x380000),
                    0
                )
                val selected = (selectionState.selection as StateHolder<*>).value()
                val hasEntries = sections.any { it is Section.Entries }
                val stillEditing = state.isEditing
                contentComposer.startReplaceableGroup(946036358)
                contentComposer.endReplaceableGroup()
                // These closing calls mirror the openings in reverse: the group opened before the
                // scope, then the node, then the group around the locals, then the outermost box
                // group.
                contentComposer.endReplaceableGroup()
                contentComposer.endNode()
                contentComposer.endReplaceableGroup()
                contentComposer.endReplaceableGroup()
            }
        },
        restartComposer,
        ((changed shr 3) and 0x70) or 0x186,
        12582912,
        131064
    )
    // Recomposes with the same arguments, forcing the changed flags.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        val forced = changed or 1
        // The same rewrite is applied to both words: bits under 0xc9249249 are kept, while each
        // pair of bits under these two masks is rewritten. For a pair written high-then-low, 10
        // becomes 01, 11 stays 11 and 01 stays 01.
        val lowBits = forced and 0x12492492
        val highBits = forced and 0x24924924
        val lowBits1 = 0x12492492 and changed1
        val highBits1 = changed1 and 0x24924924
        // This call runs only when endRestartGroup returns a scope, and it re-runs the whole
        // screen from the captured arguments on the new composer.
        SectionsScreen(
            state, dialogState, barState, onNavigationClick,
            onToggle, onSelect, onEdit, onOpenUri, onRemove,
            onCopy, onShare, onDone, nextComposer,
            (forced and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            ((lowBits1 shl 1) and highBits1) or ((changed1 and 0xc9249249.toInt()) or ((highBits1 shr 1) or lowBits1))
        )
    }
}
