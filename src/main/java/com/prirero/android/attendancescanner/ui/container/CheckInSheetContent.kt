package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.CheckInStatus
import com.prirero.android.attendancescanner.ui.DeniedReason
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState

import kotlinx.coroutines.CoroutineScope

import shared.ButtonSurface
import shared.CheckInButtonColors
import shared.ColorValue
import shared.ColumnLayoutScope
import shared.ColumnMeasuring
import shared.ComposableLambdas
import shared.Dimension
import shared.IconCatalog
import shared.ModifierMaterializer
import shared.NavigationIcons
import shared.NodeApplier
import shared.NodeUpdater
import shared.PaddingModifiers
import shared.Placement
import shared.ScreenDensity
import shared.SheetController
import shared.SheetTopBar
import shared.SizeModifiers
import shared.SkippableNodeUpdater
import shared.Spacing
import o.StateHolder
import shared.StringResources
import shared.TextLabel
import shared.TextWeight
import shared.UiComposer
import shared.UiLocals
import shared.UiModifier
import shared.UiNode
import shared.ViewConfig

/**
 * Sheet body for one attendee: check-in status title, an optional denial message, the attendee's
 * display data and an optional check-in button. It emits nothing when there is no bottom sheet
 * state.
 */
internal class CheckInSheetContent(
    private val trHelper: StringResources,
    private val localColors: SessionAttendanceColors,
    private val screenState: StateHolder<SessionCheckInUiState>,
    private val scope: CoroutineScope,
    private val sheetState: SheetController,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit
) : (ColumnLayoutScope, UiComposer, Int) -> Unit {
    override fun invoke(columnScope: ColumnLayoutScope, composer: UiComposer, i: Int) {
        // Nothing changed since the last composition: skip this group
        if ((i and 0x51) == 0x10 && composer.isSkipping()) {
            composer.skipGroup()
            return
        }
        // Returning here, before any group is opened, keeps the composer's group starts and ends
        // balanced.
        val bottomSheetState = screenState.value.bottomSheetState ?: return
        val title = trHelper["attendance_nav.attendee_profile"]
        SheetTopBar.render(
            title,
            ColorValue.wrap(localColors.toolbar),
            ColorValue.wrap(localColors.onToolbar),
            CheckInSheetDismissAction(scope = scope, sheetState = sheetState),
            0.0f,
            NavigationIcons.forSet(IconCatalog.defaultSet()),
            null,
            composer,
            0,
            80
        )
        val columnModifier = PaddingModifiers.all(
            SizeModifiers.fillWidth(UiModifier.Empty),
            Dimension.of(12.0f)
        )

        // Vertical column node holding the attendee details
        composer.startGroup(-483455358)
        // Children are stacked from the top and aligned to the start edge.
        val measureRule = ColumnMeasuring.measureRule(Spacing.top(), Placement.start(), composer)
        composer.startGroup(-1323940314)
        val density: ScreenDensity = composer.consume(UiLocals.density())
        val layoutDirection: LayoutDirection = composer.consume(UiLocals.layoutDirection())
        val viewConfig: ViewConfig = composer.consume(UiLocals.viewConfig())
        val nodeFactory = UiNode.factory()
        val materializer = ModifierMaterializer.of(columnModifier)
        // Only a NodeApplier can build this node; any other applier throws before the node is
        // started.
        if (composer.currentApplier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startNode()
        // On first composition the node is created; on recomposition the existing node is reused
        // and only updated.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.reuseNode()
        }
        composer.disableReusing()
        NodeUpdater.update(composer, measureRule, UiNode.measurePolicySetter())
        NodeUpdater.update(composer, density, UiNode.densitySetter())
        NodeUpdater.update(composer, layoutDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.update(composer, viewConfig, UiNode.viewConfigSetter())
        composer.enableReusing()
        materializer.invoke(SkippableNodeUpdater(composer), composer, 0)
        composer.startGroup(2058660585)

        // A denial takes precedence over the check-in status. A status not listed here gives an
        // empty title.
        val statusTitle = when {
            bottomSheetState.deniedReason != null -> trHelper["attendance_nav.error.denied_title"]
            bottomSheetState.pax.checkInStatus == CheckInStatus.CheckedIn -> trHelper["attendance_nav.checked_in"]
            bottomSheetState.pax.checkInStatus == CheckInStatus.NotCheckedIn -> trHelper["attendance_nav.not_checked_in"]
            bottomSheetState.pax.checkInStatus == CheckInStatus.WalkIn -> trHelper["attendance_nav.checked_in_walk_in"]
            bottomSheetState.pax.checkInStatus == CheckInStatus.NotRegistered -> trHelper["attendance_nav.not_registered"]
            else -> ""
        }
        val titleWeight = TextWeight.bold()
        // A denial, NotRegistered and any other status all share the notRegistered color.
        val statusColor = if (bottomSheetState.deniedReason == null) {
            when (bottomSheetState.pax.checkInStatus) {
                CheckInStatus.CheckedIn -> localColors.checkedIn
                CheckInStatus.NotCheckedIn -> localColors.notCheckedIn
                CheckInStatus.WalkIn -> localColors.walkIn
                else -> localColors.notRegistered
            }
        } else localColors.notRegistered
        // The 16 bottom gap is applied only when no denial text follows. When denied, the denial
        // text carries that gap instead.
        TextLabel.show(
            statusTitle,
            PaddingModifiers.sides(
                UiModifier.Empty,
                0.0f,
                0.0f,
                0.0f,
                Dimension.of(if (bottomSheetState.deniedReason == null) 16.0f else 0.0f),
                7
            ),
            statusColor, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 196608, 0, 131032
        )

        composer.startGroup(-1124976639)
        if (bottomSheetState.deniedReason != null) {
            val deniedText = when (bottomSheetState.deniedReason) {
                DeniedReason.CapacityReached -> trHelper["attendance_nav.error.denied_capacity"]
                DeniedReason.NotTargeted -> trHelper["attendance_nav.error.denied_not_targeted"]
                DeniedReason.NotRegistered -> trHelper["attendance_nav.error.denied_not_registered"]
                // This branch is never reached because the enclosing check excludes null. It
                // exists only so the when covers every case.
                null -> throw NoWhenBranchMatchedException()
            }
            val deniedWeight = TextWeight.regular()
            val deniedColor = localColors.notRegistered
            TextLabel.show(
                deniedText,
                PaddingModifiers.sides(UiModifier.Empty, 0.0f, 0.0f, 0.0f, Dimension.of(16.0f), 7),
                deniedColor, 0L, null, deniedWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196656, 0, 131032
            )
        }
        composer.endGroup()

        composer.startGroup(-1124975781)
        // Each entry shows its key in bold, then its value with a 16 bottom gap. An empty list
        // renders no rows.
        for (metadataParam in bottomSheetState.pax.displayData) {
            val keyName = metadataParam.keyName
            val keyWeight = TextWeight.bold()
            TextLabel.show(
                keyName,
                null,
                localColors.primaryText, 0L, null, keyWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196608, 0, 131034
            )
            TextLabel.show(
                metadataParam.value,
                PaddingModifiers.sides(UiModifier.Empty, 0.0f, 0.0f, 0.0f, Dimension.of(16.0f), 7),
                localColors.primaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 48, 0, 131064
            )
        }
        composer.endGroup()

        val buttonType = bottomSheetState.buttonType
        composer.startGroup(-1085350401)
        // With no button type, no button is shown.
        if (buttonType != null) {
            val buttonColors = CheckInButtonColors.colors(
                localColors.eventPrimary,
                localColors.onEventPrimary,
                0L,
                0L,
                composer,
                0,
                12
            )
            // The button is disabled while loading, so taps during a pending registration are
            // ignored.
            val isLoading = bottomSheetState.loading
            CheckInPaxAction(
                onRegisterPax = onRegisterPax,
                screenState = bottomSheetState,
                scope = scope,
                sheetState = sheetState
            ).let { action ->
                ButtonSurface.render(
                    action,
                    null,
                    !isLoading,
                    null,
                    null,
                    null,
                    null,
                    buttonColors,
                    null,
                    ComposableLambdas.remember(
                        composer,
                        -7041872,
                        CheckInButtonContent(
                            type = buttonType,
                            trHelper = trHelper,
                            localColors = localColors
                        )
                    ),
                    composer,
                    805306368,
                    378
                )
            }
        }
        // Groups close in reverse order of opening: button group, content group, column node, then
        // the two outer groups. Every start must be matched here.
        composer.endGroup()
        composer.endGroup()
        composer.endNode()
        composer.endGroup()
        composer.endGroup()
    }
}
