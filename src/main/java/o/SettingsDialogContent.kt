/*
 * Builds the captions settings sheet by driving the Compose composer directly. SettingsContent
 * emits a column whose header comes from ActionRow and whose remaining space is a scrollable box
 * holding OptionList. OptionList emits one OptionItem that turns captions off, then one per
 * CaptionOption; their click handlers update dialog's captionsEnabled and menuVisible state and
 * call CaptionsController to save or select. Each function opens a restart group, nests
 * replaceable groups and layout nodes that must close in exact reverse order, and registers an
 * updateScope so it can be re-run alone with the same arguments. The changed parameters carry
 * three bits per argument, and those bits decide whether a body may be skipped.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection

/**
 * Requires a non-null composer, since the !! throws otherwise. modifier goes on the outer column,
 * size is only forwarded to ActionRow, and dialog and items go to OptionList. This function never
 * tests its own changed flags, so it has no skip path and re-emits its whole content every time it
 * runs.
 */
fun SettingsContent(
    modifier: UiModifier,
    size: CaptionsDialog.BADDialogSize,
    dialog: ShowPartialTranscriptCaptionsUseCase,
    items: List<CaptionOption>,
    composer: UiComposer?,
    changed: Int
) {
    // A restart group key must be the same on every run so the runtime can match this call's slots
    // to the previous run. Every start below is paired with an end, in reverse order, before
    // endRestartGroup.
    val restartComposer = composer!!.startRestartGroup(788898255)
    restartComposer.startReplaceableGroup(-483455358)
    val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
    restartComposer.startReplaceableGroup(-1323940314)
    val density = restartComposer.consume(LocalDensity)
    val layoutDirection = restartComposer.consume(LocalLayoutDirection)
    val viewConfiguration = restartComposer.consume(LocalViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    // Emitting a layout node needs an applier. The check throws IllegalStateException before any
    // node is started, so a wrong composer fails before leaving a node half open.
    if (restartComposer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    restartComposer.startReusableNode()
    // On first composition, while inserting, a new ComposeUiNode is built from the factory. On
    // later runs useNode takes back the node already at this position, so nodes are kept rather
    // than rebuilt.
    if (restartComposer.inserting) {
        restartComposer.createNode(nodeFactory)
    } else {
        restartComposer.useNode()
    }
    restartComposer.disableReusing()
    // Updater.set writes a value into the node only when the node is new or the value differs from
    // the one last recorded. An unchanged policy or density therefore costs no node update.
    Updater<ComposeUiNode>(restartComposer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(restartComposer).set(density, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(restartComposer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(restartComposer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
    restartComposer.enableReusing()
    // materialize resolves any composed modifier elements with this composer before the node
    // receives the chain.
    Updater<ComposeUiNode>(restartComposer).set(restartComposer.materialize(modifier), ComposeUiNode.SetModifier)
    restartComposer.startReplaceableGroup(2058660585)
    val columnScope: UiColumnScope = ColumnScopeImpl.INSTANCE
    restartComposer.startReplaceableGroup(1157296644)
    // The close callback is remembered. A new lambda is built and stored only on the first run,
    // when the slot holds Empty, or when dialog no longer equals the recorded one. Otherwise
    // ActionRow receives the same instance and may skip.
    val dialogChanged = restartComposer.changed(dialog)
    var onClose = restartComposer.rememberedValue()
    if (dialogChanged || onClose === UiComposer.Empty) {
        onClose = { dialog.menuVisible.update(false) }
        restartComposer.updateRememberedValue(onClose)
    }
    restartComposer.endReplaceableGroup()
    // Passing 8 fills only size's slot (bits 1-3) and leaves onClick's slot empty. ActionRow then
    // asks the composer itself whether the callback changed.
    ActionRow(size, onClose as () -> Unit, restartComposer, 8)
    // The lower area takes the weighted column modifier plus scrolling driven by scrollState.
    // ActionRow is emitted before this box as its sibling, so the header is not inside the
    // scrolled area.
    val weighted = UiColumnScope.weighted(columnScope, Modifier)
    val scrollState = ScrollSupport.rememberScrollState(restartComposer)
    val scrollModifier = ScrollSupport.scroll(weighted, scrollState, false, null, true, true)
    restartComposer.startReplaceableGroup(733328855)
    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
    restartComposer.startReplaceableGroup(-1323940314)
    val boxDensity = restartComposer.consume(LocalDensity)
    val boxLayoutDirection = restartComposer.consume(LocalLayoutDirection)
    val boxViewConfiguration = restartComposer.consume(LocalViewConfiguration)
    val boxNodeFactory = ComposeUiNode.Constructor
    if (restartComposer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    restartComposer.startReusableNode()
    if (restartComposer.inserting) {
        restartComposer.createNode(boxNodeFactory)
    } else {
        restartComposer.useNode()
    }
    restartComposer.disableReusing()
    Updater<ComposeUiNode>(restartComposer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(restartComposer).set(boxDensity, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(restartComposer).set(boxLayoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(restartComposer).set(boxViewConfiguration, ComposeUiNode.SetViewConfiguration)
    restartComposer.enableReusing()
    Updater<ComposeUiNode>(restartComposer).set(restartComposer.materialize(scrollModifier), ComposeUiNode.SetModifier)
    restartComposer.startReplaceableGroup(2058660585)
    // ((changed shr 6) and 0xe) moves dialog's slot (bits 7-9 here) into bits 1-3, where
    // OptionList expects its first argument. 0x40 is a fixed value in items' slot. For example,
    // changed = 0x100 gives 4, so the call gets 0x44.
    OptionList(dialog, items, restartComposer, ((changed shr 6) and 0xe) or 0x40)
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    // From here the column's groups and node close, innermost first, mirroring the starts at the
    // top of the function.
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endRestartGroup()?.updateScope { nextComposer: UiComposer?, _: Int ->
        // re-run with the caller's changed flags forced and shifted into place
        val flags = changed or 1
        // lowFlags keeps the lowest bit of each three-bit slot and highFlags its middle bit.
        // 0xc9249249 keeps bit 0 and each slot's top bit. A slot holding only the middle bit
        // becomes the lowest bit, and other patterns stay. For example, changed = 0x20 gives flags
        // 0x21, lowFlags 0 and highFlags 0x20, so the result is 0x01 or 0x10, which is 0x11.
        val lowFlags = 0x12492492 and flags
        val highFlags = 0x24924924 and flags
        SettingsContent(modifier, size, dialog, items, nextComposer,
            (flags and 0xc9249249.toInt()) or ((highFlags shr 1) or lowFlags) or ((lowFlags shl 1) and highFlags))
    }
}

/**
 * Draws the header as a full-width column: a drag bar, a box holding the centered title and a
 * close button, then a divider. size is never read in the body; it is only passed back on restart.
 * onClick goes only to the close button.
 */
fun ActionRow(size: CaptionsDialog.BADDialogSize, onClick: () -> Unit, composer: UiComposer?, changed: Int) {
    val restartComposer = composer!!.startRestartGroup(1547672355)
    var dirty = changed
    // Only when the caller left onClick's slot (bits 4-6) at 0 is the instance compared by
    // identity. The result is 32 if it changed and 16 if it is the same.
    if ((changed and 0x70) == 0) {
        dirty = (if (restartComposer.changedInstance(onClick)) 32 else 16) or changed
    }
    // 0x51 tests bit 0, bit 4 and bit 6. The result is 16 only when onClick is reported the same,
    // its slot's top bit is clear and bit 0 is clear. size's slot is not part of the test. For
    // example, dirty = 0x18 gives 0x10, so the body is skipped when the composer allows it.
    if ((dirty and 0x51) == 16 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Theme colors and localized strings come from composition locals. The casts throw if a
        // different type is provided.
        val colors = restartComposer.consume(ThemeLocals.localColors()) as ThemeColors
        val localization = restartComposer.consume(StringLocals.localStrings()) as CaptionsLocalization
        val fillWidth = Modifier.fillMaxWidth()
        restartComposer.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
        restartComposer.startReplaceableGroup(-1323940314)
        val density = restartComposer.consume(LocalDensity)
        val layoutDirection = restartComposer.consume(LocalLayoutDirection)
        val viewConfiguration = restartComposer.consume(LocalViewConfiguration)
        val nodeFactory = ComposeUiNode.Constructor
        if (restartComposer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeFactory)
        } else {
            restartComposer.useNode()
        }
        restartComposer.disableReusing()
        Updater<ComposeUiNode>(restartComposer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(restartComposer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(restartComposer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(restartComposer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
        restartComposer.enableReusing()
        Updater<ComposeUiNode>(restartComposer).set(restartComposer.materialize(fillWidth), ComposeUiNode.SetModifier)
        restartComposer.startReplaceableGroup(2058660585)
        // columnScope supplies alignHorizontally for the bar below. With 8 dp padding on every
        // side around a 4 by 80 dp size, the bar takes 96 by 20 dp, centered in the column.
        val columnScope: UiColumnScope = ColumnScopeImpl.INSTANCE
        // drag handle
        BoxLayout.box(
            Backgrounds.background(
                columnScope.alignHorizontally(Modifier, Alignment.CenterHorizontally).padding(DpUnit.of(8.0f)).height(DpUnit.of(4.0f)).width(DpUnit.of(80.0f)),
                colors.palette[0].color,
                Shapes.roundedPercent(50) as UiShape
            ),
            restartComposer, 0
        )
        // The header box is full width and TouchTarget.minSize() tall. Its policy aligns children
        // to TopStart unless they set their own alignment, as the title and button do through
        // boxScope.align.
        val headerModifier = Modifier.fillMaxWidth().height(TouchTarget.minSize())
        restartComposer.startReplaceableGroup(733328855)
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        restartComposer.startReplaceableGroup(-1323940314)
        val headerDensity = restartComposer.consume(LocalDensity)
        val headerLayoutDirection = restartComposer.consume(LocalLayoutDirection)
        val headerViewConfiguration = restartComposer.consume(LocalViewConfiguration)
        val headerNodeFactory = ComposeUiNode.Constructor
        if (restartComposer.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(headerNodeFactory)
        } else {
            restartComposer.useNode()
        }
        restartComposer.disableReusing()
        Updater<ComposeUiNode>(restartComposer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(restartComposer).set(headerDensity, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(restartComposer).set(headerLayoutDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(restartComposer).set(headerViewConfiguration, ComposeUiNode.SetViewConfiguration)
        restartComposer.enableReusing()
        Updater<ComposeUiNode>(restartComposer).set(restartComposer.materialize(headerModifier), ComposeUiNode.SetModifier)
        restartComposer.startReplaceableGroup(2058660585)
        val boxScope: UiBoxScope = BoxScopeImpl.INSTANCE
        val titleModifier = boxScope.align(Modifier, Alignment.Center)
        // Box children overlap, so the title stays centered across the full width no matter how
        // wide the close button at the end is.
        TextLabel.text(localization.translate("captions.title"), titleModifier,
            colors.palette[0].color, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, 0, 0, 131064)
        // The icon content is a composableLambda under a fixed key, so the same lambda object is
        // reused across runs. ((dirty shr 3) and 0xe) moves onClick's slot from bits 4-6 to bits
        // 1-3; for example, dirty 0x20 gives 4, which is ORed with the fixed 0x6000.
        IconButtons.iconButton(onClick,
            boxScope.align(Modifier, Alignment.CenterEnd), false, null,
            composableLambda(restartComposer, -1675133838, true, { iconComposer: UiComposer?, iconChanged: Int ->
                if ((iconChanged and 0xb) == 2 && iconComposer!!.skipping) {
                    // Reached when (iconChanged and 0xb) == 2, meaning bit 1 is set and bits 0 and
                    // 3 are clear, and the composer allows skipping. Otherwise the close drawable
                    // is drawn, passing palette[0].
                    iconComposer.skipToGroupEnd()
                } else {
                    IconImage.icon(Painters.fromResource(com.prirero.android.R.drawable.close, iconComposer, 0),
                        "close", null, colors.palette[0].color, iconComposer, 56, 4)
                }
            }) as (UiComposer?, Int) -> Unit,
            restartComposer, ((dirty shr 3) and 0xe) or 0x6000, 12)
        restartComposer.endReplaceableGroup()
        restartComposer.endNode()
        restartComposer.endReplaceableGroup()
        restartComposer.endReplaceableGroup()
        // The 0.5 dp divider in palette[2] comes after the header box's node has ended, so it is a
        // sibling of that box in the column, not its child.
        Dividers.divider(null, colors.palette[2].color, DpUnit.of(0.5f), 0.0f, restartComposer, 384, 9)
        restartComposer.endReplaceableGroup()
        restartComposer.endNode()
        restartComposer.endReplaceableGroup()
        restartComposer.endReplaceableGroup()
    }
    // This uses the same slot remapping as SettingsContent, applied to the caller's changed rather
    // than dirty. For example, changed = 0x30 gives flags 0x31, lowFlags 0x10 and highFlags 0x20,
    // which stays 0x31.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: UiComposer?, _: Int ->
        // re-run with the caller's changed flags forced and shifted into place
        val flags = changed or 1
        val lowFlags = 0x12492492 and flags
        val highFlags = 0x24924924 and flags
        ActionRow(size, onClick, nextComposer,
            (flags and 0xc9249249.toInt()) or ((highFlags shr 1) or lowFlags) or ((lowFlags shl 1) and highFlags))
    }
}

/**
 * Lists a first row that turns captions off, then one row per element of items, in list order.
 * When items is empty, only the disable row appears. disableCaptions and selectOption are
 * remembered against dialog and are rebuilt only when dialog changes.
 */
fun OptionList(dialog: ShowPartialTranscriptCaptionsUseCase, items: List<CaptionOption>, composer: UiComposer?, changed: Int) {
    val restartComposer = composer!!.startRestartGroup(169692466)
    restartComposer.startReplaceableGroup(1157296644)
    val dialogChanged = restartComposer.changed(dialog)
    var onDisable = restartComposer.rememberedValue()
    if (dialogChanged || onDisable === UiComposer.Empty) {
        // Disabling first sets captionsEnabled to false, then saves a copy of the current
        // preferences snapshot built with mode 3. menuVisible is not touched here, so the menu
        // stays open after this row is tapped.
        onDisable = {
            dialog.captionsEnabled.update(false)
            val preferences = CaptionsController.Provider.current().preferences
            // mode 3 turns captions off
            preferences.save(preferences.snapshot().toBuilder().setMode(3).build())
        }
        restartComposer.updateRememberedValue(onDisable)
    }
    restartComposer.endReplaceableGroup()
    val disableCaptions = onDisable as () -> Unit
    restartComposer.startReplaceableGroup(1157296644)
    val dialogChangedForSelect = restartComposer.changed(dialog)
    var onSelect = restartComposer.rememberedValue()
    // Selecting sets captionsEnabled to true before CaptionsController.Provider.current() receives
    // the option. Closing the menu is left to each row's handler in the loop.
    if (dialogChangedForSelect || onSelect === UiComposer.Empty) {
        onSelect = { option: CaptionOption ->
            dialog.captionsEnabled.update(true)
            CaptionsController.Provider.current().selectOption(option)
        }
        restartComposer.updateRememberedValue(onSelect)
    }
    restartComposer.endReplaceableGroup()
    val selectOption = onSelect as (CaptionOption) -> Unit
    restartComposer.startReplaceableGroup(-483455358)
    val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
    restartComposer.startReplaceableGroup(-1323940314)
    val density = restartComposer.consume(LocalDensity)
    val layoutDirection = restartComposer.consume(LocalLayoutDirection)
    val viewConfiguration = restartComposer.consume(LocalViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    val materializer = Modifier
    if (restartComposer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    restartComposer.startReusableNode()
    if (restartComposer.inserting) {
        restartComposer.createNode(nodeFactory)
    } else {
        restartComposer.useNode()
    }
    restartComposer.disableReusing()
    Updater<ComposeUiNode>(restartComposer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(restartComposer).set(density, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(restartComposer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(restartComposer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
    restartComposer.enableReusing()
    Updater<ComposeUiNode>(restartComposer).set(restartComposer.materialize(materializer), ComposeUiNode.SetModifier)
    restartComposer.startReplaceableGroup(2058660585)
    val disableLabel = (restartComposer.consume(StringLocals.localStrings()) as CaptionsLocalization)
        .translate("captions.disable")
    // The state is read during composition. The disable row shows as selected exactly when
    // captions are off, and the cast throws if the state holds a non-Boolean.
    val captionsEnabled = (dialog.captionsEnabled as StateValue).read() as Boolean
    restartComposer.startReplaceableGroup(1157296644)
    val disableChanged = restartComposer.changed(disableCaptions)
    var onDisableClick = restartComposer.rememberedValue()
    // onDisableClick wraps disableCaptions and is remembered against it, so it changes only when
    // disableCaptions does, which in turn happens only when dialog changes.
    if (disableChanged || onDisableClick === UiComposer.Empty) {
        onDisableClick = { disableCaptions.invoke() }
        restartComposer.updateRememberedValue(onDisableClick)
    }
    restartComposer.endReplaceableGroup()
    // Passing 0 leaves every slot empty, so OptionItem checks label, selected and onClick itself.
    OptionItem(disableLabel, !captionsEnabled, onDisableClick as () -> Unit, restartComposer, 0)
    restartComposer.startReplaceableGroup(1063585541)
    // The replaceable group gives the variable number of rows a single group, and rows are matched
    // to the previous run by their position in items.
    for (option in items) {
        // Both null produce an empty label.
        val label = option.displayName ?: option.name ?: ""
        // A row is marked only when captions are on and the option's own flag is set. While
        // captions are off, no option row is marked, whatever option.selected holds. This click
        // lambda is created anew on every run, so OptionItem's identity check reports onClick as
        // changed.
        OptionItem(label,
            (dialog.captionsEnabled as StateValue).read() as Boolean && option.selected,
            {
                // The selection is applied and captions are re-enabled before the menu is hidden.
                selectOption.invoke(option)
                dialog.menuVisible.update(false)
            }, restartComposer, 0)
    }
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    restartComposer.endNode()
    restartComposer.endReplaceableGroup()
    restartComposer.endReplaceableGroup()
    // This is the same remapping as in SettingsContent. For example, changed = 0x4 gives flags
    // 0x5; with lowFlags and highFlags both 0, it stays 0x5.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: UiComposer?, _: Int ->
        // re-run with the caller's changed flags forced and shifted into place
        val flags = changed or 1
        val lowFlags = 0x12492492 and flags
        val highFlags = 0x24924924 and flags
        OptionList(dialog, items, nextComposer,
            (flags and 0xc9249249.toInt()) or ((highFlags shr 1) or lowFlags) or ((lowFlags shl 1) and highFlags))
    }
}

/**
 * A clickable row with a fixed-size icon box that holds a check mark when selected, followed by
 * the label filling the rest. !selected is passed to the button, and a click runs onClick as
 * given.
 */
fun OptionItem(label: String, selected: Boolean, onClick: () -> Unit, composer: UiComposer?, changed: Int) {
    val restartComposer = composer!!.startRestartGroup(-31121006)
    // Each slot is filled only when the caller left it at 0. label is compared by equality (4 if
    // changed, 2 if the same), selected likewise (32 or 16), and onClick by identity (256 or 128).
    var dirty = if ((changed and 0xe) == 0) {
        (if (restartComposer.changed(label)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(selected)) 32 else 16)
    }
    val dirtyFlags = if ((changed and 0x380) == 0) {
        dirty or (if (restartComposer.changedInstance(onClick)) 256 else 128)
    } else {
        dirty
    }
    // 0x2db keeps bit 0 plus each slot's lowest and top bits. The result is 146 (2 + 16 + 128)
    // only when every slot reports the same and bit 0 is clear. For example, dirty 162 (2 + 32 +
    // 128) masks to 130, so a changed selected runs the body.
    if ((dirtyFlags and 0x2db) == 146 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        val contentPadding = Paddings.paddingValues(0.0f, 0.0f, 3)
        // Both backgrounds are transparent and both content colors are palette[0], so the two
        // color pairs passed to ButtonStyle.colors do not differ.
        val background = UiColor.Transparent
        val disabledBackground = UiColor.Transparent
        val contentColor = (restartComposer.consume(ThemeLocals.localColors()) as ThemeColors).palette[0].color
        val disabledContentColor = (restartComposer.consume(ThemeLocals.localColors()) as ThemeColors).palette[0].color
        // ((dirtyFlags shr 6) and 0xe) moves onClick's slot (bits 7-9) to bits 1-3 for the
        // button's first argument. For example, dirtyFlags 0x80 gives 2, which is ORed with the
        // fixed 0x36006000.
        Buttons.button(onClick, null, !selected, null, null, null, null,
            ButtonStyle.colors(background, contentColor, disabledBackground, disabledContentColor, restartComposer, 390, 0),
            contentPadding,
            composableLambda(restartComposer, -1646925438, true, { rowScope: UiRowScope, rowComposer: UiComposer?, rowChanged: Int ->
                val rowDirty = if ((rowChanged and 0xe) == 0) {
                    // rowScope's slot is filled by equality only when the caller left it at 0.
                    rowChanged or (if (rowComposer!!.changed(rowScope)) 4 else 2)
                } else {
                    rowChanged
                }
                // 0x5b keeps bits 0, 1, 3, 4 and 6. The value 18 requires bits 1 and 4 set and the
                // rest clear, and skipping must also be allowed.
                if ((rowDirty and 0x5b) == 18 && rowComposer!!.skipping) {
                    rowComposer.skipToGroupEnd()
                } else {
                    // The icon box is a TouchTarget.minSize() square whether or not it holds the
                    // check, so labels in selected and unselected rows start at the same offset.
                    val iconBox = Modifier.height(TouchTarget.minSize()).width(TouchTarget.minSize())
                    val iconAlignment = Alignment.Center
                    rowComposer!!.startReplaceableGroup(733328855)
                    val boxPolicy = BoxLayout.boxMeasurePolicy(iconAlignment, false, rowComposer)
                    rowComposer.startReplaceableGroup(-1323940314)
                    val density = rowComposer.consume(LocalDensity)
                    val layoutDirection = rowComposer.consume(LocalLayoutDirection)
                    val viewConfiguration = rowComposer.consume(LocalViewConfiguration)
                    val nodeFactory = ComposeUiNode.Constructor
                    if (rowComposer.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    rowComposer.startReusableNode()
                    if (rowComposer.inserting) {
                        rowComposer.createNode(nodeFactory)
                    } else {
                        rowComposer.useNode()
                    }
                    rowComposer.disableReusing()
                    Updater<ComposeUiNode>(rowComposer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(rowComposer).set(density, ComposeUiNode.SetDensity)
                    Updater<ComposeUiNode>(rowComposer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
                    Updater<ComposeUiNode>(rowComposer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
                    rowComposer.enableReusing()
                    Updater<ComposeUiNode>(rowComposer).set(rowComposer.materialize(iconBox), ComposeUiNode.SetModifier)
                    rowComposer.startReplaceableGroup(2058660585)
                    // The check icon is conditional, so it sits in its own replaceable group,
                    // while the box node around it stays in place either way.
                    rowComposer.startReplaceableGroup(1923943920)
                    if (selected) {
                        IconImage.icon(Painters.fromResource(com.prirero.android.R.drawable.check, rowComposer, 0),
                            "selected", null, 0L, rowComposer, 56, 12)
                    }
                    rowComposer.endReplaceableGroup()
                    rowComposer.endReplaceableGroup()
                    rowComposer.endNode()
                    rowComposer.endReplaceableGroup()
                    rowComposer.endReplaceableGroup()
                    // Weight 1 gives the label all the space left after the icon box.
                    val labelModifier = UiRowScope.weight(rowScope, Modifier, 1.0f)
                    // dirtyFlags and 0xe passes label's slot (bits 1-3) on as the text call's
                    // first-argument slot.
                    TextLabel.text(label, labelModifier, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, rowComposer,
                        dirtyFlags and 0xe, 0, 131068)
                }
            }) as (UiRowScope, UiComposer?, Int) -> Unit,
            restartComposer, ((dirtyFlags shr 6) and 0xe) or 0x36006000, 106)
    }
    // This is the same remapping as in SettingsContent. For example, changed = 0x100 gives flags
    // 0x101; with lowFlags and highFlags both 0, it stays 0x101.
    restartComposer.endRestartGroup()?.updateScope { nextComposer: UiComposer?, _: Int ->
        // re-run with the caller's changed flags forced and shifted into place
        val flags = changed or 1
        val lowFlags = 0x12492492 and flags
        val highFlags = 0x24924924 and flags
        OptionItem(label, selected, onClick, nextComposer,
            (flags and 0xc9249249.toInt()) or ((highFlags shr 1) or lowFlags) or ((lowFlags shl 1) and highFlags))
    }
}
