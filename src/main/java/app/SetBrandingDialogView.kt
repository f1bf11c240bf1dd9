/*
 * Builds the detail screen by driving the runtime composer directly: a sheet layout hosts a
 * constrained box, which hosts a scaffold whose top bar and body are composable lambdas wrapped
 * with fixed keys. The tab list is derived from the view state on every call, and the body lambda
 * shares it with the detail content and the discussion overlay. The body emits a box holding a
 * column with the player followed by the detail content, plus, when the player fills the screen,
 * an overlay column. After the box come an optional player panel, back button and viewer badge.
 * Every group or node opened is closed in reverse order, and the restart group at the end re-runs
 * the function with its own arguments and rewritten change flags. The file annotations opt into
 * internal runtime API and suppress visibility errors so internal members such as
 * maybeCachedBoxMeasurePolicy and the composer's node calls can be reached.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import android.content.Context
import android.net.Uri
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.domain.model.livestream.LiveStream

/**
 * Detail screen: a sheet layout holding the video player, the tabbed detail content
 * and the overlays drawn on top of the player.
 */
fun SetBrandingDialogView(
    viewState: SetBrandingContract.SetBrandingViewState,
    topBarActions: List<TopBarAction>?,
    hideProgressBar: PlayerStateHolder,
    scaffoldState: DetailScaffoldState,
    layoutState: SheetLayoutState,
    onBack: () -> Unit,
    onItemCheckedChange: (String, Boolean) -> Unit,
    onItemClick: (String) -> Unit,
    onItemShare: (String) -> Unit,
    onFullscreenChange: (Boolean) -> Unit,
    onPlayerStart: () -> Unit,
    onPlayerStop: () -> Unit,
    onPlayerRetry: () -> Unit,
    onContentRefresh: () -> Unit,
    onUriClick: (Uri) -> Unit,
    onLinkClick: (String) -> Unit,
    onProfileClick: (String) -> Unit,
    onPlayerEvent: ((String) -> Unit)?,
    onPlayerDismiss: () -> Unit,
    showBack: Boolean,
    composer: UiComposer,
    changed: Int,
    changed1: Int,
) {
    // Every later call in this function goes through the returned composer, and the group opened
    // here must stay open until endRestartGroup at the bottom, whose scope is what allows this
    // screen to be re-run on its own.
    val restartComposer = composer.startRestartGroup(1327958658)

    // One tab for every section present in the view state
    val mappings = mutableListOf<DetailTab>().apply {
        // Tab order is fixed as overview, session, discussion, statistics, materials, and a
        // section that is null adds no tab; for example, with only overview and discussion present
        // the list is [Overview, Discussion].
        viewState.overview?.let { add(DetailTab.Overview(it)) }
        viewState.session?.let { add(DetailTab.Session(it)) }
        viewState.discussion?.let { add(DetailTab.Discussion(it)) }
        // Statistics get a tab only while the stream state is not PUBLISHED, so a published stream
        // hides the tab even when statistics exist; the viewer badge further down reads statistics
        // without this state check.
        if (viewState.statistics != null && viewState.liveStreamState != LiveStream.State.PUBLISHED) {
            add(DetailTab.Statistics(viewState.statistics))
        }
        viewState.materials?.let { add(DetailTab.Materials(it)) }
    }

    // The same scope object is passed to both detailContent and tabOverlay, so those two calls
    // share whatever it holds.
    val google = ScreenScopes.rememberScreenScope(restartComposer)

    // Read from a composition local and cast with as, so a provided value of another type fails
    // with ClassCastException; only its first colour set is used below.
    val fastProvider: ThemePalette = restartComposer.consume(ThemeLocals.localPalette()) as ThemePalette

    // Used only by the back icon to translate the "general.back" key.
    val unityShowcaseScenario: Translator =
        restartComposer.consume(TranslatorLocals.localTranslator()) as Translator

    // The lambda receives the sheet's composer and flags; when the flags masked with 0x51 equal 16
    // and the composer allows skipping, the whole group is skipped and its previous output is
    // kept.
    val sheetContent: (SheetContentScope, UiComposer, Int) -> Unit = { _, sheetComposer, sheetFlags ->
        if ((sheetFlags and 0x51) == 16 && sheetComposer.skipping) {
            sheetComposer.skipToGroupEnd()
        } else {
            // Runs inside the constrained box, so constrainedScope carries the measured
            // constraints used for the top bar height and for aligning the panel and the badge.
            val constrainedContent: (ConstrainedBoxScope, UiComposer, Int) -> Unit =
                { constrainedScope, boxComposer, boxFlags ->
                    val dirtyFlags = if ((boxFlags and 0xe) == 0) {
                        // When no change state was passed in for the scope (bits 0xe clear), the
                        // scope itself is compared: 4 marks it changed and 2 marks it the same;
                        // for example, boxFlags 16 with an unchanged scope gives 18.
                        boxFlags or (if (boxComposer.changed(constrainedScope)) 4 else 2)
                    } else {
                        boxFlags
                    }
                    if ((dirtyFlags and 0x5b) != 18 || !boxComposer.skipping) {
                        // The maximum width in pixels, used as the player width for the portrait
                        // height calculation.
                        val maxWidth = ConstraintValues.maxWidth(constrainedScope.constraints()).toFloat()
                        val constraintDensity =
                            boxComposer.consume(LocalDensity) as ScreenDensity
                        // In portrait the top bar only spans the space left below a 16:9 player
                        val topBarHeight = if (hideProgressBar.portrait.current()) {
                            // Example: 1080 by 2340 px in portrait gives 1080 * 9 / 16 = 607.5 px
                            // for the player, leaving 2340 - 607.5 = 1732.5 px, which is then
                            // converted to dp.
                            constraintDensity.floatToDp(
                                ConstraintValues.maxHeight(constrainedScope.constraints()) - maxWidth * 9.0f / 16.0f
                            )
                        } else {
                            // Outside portrait the top bar gets the full maximum height, converted
                            // from whole pixels.
                            constraintDensity.intToDp(ConstraintValues.maxHeight(constrainedScope.constraints()))
                        }
                        // Gives -1 when there is no discussion tab; with the list [Overview,
                        // Discussion] it gives 1, and the value is passed to tabOverlay.
                        val discussionTabIndex = mappings.indexOfFirst { it is DetailTab.Discussion }
                        // Requires the palette to hold at least one colour set, since index 0 is
                        // read directly.
                        val backgroundColor = fastProvider.colorSets[0].backgroundColor
                        val black = ColorValue.Black
                        val transparent = ColorValue.Transparent

                        // Same skip test as the sheet lambda; the column scope is not used by the
                        // top bar.
                        val topBarContent: (ColumnLayoutScope, UiComposer, Int) -> Unit =
                            { _, topBarComposer, topBarFlags ->
                                if ((topBarFlags and 0x51) == 16 && topBarComposer.skipping) {
                                    topBarComposer.skipToGroupEnd()
                                } else {
                                    // The height computed above is applied here, so the top bar
                                    // fills exactly the space the constraints leave for it.
                                    val topBarModifier = Modifier.fillMaxWidth().height(topBarHeight)
                                    // A null action list reaches the top bar as an empty list, but
                                    // the viewer badge below checks for null itself, so null and
                                    // empty lists lead to different screens.
                                    DetailTopBars.topBar(
                                        topBarModifier,
                                        viewState,
                                        hideProgressBar,
                                        topBarActions ?: emptyList(),
                                        topBarComposer,
                                        (changed and 0x380) or 0x1040,
                                    )
                                }
                            }

                        // This lambda takes no scope argument, so its skip test uses mask 0xb and
                        // value 2 instead of the 0x51 test used by the scoped lambdas.
                        val bodyContent: (UiComposer, Int) -> Unit = { bodyComposer, bodyFlags ->
                            if ((bodyFlags and 0xb) == 2 && bodyComposer.skipping) {
                                bodyComposer.skipToGroupEnd()
                            } else {
                                // Expanded or fullscreen both make the player fill the box and
                                // switch on the overlay column further down.
                                val fillsScreen =
                                    hideProgressBar.expanded.current() || hideProgressBar.fullscreen.current()

                                // Box holding the player column and its overlay
                                bodyComposer.startReplaceableGroup(733328855)
                                // The box places children at the top start and does not pass its
                                // minimum constraints down, so the player column and the overlay
                                // column are measured on their own.
                                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                                bodyComposer.startReplaceableGroup(-1323940314)
                                val boxDensity =
                                    bodyComposer.consume(LocalDensity) as ScreenDensity
                                val boxLayoutDirection =
                                    bodyComposer.consume(LocalLayoutDirection) as LayoutDirection
                                val boxViewSettings =
                                    bodyComposer.consume(LocalViewConfiguration) as ViewSettings
                                val boxNodeFactory = ComposeUiNode.Constructor
                                val boxMaterializer = Modifier
                                // Guards the node calls below: with a composer whose applier is
                                // not an Applier, this fails with IllegalStateException before any
                                // node is emitted.
                                if (bodyComposer.applier !is Applier<*>) {
                                    throw IllegalStateException("Invalid applier")
                                }
                                bodyComposer.startReusableNode()
                                // A node is created only while the composer is inserting new
                                // content; on recomposition the existing node at this position is
                                // reused.
                                if (bodyComposer.inserting) {
                                    bodyComposer.createNode(boxNodeFactory)
                                } else {
                                    bodyComposer.useNode()
                                }
                                bodyComposer.disableReusing()
                                // Density, layout direction and view configuration are set with
                                // reuse disabled, and Updater.set writes a value only when the
                                // node is new or the value differs.
                                Updater<ComposeUiNode>(bodyComposer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                                Updater<ComposeUiNode>(bodyComposer).set(boxDensity, ComposeUiNode.SetDensity)
                                Updater<ComposeUiNode>(bodyComposer).set(boxLayoutDirection, ComposeUiNode.SetLayoutDirection)
                                Updater<ComposeUiNode>(bodyComposer).set(boxViewSettings, ComposeUiNode.SetViewConfiguration)
                                bodyComposer.enableReusing()
                                // The modifier is resolved against this composer and applied after
                                // reuse is enabled again, so composed modifier elements are
                                // expanded in this composition.
                                Updater<ComposeUiNode>(bodyComposer).set(bodyComposer.materialize(boxMaterializer), ComposeUiNode.SetModifier)
                                bodyComposer.startReplaceableGroup(2058660585)
                                // Kept so the overlay column can later be aligned within this box.
                                val boxLayoutScope: BoxLayoutScope = BoxLayoutScopeImpl

                                // Column with the player and the detail content
                                val columnModifier = Modifier.fillMaxSize()
                                bodyComposer.startReplaceableGroup(-483455358)
                                // Same node sequence as the box; this column becomes the box's
                                // first child and stacks the player above the detail content.
                                val columnPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
                                bodyComposer.startReplaceableGroup(-1323940314)
                                val columnDensity =
                                    bodyComposer.consume(LocalDensity) as ScreenDensity
                                val columnLayoutDirection =
                                    bodyComposer.consume(LocalLayoutDirection) as LayoutDirection
                                val columnViewSettings =
                                    bodyComposer.consume(LocalViewConfiguration) as ViewSettings
                                val columnNodeFactory = ComposeUiNode.Constructor
                                if (bodyComposer.applier !is Applier<*>) {
                                    throw IllegalStateException("Invalid applier")
                                }
                                bodyComposer.startReusableNode()
                                if (bodyComposer.inserting) {
                                    bodyComposer.createNode(columnNodeFactory)
                                } else {
                                    bodyComposer.useNode()
                                }
                                bodyComposer.disableReusing()
                                Updater<ComposeUiNode>(bodyComposer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                                Updater<ComposeUiNode>(bodyComposer).set(columnDensity, ComposeUiNode.SetDensity)
                                Updater<ComposeUiNode>(bodyComposer).set(columnLayoutDirection, ComposeUiNode.SetLayoutDirection)
                                Updater<ComposeUiNode>(bodyComposer).set(columnViewSettings, ComposeUiNode.SetViewConfiguration)
                                bodyComposer.enableReusing()
                                Updater<ComposeUiNode>(bodyComposer).set(bodyComposer.materialize(columnModifier), ComposeUiNode.SetModifier)
                                bodyComposer.startReplaceableGroup(2058660585)
                                val columnScope: ColumnLayoutScope = ColumnLayoutScopeImpl
                                // Outside the fullscreen states the player keeps a width-to-height
                                // ratio of 1.77, so a 1080 px wide player is about 1080 / 1.77 ≈
                                // 610 px high.
                                val playerModifier = if (fillsScreen) {
                                    Modifier.fillMaxSize()
                                } else {
                                    AspectRatioModifiers.aspectRatio(Modifier.fillMaxWidth(), 1.77f)
                                }
                                // Shifting by 12 moves the change bits from changed1 into the
                                // positions videoPlayer reads for its own later arguments; each
                                // mask below picks one argument's bits from changed or changed1.
                                val shiftedChanged1 = changed1 shl 12
                                VideoPlayers.videoPlayer(
                                    playerModifier,
                                    viewState,
                                    hideProgressBar,
                                    onFullscreenChange,
                                    onPlayerStart,
                                    onPlayerStop,
                                    onPlayerRetry,
                                    onPlayerDismiss,
                                    onPlayerEvent,
                                    bodyComposer,
                                    (shiftedChanged1 and 0x380000) or
                                        ((changed and 0x380) or 0x40 or ((changed shr 18) and 0x1c00) or
                                            (shiftedChanged1 and 0xe000) or (shiftedChanged1 and 0x70000)) or
                                        ((changed1 shr 3) and 0x1c00000) or
                                        ((changed1 shl 3) and 0xe000000),
                                )
                                // These shifted words realign the change bits of this function's
                                // arguments with detailContent's argument order, which differs
                                // from this function's order.
                                val changedHigh = changed shr 21
                                val changed1Shifted = changed1 shr 6
                                val changed1Bits = changed1Shifted and 0x70000
                                // fillRemaining gives the detail content whatever height the
                                // column has left after the player, so its size follows the
                                // player's modifier above.
                                DetailContents.detailContent(
                                    viewState.isCollapsed,
                                    ColumnLayoutScope.fillRemaining(
                                        columnScope,
                                        Modifier.fillMaxWidth(),
                                    ),
                                    viewState.session,
                                    viewState.discussion,
                                    viewState.liveStreamState,
                                    viewState.isBookmarked,
                                    viewState.hasVideo,
                                    hideProgressBar,
                                    google,
                                    onItemCheckedChange,
                                    onItemClick,
                                    onItemShare,
                                    onUriClick,
                                    onLinkClick,
                                    onProfileClick,
                                    onPlayerEvent,
                                    onContentRefresh,
                                    mappings,
                                    true,
                                    viewState.isAttending,
                                    bodyComposer,
                                    ((changed shl 15) and 0x1c00000) or 0x1200 or ((changed shl 9) and 0x70000000),
                                    (changedHigh and 0x70) or ((changedHigh and 0xe) or 0x7000000) or
                                        (changed1Shifted and 0x380) or (changed1Shifted and 0x1c00) or
                                        (changed1Shifted and 0xe000) or changed1Bits or
                                        ((changed1 shl 9) and 0x380000),
                                    0,
                                )
                                // Closes in reverse order: the column's content group, the column
                                // node, and the two groups opened before the column node was
                                // emitted.
                                bodyComposer.endReplaceableGroup()
                                bodyComposer.endNode()
                                bodyComposer.endReplaceableGroup()
                                bodyComposer.endReplaceableGroup()

                                // Wrapping the if in its own keyed group lets the overlay appear
                                // and disappear without shifting the slots of the calls that
                                // follow.
                                bodyComposer.startReplaceableGroup(945121521)
                                if (fillsScreen) {
                                    // Overlay column shown while the player fills the screen
                                    val overlayModifier = boxLayoutScope.align(
                                        Modifier,
                                        Alignment.Center,
                                    )
                                    bodyComposer.startReplaceableGroup(-483455358)
                                    val overlayPolicy = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
                                    bodyComposer.startReplaceableGroup(-1323940314)
                                    val overlayDensity =
                                        bodyComposer.consume(LocalDensity) as ScreenDensity
                                    val overlayLayoutDirection =
                                        bodyComposer.consume(LocalLayoutDirection) as LayoutDirection
                                    val overlayViewSettings =
                                        bodyComposer.consume(LocalViewConfiguration) as ViewSettings
                                    val overlayNodeFactory = ComposeUiNode.Constructor
                                    if (bodyComposer.applier !is Applier<*>) {
                                        throw IllegalStateException("Invalid applier")
                                    }
                                    bodyComposer.startReusableNode()
                                    if (bodyComposer.inserting) {
                                        bodyComposer.createNode(overlayNodeFactory)
                                    } else {
                                        bodyComposer.useNode()
                                    }
                                    bodyComposer.disableReusing()
                                    Updater<ComposeUiNode>(bodyComposer).set(overlayPolicy, ComposeUiNode.SetMeasurePolicy)
                                    Updater<ComposeUiNode>(bodyComposer).set(overlayDensity, ComposeUiNode.SetDensity)
                                    Updater<ComposeUiNode>(bodyComposer).set(overlayLayoutDirection, ComposeUiNode.SetLayoutDirection)
                                    Updater<ComposeUiNode>(bodyComposer).set(overlayViewSettings, ComposeUiNode.SetViewConfiguration)
                                    bodyComposer.enableReusing()
                                    Updater<ComposeUiNode>(bodyComposer).set(bodyComposer.materialize(overlayModifier), ComposeUiNode.SetModifier)
                                    bodyComposer.startReplaceableGroup(2058660585)
                                    val overlayScope: ColumnLayoutScope = ColumnLayoutScopeImpl
                                    // Reuses bits of changed shifted right by 3 as the change
                                    // record for both overlay calls.
                                    val overlayFlags = (changed shr 3) and 0x70
                                    // Both overlays are emitted into the same overlay column, the
                                    // session overlay first, so they stack vertically in that
                                    // order.
                                    SessionOverlays.sessionOverlay(
                                        Modifier,
                                        hideProgressBar,
                                        viewState.session,
                                        onProfileClick,
                                        overlayScope,
                                        onPlayerEvent,
                                        viewState.isAttending,
                                        bodyComposer,
                                        overlayFlags or 0x206 or ((changed1 shr 9) and 0x1c00) or 0x6000 or changed1Bits,
                                    )
                                    // The discussion tab index passed here may be -1 when no
                                    // discussion tab exists.
                                    TabOverlays.tabOverlay(
                                        Modifier,
                                        hideProgressBar,
                                        viewState.discussion,
                                        google,
                                        discussionTabIndex,
                                        overlayScope,
                                        bodyComposer,
                                        overlayFlags or 0x30206,
                                    )
                                    // Closes the overlay's content group, its column node and its
                                    // two opening groups.
                                    bodyComposer.endReplaceableGroup()
                                    bodyComposer.endNode()
                                    bodyComposer.endReplaceableGroup()
                                    bodyComposer.endReplaceableGroup()
                                }
                                // Closes the conditional overlay group, then the box's content
                                // group, the box node and the box's two opening groups, which ends
                                // the box.
                                bodyComposer.endReplaceableGroup()
                                bodyComposer.endReplaceableGroup()
                                bodyComposer.endNode()
                                bodyComposer.endReplaceableGroup()
                                bodyComposer.endReplaceableGroup()

                                // The panel shows only for content with video, and then only while
                                // the player is expanded or not minimized.
                                bodyComposer.startReplaceableGroup(945122692)
                                if (viewState.hasVideo &&
                                    (hideProgressBar.expanded.current() || !hideProgressBar.minimized.current())
                                ) {
                                    val hasRecording = viewState.recording != null
                                    // Space for the media buttons is reserved only when portrait,
                                    // expanded and a recording all hold together.
                                    val reservesControls = hideProgressBar.portrait.current() &&
                                        hideProgressBar.expanded.current() && hasRecording
                                    // Portrait and expanded centre the panel at the bottom; every
                                    // other combination puts it at the bottom start.
                                    val panelAlignment = if (hideProgressBar.portrait.current() &&
                                        hideProgressBar.expanded.current()
                                    ) {
                                        Alignment.BottomCenter
                                    } else {
                                        Alignment.BottomStart
                                    }
                                    // Aligned with the constrained box's scope, not the body box,
                                    // so the panel is positioned against the full constrained
                                    // area.
                                    val panelModifier = constrainedScope.align(Modifier, panelAlignment)
                                    // Grouped because the branch below reads composition locals
                                    // only when space is reserved, which keeps the slot layout
                                    // stable either way.
                                    bodyComposer.startReplaceableGroup(945123524)
                                    // Keeps the panel clear of the player's media buttons
                                    val bottomPadding: Float
                                    if (reservesControls) {
                                        val context = bodyComposer.consume(LocalContext) as Context
                                        val panelDensity =
                                            bodyComposer.consume(LocalDensity) as ScreenDensity
                                        // The resource dimension is in pixels, so dividing by
                                        // density converts it to dp before 12 dp are added; for
                                        // example, 144 px at density 3 gives 48 + 12 = 60 dp.
                                        bottomPadding = DpValues.dp(
                                            DpValues.dp(
                                                context.resources.getDimension(com.prirero.player.R.dimen.exo_media_button_height) /
                                                    panelDensity.density()
                                            ) + DpValues.dp(12.0f)
                                        )
                                    } else {
                                        // Without reserved space the panel sits flush against the
                                        // bottom edge.
                                        bottomPadding = DpValues.dp(0.0f)
                                    }
                                    bodyComposer.endReplaceableGroup()
                                    // The flag argument is true exactly when the stream state is
                                    // PUBLISHED; with the constant on the left, a null state
                                    // simply gives false.
                                    PlayerPanels.playerPanel(
                                        panelModifier.padding(bottom = bottomPadding),
                                        hideProgressBar,
                                        viewState.stream,
                                        LiveStream.State.PUBLISHED == viewState.liveStreamState,
                                        bodyComposer,
                                        (changed shr 3) and 0x70,
                                        0,
                                    )
                                }
                                // Closes the panel's conditional group whether or not the panel
                                // was shown.
                                bodyComposer.endReplaceableGroup()

                                bodyComposer.startReplaceableGroup(945123916)
                                // The back button is emitted only when showBack is set; the group
                                // around it keeps later slots stable when it toggles.
                                if (showBack) {
                                    val backIcon: (UiComposer, Int) -> Unit = { iconComposer, iconFlags ->
                                        if ((iconFlags and 0xb) == 2 && iconComposer.skipping) {
                                            iconComposer.skipToGroupEnd()
                                        } else {
                                            val arrow = BackArrowIcon.arrowBack(IconSets.filled())
                                            // The label comes from the translator read at the top
                                            // of the function, keyed by "general.back".
                                            val description = unityShowcaseScenario.translate("general.back")
                                            IconViews.vectorIcon(
                                                arrow,
                                                description,
                                                null,
                                                ColorValue.White,
                                                iconComposer,
                                                3072,
                                                4,
                                            )
                                        }
                                    }
                                    // onBack is the click handler, and the icon lambda is wrapped
                                    // with a fixed key so its content keeps the same identity
                                    // across recompositions.
                                    IconButtons.iconButton(
                                        onBack,
                                        null,
                                        false,
                                        null,
                                        composableLambda(bodyComposer, 1753910314, true, backIcon),
                                        bodyComposer,
                                        ((changed shr 15) and 0xe) or 0x6000,
                                        14,
                                    )
                                }
                                bodyComposer.endReplaceableGroup()

                                // The badge needs all three conditions: the view state asks for
                                // it, topBarActions is null rather than empty, and statistics are
                                // present.
                                if (viewState.showViewerCount && topBarActions == null &&
                                    viewState.statistics != null
                                ) {
                                    // Live viewers win over total viewers and missing values fall
                                    // back to 0; for example, liveViewers null and totalViewers 42
                                    // gives 42.
                                    val viewerCount = (viewState.statistics.liveViewers
                                        ?: viewState.statistics.totalViewers)?.toInt() ?: 0
                                    // Pins the badge to the top end corner, 8 dp from the edges.
                                    val countModifier = constrainedScope.align(Modifier, Alignment.TopEnd).padding(DpValues.dp(8.0f))
                                    // Black at 30% opacity
                                    val badgeColor = ColorValue.fromBits((1291845632uL shl 32).toLong())
                                    // Padding before background keeps the badge off the edge, and
                                    // the 5 dp after it sits inside the background as the badge's
                                    // inner margin.
                                    val badgeModifier = countModifier.background(badgeColor, ThemeAccess.shapes(bodyComposer).small).padding(DpValues.dp(5.0f))
                                    val rowAlignment = Alignment.CenterVertically
                                    bodyComposer.startReplaceableGroup(693286680)
                                    // The row centres the eye icon and the count vertically and
                                    // places them from the start.
                                    val rowPolicy = RowMeasurePolicy(Arrangement.Start, rowAlignment)
                                    bodyComposer.startReplaceableGroup(-1323940314)
                                    val rowDensity =
                                        bodyComposer.consume(LocalDensity) as ScreenDensity
                                    val rowLayoutDirection =
                                        bodyComposer.consume(LocalLayoutDirection) as LayoutDirection
                                    val rowViewSettings =
                                        bodyComposer.consume(LocalViewConfiguration) as ViewSettings
                                    val rowNodeFactory = ComposeUiNode.Constructor
                                    if (bodyComposer.applier !is Applier<*>) {
                                        throw IllegalStateException("Invalid applier")
                                    }
                                    bodyComposer.startReusableNode()
                                    if (bodyComposer.inserting) {
                                        bodyComposer.createNode(rowNodeFactory)
                                    } else {
                                        bodyComposer.useNode()
                                    }
                                    bodyComposer.disableReusing()
                                    Updater<ComposeUiNode>(bodyComposer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                                    Updater<ComposeUiNode>(bodyComposer).set(rowDensity, ComposeUiNode.SetDensity)
                                    Updater<ComposeUiNode>(bodyComposer).set(rowLayoutDirection, ComposeUiNode.SetLayoutDirection)
                                    Updater<ComposeUiNode>(bodyComposer).set(rowViewSettings, ComposeUiNode.SetViewConfiguration)
                                    bodyComposer.enableReusing()
                                    Updater<ComposeUiNode>(bodyComposer).set(bodyComposer.materialize(badgeModifier), ComposeUiNode.SetModifier)
                                    bodyComposer.startReplaceableGroup(2058660585)
                                    // The eye icon has no content description, so only the count
                                    // text carries meaning for accessibility.
                                    val eyeIcon = PainterResources.painterResource(
                                        com.prirero.android.R.drawable.ic_eye,
                                        bodyComposer,
                                        0,
                                    )
                                    val eyeDescription: String? = null
                                    IconViews.painterIcon(
                                        eyeIcon,
                                        eyeDescription,
                                        null,
                                        ColorValue.White,
                                        bodyComposer,
                                        3080,
                                        4,
                                    )
                                    // Leaves 3 dp between the eye icon and the count.
                                    val countTextModifier = Modifier.padding(start = DpValues.dp(3.0f))
                                    val countColor = ColorValue.White
                                    // Only the text, modifier and colour are given; the remaining
                                    // positional values are left at zero or null and the trailing
                                    // masks select defaults.
                                    TextViews.text(
                                        viewerCount.toString(), countTextModifier, countColor, 0L, null, null, null,
                                        0L, null, null, 0L, 0, false, 0, 0, null, null, bodyComposer, 432, 0, 131064,
                                    )
                                    // Closes the row's content group, its node and its two opening
                                    // groups.
                                    bodyComposer.endReplaceableGroup()
                                    bodyComposer.endNode()
                                    bodyComposer.endReplaceableGroup()
                                    bodyComposer.endReplaceableGroup()
                                }
                            }
                        }

                        // The scaffold takes the top bar lambda, scaffoldState, the background
                        // colour plus black and transparent, and the body lambda;
                        // DetailScaffoldState.stability shifted by 6 goes into its flag word.
                        DetailScaffolds.scaffold(
                            composableLambda(boxComposer, 1356182980, true, topBarContent),
                            null,
                            scaffoldState,
                            null,
                            0.0f,
                            backgroundColor,
                            black,
                            transparent,
                            composableLambda(boxComposer, -703388100, true, bodyContent),
                            boxComposer,
                            (DetailScaffoldState.stability shl 6) or 0x6d80006 or ((changed shr 3) and 0x380),
                            26,
                        )
                    } else {
                        // Reached when the dirty check found the scope unchanged and skipping is
                        // allowed, so the previous scaffold output is kept.
                        boxComposer.skipToGroupEnd()
                    }
                }
            // Fills the sheet so the constraints handed to the content are the sheet's full size,
            // which the top bar height and the alignments above depend on.
            ConstrainedBoxes.constrainedBox(
                Modifier.fillMaxSize(),
                null,
                false,
                composableLambda(sheetComposer, 1682776982, true, constrainedContent),
                sheetComposer,
                3078,
                6,
            )
        }
    }

    // The sheet layout gets layoutState and the sheet content lambda, with the other positional
    // arguments left null, zero or false; its first flag word passes on bits of changed for
    // layoutState.
    DetailLayouts.sheetLayout(
        Modifier.fillMaxSize(),
        layoutState,
        null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
        composableLambda(restartComposer, -709221696, true, sheetContent),
        restartComposer,
        ((changed shr 9) and 0x70) or 6,
        12582912,
        131068,
    )

    // Re-runs this screen on recomposition with the stored change flags
    restartComposer.endRestartGroup()?.updateScope { nestedComposer: UiComposer, _: Int ->
        val updatedChanged = changed or 1
        // In each 3-bit argument group these masks pick the lower and the upper of two state bits;
        // the force bit set by or 1 makes the re-run recompose this screen.
        val lowBits = updatedChanged and 0x12492492
        val highBits = updatedChanged and 0x24924924
        // The same split for changed1, which has no force bit added because that bit exists only
        // in the first word.
        val lowBits1 = changed1 and 0x12492492
        val highBits1 = changed1 and 0x24924924
        // The re-run passes the same arguments with a new composer; in each group a lone upper bit
        // becomes a lone lower bit (10 becomes 01), a lone lower bit stays, and both bits stay
        // set, while bits outside the two masks are kept by the 0xc9249249 mask.
        SetBrandingDialogView(
            viewState,
            topBarActions,
            hideProgressBar,
            scaffoldState,
            layoutState,
            onBack,
            onItemCheckedChange,
            onItemClick,
            onItemShare,
            onFullscreenChange,
            onPlayerStart,
            onPlayerStop,
            onPlayerRetry,
            onContentRefresh,
            onUriClick,
            onLinkClick,
            onProfileClick,
            onPlayerEvent,
            onPlayerDismiss,
            showBack,
            nestedComposer,
            (updatedChanged and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            (changed1 and 0xc9249249.toInt()) or ((highBits1 shr 1) or lowBits1) or ((lowBits1 shl 1) and highBits1),
        )
    }
}
