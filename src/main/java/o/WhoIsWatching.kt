@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.Participant

/**
 * Shows the participants as a list, or a centered message when there are none. Bit 1 of
 * defaultsChanged means the caller left out the modifier.
 */
fun WhoIsWatchingContent(
    modifier: UiModifier?,
    state: ParticipantsState,
    showDetails: Boolean,
    onClick: (String) -> Unit,
    composer: ComposeContext,
    changed: Int,
    defaultsChanged: Int
) {
    val current = composer.startRestartGroup(648790153)
    // An omitted modifier falls back to filling the whole space; the same value is used for the
    // box, the padded message and the list.
    val boxModifier = if ((defaultsChanged and 1) != 0) {
        Modifier.fillMaxSize()
    } else {
        modifier
    }
    val strings = current.consume(StringLocals.getLocalStrings()) as StringResolver
    val textStyles = current.consume(TextStyleLocals.getLocalTextStyles()) as TextStyleSet
    val listState = ListScrollStates.rememberListState(current)
    // Only the modifier's 3-bit field (bits 1-3) is passed on to the list.
    val listChanged = changed and 0xE

    // Box layout node
    current.startReplaceableGroup(733328855)
    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
    current.startReplaceableGroup(-1323940314)
    val density = current.consume(LocalDensity)
    val direction = current.consume(LocalLayoutDirection)
    val viewSettings = current.consume(LocalViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    // Node creation and the setters below need a UiApplier; any other applier stops here with an
    // exception.
    if (current.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    current.startReusableNode()
    // A new node is built only while inserting; otherwise the existing node at this position is
    // reused.
    if (current.inserting) {
        current.createNode(nodeFactory)
    } else {
        current.useNode()
    }
    current.disableReusing()
    Updater<ComposeUiNode>(current).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(current).set(density, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(current).set(direction, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(current).set(viewSettings, ComposeUiNode.SetViewConfiguration)
    current.enableReusing()
    Updater<ComposeUiNode>(current).set(current.materialize(boxModifier), ComposeUiNode.SetModifier)
    current.startReplaceableGroup(2058660585)
    // An empty list shows the message instead of an empty scrolling column.
    if (state.participants.isEmpty()) {
        current.startReplaceableGroup(-1727655287)
        val paddedModifier = boxModifier.padding(Dp(32.0f))
        val emptyText = strings.resolve("live-stream.who_is_watching.empty")
        // Index 0 of textColors is the primary text color; the row title uses the same one.
        val emptyColor = textStyles.textColors[0].value
        TabTextComposable.text(
            emptyText, paddedModifier, emptyColor, 0L, null, null, null, 0L, null,
            TextAlignment.box(TextAlignment.Values.center()),
            0L, 0, false, 0, 0, null, null, current, 0, 0, 130552
        )
        current.endReplaceableGroup()
    } else {
        current.startReplaceableGroup(-1727655001)
        LazyLists.lazyColumn(boxModifier, listState, null, false, null, null, null, false, { scope: ListBuilderScope ->
            val participants = state.participants
            // Items are keyed by pid, so a row keeps its remembered values when the list order
            // changes.
            val keySelector: ((Participant) -> Any)? = ParticipantPidSelector
            val contentType = NullItemKeyLookup
            val count = participants.size
            val itemKey = if (keySelector != null) MappedItemLookup(keySelector, participants) else null
            val itemType = ItemLookup(contentType, participants)
            val renderer = ItemRenderer(participants, showDetails, onClick, changed, textStyles)
            val itemContent = ComposableBlock(-632812321, true)
            itemContent.update(renderer)
            scope.items(count, itemKey, itemType, itemContent)
        }, current, listChanged, 252)
        current.endReplaceableGroup()
    }
    // The end calls close the groups and the node in reverse order of their start calls, so the
    // counts must stay paired.
    current.endReplaceableGroup()
    current.endNode()
    current.endReplaceableGroup()
    current.endReplaceableGroup()

    // Re-run with the same arguments when the group is invalidated
    val restartScope = current.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { restarted: ComposeContext, _: Int ->
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            // Each argument owns a 3-bit field. This rewrites a "changed" field as "same" and
            // keeps "same" and "static" fields. For example, 0b100 becomes 0b010 and 0b110 stays
            // 0b110.
            WhoIsWatchingContent(
                boxModifier, state, showDetails, onClick, restarted,
                (flags and 0xC9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
                defaultsChanged
            )
        }
    }
}

/**
 * One clickable participant row: a 32dp image, then the name and subtitle stacked in the remaining
 * width.
 */
fun ParticipantRow(
    modifier: UiModifier?,
    participant: Participant,
    showDetails: Boolean,
    onClick: (String) -> Unit,
    composer: ComposeContext,
    changed: Int,
    defaultsChanged: Int
) {
    val current = composer.startRestartGroup(-1296953428)
    val modifierDefault = defaultsChanged and 1
    var dirty: Int
    var rowModifier = modifier
    // An omitted modifier is marked static (6), so it never counts as changed.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xE) == 0) {
        dirty = (if (current.changed(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((defaultsChanged and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (current.changed(participant)) 32 else 16)
    }
    if ((defaultsChanged and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (current.changed(showDetails)) 256 else 128)
    }
    if ((defaultsChanged and 8) != 0) {
        dirty = dirty or 0xC00
    } else if ((changed and 0x1C00) == 0) {
        dirty = dirty or (if (current.changedInstance(onClick)) 2048 else 1024)
    }
    // 1170 puts 2 in each of the four 3-bit fields, and the mask drops each field's middle bit.
    // "Same" (2) and "static" (6) therefore both match, while "changed" (4) or bit 0 forces the
    // row to be rebuilt.
    if ((dirty and 0x16DB) == 1170 && current.skipping) {
        current.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            rowModifier = Modifier.fillMaxWidth()
        }
        val textStyles = current.consume(TextStyleLocals.getLocalTextStyles()) as TextStyleSet
        val paddedModifier = rowModifier.padding(Dp(8.0f))
        current.startReplaceableGroup(511388516)
        val clickChanged = current.changed(onClick)
        val participantChanged = current.changed(participant)
        var clickAction = current.rememberedValue()
        // The click lambda is rebuilt whenever onClick or the participant changes, so it never
        // reports a stale pid.
        if ((clickChanged or participantChanged) || clickAction === ComposeContext.Empty) {
            clickAction = { onClick(participant.pid) }
            current.updateRememberedValue(clickAction)
        }
        current.endReplaceableGroup()
        val clickableModifier = ClickModifiers.clickable(paddedModifier, false, clickAction as () -> Unit, 7)

        // Row layout node
        current.startReplaceableGroup(693286680)
        val horizontal = Arrangement.Start
        val rowPolicy = RowMeasurePolicy(horizontal, Alignment.Top)
        current.startReplaceableGroup(-1323940314)
        val rowDensity = current.consume(LocalDensity)
        val rowDirection = current.consume(LocalLayoutDirection)
        val rowViewSettings = current.consume(LocalViewConfiguration)
        val rowFactory = ComposeUiNode.Constructor
        if (current.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        current.startReusableNode()
        if (current.inserting) {
            current.createNode(rowFactory)
        } else {
            current.useNode()
        }
        current.disableReusing()
        Updater<ComposeUiNode>(current).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(current).set(rowDensity, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(current).set(rowDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(current).set(rowViewSettings, ComposeUiNode.SetViewConfiguration)
        current.enableReusing()
        Updater<ComposeUiNode>(current).set(current.materialize(clickableModifier), ComposeUiNode.SetModifier)
        current.startReplaceableGroup(2058660585)
        val rowScope = RowScopeImpl.INSTANCE as RowScopeApi
        if (showDetails) {
            current.startReplaceableGroup(1606838340)
            current.startReplaceableGroup(-492369756)
            var avatar = current.rememberedValue()
            // The image is built only while this slot is still empty; later runs reuse the stored
            // bitmap.
            if (avatar === ComposeContext.Empty) {
                val displayName = participant.participant
                val drawable = ImageUtils.avatarDrawable(
                    if (displayName != null) ImageUtils.avatar(displayName)
                    else ImageUtils.initials(participant.pid.hashCode()),
                    ImageUtils.backgroundFor(participant.pid.hashCode())
                )
                // The pixel size is density × 32, truncated, to match the 32dp slot. For example,
                // density 2.75 gives 88 px.
                val bitmap: Bitmap = BitmapConversions.toBitmap(
                    drawable as Drawable,
                    (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                    (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                    4
                )
                avatar = BitmapImageValue(bitmap)
                current.updateRememberedValue(avatar)
            }
            current.endReplaceableGroup()
            val avatarModifier = Modifier.size(Dp(32.0f))
            ImageContents.bitmapContent(
                avatar as BitmapImage,
                "",
                rowScope.align(avatarModifier, Alignment.CenterVertically),
                current,
                56
            )
            current.endReplaceableGroup()
        } else {
            current.startReplaceableGroup(1606838767)
            // Without details, a fixed placeholder image is loaded, scaled to fill the slot and
            // cropped to a circle.
            val placeholderPath = AssetPaths.resolve("icon.nophoto/file.png", null, false, 6, null)
            current.startReplaceableGroup(309201794)
            val context = current.consume(LocalContext) as Context
            val request = ImageRequests.Builder(context)
            request.data = placeholderPath
            request.transformations = ListCopies.copyOf(arrayOf<ImageTransformation>(CircleTransformation()).toList())
            request.scale = coil.size.Scale.FILL
            request.placeholder(ImageDefaults.PLACEHOLDER)
            val painter = AsyncPainters.rememberPainter(request.build(), current)
            current.endReplaceableGroup()
            val iconSize = Modifier.size(Dp(32.0f))
            val iconModifier = rowScope.align(iconSize, Alignment.CenterVertically)
            ImageContents.imageContent(painter as ImagePainter, "", iconModifier, null, null, 0.0f, null, current, 48, 120)
            current.endReplaceableGroup()
        }

        // Column layout node with name and subtitle
        val textModifier = RowScopeApi.weight(rowScope, Modifier, 1.0f).padding(start = Dp(8.0f))
        val vertical = Arrangement.SpaceEvenly as Arrangements.ColumnArrangement
        current.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnMeasurePolicy(vertical, Alignment.Start)
        current.startReplaceableGroup(-1323940314)
        val columnDensity = current.consume(LocalDensity)
        val columnDirection = current.consume(LocalLayoutDirection)
        val columnViewSettings = current.consume(LocalViewConfiguration)
        val columnFactory = ComposeUiNode.Constructor
        if (current.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        current.startReusableNode()
        if (current.inserting) {
            current.createNode(columnFactory)
        } else {
            current.useNode()
        }
        current.disableReusing()
        Updater<ComposeUiNode>(current).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(current).set(columnDensity, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(current).set(columnDirection, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(current).set(columnViewSettings, ComposeUiNode.SetViewConfiguration)
        current.enableReusing()
        Updater<ComposeUiNode>(current).set(current.materialize(textModifier), ComposeUiNode.SetModifier)
        current.startReplaceableGroup(2058660585)
        val name = participant.participant
        // A null name or subtitle is shown as an empty line. Each line is capped at one line and
        // ends in an ellipsis.
        val title = name ?: ""
        TabTextComposable.text(
            title, null, textStyles.textColors[0].value, 0L, null, null, null, 0L, null, null, 0L,
            TextOverflows.Values.ellipsis(), false, 1, 0, null, null, current, 0, 3120, 120826
        )
        val subtitle = participant.subtitle
        val subtitleText = subtitle ?: ""
        // Index 1 of textColors is used for the subtitle so it differs from the title.
        TabTextComposable.text(
            subtitleText, null, textStyles.textColors[1].value, 0L, null, null, null, 0L, null, null, 0L,
            TextOverflows.Values.ellipsis(), false, 1, 0, null, null, current, 0, 3120, 120826
        )
        // This closes the column, then the row and its groups, mirroring the start calls above.
        current.endReplaceableGroup()
        current.endNode()
        current.endReplaceableGroup()
        current.endReplaceableGroup()
        current.endReplaceableGroup()
        current.endNode()
        current.endReplaceableGroup()
        current.endReplaceableGroup()
    }

    // Re-run with the same arguments when the group is invalidated
    val restartScope = current.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { restarted: ComposeContext, _: Int ->
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            ParticipantRow(
                rowModifier, participant, showDetails, onClick, restarted,
                (flags and 0xC9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
                defaultsChanged
            )
        }
    }
}
