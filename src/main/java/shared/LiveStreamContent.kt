package shared

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.QuestionsState
import coil.compose.AsyncImage
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Type
import common.PollState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.CloseRequested
import o.ExitFullscreen
import o.HardReleased
import o.HideLoading
import o.LiveStreamUiState
import o.LiveStreamViewModel
import o.NewPollStarted
import o.PipModeExited
import o.PlayerControlView
import o.PlayerRepository
import o.PlayerViewListener
import o.ReloadRequested
import o.ShowLoading
import o.UiMessage
import o.WordCloudLayout

/**
 * The live stream screen: the player (or the stream's picture while it is off air, or a button
 * that opens a third-party stream), then the Q&A and the poll in tabs. It acts on the view
 * model's one-shot events and shows its messages one at a time.
 */
@Composable
fun LiveStreamContent(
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
    val uiState by viewModel.uiState.collectAsState()
    val events by viewModel.uiEvents.collectAsState()
    val colors = LocalLiveStreamColors.current
    val translations = viewModel.activityFinder
    val controller = remember { PlayerRepository.getInstance()?.subscriber }
    var loading by remember { mutableStateOf(false) }
    var reloads by remember { mutableIntStateOf(0) }
    var selectedTab by remember { mutableIntStateOf(viewModel.selectedTab) }
    val snackbarHostState = remember { SnackbarHostState() }

    // Each queued event is acted on once, then taken off the front of the queue.
    LaunchedEffect(events) {
        if (events.isEmpty()) return@LaunchedEffect
        for (event in events) {
            when (event) {
                CloseRequested -> onFinish()
                HardReleased -> controller?.pause()
                ExitFullscreen -> playerState.isFullScreen.value = false
                PipModeExited -> playerState.isPipActive.value = false
                ShowLoading -> loading = true
                HideLoading -> loading = false
                ReloadRequested -> reloads++
                NewPollStarted -> {
                    selectedTab = 1
                    viewModel.selectedTab = 1
                }
            }
        }
        viewModel.mutableUiEvents.update { it.drop(events.size) }
    }
    val messages = viewModel.messages.value
    LaunchedEffect(messages) {
        val message = messages.firstOrNull() ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(translations.translate(message.text))
        viewModel.messages.value = viewModel.messages.value.drop(1)
    }

    val state = uiState
    val fullScreen = playerState.isFullScreen.value && state is LiveStreamUiState.Player
    Scaffold(
        topBar = {
            if (!fullScreen && !playerState.isPipActive.value) {
                TopAppBar(
                    title = { Text(navTitle(state)) },
                    navigationIcon = if (hasNavIcon) {
                        { IconButton(onClick = onBackPressed) { Icon(Icons.Filled.ArrowBack, "back") } }
                    } else null,
                    actions = {
                        if (viewModel.isPipAvailable) {
                            IconButton(onClick = {
                                playerState.isPipActive.value = true
                                onEnterPip()
                            }) { Icon(Icons.Filled.KeyboardArrowDown, "picture-in-picture") }
                        }
                    },
                    backgroundColor = colors.accentColor,
                    contentColor = colors.contentColor,
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        backgroundColor = colors.backgroundColors.first(),
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            when (state) {
                LiveStreamUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is LiveStreamUiState.StreamLess -> Sections(viewModel, state.qnaInput, state.poll, selectedTab) {
                    selectedTab = it
                }
                is LiveStreamUiState.Player -> Column(Modifier.fillMaxSize()) {
                    val playerModifier = if (fullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                    Box(playerModifier.background(colors.foregroundColors.first())) {
                        if (playsInApp(state)) {
                            LaunchedEffect(state.url, reloads) {
                                if (reloads > 0) controller?.reset()
                                controller?.load(state.url, null, state.cookies, state.hlsSettings.maxWidth, state.hlsSettings.maxHeight)
                            }
                            AndroidView(
                                factory = { context ->
                                    PlayerControlView(context).apply {
                                        setController(controller)
                                        setListener(object : PlayerViewListener {
                                            override fun primaryAction() {
                                                playerState.isFullScreen.value = !playerState.isFullScreen.value
                                            }

                                            override fun secondaryAction() {}
                                        })
                                    }
                                },
                                modifier = Modifier.fillMaxSize(),
                                onRelease = { it.setController(null) },
                            )
                        } else {
                            AsyncImage(state.slide?.url ?: state.backgroundImageUrl, null, Modifier.fillMaxSize())
                            if (state.isThirdParty) {
                                Button(onThirdPartyButtonClick, Modifier.align(Alignment.Center)) {
                                    Text(translations.translate("live-stream.embedded.continue"))
                                }
                            } else if (state.state == LiveStream.State.PENDING) {
                                Text(
                                    translations.translate("live-stream.countdown.intro_message"),
                                    Modifier.align(Alignment.Center),
                                    color = colors.contentColor,
                                )
                            }
                        }
                    }
                    if (!fullScreen) Sections(viewModel, state.qnaInput, state.poll, selectedTab) { selectedTab = it }
                }
            }
            if (loading) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}

private fun navTitle(state: LiveStreamUiState): String = when (state) {
    is LiveStreamUiState.Player -> state.navDoc?.title
    is LiveStreamUiState.StreamLess -> state.navDoc?.title
    LiveStreamUiState.Loading -> null
} ?: ""

/** The stream plays here: a media URL of the app's own player that is on the air. */
private fun playsInApp(state: LiveStreamUiState.Player) = !state.isThirdParty && !state.isOffAir && state.isMediaUrl

/** The Q&A and poll tabs; a section the stream doesn't have is left out. */
@Composable
private fun Sections(
    viewModel: LiveStreamViewModel,
    qna: QuestionsState?,
    poll: PollState?,
    selectedTab: Int,
    onSelectTab: (Int) -> Unit,
) {
    val translations = viewModel.activityFinder
    val shownPoll = poll?.takeIf { !it.hidden && it.pollId != null }
    if (qna == null && shownPoll == null) return
    Column(Modifier.fillMaxSize()) {
        val tab = if (qna == null) 1 else if (shownPoll == null) 0 else selectedTab
        TabRow(tab) {
            if (qna != null) Tab(tab == 0, { viewModel.selectedTab = 0; onSelectTab(0) }, text = { Text(translations.translate("qna.title")) })
            if (shownPoll != null) Tab(tab == 1, { viewModel.selectedTab = 1; onSelectTab(1) }, text = { Text(translations.translate("live-stream.polling.title")) })
        }
        if (tab == 0 && qna != null) Qna(viewModel, qna) else if (shownPoll != null) PollSection(viewModel, shownPoll)
    }
}

@Composable
private fun Qna(viewModel: LiveStreamViewModel, qna: QuestionsState) {
    val translations = viewModel.activityFinder
    val colors = LocalLiveStreamColors.current
    val scope = rememberCoroutineScope()
    var text by remember { mutableStateOf("") }
    var anonymous by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        qna.question?.let {
            Text(translations.translate("qna.answering_now"))
            Text(it.question.orEmpty(), Modifier.padding(bottom = 8.dp))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(text, { text = it }, Modifier.weight(1f), placeholder = { Text(translations.translate("qna.input.hint")) })
            Button({
                val question = text.trim()
                if (question.isNotEmpty()) {
                    text = ""
                    scope.launch { viewModel.submitQuestion(question, anonymous) }
                }
            }) { Text(">") }
        }
        if (qna.anonymousEnabled) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(anonymous, { anonymous = it })
                Text(translations.translate("qna.input.anonymous"))
            }
        }
        val questions = if (qna.qnaUpvotingEnabled) qna.topQuestions else qna.questions
        if (questions.isEmpty()) Text(qna.addressPlaceholder, Modifier.padding(top = 8.dp))
        LazyColumn {
            items(questions, key = { it.id }) {
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Text(it.question.orEmpty(), Modifier.weight(1f))
                    if (qna.qnaUpvotingEnabled) {
                        // A tap upvotes the question, or takes back the upvote given.
                        val upvoted = it.id in qna.upvotedQuestionsIds
                        Text(
                            "▲ ${it.upvotes}",
                            Modifier.clickable { viewModel.upvoteQuestion(it.id) },
                            color = if (upvoted) colors.accentColor else Color.Unspecified,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PollSection(viewModel: LiveStreamViewModel, poll: PollState) {
    val translations = viewModel.activityFinder
    val selected = remember(poll.pollId) { mutableStateOf(poll.userAnswer) }
    var word by remember(poll.pollId) { mutableStateOf("") }
    val answered = poll.userAnswer.isNotEmpty()
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Text(poll.question.orEmpty(), Modifier.padding(bottom = 8.dp))
        if (poll.type == Type.WORD_CLOUD) {
            // The given words take the room that the input leaves.
            poll.wordCloudSettings?.let { Box(Modifier.weight(1f).fillMaxWidth()) { WordCloudLayout(it.words, it.colors) } }
            TextField(word, { if (it.length <= (poll.wordCloudSettings?.characterLimit ?: Int.MAX_VALUE)) word = it }, Modifier.fillMaxWidth())
            Button({
                viewModel.submitPollAnswers(listOf(word.trim()), UiMessage(translations.translate("live-stream.polling.alert.thank_you_for_answer")), true)
                word = ""
            }, enabled = word.isNotBlank()) { Text(translations.translate("live-stream.polling.submit")) }
        } else {
            poll.answers.forEach { answer ->
                val checked = answer.id in selected.value
                Row(
                    Modifier.fillMaxWidth().clickable(!answered) {
                        // A single-answer poll swaps the choice; otherwise up to answerLimit are kept.
                        selected.value = when {
                            checked -> selected.value - answer.id
                            poll.answerLimit <= 1 -> listOf(answer.id)
                            selected.value.size < poll.answerLimit -> selected.value + answer.id
                            else -> selected.value
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked, null, enabled = !answered)
                    Text(answer.text.orEmpty(), Modifier.weight(1f))
                    if (poll.showResults) Text("${(poll.liveResults?.get(answer.id) ?: 0f).toInt()}%")
                }
            }
            if (!answered) {
                Button({ viewModel.submitPollAnswers(selected.value) }, enabled = selected.value.isNotEmpty()) {
                    Text(translations.translate("live-stream.polling.submit"))
                }
            }
        }
    }
}
