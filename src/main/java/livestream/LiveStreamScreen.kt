package livestream

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.C
import app.QuestionsState
import common.PollState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import o.CloseRequested
import o.ExitFullscreen
import o.HardReleased
import o.HideLoading
import o.LiveStreamUiState
import o.LiveStreamViewModel
import o.NewPollStarted
import o.PipModeExited
import o.PlayerRepository
import o.ReloadRequested
import o.ShowLoading
import o.throttledOpenCoroutine
import o.UiMessage
import shared.LiveStreamColors
import shared.LiveStreamPlayerState

/**
 * Until a value is provided further up, this local falls back to LiveStreamColorsProvider, which
 * returns DefaultLiveStreamColors.
 */
val LocalLiveStreamColors = compositionLocalOf(defaultFactory = LiveStreamColorsProvider)

val DefaultLiveStreamColors: LiveStreamColors = LiveStreamColors(
    listOf(Color(0xFF4A4A4A), Color(0xFFBEBEBE), Color(0xFFF3F3F3)),
    listOf(Color.White, Color(0xFFF3F3F3)),
    listOf(Color(0xFF3587FB), Color(0xFF2DD269)),
    Color(0xFFFB4F15),
    Color.White,
)

/**
 * The live stream screen: the stream (Player) or its sections without a player (StreamLess), in
 * picture-in-picture the player alone. The captions button toggles the one captions track or opens
 * the track picker; the view model's one-shot events and messages are acted on here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LiveStreamScreen(
    viewModel: LiveStreamViewModel,
    playerState: LiveStreamPlayerState,
    onBackPressed: () -> Unit,
    onFinish: () -> Unit,
    onEnterPip: () -> Unit,
    onRedirect: (Uri) -> Unit,
    onPrireRoUrl: (String) -> Unit,
    onThirdPartyButtonClick: () -> Unit,
    hasNavIcon: Boolean,
) {
    val uiState = viewModel.uiState.collectAsState()
    val scaffoldState = rememberScaffoldState()
    // Hiding the sheet by gesture also clears the visibility flag.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = remember(playerState) {
            { value: ModalBottomSheetValue ->
                if (value == ModalBottomSheetValue.Hidden) playerState.isBottomSheetVisible.value = false
                true
            }
        },
        skipHalfExpanded = true,
    )
    val controller = remember { PlayerRepository.getInstance()?.subscriber }

    val streams = viewModel.subtitleTracks.value
    // This is false when the list is null or empty, or when captions are off for the stream.
    playerState.hasStreams.value = streams != null && streams.isNotEmpty() && viewModel.liveCaptionsEnabled.value
    // This reads its own previous value, so once captions are off the flag stays false until
    // onToggleVideo sets it back to true.
    playerState.isVideoEnabled.value = playerState.isVideoEnabled.value && viewModel.liveCaptionsEnabled.value

    // In the Loading state the poll and question visibility flags are left untouched.
    when (val currentState = uiState.value) {
        is LiveStreamUiState.StreamLess -> hideMissingSections(playerState, currentState.poll, currentState.qnaInput)
        is LiveStreamUiState.Player -> hideMissingSections(playerState, currentState.poll, currentState.qnaInput)
        LiveStreamUiState.Loading -> {}
    }

    playerState.isPortrait.value = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

    // Opens a third-party stream once, as soon as it is live.
    LaunchedEffect(uiState.value) {
        val live = uiState.value as? LiveStreamUiState.Player
        if (live != null) {
            // The hasStartedPlayback flag is set before the callback runs. Even if the effect
            // reruns on later state changes, onThirdPartyButtonClick fires at most once per state holder.
            if (!live.isOffAir && live.isLive && live.isThirdParty && !playerState.hasStartedPlayback.value) {
                playerState.hasStartedPlayback.value = true
                onThirdPartyButtonClick()
            }
        }
    }

    val onInputActiveChange: (Boolean) -> Unit = remember { { active -> playerState.isInputActive.value = active } }

    val activity = LocalContext.current as? Activity
    // This runs on every pass: portrait is locked unless full screen is on, in which case the
    // orientation is left unspecified.
    applyOrientation(activity, playerState)

    // The orientation is reapplied right after the toggle so the rotation lock changes at once.
    val onToggleFullScreen: () -> Unit = {
        playerState.isFullScreen.value = !playerState.isFullScreen.value
        applyOrientation(activity, playerState)
    }

    val onStop: () -> Unit = remember(playerState) {
        {
            controller?.pause()
            playerState.isStopped.value = true
        }
    }

    // With a single captions track the text track is switched off or selected again; otherwise
    // the track picker is shown.
    val onToggleVideo: () -> Unit = {
        val currentStreams = viewModel.subtitleTracks.value
        if (currentStreams != null && currentStreams.size == 1 && playerState.isVideoEnabled.value) {
            controller?.player?.let { player ->
                player.trackSelectionParameters =
                    player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
            }
            playerState.isVideoEnabled.value = false
        } else if (currentStreams != null && currentStreams.size == 1 && !playerState.isVideoEnabled.value) {
            controller?.player?.let { player ->
                player.trackSelectionParameters =
                    player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build()
            }
            currentStreams.firstOrNull()?.let { controller?.selectTrack(it) }
            playerState.isVideoEnabled.value = true
        } else {
            // A null list, an empty list or several tracks all lead here, so the picker sheet
            // is opened.
            playerState.isBottomSheetVisible.value = true
        }
    }

    // The coroutine lets the UI callback return without waiting for the submission, which the
    // question rate limit may refuse.
    val onSubmitQuestion: (String, Boolean) -> Unit = { text, isAnonymous ->
        viewModel.viewModelScope.launch { viewModel.throttledOpenCoroutine(text, isAnonymous) }
    }

    // Shows a hint once when the answer contains more than one word.
    val onAnswerTextChange: (String) -> Unit = { text ->
        if (text.contains(" ") && !viewModel.isExpanded) {
            viewModel.isExpanded = true
            viewModel.messages.value = viewModel.messages.value +
                UiMessage(viewModel.translator.translate("live-stream.polling.alert.multiple_word_answer_tooltip"))
        } else if (!text.contains(" ")) {
            viewModel.isExpanded = false
        }
    }

    val onSubmitAnswer: (String) -> Unit = { text ->
        val poll = when (val state = viewModel.uiState.value) {
            is LiveStreamUiState.StreamLess -> state.poll
            is LiveStreamUiState.Player -> state.poll
            LiveStreamUiState.Loading -> null
        }
        if (poll != null) {
            // The check is an exact match on the trimmed text. A repeat only raises an alert and
            // is not sent.
            if (poll.userAnswer.contains(text.trim())) {
                viewModel.messages.value = viewModel.messages.value +
                    UiMessage(viewModel.translator.translate("live-stream.polling.alert.already_submitted_answer"))
            } else {
                // For example, with an answer limit of 3, one submitted and none blocked, 1 + 0 + 1
                // = 2 < 3, so the "submit more" text is shown. With two submitted the sum is 3,
                // which is not below 3, so the thank-you text is shown.
                val message = if (poll.userAnswer.size + poll.blockedUserAnswer.size + 1 < poll.answerLimit) {
                    viewModel.translator.translate("live-stream.polling.alert.you_can_submit_more")
                } else {
                    viewModel.translator.translate("live-stream.polling.alert.thank_you_for_answer")
                }
                viewModel.submitPollAnswers(listOf(text.trim()), UiMessage(message), true)
            }
        }
    }

    // Nothing is sent while an answer is being sent or no answer is selected. A new list built
    // from the selection is passed on.
    val onSubmitSelectedAnswers: () -> Unit = {
        val selectedAnswers = playerState.selectedAnswers.takeUnless { playerState.isPollClosed.value || it.isEmpty() }
        if (selectedAnswers != null) viewModel.submitPollAnswers(selectedAnswers.toMutableList())
    }

    // A live stream that a guest watches offers no upvote; a stream without a player and a
    // signed-in viewer's stream do. Loading gets null.
    val state = uiState.value
    val onOpenResource: ((String) -> Unit)? = remember(viewModel, state) {
        if (state is LiveStreamUiState.Player && !state.isGuestMode || state is LiveStreamUiState.StreamLess) {
            { id: String -> viewModel.upvoteQuestion(id) }
        } else {
            null
        }
    }

    val onSendMessage: (String) -> Unit = { text ->
        viewModel.viewModelScope.launch { viewModel.submitQuestion(text, false) }
    }

    // Index 0 is read, so backgroundColors must not be empty.
    Box(Modifier.fillMaxSize().background(LocalLiveStreamColors.current.backgroundColors[0])) {
        when (state) {
            is LiveStreamUiState.Player -> if (playerState.isPipActive.value) {
                InterruptedStreamContent(Modifier.fillMaxSize(), state, playerState, onToggleFullScreen, onToggleVideo)
            } else {
                LiveStreamContent(
                    state, streams, playerState, sheetState, scaffoldState, onBackPressed, onSubmitQuestion,
                    onAnswerTextChange, onSubmitAnswer, onInputActiveChange, onToggleFullScreen, onToggleVideo,
                    onStop, onSubmitSelectedAnswers, onRedirect, onPrireRoUrl, onSendMessage, onOpenResource,
                    onThirdPartyButtonClick, hasNavIcon,
                )
            }
            is LiveStreamUiState.StreamLess -> OfflineStreamContent(
                state, playerState, scaffoldState, onFinish, onSubmitQuestion, onAnswerTextChange, onSubmitAnswer,
                onRedirect, onPrireRoUrl, onSendMessage, onOpenResource, onSubmitSelectedAnswers,
            )
            LiveStreamUiState.Loading -> LoadingStreamContent()
        }
    }

    // Handles the oldest pending event, then drops it from the queue. The effect is keyed on the
    // whole list, so removing that event changes the key and the next event is handled on the
    // following pass.
    val events = viewModel.uiEvents.collectAsState()
    val event = events.value.firstOrNull()
    if (event != null) {
        LaunchedEffect(events.value) {
            when (event) {
                // A back press in full screen: the stream goes on in picture-in-picture.
                ExitFullscreen -> {
                    playerState.isPipActive.value = true
                    onEnterPip()
                }
                PipModeExited -> playerState.isPipActive.value = false
                HardReleased -> {
                    // This is read before the player is cleared and reset. An ended stream
                    // shown in picture-in-picture closes through onFinish; otherwise the ended
                    // state is shown in place.
                    val wasInterrupted = playerState.isPipActive.value
                    controller?.reset()
                    if (wasInterrupted) onFinish() else playerState.isStreamEnded.value = true
                }
                // A question was highlighted.
                ReloadRequested -> playerState.isQuestionVisible.value = true
                // The poll was updated.
                CloseRequested -> playerState.isPollVisible.value = true
                // While answers are sent the poll takes no more.
                ShowLoading -> playerState.isPollClosed.value = true
                HideLoading -> {
                    playerState.selectedAnswers.clear()
                    playerState.isPollClosed.value = false
                }
                NewPollStarted -> {
                    playerState.selectedAnswers.clear()
                    playerState.answerText.value = ""
                }
            }
            // Every queued event equal to this one is dropped together.
            viewModel.mutableUiEvents.update { current -> current.filter { it != event } }
        }
    }

    // This is keyed on the flag, so the sheet is shown or hidden each time the flag flips.
    LaunchedEffect(playerState.isBottomSheetVisible.value) {
        if (playerState.isBottomSheetVisible.value) sheetState.show() else sheetState.hide()
    }

    // Shows the first queued message as a snackbar, then removes it, which lets the next one show.
    val alert = viewModel.messages.value.firstOrNull()
    if (alert != null) {
        LaunchedEffect(alert) {
            scaffoldState.snackbarHostState.showSnackbar(alert.text, null, SnackbarDuration.Short)
            viewModel.messages.value = viewModel.messages.value.filter { it !== alert }
        }
    }
}

private fun hideMissingSections(
    playerState: LiveStreamPlayerState,
    poll: PollState?,
    qnaInput: QuestionsState?,
) {
    // A null poll and a poll with an empty id both hide the poll section.
    val pollId = poll?.pollId ?: ""
    if (pollId.isEmpty()) {
        playerState.isPollVisible.value = false
    }
    // A missing question state, a null question or an empty id all hide the question section.
    val questionId = qnaInput?.question?.id ?: ""
    if (questionId.isEmpty()) {
        playerState.isQuestionVisible.value = false
    }
}

/**
 * When activity is null, nothing is changed.
 */
fun applyOrientation(activity: Activity?, playerState: LiveStreamPlayerState) {
    activity?.requestedOrientation =
        if (playerState.isFullScreen.value) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
}
