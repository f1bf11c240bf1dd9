/*
 * Builds the live stream panel by driving the composer by hand: a column holding a weighted
 * content box for the tab pages with optional question and polling overlays, followed by a bottom
 * box with an animated poll submit button and an optional question input. Each pass reads brand
 * colors, translations and context from composition locals, remembers an embedded content view and
 * a coroutine scope across recompositions, and derives the polling and questions tab indices from
 * tabList. Visibility flags are written into the shared uiState before the children that read them
 * are emitted. Start and end calls nest in strict reverse order, and the function re-registers
 * itself for restart at the end.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("LiveStreamPanel")

package app

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.net.Uri
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Type
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

/**
 * Besides the composer, render takes three trailing integers: changed and changed1 hold
 * per-parameter change bits that are shifted and masked before being handed to children, and
 * defaults marks parameters whose caller value is replaced by a default. pollingRequested and poll
 * together decide a one-time jump to the polling tab. Most callbacks are forwarded to children as
 * they are, but onSubmitQuestion is wrapped before use.
 */
fun render(
    pollingRequested: Boolean,
    modifier: ElementModifier,
    questionSettings: QuestionSettings?,
    poll: Poll?,
    state: LiveStream.State?,
    showAnonymousOption: Boolean,
    expanded: Boolean,
    uiState: LiveStreamUiState,
    tabs: TabController,
    onSubmitQuestion: (String, Boolean) -> Unit,
    onQuestionTextChanged: (String) -> Unit,
    onQuestionMessage: (String) -> Unit,
    onOpenUri: (Uri) -> Unit,
    onOpenLink: (String) -> Unit,
    onQuestionSelected: (String) -> Unit,
    onQuestionMenu: ((String) -> Unit)?,
    onSubmitPoll: () -> Unit,
    tabList: List<LiveStreamTab>,
    showOverlays: Boolean,
    compact: Boolean,
    parentComposer: UiComposer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // Opens the restart group closed by endRestartGroup at the very end; the scope it yields
    // re-invokes render with the same arguments.
    val composer = parentComposer.startRestartGroup(112384161)
    var inputExpanded = expanded
    // When bit 0x40 of defaults is set, the caller's expanded value is ignored and false is used;
    // this resolved value is also what the restart lambda passes on.
    if ((defaults and 0x40) != 0) {
        inputExpanded = false
    }
    // Locals are consumed before any node is emitted, so the button and crossfade lambdas further
    // down can capture brandColors and translations directly.
    val brandColors = composer.consume(BrandLocals.colors())
    val translations = composer.consume(TranslationLocals.translations())
    val context = composer.consume(LocalContext)

    // Embedded content view, only created when one of the tabs needs it
    composer.startReplaceableGroup(1157296644)
    // The remembered view is rebuilt whenever tabList compares as changed, and on first
    // composition when the slot is still empty.
    val tabsChanged = composer.changed(tabList)
    var embeddedView = composer.rememberedValue()
    if (tabsChanged || embeddedView === androidx.compose.runtime.Composer.Empty) {
        // Only a list containing a Web tab gets a view; for example, [Questions, Polling] stores
        // null, so contentView below is null and the tab content receives no view.
        embeddedView = if (tabList.firstOrNull { it is LiveStreamTab.Web } != null) {
            EmbeddedContentView(context)
        } else {
            null
        }
        composer.updateRememberedValue(embeddedView)
    }
    composer.endReplaceableGroup()
    val contentView = embeddedView as EmbeddedContentView?

    composer.startReplaceableGroup(773894976)
    composer.startReplaceableGroup(-492369756)
    var scopeHolder = composer.rememberedValue()
    // The scope is created only while the slot is empty, so one scope is kept and reused on every
    // later recomposition of this group.
    if (scopeHolder === androidx.compose.runtime.Composer.Empty) {
        val holder = ScopeHolder(Effects.createScope(EmptyCoroutineContext, composer))
        composer.updateRememberedValue(holder)
        scopeHolder = holder
    }
    composer.endReplaceableGroup()
    // submitQuestion launches its tab switch in this scope rather than in the composition itself.
    val coroutineScope = (scopeHolder as ScopeHolder).scope
    composer.endReplaceableGroup()

    // The column background uses the first surface color of the brand palette with a rectangle
    // shape.
    val columnModifier = Backgrounds.background(modifier, brandColors.surfaces[0].color, Shapes.rectangle())
    composer.startReplaceableGroup(-483455358)
    val columnRule = ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)
    composer.startReplaceableGroup(-1323940314)
    val columnDensity = composer.consume(LocalDensity)
    val columnDirection = composer.consume(LocalLayoutDirection)
    val columnTouchConfig = composer.consume(LocalViewConfiguration)
    val columnFactory = ComposeUiNode.Constructor
    // Each layout node here is emitted in the same fixed sequence: check the applier, create a
    // node when inserting or reuse the existing one otherwise, set measure policy, density, layout
    // direction and view configuration with reuse disabled, then set the materialized modifier.
    // The content, bottom and progress boxes repeat it.
    check(composer.applier is Applier<*>) { "Invalid applier" }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(columnFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(columnRule, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(columnDensity, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(columnDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(columnTouchConfig, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    Updater<ComposeUiNode>(composer).set(composer.materialize(columnModifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    val column: ColumnArea = ColumnAreaInstance

    // All tabs are scanned, and the last Polling and last Questions entries win. An index stays 0
    // when its kind is absent: with [Web, Questions], pollingIndex is 0 and questionsIndex is 1.
    var pollingIndex = 0
    var questionsIndex = 0
    tabList.forEachIndexed { index, tab ->
        if (tab is LiveStreamTab.Polling) {
            pollingIndex = index
        } else if (tab is LiveStreamTab.Questions) {
            questionsIndex = index
        }
    }

    // Switches to the polling tab once when requested and a poll is available
    Effects.launchedEffect(poll?.id, pollingRequested, {
        // The effect restarts when the poll id or pollingRequested changes. The tab switch also
        // needs pendingPollingFocus to still be true and the poll id to be non-empty.
        if (pollingRequested && uiState.pendingPollingFocus.value) {
            if (!poll?.id.isNullOrEmpty()) {
                TabController.selectTab(tabs, pollingIndex)
            }
        }
        // Clearing pendingPollingFocus makes the switch one-shot: while the flag stays false,
        // later restarts with a new poll id leave the selected tab alone.
        if (pollingRequested && !poll?.id.isNullOrEmpty()) {
            uiState.pendingPollingFocus.value = false
        }
    }, composer)

    // This is compared against the controller's current index on each composition, so the flags
    // below follow tab changes.
    val pollingTabSelected = pollingIndex == tabs.currentIndex.value
    // The submit button shows only on the polling tab, for a multiple-choice poll that has a
    // non-empty id, is not answered and has no submitted answers.
    val showSubmit = pollingTabSelected && poll != null &&
        poll.type == Type.MULTIPLE_CHOICE &&
        !poll.id.isNullOrEmpty() && !poll.answered &&
        poll.submittedAnswers.isEmpty()
    uiState.showSubmitButton.value = showSubmit
    // The word-cloud input needs the polling tab, an unanswered word-cloud poll, and a stream
    // state other than PUBLISHED; a null state passes that last test.
    val showWordCloud = pollingTabSelected && poll != null &&
        poll.type == Type.WORD_CLOUD &&
        state != LiveStream.State.PUBLISHED && !poll.answered
    uiState.showWordCloudInput.value = showWordCloud
    // Viewing a tab clears its badge, but the polling badge stays while pollingPending is true.
    // When both indices are equal, only the polling branch is tried, so the questions badge is not
    // cleared then.
    if (tabs.currentIndex.value == pollingIndex && !uiState.pollingPending.value) {
        uiState.pollingBadge.value = false
    } else if (tabs.currentIndex.value == questionsIndex) {
        uiState.questionsBadge.value = false
    }

    // The content box takes the remaining column height by weight and fills the width, which
    // leaves the bottom box at its own measured height.
    val contentModifier = ColumnArea.weighted(column, Sizing.fillWidth(Modifier))
    composer.startReplaceableGroup(733328855)
    val contentRule = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
    composer.startReplaceableGroup(-1323940314)
    val contentDensity = composer.consume(LocalDensity)
    val contentDirection = composer.consume(LocalLayoutDirection)
    val contentTouchConfig = composer.consume(LocalViewConfiguration)
    val contentFactory = ComposeUiNode.Constructor
    check(composer.applier is Applier<*>) { "Invalid applier" }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(contentFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(contentRule, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(contentDensity, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(contentDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(contentTouchConfig, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    Updater<ComposeUiNode>(composer).set(composer.materialize(contentModifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    val contentBox: BoxArea = BoxAreaInstance
    // Only the presence of a config is passed on, not the config itself.
    val hasQuestionConfig = questionSettings?.config != null
    // These shifts move bits from this function's two flag words into the slots masked for the
    // child calls; the constant parts are OR-ed in unchanged.
    val shiftedChanged = changed shr 18
    val uiStateFlags = shiftedChanged and 0x70
    val shiftedChanged1 = changed1 shl 6
    val shiftedBack1 = changed1 shr 3
    LiveStreamTabs.content(
        null, uiState, tabs, tabList, onOpenUri, onOpenLink,
        onQuestionSelected, onQuestionMenu, compact, contentView, hasQuestionConfig, state, composer,
        (shiftedChanged and 0x380) or (0x40001000 or uiStateFlags) or (shiftedChanged1 and 0xe000) or
            (shiftedChanged1 and 0x70000) or (shiftedChanged1 and 0x380000) or (shiftedChanged1 and 0x1c00000) or
            (shiftedBack1 and 0xe000000),
        (changed shr 9) and 0x70, 1
    )
    composer.startReplaceableGroup(-1802089239)
    // Both overlays sit at the bottom centre of the content box and are emitted after the tab
    // content, so they are drawn above it; with showOverlays false, neither is emitted.
    if (showOverlays) {
        val questionsModifier = contentBox.align(Modifier, Alignment.BottomCenter)
        val overlayFlags = uiStateFlags or 0x200
        QuestionsOverlay.render(
            questionsModifier, uiState, questionSettings, onQuestionSelected, column, onQuestionMenu, compact,
            composer,
            (shiftedBack1 and 0x1c00) or overlayFlags or 0x6000 or (changed1 and 0x70000) or
                (0x380000 and (changed1 shr 9))
        )
        val pollingModifier = contentBox.align(Modifier, Alignment.BottomCenter)
        // The polling overlay receives the tab controller and pollingIndex along with the poll,
        // and its height wraps to its content, aligned to the bottom.
        PollingOverlay.render(
            Sizing.wrapHeight(pollingModifier, Alignment.Bottom, true), uiState, poll,
            tabs, pollingIndex, column, composer,
            ((changed shr 15) and 0x1c00) or overlayFlags or 0x30000
        )
    }
    // Closes the content box's inner group, its node and its outer groups, which returns emission
    // to the column.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // The bottom box is the column's second child with a plain Modifier, so it sits under the
    // weighted content box at its content's height.
    composer.startReplaceableGroup(733328855)
    val bottomModifier = Modifier
    val bottomRule = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
    composer.startReplaceableGroup(-1323940314)
    val bottomDensity = composer.consume(LocalDensity)
    val bottomDirection = composer.consume(LocalLayoutDirection)
    val bottomTouchConfig = composer.consume(LocalViewConfiguration)
    val bottomFactory = ComposeUiNode.Constructor
    check(composer.applier is Applier<*>) { "Invalid applier" }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(bottomFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater<ComposeUiNode>(composer).set(bottomRule, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(bottomDensity, ComposeUiNode.SetDensity)
    Updater<ComposeUiNode>(composer).set(bottomDirection, ComposeUiNode.SetLayoutDirection)
    Updater<ComposeUiNode>(composer).set(bottomTouchConfig, ComposeUiNode.SetViewConfiguration)
    composer.enableReusing()
    Updater<ComposeUiNode>(composer).set(composer.materialize(bottomModifier), ComposeUiNode.SetModifier)
    composer.startReplaceableGroup(2058660585)
    val bottomBox: BoxArea = BoxAreaInstance
    // The value is read back from uiState, which was set to showSubmit earlier in this same pass.
    val submitVisible = uiState.showSubmitButton.value
    val enter = Transitions.enter(null, 3)
    val exit = Transitions.exit(null, 3)
    // 16 dp of padding on the start, end and bottom keeps the button off the panel edges.
    val paddedModifier = Modifier.padding(start = Dp(16.0f), end = Dp(16.0f), bottom = Dp(16.0f))
    // Poll submit button
    Visibility.animated(
        column, submitVisible,
        bottomBox.align(paddedModifier, Alignment.BottomCenter), enter, exit, null,
        ComposableLambdas.create(composer, 1678783222, { _: VisibilityArea, innerComposer: UiComposer, _: Int ->
            val buttonModifier = Sizing.fillWidth(Sizing.height(Modifier, ButtonStyles.minHeight()))
            val background = brandColors.buttonBackground
            val content = brandColors.buttonContent
            // The disabled colors are the enabled ones at 20 percent alpha.
            val disabledBackground = Colors.withAlpha(brandColors.buttonBackground, 0.2f)
            val disabledContent = Colors.withAlpha(brandColors.buttonContent, 0.2f)
            val buttonColors = ButtonStyles.colors(
                background, content, disabledBackground, disabledContent, innerComposer, 0, 0
            )
            // The button is enabled only once at least one answer is selected.
            val noSelection = uiState.selectedAnswers.isEmpty()
            innerComposer.startReplaceableGroup(1157296644)
            val callbackChanged = innerComposer.changed(onSubmitPoll)
            var onClick = innerComposer.rememberedValue()
            // The click lambda is rebuilt only when onSubmitPoll changes, so the button keeps a
            // stable instance across recompositions.
            if (callbackChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                onClick = { onSubmitPoll() }
                innerComposer.updateRememberedValue(onClick)
            }
            innerComposer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            Buttons.button(
                onClick as () -> Unit, buttonModifier, !noSelection, null, null, null, null,
                buttonColors, null,
                ComposableLambdas.create(innerComposer, 564181254, { _: RowArea, rowComposer: UiComposer, rowFlags: Int ->
                    if ((rowFlags and 0x51) == 16 && rowComposer.skipping) {
                        rowComposer.skipToGroupEnd()
                    } else {
                        // Crossfades between a spinner while uiState.submitting is true and the
                        // translated submit label otherwise.
                        Crossfades.crossfade(
                            uiState.submitting.value, null, null,
                            ComposableLambdas.create(rowComposer, -1222194906, { loading: Boolean, fadeComposer: UiComposer, fadeFlags: Int ->
                                var dirty = fadeFlags
                                // If the caller passed no change bits for loading, they are
                                // computed here: 4 when loading differs from the stored value, 2
                                // when it is the same.
                                if ((fadeFlags and 0xe) == 0) {
                                    dirty = fadeFlags or (if (fadeComposer.changed(loading)) 4 else 2)
                                }
                                // With loading unchanged and skipping allowed, the previous
                                // content is kept as it is.
                                if ((dirty and 0x5b) == 18 && fadeComposer.skipping) {
                                    fadeComposer.skipToGroupEnd()
                                } else if (loading) {
                                    fadeComposer.startReplaceableGroup(-510654160)
                                    val progressModifier = Sizing.fillSize(Modifier)
                                    fadeComposer.startReplaceableGroup(733328855)
                                    val progressRule = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                                    fadeComposer.startReplaceableGroup(-1323940314)
                                    val progressDensity = fadeComposer.consume(LocalDensity)
                                    val progressDirection = fadeComposer.consume(LocalLayoutDirection)
                                    val progressTouchConfig = fadeComposer.consume(LocalViewConfiguration)
                                    val progressFactory = ComposeUiNode.Constructor
                                    check(fadeComposer.applier is Applier<*>) { "Invalid applier" }
                                    fadeComposer.startReusableNode()
                                    if (fadeComposer.inserting) {
                                        fadeComposer.createNode(progressFactory)
                                    } else {
                                        fadeComposer.useNode()
                                    }
                                    fadeComposer.disableReusing()
                                    Updater<ComposeUiNode>(fadeComposer).set(progressRule, ComposeUiNode.SetMeasurePolicy)
                                    Updater<ComposeUiNode>(fadeComposer).set(progressDensity, ComposeUiNode.SetDensity)
                                    Updater<ComposeUiNode>(fadeComposer).set(progressDirection, ComposeUiNode.SetLayoutDirection)
                                    Updater<ComposeUiNode>(fadeComposer).set(progressTouchConfig, ComposeUiNode.SetViewConfiguration)
                                    fadeComposer.enableReusing()
                                    Updater<ComposeUiNode>(fadeComposer).set(fadeComposer.materialize(progressModifier), ComposeUiNode.SetModifier)
                                    fadeComposer.startReplaceableGroup(2058660585)
                                    val progressBox: BoxArea = BoxAreaInstance
                                    // The indicator is square, as tall as the row, and centered in
                                    // a box that fills the row.
                                    val squareModifier = Aspect.ratio(Sizing.fillHeight(Modifier), 1.0f)
                                    val indicatorModifier = progressBox.align(squareModifier, Alignment.Center)
                                    ProgressIndicators.circular(
                                        indicatorModifier, Colors.white(), 0.0f, 0L, 0, fadeComposer, 48, 28
                                    )
                                    fadeComposer.endReplaceableGroup()
                                    fadeComposer.endNode()
                                    fadeComposer.endReplaceableGroup()
                                    fadeComposer.endReplaceableGroup()
                                    fadeComposer.endReplaceableGroup()
                                } else {
                                    fadeComposer.startReplaceableGroup(-510653641)
                                    val labelModifier = Sizing.fillSize(Modifier)
                                    val label = translations.translate("live-stream.polling.submit")
                                    val alignment = TextAlignment.wrap(TextAlignment.center())
                                    Texts.text(
                                        label, labelModifier, 0L, 0L, null, null, null, 0L, null, alignment,
                                        0L, 0, false, 0, 0, null, null, fadeComposer, 48, 0, 130556
                                    )
                                    fadeComposer.endReplaceableGroup()
                                }
                            }),
                            rowComposer, 3072, 6
                        )
                    }
                }),
                innerComposer, 805306368, 376
            )
        }),
        composer, 1600518, 16
    )

    // Question input visibility depends on settings, the current tab, stream state and whether the
    // poll has a label.
    val questionInputNeeded = shouldShowQuestionInput(
        questionSettings, tabs.currentIndex.value, questionsIndex, state, pollingIndex, poll?.label
    )
    // Either source alone shows the input; for example, a word-cloud poll on the polling tab shows
    // it even when shouldShowQuestionInput returns false.
    val showInput = uiState.showWordCloudInput.value || questionInputNeeded
    uiState.showQuestionInput.value = showInput

    // Submitting a question also switches to the questions tab
    val submitQuestion: (String, Boolean) -> Unit = { text, anonymous ->
        coroutineScope.launch {
            // The switch runs inside the remembered scope, while onSubmitQuestion below is called
            // right away without waiting for it.
            if (tabs.currentIndex.value != questionsIndex) {
                TabController.selectTab(tabs, questionsIndex)
            }
        }
        onSubmitQuestion(text, anonymous)
    }
    composer.startReplaceableGroup(-1802085387)
    if (uiState.showQuestionInput.value) {
        // Anonymous posting is off when there are no question settings.
        val allowAnonymous = questionSettings?.allowAnonymous ?: false
        val published = state == LiveStream.State.PUBLISHED
        val inputChanged1 = changed1 shl 12
        val inputChanged = changed shl 9
        // QuestionInput gets the wrapped submitQuestion, so every submit from it also leads back
        // to the questions tab.
        QuestionInput.render(
            null, uiState, poll, submitQuestion, onQuestionTextChanged, onQuestionMessage,
            allowAnonymous, published, showAnonymousOption, inputExpanded, false, composer,
            (inputChanged1 and 0x70000) or (uiStateFlags or 0x200 or (inputChanged1 and 0xe000)) or
                (inputChanged and 0xe000000) or (inputChanged and 0x70000000),
            0, 1025
        )
    }
    composer.endReplaceableGroup()
    // Unwinds in reverse: first the bottom box's groups and node, then the column's groups and
    // node.
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    // The safe call installs the restart lambda only when endRestartGroup returns a scope.
    val restartScope = composer.endRestartGroup()
    restartScope?.updateScope { nextComposer: UiComposer, _: Int ->
        // Recomposes with the first flag set marked as forced
        val flags = changed or 1
        // Each flag word is split into two interleaved bit patterns and recombined with a fixed
        // mask. changed also gets bit 1 set first, while changed1 goes through the same transform
        // without it.
        val lowFlags = flags and 0x12492492
        val highFlags = flags and 0x24924924
        val flags1 = changed1
        val lowFlags1 = flags1 and 0x12492492
        val highFlags1 = flags1 and 0x24924924
        // The restart passes inputExpanded, the already-defaulted value, together with the
        // unchanged defaults mask.
        render(
            pollingRequested, modifier, questionSettings, poll, state, showAnonymousOption, inputExpanded,
            uiState, tabs, onSubmitQuestion, onQuestionTextChanged, onQuestionMessage, onOpenUri,
            onOpenLink, onQuestionSelected, onQuestionMenu, onSubmitPoll, tabList, showOverlays, compact,
            nextComposer,
            (flags and 0xc9249249.toInt()) or ((highFlags shr 1) or lowFlags) or ((lowFlags shl 1) and highFlags),
            (flags1 and 0xc9249249.toInt()) or ((highFlags1 shr 1) or lowFlags1) or ((lowFlags1 shl 1) and highFlags1),
            defaults
        )
    }
}

// The question input is shown on the questions tab, or while live when no poll is in focus
private fun shouldShowQuestionInput(
    questionSettings: QuestionSettings?,
    currentIndex: Int,
    questionsIndex: Int,
    state: LiveStream.State?,
    pollingIndex: Int,
    pollLabel: String?,
): Boolean {
    // With settings present, tab 2 current, questions at 1, polling at 0 and a non-null state, the
    // result is true because the polling tab is not current. With tab 0 current and a labelled
    // poll, it is false. With null settings, it is always false.
    return questionSettings != null &&
        (currentIndex == questionsIndex || state != null && (currentIndex != pollingIndex || pollLabel == null))
}
