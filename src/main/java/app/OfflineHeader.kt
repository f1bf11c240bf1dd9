@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.R
import kotlinx.coroutines.launch

fun composeContent(parentComposer: ComposeStateSetter, flags: Int) {
    val composer: ComposeStateSetter
    composer = parentComposer.startRestartGroup(543968529)
    // Skipping is allowed only when no change flags are set; any nonzero flags value forces the
    // full body to run.
    if (flags == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val controller = AppComponents.connectivityController()
        val connection: ValueState<ConnectionStatus> = SnapshotFlows.collectAsState(
            controller.connectionStatus(),
            ConnectionStatus.Offline,
            null,
            composer,
            56,
            2
        )
        composer.startReplaceableGroup(1157296644)
        val connectionChanged: Boolean = composer.changed(connection)
        var calculation: Any? = composer.rememberedValue()

        // The lambda is rebuilt only on first composition, where the empty marker is stored, or
        // when the connection state object changes. Otherwise the stored lambda is reused.
        if (connectionChanged || calculation === ComposeStateSetter.Companion.empty()) {
            calculation = { connection.value == ConnectionStatus.Online }
            composer.updateRememberedValue(calculation)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val online: ValueState<Boolean> = DerivedStates.derivedStateOf(calculation as () -> Boolean)
        val refresh: ValueState<RefreshState> = SnapshotFlows.collectAsState(
            controller.refreshState(),
            RefreshState.Idle,
            null,
            composer,
            56,
            2
        )
        val rowArrangement = Arrangement.Start as Arrangements.Horizontal
        val rowAlignment = Alignment.Top
        val rowModifier = Clickables.clickable(
            UiModifier.height(Dp(28.0f)).background(// Opaque ARGB colour packed into the upper 32 bits
                    ColorValue.fromBits(
                        ((if (online.value) 4281193064L else 4283124814L).toULong() and 0xffffffffUL) shl 32
                    ), ShapeFactory.rectangle()).fillMaxWidth(),
            false,
            {
                // When online, a tap switches the app into offline mode on the manager's own
                // scope. When offline, the same tap asks the controller to refresh.
                if (online.value) {
                    val manager = AppComponents.offlineModeManager()
                    manager.scope.launch { manager.setOfflineMode(true) }
                } else {
                    controller.refresh()
                }
            },
            7
        )
        composer.startReplaceableGroup(693286680)
        val policy = RowMeasurePolicy(rowArrangement, rowAlignment)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val direction = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val factory = ComposeUiNode.Constructor
        // Only a NodeApplier can host this node. Any other applier throws before a node is
        // created.
        if (composer.applier !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On insertion a new node is built. Otherwise the node already at this position is updated
        // in place.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(direction, ComposeUiNode.SetLayoutDirection)
        Updater<ComposeUiNode>(composer).set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        materializer(SkippableUpdate<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val rowScope: RowContentScope = RowContentScopeImpl
        val title: String = (composer.consume(TranslationLocals.localTranslator()) as Translator)
            .translate(if (online.value) "offline.header.online" else "offline.header.offline")
        val titleWeight = TextWeight.bold()
        val textColor = ColorValue.contentColor()
        // 14 sp
        val fontSize = TextUnits.pack(14.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
        TextViews.text(
            title,
            UiModifier.padding(start = Dp(0.0f), top = Dp(4.0f), end = Dp(16.0f), bottom = Dp(4.0f)),
            textColor, fontSize, null, titleWeight, null, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composer, 200064, 0, 131024
        )
        val transition = Transitions.rememberInfinite(composer)
        // The target is 360 only while a refresh is running, so at any other time the icon rests
        // at 0.
        val targetAngle = if (refresh.value is RefreshState.Refreshing) 360.0f else 0.0f
        val spinSpec = AnimationSpecs.infiniteRepeatable(
            AnimationSpecs.tween(1000, 0, Easings.linear(), 2),
            null,
            0L,
            6
        )
        val angle: ValueState<Float> = Transitions.animateFloat(transition, targetAngle, spinSpec, composer)
        composer.startReplaceableGroup(1306854976)
        // The icon appears only when offline, matching the refresh action of the click handler.
        if (!online.value) {
            val refreshIcon = Painters.painterResource(R.drawable.ic_offline_refresh, composer, 0)
            val iconColor = ColorValue.contentColor()
            IconViews.icon(
                refreshIcon,
                null,
                RotateModifiers.rotate(UiModifier, angle.value),
                iconColor,
                composer,
                3128,
                0
            )
        }
        // These ends close, in reverse order, the icon group, content group, node, node setup
        // group and row group. Reordering them breaks the group nesting.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    val restartScope: Nullable2? = composer.endRestartGroup()
    // The restart lambda is registered only when a scope is returned.
    if (restartScope != null) {
        restartScope.updateScope(
            { nextComposer: ComposeStateSetter, _: Int ->
                // Carries the changed flags over to the restarted call
                val restartFlags = flags or 1
                // Worked example: flags 0 gives restartFlags 1 and both masks give 0, so the
                // restarted call gets 1 and never skips.
                val lowBits = 0x12492492 and restartFlags
                val highBits = 0x24924924 and restartFlags
                composeContent(
                    nextComposer,
                    (restartFlags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        )
    }
}
