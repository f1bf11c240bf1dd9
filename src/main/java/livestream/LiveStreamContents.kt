/*
 * Draws the live stream screen's content for each UI state: a player above tabbed sections, the
 * sections alone for a stream without video, a bare player for picture-in-picture, and a spinner
 * while loading. Sections builds its tab list from whichever of the page, captions frame, viewers,
 * poll and Q&A are present, and it remembers the chosen tab by section class.
 * LiveStreamPlayerState's MutableStates are shared by the pieces: the player box, the question
 * overlay, the tabs and the polls read and write the same full-screen, question, poll, answer-text
 * and selected-answer state. The caller's callbacks carry the user's actions out.
 */
package livestream

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.DropdownMenu
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.QuestionsState
import app.SessionSection
import app.SubtitleTrack
import app.TranslationUiState
import app.ViewersSummary
import coil.compose.AsyncImage
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.R
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.ui.livestream.state.QnASorting
import common.PollState
import o.ClappingButton
import o.LiveStreamUiState
import o.LocalTranslator
import o.OpenSortMenuAction
import o.PollColor
import o.PollComposables
import o.PollDisplayOptions
import o.PollTheme
import o.PollUiState
import o.PollViewState
import o.PooledWebView
import o.PlayerControlView
import o.PlayerRepository
import o.PlayerViewListener
import o.QnaViewModel
import o.ServiceLocator
import o.SortMenuContent
import o.WhoIsWatchingContent
import o.WordCloudLayout
import o.titleTopBar
import shared.LiveStreamPlayerState
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// The parts of the live stream screen (LiveStreamScreen) for each of its states.

/**
 * A stream with a player: the player (or the stream's picture while it is off air or ended, or
 * the button that opens a third-party stream), then the Q&A and the poll in tabs; the captions
 * track picker slides up from the bottom.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LiveStreamContent(
    content: LiveStreamUiState.Player,
    streams: List<SubtitleTrack>?,
    playerState: LiveStreamPlayerState,
    sheetState: ModalBottomSheetState,
    scaffoldState: ScaffoldState,
    onClose: () -> Unit,
    onSubmitQuestion: (String, Boolean) -> Unit,
    onAnswerTextChange: (String) -> Unit,
    onSubmitAnswer: (String) -> Unit,
    onInputActiveChange: (Boolean) -> Unit,
    onToggleFullScreen: () -> Unit,
    onToggleVideo: () -> Unit,
    onStop: () -> Unit,
    onSubmitSelectedAnswers: () -> Unit,
    onOpenUri: (Uri) -> Unit,
    onOpenUrl: (String) -> Unit,
    onSendMessage: (String) -> Unit,
    onOpenResource: ((String) -> Unit)?,
    onPlaybackStarted: () -> Unit,
    isEmbedded: Boolean,
) {
    val colors = LocalLiveStreamColors.current
    val translations = LocalTranslator.current
    // Full screen is read from the shared state; it drops the top bar and the sections and lets
    // the player box fill the screen.
    val fullScreen = playerState.isFullScreen.value
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            // One row a captions track; a tap shows it.
            Column(Modifier.fillMaxWidth().padding(8.dp)) {
                // A null track list shows an empty sheet; a track without a label is listed under
                // its language, or blank.
                streams.orEmpty().forEach { track ->
                    Text(
                        track.label ?: track.lang.orEmpty(),
                        Modifier.fillMaxWidth().clickable {
                            // With no shared player or no subscriber the tap only updates the two
                            // flags; otherwise it also switches the player to that track.
                            PlayerRepository.getInstance()?.subscriber?.selectTrack(track)
                            playerState.isVideoEnabled.value = true
                            playerState.isBottomSheetVisible.value = false
                        }.padding(12.dp),
                    )
                }
            }
        },
    ) {
        // In embedded mode the top bar gets onClose as its action; otherwise it gets null.
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = { if (!fullScreen) titleTopBar(content.navDoc?.title.orEmpty(), colors.accentColor, colors.contentColor, if (isEmbedded) onClose else null) },
            backgroundColor = colors.backgroundColors.first(),
        ) { padding ->
            Column(Modifier.padding(padding).fillMaxSize()) {
                // Outside full screen the player box is full width at 16:9; for example, 360 dp
                // wide gives 202.5 dp high.
                val playerModifier = if (fullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                Box(playerModifier.background(colors.foregroundColors.first())) {
                    // The live player shows only for a first-party, on-air stream with a media URL
                    // that has not ended; if any of these fails, the stream's picture shows
                    // instead.
                    if (!content.isThirdParty && !content.isOffAir && content.isMediaUrl && !playerState.isStreamEnded.value) {
                        StreamPlayer(content, onToggleFullScreen, onToggleVideo)
                    } else {
                        // While the stream's picture shows in the player's place, the player is stopped.
                        LaunchedEffect(Unit) { onStop() }
                        // The current slide's picture comes before the stream's background image.
                        AsyncImage(content.slide?.url ?: content.backgroundImageUrl, null, Modifier.fillMaxSize())
                        if (content.isThirdParty) {
                            // For a third-party stream nothing plays here; the centred button
                            // hands over to onPlaybackStarted.
                            Button(onPlaybackStarted, Modifier.align(Alignment.Center)) {
                                Text(translations.getString("live-stream.embedded.continue"))
                            }
                        } else if (content.state == LiveStream.State.PENDING) {
                            // Before the stream starts (PENDING) an intro message sits over the
                            // picture; an ended or off-air stream shows the picture alone.
                            Text(
                                translations.getString("live-stream.countdown.intro_message"),
                                Modifier.align(Alignment.Center),
                                color = colors.contentColor,
                            )
                        }
                    }
                    // A live remote stream takes claps: the button in the player's corner, its claps rising over the player.
                    if (content.clappingEnabled) {
                        // The ClappingButton view covers the whole player box and gets the
                        // stream's id as its signal id.
                        AndroidView({ context -> ClappingButton(context).apply { signalId = content.liveStreamId } }, Modifier.matchParentSize())
                    }
                    // The question being answered now shows over the player until it is closed.
                    QuestionOverlay(content.qnaInput?.question?.takeIf { playerState.isQuestionVisible.value }, Modifier.align(Alignment.BottomCenter)) {
                        // Closing the card clears the shared flag, which also hides the "answering
                        // now" block at the top of the Q&A tab.
                        playerState.isQuestionVisible.value = false
                    }
                }
                // In full screen the sections are not composed at all, so the player can take the
                // whole column.
                if (!fullScreen) {
                    Sections(
                        content.navDoc, content.wordly, content.viewers, content.qnaInput, content.poll, playerState,
                        onSubmitQuestion, onAnswerTextChange, onSubmitAnswer, onInputActiveChange, onSubmitSelectedAnswers,
                        onOpenResource, onOpenUri, onOpenUrl,
                    )
                }
            }
        }
    }
}

/**
 * A highlighted question's card, while there is one: "answering now", who asked it (or anonymous), the question, and a
 * close button.
 */
@Composable
private fun QuestionOverlay(question: Question?, modifier: Modifier, onDismiss: () -> Unit) {
    val translations = LocalTranslator.current
    val colors = LocalLiveStreamColors.current
    AnimatedVisibility(question != null, modifier) {
        // During the exit animation question is already null, so this return draws nothing in
        // place of the card.
        val shown = question ?: return@AnimatedVisibility
        Row(Modifier.fillMaxWidth().padding(16.dp).background(colors.backgroundColors[0]).padding(8.dp)) {
            Column(Modifier.weight(1f)) {
                Text(translations.getString("qna.answering_now").uppercase(), color = colors.accentColor)
                Text(shown.participant ?: translations.getString("qna.input.anonymous"), color = colors.foregroundColors[1])
                Text(shown.question.orEmpty(), color = colors.foregroundColors[0])
            }
            IconButton(onDismiss) { Icon(painterResource(R.drawable.close), "close", tint = colors.foregroundColors[0]) }
        }
    }
}

/** A stream without video: its Q&A and poll alone. */
@Composable
internal fun OfflineStreamContent(
    content: LiveStreamUiState.StreamLess,
    playerState: LiveStreamPlayerState,
    scaffoldState: ScaffoldState,
    onStreamEnded: () -> Unit,
    onSubmitQuestion: (String, Boolean) -> Unit,
    onAnswerTextChange: (String) -> Unit,
    onSubmitAnswer: (String) -> Unit,
    onOpenUri: (Uri) -> Unit,
    onOpenUrl: (String) -> Unit,
    onSendMessage: (String) -> Unit,
    onOpenResource: ((String) -> Unit)?,
    onSubmitSelectedAnswers: () -> Unit,
) {
    val colors = LocalLiveStreamColors.current
    // The top bar here is given onStreamEnded as its action.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { titleTopBar(content.navDoc?.title.orEmpty(), colors.accentColor, colors.contentColor, onStreamEnded) },
        backgroundColor = colors.backgroundColors.first(),
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Focus changes of the question input are not reported here: the input-active slot
            // gets an empty lambda.
            Sections(
                content.navDoc, content.wordly, content.viewers, content.qnaInput, content.poll, playerState,
                onSubmitQuestion, onAnswerTextChange, onSubmitAnswer, {}, onSubmitSelectedAnswers, onOpenResource,
                onOpenUri, onOpenUrl,
            )
        }
    }
}

/** In picture-in-picture the player alone fills the window. */
@Composable
internal fun InterruptedStreamContent(
    modifier: Modifier,
    content: LiveStreamUiState.Player,
    playerState: LiveStreamPlayerState,
    onToggleFullScreen: () -> Unit,
    onToggleVideo: () -> Unit,
) {
    Box(modifier.background(LocalLiveStreamColors.current.foregroundColors.first())) {
        // The same playing conditions as on the full screen; when they fail, the window shows only
        // the box's background colour.
        if (!content.isThirdParty && !content.isOffAir && content.isMediaUrl && !playerState.isStreamEnded.value) {
            StreamPlayer(content, onToggleFullScreen, onToggleVideo)
        }
    }
}

@Composable
internal fun LoadingStreamContent() {
    // Only a centred spinner, with no top bar.
    Box(Modifier.fillMaxSize()) { CircularProgressIndicator(Modifier.align(Alignment.Center)) }
}

/**
 * The app's shared player on the stream's URL: its main button toggles full screen, the other one
 * the captions.
 */
@Composable
private fun BoxScope.StreamPlayer(content: LiveStreamUiState.Player, onToggleFullScreen: () -> Unit, onToggleVideo: () -> Unit) {
    // The shared player's subscriber is looked up on first composition and kept; with none, the
    // view below has no controller.
    val controller = remember { PlayerRepository.getInstance()?.subscriber }
    // Keyed on the URL: a new URL reloads the player, while a change to the cookies or the HLS
    // limits alone does not.
    LaunchedEffect(content.url) {
        // The cookies and the HLS maximum width and height go along with the URL.
        controller?.load(content.url, null, content.cookies, content.hlsSettings.maxWidth, content.hlsSettings.maxHeight)
    }
    // onRelease unbinds the controller when the view leaves composition, so the shared player is
    // not left bound to a dropped view.
    AndroidView(
        factory = { context ->
            PlayerControlView(context).apply {
                setController(controller)
                setListener(object : PlayerViewListener {
                    override fun primaryAction() = onToggleFullScreen()

                    override fun secondaryAction() = onToggleVideo()
                })
            }
        },
        modifier = Modifier.matchParentSize(),
        onRelease = { it.setController(null) },
    )
}

/**
 * The stream's sections in tabs (app.SessionSection): its page, the captions frame, who is
 * watching, the poll and the Q&A; a section the stream doesn't have, or that is hidden, is left out.
 */
@Composable
private fun Sections(
    navDoc: WebViewNavDoc?,
    translation: TranslationUiState?,
    viewers: ViewersSummary?,
    qna: QuestionsState?,
    poll: PollState?,
    playerState: LiveStreamPlayerState,
    onSubmitQuestion: (String, Boolean) -> Unit,
    onAnswerTextChange: (String) -> Unit,
    onSubmitAnswer: (String) -> Unit,
    onInputActiveChange: (Boolean) -> Unit,
    onSubmitSelectedAnswers: () -> Unit,
    onUpvote: ((String) -> Unit)?,
    onOpenUri: (Uri) -> Unit,
    onOpenUrl: (String) -> Unit,
) {
    val translations = LocalTranslator.current
    val colors = LocalLiveStreamColors.current
    // A poll shows only while it is not hidden and the shared poll-visible flag is on; otherwise
    // its tab is left out and no countdown runs.
    val shownPoll = poll?.takeIf { !it.hidden && playerState.isPollVisible.value }
    // A poll's voting countdown: the time left ticks each second until nothing is left, when the poll takes no more answers.
    var now by remember { mutableStateOf(System.currentTimeMillis()) }
    // The time left is the opening time plus the countdown minus now, floored at 0; for example,
    // opened at 10 000, a 60 000 countdown and now at 40 000 gives 30 000 ms.
    val remaining = shownPoll?.votingCountdown?.let { maxOf(0L, it.votingOpenedTimestampMillis + it.countdownMillis - now) }
    // Each tick sets now, which changes the effect's key and starts the next one-second wait; at 0
    // no effect is started, so the ticking stops.
    if (remaining != null && remaining > 0) LaunchedEffect(now) { delay(1000); now = System.currentTimeMillis() }
    // The editing flag is held here so that uiState, built below, can blank the sent answers while
    // they are being changed.
    val isEditingPoll = remember { mutableStateOf(false) }
    val sections = buildList {
        // A page or captions section needs a URL to be listed; viewers and Q&A need only their
        // state.
        navDoc?.takeIf { it.url != null }?.let { add(SessionSection.Session(it)) }
        translation?.takeIf { it.url != null }?.let { add(SessionSection.Translations(it)) }
        viewers?.let { add(SessionSection.Viewers(it)) }
        // The poll counts as closed when the shared closed flag is set or its countdown has
        // reached 0; a poll without a countdown passes 0 as its time left.
        shownPoll?.let { add(SessionSection.Poll(it.uiState(playerState.isPollClosed.value || remaining == 0L, remaining ?: 0L, isEditingPoll.value))) }
        qna?.let { add(SessionSection.QnA(it)) }
    }
    // With no section at all nothing is drawn, not even an empty column.
    if (sections.isEmpty()) return
    // The choice is kept as a section class, so it survives the section objects being rebuilt on
    // each composition; Q&A is the default.
    var selected by remember { mutableStateOf<Class<*>>(SessionSection.QnA::class.java) }
    // An updated poll brings its tab to the front.
    LaunchedEffect(playerState.isPollVisible.value) { if (playerState.isPollVisible.value && shownPoll != null) selected = SessionSection.Poll::class.java }
    // A section that is gone leaves the Q&A, or else the first section, in front.
    val index = sections.indexOfFirst { it.javaClass == selected }.takeIf { it >= 0 }
        ?: sections.indexOfFirst { it is SessionSection.QnA }.takeIf { it >= 0 } ?: 0
    Column(Modifier.fillMaxSize()) {
        // A single section shows without a tab row.
        if (sections.size > 1) {
            ScrollableTabRow(index) {
                sections.forEachIndexed { i, section ->
                    Tab(
                        i == index,
                        { selected = section.javaClass },
                        text = { Text(translations.getString(section.title)) },
                        // A section with something live now (a poll, a highlighted question) shows its icon in the highlight colour.
                        icon = { Icon(painterResource(section.iconRes), null, tint = if (section.enabled) colors.highlightColors[0] else LocalContentColor.current) },
                    )
                }
            }
        }
        // sections[index] is always in range: index comes from indexOfFirst on this non-empty
        // list, or it is 0.
        when (val section = sections[index]) {
            is SessionSection.Session -> WebPage(section.navDoc.url, onOpenUri, onOpenUrl)
            is SessionSection.Translations -> WebPage(section.translationsUiState.url.orEmpty(), onOpenUri, onOpenUrl)
            // A tap on a viewer's row opens nothing.
            is SessionSection.Viewers -> WhoIsWatchingContent(state = section.viewers, showDetails = true, onClick = {})
            is SessionSection.Poll -> if (shownPoll?.type == Type.WORD_CLOUD) {
                // The word cloud gets the raw PollState, with its word settings and given answer,
                // plus the closed flag from the tab's uiState.
                WordCloudPoll(shownPoll, section.poll.isClosed, remaining, playerState, onAnswerTextChange, onSubmitAnswer)
            } else {
                // A choice poll gets the PollUiState and the same editing flag that uiState read.
                ChoicePoll(section.poll, playerState, isEditingPoll, onSubmitSelectedAnswers)
            }
            is SessionSection.QnA -> Qna(section.qna, playerState, onSubmitQuestion, onInputActiveChange, onUpvote)
        }
    }
}

/**
 * A web page of the stream (its own page, the captions frame): a tapped link leaves the page, an app link
 * (prirero://) to [onOpenUrl], any other to [onOpenUri].
 */
@Composable
private fun WebPage(url: String, onOpenUri: (Uri) -> Unit, onOpenUrl: (String) -> Unit) {
    AndroidView(
        factory = { context ->
            PooledWebView(context).apply {
                // JavaScript runs in the page, and its messages and link requests reach the app
                // through the listener below.
                settings.javaScriptEnabled = true
                onUrlRequestedListener = object : PooledWebView.UrlListener {
                    // Messages from the page go to onOpenUrl unchanged.
                    override fun onMessage(msg: String) = onOpenUrl(msg)

                    // Every requested load is handed to onOpenUri and refused, so the web view
                    // itself never leaves the page it loaded.
                    override fun allowLoad(url: Uri): Boolean {
                        onOpenUri(url)
                        return false
                    }
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { if (it.url != url) it.loadUrl(url) },
    )
}

@Composable
private fun Qna(
    qna: QuestionsState,
    playerState: LiveStreamPlayerState,
    onSubmitQuestion: (String, Boolean) -> Unit,
    onInputActiveChange: (Boolean) -> Unit,
    onUpvote: ((String) -> Unit)?,
) {
    val translations = LocalTranslator.current
    val colors = LocalLiveStreamColors.current
    // The typed text, the anonymous choice, the sort model and the menu flag live only while this
    // tab is composed; switching tabs drops them.
    var text by remember { mutableStateOf("") }
    var anonymous by remember { mutableStateOf(false) }
    val qnaViewModel = remember { QnaViewModel() }
    val isMenuOpen = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // The "answering now" block follows the same shared flag as the card over the player.
        qna.question?.takeIf { playerState.isQuestionVisible.value }?.let {
            Text(translations.getString("qna.answering_now"))
            Text(it.question.orEmpty(), Modifier.padding(bottom = 8.dp))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Focus of the input is reported to onInputActiveChange: true when it gains focus,
            // false when it loses it.
            TextField(
                text,
                { text = it },
                Modifier.weight(1f).onFocusChanged { onInputActiveChange(it.isFocused) },
                placeholder = { Text(translations.getString("qna.input.hint")) },
            )
            Button({
                // The text is trimmed before it is sent, and blank input sends nothing and leaves
                // the field as it is; for example, "  Why?  " sends "Why?" and clears the field.
                val question = text.trim()
                if (question.isNotEmpty()) {
                    text = ""
                    onSubmitQuestion(question, anonymous)
                }
            }) { Text(">") }
        }
        if (qna.anonymousEnabled) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(anonymous, { anonymous = it })
                Text(translations.getString("qna.input.anonymous"))
            }
        }
        // While upvoting is on the list is sorted by upvotes or by time, as the sort menu sets it.
        if (qna.qnaUpvotingEnabled) {
            Box {
                TextButton(remember { OpenSortMenuAction(isMenuOpen) }) {
                    // The label names the upvote sort only for Upvotes, and the newest label
                    // otherwise.
                    Text(translations.getString(if (qnaViewModel.sorting.value == QnASorting.Upvotes) "qna.sort_options.upvotes" else "qna.sort_options.newest"))
                }
                // The sort menu's content is a content lambda that Compose calls as the menu's content.
                val sortMenu = remember(colors) { SortMenuContent(ServiceLocator.contrastModeHelper, colors, qnaViewModel, isMenuOpen, 0) }
                // The menu content is cast to the ColumnScope content type that DropdownMenu
                // takes; it is remembered per colours, so a new palette builds a new menu.
                @Suppress("UNCHECKED_CAST")
                DropdownMenu(isMenuOpen.value, { isMenuOpen.value = false }, content = sortMenu as @Composable ColumnScope.() -> Unit)
            }
        }
        // Without upvoting the list keeps qna.questions' order; the upvote sort uses topQuestions
        // as given; the time sorts order by safeApprovedTime, newest first by default.
        val questions = when {
            !qna.qnaUpvotingEnabled -> qna.questions
            qnaViewModel.sorting.value == QnASorting.Upvotes -> qna.topQuestions
            qnaViewModel.sorting.value == QnASorting.TimeAscending -> qna.questions.sortedBy { it.safeApprovedTime }
            else -> qna.questions.sortedByDescending { it.safeApprovedTime }
        }
        // An empty list shows the Q&A's placeholder above the empty list.
        if (questions.isEmpty()) Text(qna.addressPlaceholder, Modifier.padding(top = 8.dp))
        LazyColumn {
            // Rows are keyed by question id, so ids must be unique, because LazyColumn rejects
            // duplicate keys.
            items(questions, key = { it.id }) {
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Text(it.question.orEmpty(), Modifier.weight(1f))
                    if (qna.qnaUpvotingEnabled) {
                        // A tap upvotes the question, or takes back the upvote given.
                        val upvoted = it.id in qna.upvotedQuestionsIds
                        // The count can be tapped only when an upvote callback exists; an upvoted
                        // question's count shows in the accent colour.
                        Text(
                            "▲ ${it.upvotes}",
                            Modifier.clickable(onUpvote != null) { onUpvote?.invoke(it.id) },
                            color = if (upvoted) colors.accentColor else Color.Unspecified,
                        )
                    }
                }
            }
        }
    }
}

/** The poll as its tab shows it: sent answers count as none while they are being changed. */
private fun PollState.uiState(isClosed: Boolean, remainingMillis: Long, isEditing: Boolean) = PollUiState(
    pollId, question, answers, if (isEditing) emptyList() else userAnswer, liveResults, answerLimit, remainingMillis, isClosed,
    PollDisplayOptions(showResults),
)

/** A poll of answers to pick from; where one answer may be given, a tap on it sends it. */
@Composable
private fun ChoicePoll(poll: PollUiState, playerState: LiveStreamPlayerState, isEditing: MutableState<Boolean>, onSubmitSelectedAnswers: () -> Unit) {
    val colors = LocalLiveStreamColors.current
    val selected = playerState.selectedAnswers
    // The view state is rebuilt only when the selection, the editing flag or the submit callback
    // changes.
    val viewState = remember(selected, isEditing, onSubmitSelectedAnswers) { PollViewState(selected, isEditing, onSubmitSelectedAnswers) }
    // A copy of the picked answers keys the effect, so each change in what is picked runs it
    // again.
    val picked = selected.toList()
    LaunchedEffect(picked) {
        // A single-answer poll sends on the first pick: with maxAnswers at most 1, nothing sent
        // yet and exactly one answer picked, submitAnswers runs; otherwise nothing is sent from
        // here.
        if (poll.maxAnswers <= 1 && picked.size == 1 && poll.submittedAnswerIds.isEmpty()) viewState.submitAnswers(poll)
    }
    // The poll theme, a single accent colour, is rebuilt only when the colours change.
    PollComposables.PollContent(poll, viewState, remember(colors) { PollTheme(listOf(PollColor(colors.accentColor))) }, selected)
}

/** A word cloud: the words given, and the input that sends a word (up to the poll's character limit). */
@Composable
private fun WordCloudPoll(
    poll: PollState,
    closed: Boolean,
    remaining: Long?,
    playerState: LiveStreamPlayerState,
    onAnswerTextChange: (String) -> Unit,
    onSubmitAnswer: (String) -> Unit,
) {
    val translations = LocalTranslator.current
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // Shown while the poll is unanswered and open, as hh:mm:ss.
        if (remaining != null && poll.userAnswer.isEmpty() && !closed) {
            // toComponents splits the milliseconds into whole hours, minutes and seconds; for
            // example, 3 725 000 ms shows 01:02:05, and the hours are not capped at 24.
            Text(remaining.toDuration(DurationUnit.MILLISECONDS).toComponents { hours, minutes, seconds, _ -> String.format("%02d:%02d:%02d", hours, minutes, seconds) })
        }
        Text(poll.question.orEmpty(), Modifier.padding(bottom = 8.dp))
        // The given words take the room that the input leaves.
        poll.wordCloudSettings?.let { Box(Modifier.weight(1f).fillMaxWidth()) { WordCloudLayout(it.entries, it.tags) } }
        TextField(
            playerState.answerText.value,
            {
                // A change longer than the word cloud's count is dropped whole and the field keeps
                // its previous text; with no settings there is no limit. For example, with a count
                // of 20, a 21-character paste leaves the field unchanged.
                if (it.length <= (poll.wordCloudSettings?.count ?: Int.MAX_VALUE)) {
                    playerState.answerText.value = it
                    onAnswerTextChange(it)
                }
            },
            Modifier.fillMaxWidth(),
        )
        Button({
            // The text is sent as typed, without trimming, and then the field is cleared; the
            // button stays off while the text is blank or the poll is closed.
            onSubmitAnswer(playerState.answerText.value)
            playerState.answerText.value = ""
        }, enabled = playerState.answerText.value.isNotBlank() && !closed) {
            Text(translations.getString("live-stream.polling.submit"))
        }
    }
}
