@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package livestream

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.ActionEventCellularCompanion
import o.AttachmentBlockInfo
import o.FileVisitorBuilder
import o.SignatureEnhancement
import o.c0
import o.d0
import o.d6
import o.ek
import o.en
import o.getAvailableLocales
import o.getDividerHeight
import o.glDisable
import o.glVertexAttrib3fv
import o.i8
import o.oo
import o.qc
import o.y9

/**
 * Until a value is provided further up, this local falls back to LiveStreamColorsProvider, which
 * returns defaultColors.
 */
private val localColors: getDividerHeight<LiveStreamColors> =
    d6<LiveStreamColors>(LiveStreamColorsProvider)

// ARGB values are packed into the upper 32 bits of the color value.
private val defaultColors: LiveStreamColors = LiveStreamColors(
    listOf(
        i8((4283058762.toULong() and 0xffffffffUL) shl 32),
        i8((4290690750.toULong() and 0xffffffffUL) shl 32),
        i8((4294177779.toULong() and 0xffffffffUL) shl 32),
    ),
    listOf(
        i8.findIgnoreUnknownProperties.OverwritingInputMerger(),
        i8((4294177779.toULong() and 0xffffffffUL) shl 32),
    ),
    listOf(
        i8((4281698299.toULong() and 0xffffffffUL) shl 32),
        i8((4281193065.toULong() and 0xffffffffUL) shl 32),
    ),
    i8((4294659861.toULong() and 0xffffffffUL) shl 32),
    i8.findIgnoreUnknownProperties.OverwritingInputMerger(),
)

/**
 * The changed argument carries per-parameter flags; it is shifted and masked further down into the
 * flag words passed to the child content, so parameter order matters.
 */
fun LiveStreamScreen(
    viewModel: LiveStreamViewModel,
    dialog: SetBrandingDialog,
    onClose: () -> Unit,
    onStreamEnded: () -> Unit,
    onInterrupted: () -> Unit,
    onOpenUri: (Uri) -> Unit,
    onOpenUrl: (String) -> Unit,
    onPlaybackStarted: () -> Unit,
    isEmbedded: Boolean,
    parentComposer: getAvailableLocales,
    changed: Int,
) {
    val composer = parentComposer.startRestartGroup(-1686372314)
    val uiState = d0.findIgnoreUnknownProperties(viewModel.uiState, composer)
    val scaffoldState = ActionEventCellularCompanion.effectTypeIsVoIP(composer)
    val initialSheetValue = ModalBottomSheetValue.Hidden
    val changedShiftedRight = changed shr 3

    composer.startReplaceableGroup(1157296644)
    val dialogChanged = composer.changed(dialog)
    var confirmSheetChange = composer.rememberedValue()
    // The lambda is rebuilt only when dialogChanged is true or nothing has been stored yet.
    // Otherwise the value from composer.rememberedValue() is reused as is.
    if (dialogChanged || confirmSheetChange === getAvailableLocales.Empty) {
        // Hiding the sheet by gesture also clears the visibility flag.
        val confirm: (ModalBottomSheetValue) -> Boolean = { value ->
            if (value == ModalBottomSheetValue.Hidden) {
                dialog.isBottomSheetVisible.effectTypeIsVoIP(false)
            }
            true
        }
        confirmSheetChange = confirm
        composer.updateRememberedValue(confirmSheetChange)
    }
    composer.endReplaceableGroup()
    val sheetState = FileVisitorBuilder.ProtoBufTypeBuilder(
        initialSheetValue,
        null,
        confirmSheetChange as (ModalBottomSheetValue) -> Boolean,
        true,
        composer,
        2,
    )

    val streams = viewModel.streams.BuiltInFictitiousFunctionClassFactory()
    // This is false when the list is null or empty, or when the stream is reported unavailable.
    val hasStreams = streams != null && streams.isNotEmpty() &&
        viewModel.isStreamAvailable.BuiltInFictitiousFunctionClassFactory()
    dialog.hasStreams.effectTypeIsVoIP(hasStreams)
    // This reads its own previous value, so once the stream becomes unavailable the flag stays
    // false until onToggleVideo sets it back to true.
    val isVideoEnabled = dialog.isVideoEnabled.BuiltInFictitiousFunctionClassFactory() &&
        viewModel.isStreamAvailable.BuiltInFictitiousFunctionClassFactory()
    dialog.isVideoEnabled.effectTypeIsVoIP(isVideoEnabled)

    val currentState = uiState.BuiltInFictitiousFunctionClassFactory()
    // In the Loading state the poll and question visibility flags are left untouched.
    if (currentState != LiveStreamUiState.Loading) {
        if (currentState is LiveStreamUiState.Offline) {
            hideMissingSections(dialog, currentState.poll, currentState.question)
        } else if (currentState is LiveStreamUiState.Live) {
            hideMissingSections(dialog, currentState.poll, currentState.question)
        }
    }

    val isPortrait = (composer.updateRememberedValue(oo.findIgnoreUnknownProperties()) as Configuration).orientation ==
        Configuration.ORIENTATION_PORTRAIT
    dialog.isPortrait.effectTypeIsVoIP(isPortrait)

    val uiStateKey = uiState.BuiltInFictitiousFunctionClassFactory()
    composer.startReplaceableGroup(1618982084)
    val uiStateChanged = composer.changed(uiState)
    val dialogChangedForPlayback = composer.changed(dialog)
    val playbackCallbackChanged = composer.changed(onPlaybackStarted as Any)
    var startPlaybackEffect = composer.rememberedValue()
    if ((uiStateChanged or dialogChangedForPlayback or playbackCallbackChanged) ||
        startPlaybackEffect === getAvailableLocales.Empty
    ) {
        // Starts playback once, as soon as the live stream is running.
        val effect: suspend CoroutineScope.() -> Unit = {
            val live = uiState.BuiltInFictitiousFunctionClassFactory() as? LiveStreamUiState.Live
            if (live != null) {
                // The hasStartedPlayback flag is set before the callback runs. Even if the effect
                // reruns on later state changes, onPlaybackStarted fires at most once per dialog.
                if (!live.isEnded && !live.isPaused && live.isAutoplay &&
                    !dialog.hasStartedPlayback.BuiltInFictitiousFunctionClassFactory()
                ) {
                    dialog.hasStartedPlayback.effectTypeIsVoIP(true)
                    onPlaybackStarted()
                }
            }
        }
        startPlaybackEffect = effect
        composer.updateRememberedValue(startPlaybackEffect)
    }
    composer.endReplaceableGroup()
    // The effect is keyed on the current state value, so it runs again each time that value
    // changes.
    c0.findIgnoreUnknownProperties(uiStateKey, startPlaybackEffect as suspend CoroutineScope.() -> Unit, composer)

    composer.startReplaceableGroup(-492369756)
    var inputActiveCallback = composer.rememberedValue()
    // This is built only when nothing is stored yet; unlike the other callbacks, there is no key
    // check on dialog.
    if (inputActiveCallback === getAvailableLocales.Empty) {
        val callback: (Boolean) -> Unit = { active ->
            dialog.isInputActive.effectTypeIsVoIP(active)
        }
        inputActiveCallback = callback
        composer.updateRememberedValue(inputActiveCallback)
    }
    composer.endReplaceableGroup()
    val onInputActiveChange = inputActiveCallback as (Boolean) -> Unit

    val activity = composer.updateRememberedValue(oo.BuiltInFictitiousFunctionClassFactory()) as? Activity
    // This runs on every pass: portrait is locked unless full screen is on, in which case the
    // orientation is left unspecified.
    applyOrientation(activity, dialog)

    // The orientation is reapplied right after the toggle so the rotation lock changes at once.
    val onToggleFullScreen: () -> Unit = {
        val fullScreen = !dialog.isFullScreen.BuiltInFictitiousFunctionClassFactory()
        dialog.isFullScreen.effectTypeIsVoIP(fullScreen)
        applyOrientation(activity, dialog)
    }

    composer.startReplaceableGroup(1157296644)
    val dialogChangedForStop = composer.changed(dialog)
    var stopCallback = composer.rememberedValue()
    if (dialogChangedForStop || stopCallback === getAvailableLocales.Empty) {
        val callback: () -> Unit = {
            LiveStreamPlayer.getSession().setPlaying(false)
            dialog.isStopped.effectTypeIsVoIP(true)
        }
        stopCallback = callback
        composer.updateRememberedValue(stopCallback)
    }
    composer.endReplaceableGroup()
    val onStop = stopCallback as () -> Unit

    // With a single stream the video track is switched off or the stream is played again;
    // otherwise the stream picker is shown.
    val onToggleVideo: () -> Unit = {
        val currentStreams = viewModel.streams.BuiltInFictitiousFunctionClassFactory()
        if (currentStreams != null && currentStreams.size == 1 &&
            dialog.isVideoEnabled.BuiltInFictitiousFunctionClassFactory()
        ) {
            val player = LiveStreamPlayer.getSession().player
            player.BuiltInFictitiousFunctionClassFactory(
                player.K().whenAvailable().BuiltInFictitiousFunctionClassFactory(3).effectTypeIsVoIP()
            )
            dialog.isVideoEnabled.effectTypeIsVoIP(false)
        } else {
            val streamsNow = viewModel.streams.BuiltInFictitiousFunctionClassFactory()
            if (streamsNow != null && streamsNow.size == 1 &&
                !dialog.isVideoEnabled.BuiltInFictitiousFunctionClassFactory()
            ) {
                // The streams are read again. If the list turned null or empty in between, nothing
                // is played, but the flag is still set to true.
                val streamList = viewModel.streams.BuiltInFictitiousFunctionClassFactory()
                if (streamList != null) {
                    val stream = streamList.firstOrNull()
                    if (stream != null) {
                        LiveStreamPlayer.getSession().play(stream)
                    }
                }
                dialog.isVideoEnabled.effectTypeIsVoIP(true)
            } else {
                // A null list, an empty list or several streams all lead here, so the picker sheet
                // is opened.
                dialog.isBottomSheetVisible.effectTypeIsVoIP(true)
            }
        }
    }

    // The coroutine lets the UI callback return without waiting for the submission.
    val onSubmitQuestion: (String, Boolean) -> Unit = { text, isAnonymous ->
        glDisable.native_onBookmarkMouseUpEvent(viewModel).launch {
            viewModel.submitQuestion(text, isAnonymous)
        }
    }

    // Shows a hint once when the answer contains more than one word.
    val onAnswerTextChange: (String) -> Unit = { text ->
        if (text.contains(" ") && !viewModel.isMultipleWordAlertShown) {
            viewModel.isMultipleWordAlertShown = true
            val alerts = viewModel.alerts.BuiltInFictitiousFunctionClassFactory() +
                AlertMessage(viewModel.localizer.translate("live-stream.polling.alert.multiple_word_answer_tooltip"))
            viewModel.alerts.effectTypeIsVoIP(alerts)
        } else if (!text.contains(" ")) {
            viewModel.isMultipleWordAlertShown = false
        }
    }

    val onSubmitAnswer: (String) -> Unit = { text ->
        val state = viewModel.uiState.value
        val poll = when (state) {
            is LiveStreamUiState.Offline -> state.poll
            is LiveStreamUiState.Live -> state.poll
            LiveStreamUiState.Loading -> null
        }
        if (poll != null) {
            // The check is an exact match on the trimmed text. A repeat only raises an alert and
            // is not sent.
            if (poll.submittedAnswers.contains(text.trim())) {
                val alerts = viewModel.alerts.BuiltInFictitiousFunctionClassFactory() +
                    AlertMessage(viewModel.localizer.translate("live-stream.polling.alert.already_submitted_answer"))
                viewModel.alerts.effectTypeIsVoIP(alerts)
            } else {
                val answers = listOf(text.trim())
                // For example, with maxAnswers 3, one submitted and none pending, 1 + 0 + 1 = 2 <
                // 3, so the "submit more" text is shown. With two submitted the sum is 3, which is
                // not below 3, so the thank-you text is shown.
                val message = if (poll.submittedAnswers.size + poll.pendingAnswers.size + 1 < poll.maxAnswers) {
                    viewModel.localizer.translate("live-stream.polling.alert.you_can_submit_more")
                } else {
                    viewModel.localizer.translate("live-stream.polling.alert.thank_you_for_answer")
                }
                viewModel.submitAnswers(answers, AlertMessage(message), true)
            }
        }
    }

    // Nothing is sent while the poll is closed or no answer is selected. A new list built from the
    // selection is passed on.
    val onSubmitSelectedAnswers: () -> Unit = {
        val selectedAnswers = dialog.selectedAnswers.takeUnless {
            dialog.isPollClosed.BuiltInFictitiousFunctionClassFactory() || it.isEmpty()
        }
        if (selectedAnswers != null) {
            LiveStreamViewModel.submitSelectedAnswers(viewModel, selectedAnswers.toMutableList())
        }
    }

    val uiStateKeyForResources = uiState.BuiltInFictitiousFunctionClassFactory()
    composer.startReplaceableGroup(511388516)
    val viewModelChanged = composer.changed(viewModel)
    val uiStateChangedForResources = composer.changed(uiStateKeyForResources)
    var openResourceCallback = composer.rememberedValue()
    if ((uiStateChangedForResources or viewModelChanged) ||
        openResourceCallback === getAvailableLocales.Empty
    ) {
        val live = uiState.BuiltInFictitiousFunctionClassFactory() as? LiveStreamUiState.Live
        // && binds tighter than ||, so the handler exists for a live stream that is not read-only,
        // or for any offline state. Read-only live streams and Loading get null.
        openResourceCallback = if (live != null && !live.isReadOnly ||
            uiState.BuiltInFictitiousFunctionClassFactory() is LiveStreamUiState.Offline
        ) {
            val callback: (String) -> Unit = { link ->
                glDisable.native_onBookmarkMouseUpEvent(viewModel).launch {
                    viewModel.openResource(link)
                }
            }
            callback
        } else {
            null
        }
        composer.updateRememberedValue(openResourceCallback)
    }
    composer.endReplaceableGroup()
    val onOpenResource = openResourceCallback as ((String) -> Unit)?

    val onSendMessage: (String) -> Unit = { text ->
        glDisable.native_onBookmarkMouseUpEvent(viewModel).launch {
            viewModel.sendMessage(text)
        }
    }

    // Index 0 is read, so backgroundColors must not be empty.
    val background = glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(Modifier).background((composer.consume(localColors) as LiveStreamColors).backgroundColors[0], RectangleShape)
    composer.startReplaceableGroup(733328855)
    val measurePolicy = maybeCachedBoxMeasurePolicy(ek.findIgnoreUnknownProperties.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(), false)
    composer.startReplaceableGroup(-1323940314)
    val density = composer.consume(LocalDensity)
    val layoutDirection = composer.consume(LocalLayoutDirection)
    val viewConfiguration = composer.consume(LocalViewConfiguration)
    val nodeFactory = ComposeUiNode.Constructor
    // Any other applier type throws IllegalStateException before the node is emitted.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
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
    skippableContent(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    val content = uiState.BuiltInFictitiousFunctionClassFactory()
    if (content is LiveStreamUiState.Live) {
        composer.startReplaceableGroup(-4963076)
        if (dialog.isInterrupted.BuiltInFictitiousFunctionClassFactory()) {
            composer.startReplaceableGroup(-4963026)
            InterruptedStreamContent(
                glVertexAttrib3fv.BuiltInFictitiousFunctionClassFactory(Modifier),
                content,
                dialog,
                onInputActiveChange,
                onToggleFullScreen,
                onToggleVideo,
                onStop,
                null,
                onOpenResource,
                composer,
                ((changed shl 3) and 0x380) or 0xc00c46,
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-4962386)
            val currentStreams = viewModel.streams.BuiltInFictitiousFunctionClassFactory()
            val changedShiftedLeft = changed shl 3
            LiveStreamContent(
                content,
                currentStreams,
                dialog,
                sheetState,
                scaffoldState,
                onClose,
                onSubmitQuestion,
                onAnswerTextChange,
                onSubmitAnswer,
                onInputActiveChange,
                onToggleFullScreen,
                onToggleVideo,
                onStop,
                onSubmitSelectedAnswers,
                onOpenUri,
                onOpenUrl,
                onSendMessage,
                onOpenResource,
                onPlaybackStarted,
                isEmbedded,
                composer,
                (AttachmentBlockInfo.BuiltInFictitiousFunctionClassFactory shl 9) or
                    ((changedShiftedLeft and 0x380) or 0x30000048) or
                    ((changed shl 9) and 0x70000),
                (0xe000000 and changedShiftedLeft) or
                    ((changedShiftedRight and 0x70000) or (0xe000 and changedShiftedRight)) or
                    (changedShiftedLeft and 0x70000000),
            )
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
    } else if (content is LiveStreamUiState.Offline) {
        composer.startReplaceableGroup(-4961062)
        val changedShifted = changed shl 6
        OfflineStreamContent(
            content,
            dialog,
            scaffoldState,
            onStreamEnded,
            onSubmitQuestion,
            onAnswerTextChange,
            onSubmitAnswer,
            onOpenUri,
            onOpenUrl,
            onSendMessage,
            onOpenResource,
            onSubmitSelectedAnswers,
            composer,
            (changedShifted and 0xe000000) or
                ((changed and 0x70) or 8 or (changed and 0x1c00) or (0x1c00000 and changedShifted)),
            0,
        )
        composer.endReplaceableGroup()
    } else {
        composer.startReplaceableGroup(-4960442)
        LoadingStreamContent(composer, 0)
        composer.endReplaceableGroup()
    }
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()

    // Handles the oldest pending stream event, then drops it from the queue.
    val events = d0.findIgnoreUnknownProperties(viewModel.events, composer)
    // Only the oldest event is handled per pass. The effect is keyed on the whole list, so
    // removing that event changes the key and the next event is handled on the following pass.
    val event = events.BuiltInFictitiousFunctionClassFactory().firstOrNull()
    composer.startReplaceableGroup(1774172837)
    if (event != null) {
        c0.findIgnoreUnknownProperties(events.BuiltInFictitiousFunctionClassFactory(), {
            when (event) {
                is StreamInterrupted -> {
                    LiveStreamPlayer.getSession().wasInterrupted = true
                    dialog.isInterrupted.effectTypeIsVoIP(true)
                    onInterrupted()
                }
                is StreamResumed -> {
                    LiveStreamPlayer.getSession().wasInterrupted = false
                    dialog.isInterrupted.effectTypeIsVoIP(false)
                }
                is StreamEnded -> {
                    // This is captured before the session is cleared and reset. An ended stream
                    // that had been interrupted closes through onStreamEnded; otherwise the ended
                    // state is shown in place.
                    val wasInterrupted = LiveStreamPlayer.getSession().wasInterrupted
                    val session = LiveStreamPlayer.getSession()
                    session.currentSource = null
                    session.currentStream = null
                    session.reset()
                    if (wasInterrupted) {
                        onStreamEnded()
                    } else {
                        dialog.isStreamEnded.effectTypeIsVoIP(true)
                    }
                }
                is QuestionsOpened -> dialog.isQuestionVisible.effectTypeIsVoIP(true)
                is PollOpened -> dialog.isPollVisible.effectTypeIsVoIP(true)
                is PollClosed -> dialog.isPollClosed.effectTypeIsVoIP(true)
                is PollReopened -> {
                    dialog.selectedAnswers.clear()
                    dialog.isPollClosed.effectTypeIsVoIP(false)
                }
                is PollReset -> {
                    dialog.selectedAnswers.clear()
                    dialog.answerText.effectTypeIsVoIP("")
                }
                else -> {}
            }
            val eventId = event.id
            // Events are removed by id, so every queued event sharing this id is dropped together.
            viewModel.mutableEvents.update { current -> current.filter { it.id != eventId } }
        }, composer)
    }
    composer.endReplaceableGroup()

    // This is keyed on the flag, so the sheet is shown or hidden each time the flag flips.
    c0.findIgnoreUnknownProperties(dialog.isBottomSheetVisible.BuiltInFictitiousFunctionClassFactory(), {
        if (dialog.isBottomSheetVisible.BuiltInFictitiousFunctionClassFactory()) {
            sheetState.effectTypeIsVoIP()
        } else {
            AttachmentBlockInfo.BuiltInFictitiousFunctionClassFactory(sheetState, ModalBottomSheetValue.Hidden)
        }
    }, composer)

    // Shows the first queued alert as a snackbar, then removes it.
    val localizer = composer.consume(LocalTextLocalizer) as TextLocalizer
    val alert = viewModel.alerts.BuiltInFictitiousFunctionClassFactory().firstOrNull()
    if (alert != null) {
        // This is keyed on the alert object. After the snackbar call, every alert with the same id
        // is removed, which lets the next one show.
        c0.findIgnoreUnknownProperties(alert, {
            scaffoldState.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent(
                localizer.translate(alert.text),
                null,
                SnackbarDuration.Short,
            )
            val alertId = alert.id
            val remaining = viewModel.alerts.BuiltInFictitiousFunctionClassFactory().filter { it.id != alertId }
            viewModel.alerts.effectTypeIsVoIP(remaining)
        }, composer)
    }

    // When a restart scope exists, it calls this function again with the same arguments; changed
    // gets bit 0 set and is then re-packed.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: getAvailableLocales, _: Int ->
            val updatedChanged = changed or 1
            val lowBits = 0x12492492 and updatedChanged
            val highBits = 0x24924924 and updatedChanged
            LiveStreamScreen(
                viewModel,
                dialog,
                onClose,
                onStreamEnded,
                onInterrupted,
                onOpenUri,
                onOpenUrl,
                onPlaybackStarted,
                isEmbedded,
                nextComposer,
                (updatedChanged and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or
                    ((lowBits shl 1) and highBits),
            )
        }
    }
}

private fun hideMissingSections(
    setBrandingDialog: SetBrandingDialog,
    brand: Poll?,
    vsenseColorBase: QuestionItem?,
) {
    // A null poll and a poll with an empty id both hide the poll section.
    val pollId = brand?.id ?: ""
    if (pollId.isEmpty()) {
        setBrandingDialog.isPollVisible.effectTypeIsVoIP(false)
    }
    // A missing question item, a null question or an empty id all hide the question section.
    val questionId = vsenseColorBase?.question?.id ?: ""
    if (questionId.isEmpty()) {
        setBrandingDialog.isQuestionVisible.effectTypeIsVoIP(false)
    }
}

/**
 * When activity is null, nothing is changed.
 */
fun applyOrientation(activity: Activity?, setBrandingDialog: SetBrandingDialog) {
    activity?.requestedOrientation =
        if (setBrandingDialog.isFullScreen.BuiltInFictitiousFunctionClassFactory()) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
}

fun localLiveStreamColors(): getDividerHeight<LiveStreamColors> {
    return localColors
}

fun defaultLiveStreamColors(): LiveStreamColors {
    return defaultColors
}
