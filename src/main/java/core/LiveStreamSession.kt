/*
 * Holds the state of one live stream session in a single state flow and keeps it current from
 * server loads and pushed updates for the stream, questions, poll, slide and interaction.
 * setCurrent must run first: it stores the access token that most requests use, binds the poll
 * connection, and starts the stream load and the initial-state load side by side in the session
 * scope. Pushed callbacks launch coroutines that rewrite the state with copy-on-update. Polls are
 * merged with the held poll, checked for targeting and visibility, and given a countdown buffer.
 * Upvote toggles collect in pending lists that one restartable job sends. reset clears the
 * per-session caches and cancels every running child coroutine.
 */
package core

import app.EventHolder
import livestream.LiveStreamPollController
import livestream.PollBinder
import o.LiveStreamRepository
import o.LiveStreamControl
import o.LiveStreamSource
import o.UrlWithCookieExpiry
import org.json.JSONArray
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Slide
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.ui.livestream.model.UISlide
import com.prirero.android.ui.livestream.model.totalVotes
import com.prirero.android.ui.livestream.model.totalWords
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale
import kotlin.math.max

/**
 * Implements [app.LiveStreamRepository] for an active live stream session. It keeps the session state and handles
 * stream, question, poll, slide and interaction updates.
 */
internal class LiveStreamSession(
    private val sessionHolder: EventHolder = EventHolder.getInstance(),
    private val streamRepository: LiveStreamSource = LiveStreamRepository(),
    private val connection: PollBinder = LiveStreamPollController(),
    private val sessionKeys: SessionKeyHolder = SessionKeyHolder.create(),
    /**
     * Coroutine scope for the suspend operations of the session.
     */
    val scope: CoroutineScope = CoroutineScope(
        Dispatchers.Main +
            SupervisorJob() +
            CoroutineExceptionHandler { _, _ -> }
    )
) : app.LiveStreamRepository, LiveStreamControl {

    // The one vote-sync coroutine that may be running. lookup cancels it and starts a new one, so
    // quick toggles end in a single request.
    private var sessionJob: Job? = null

    // Set only by setCurrent. reset, fetchInteraction, update, fetchAll, syncVotes and
    // buildAccessKey read it, so calling any of them before setCurrent throws
    // UninitializedPropertyAccessException.
    private lateinit var accessToken: String
    // Copied from the last applied stream in updateStream. It is passed to the connection and
    // turns off the countdown buffer in withCountdownBuffer.
    private var useWebSocketsOnly = false

    /** All state of the current session */
    val uiState = MutableStateFlow(LiveStreamRepositoryObject())

    // Exposed as connected. applyPoll emits the willTimeout flag after it stores a visible poll.
    // The replay of one gives a late collector the last flag.
    private val pollUpdates = MutableSharedFlow<Boolean>(1)
    // Exposed as loading. It is fed by highlightQuestion when the highlight changes and by
    // setVisible.
    private val streamUpdates = MutableSharedFlow<Boolean>(1)

    // Submitted answers, keyed by "<access token>:<poll execution id>"
    private val submittedAnswers = mutableMapOf<String, List<String>>()
    // Cache of definite targeting answers, keyed by poll execution id. An Unknown answer is never
    // stored, so it is asked for again next time.
    private val targetingResults = mutableMapOf<String, TargetingResult>()

    // Up and down votes on questions that have not been sent yet. The value is replaced each time
    // and never changed in place.
    private var blockedWords = PendingVotes()

    // Signed slide base url and its expiry in seconds, keyed by slideshow document id. reset does
    // not clear it; loadSlide decides by expiry whether an entry can be used.
    private val slideCache = mutableMapOf<String, UrlWithCookieExpiry>()

    // This getter and isEnabled both return null until a stream has been applied.
    override fun getState(): LiveStream.State? = uiState.value.stream?.state

    override fun isEnabled(): Boolean? = uiState.value.stream?.streamLess

    // The token is stored before bind and the loads because they read it. The state is replaced
    // with a fresh object that carries only the token. loadStreamAt and resetSession each launch
    // their own coroutine, so either may finish first.
    override fun setCurrent(accessToken: String) {
        this.accessToken = accessToken
        uiState.update { LiveStreamRepositoryObject(accessToken) }
        connection.bind(this, accessToken)
        loadStreamAt(true)
        resetSession()
    }

    // stopWatching is sent only when there is no session key and an event exists. cancelChildren
    // stops every launched job, including the vote sync, but the scope stays usable for a later
    // setCurrent.
    override fun reset() {
        if (sessionKeys.sessionKey.isNullOrEmpty() && sessionHolder.hasEvent) {
            streamRepository.stopWatching(sessionHolder.event, accessToken)
        }
        submittedAnswers.clear()
        blockedWords = PendingVotes()
        targetingResults.clear()
        uiState.update { LiveStreamRepositoryObject() }
        connection.unbind()
        scope.coroutineContext.cancelChildren()
    }

    override val liveStream: StateFlow<LiveStreamRepositoryObject> get() = uiState.asStateFlow()

    override val connected: SharedFlow<Boolean> get() = pollUpdates.asSharedFlow()

    override val loading: SharedFlow<Boolean> get() = streamUpdates.asSharedFlow()

    // Reloads the stream after the delay. The manually flag is passed on as
    // allowReconnectWhenOpen.
    override fun setPosition(timeout: Long, manually: Boolean) {
        scope.launch {
            delay(timeout)
            loadStreamAt(manually)
        }
    }

    // An update whose version is lower than the held one is dropped; an equal version is applied.
    // For example, with version 5 held, version 4 is ignored and version 5 goes through.
    private fun updateStream(stream: LiveStream, allowReconnectWhenOpen: Boolean) {
        val currentStream = uiState.value.stream
        if ((currentStream?.version ?: 0) > stream.version) return

        val streamState = stream.state
        // A live stream from the studio or RTMPS provider needs cookies. When the update carries
        // none, the held stream's cookies are reused. If none are held either, the stream is
        // fetched again and this update is abandoned.
        val shouldLoadSessionKeys =
            streamState == LiveStream.State.LIVE &&
                    listOf(LiveStream.Provider.STUDIO, LiveStream.Provider.RTMPS).contains(
                        stream.provider
                    ) &&
                    stream.cookies.isNullOrEmpty()

        val updatedStream = if (shouldLoadSessionKeys) {
            val cookies = currentStream?.cookies
            if (cookies.isNullOrEmpty()) {
                loadStreamAt(allowReconnectWhenOpen)
                return
            } else {
                stream.copy(cookies = cookies)
            }
        } else {
            stream
        }.let {
            // An update with no resolved session type keeps the held session type, multicast id
            // and caption labels.
            if (it.resolvedSessionType == null)
                it.copy(
                    resolvedSessionType = currentStream?.resolvedSessionType,
                    multicastSessionId = currentStream?.multicastSessionId,
                    liveCaptionsLabels = currentStream?.liveCaptionsLabels
                )
            else
                it
        }

        // Records the applied stream as a Crashlytics custom key so that crash reports show the
        // session.
        FirebaseCrashlytics.getInstance().setCustomKey("session", updatedStream.toString())

        useWebSocketsOnly = updatedStream.useWebSocketsOnly
        connection.setPollsEnabled(useWebSocketsOnly)

        // This compares the held stream's state before uiState is updated. Leaving PENDING
        // subscribes to polls. Otherwise, web-sockets-only mode unsubscribes.
        if (currentStream?.state == LiveStream.State.PENDING && stream.state != LiveStream.State.PENDING) {
            connection.subscribePolls()
        } else if (useWebSocketsOnly) {
            connection.unsubscribePolls()
        }

        // startTime is compared in seconds. For example, with now at 1000 s and startTime at 970
        // s, 30 > 25, so the value is true if the stream is live and reconnect is allowed. A
        // missing startTime counts as 0. Once the flag is set it stays true until the state object
        // is replaced.
        uiState.update {
            // Live counts as received once the stream has been live for more than 25 seconds
            val isPossiblyLive = DateTime.now().millis / 1000 - (updatedStream.startTime
                ?: 0L) > 25 && updatedStream.isLive && allowReconnectWhenOpen
            // True only when the captions service matches that name, ignoring case, and a
            // multicast session id is present.
            val languageIsWordly = updatedStream.liveCaptionsService.orEmpty()
                .equals("wordly", ignoreCase = true) &&
                    updatedStream.multicastSessionId.isNullOrEmpty().not()
            it.copy(
                stream = updatedStream,
                isWordlyEnabled = languageIsWordly,
                multicastSessionId = updatedStream.multicastSessionId,
                receivedInitialId3Live = isPossiblyLive || it.receivedInitialId3Live
            )
        }
    }

    // The previous highlighted id is read before the update so that a change can be detected. The
    // highlighted question takes its upvotes from the new list, or keeps its own count if it is
    // not in the list.
    override fun setQuestions(
        questions: List<Question>,
        questionsSortedByUpvotes: List<Question>
    ) {
        scope.launch {
            val previousHighlightedId = uiState.value.highlightedQuestion?.id
            uiState.update {
                val highlightedQuestion = it.highlightedQuestion
                it.copy(
                    questions = questions,
                    questionsSortedByUpvotes = questionsSortedByUpvotes,
                    highlightedQuestion = highlightedQuestion?.copy(
                        upvotes = questions.firstOrNull { question ->
                            question.id == highlightedQuestion.id
                        }?.upvotes
                            ?: highlightedQuestion.upvotes
                    )
                )
            }

            // In web-sockets-only mode the highlight comes from the list itself. If no question is
            // highlighted, highlightQuestion clears it without emitting. A highlighted question
            // with the same id is stored again without emitting.
            if (uiState.value.stream?.useWebSocketsOnly == true) {
                val highlightedQuestion = questions.firstOrNull {
                    it.safeStatus == Question.Status.highlighted
                }

                val isDifferent =
                    highlightedQuestion != null &&
                            highlightedQuestion.id != previousHighlightedId

                scope.launch { highlightQuestion(isDifferent, highlightedQuestion) }
            }
        }
    }

    override fun setQuestion(question: Question?, changed: Boolean) {
        scope.launch { highlightQuestion(changed, question) }
    }

    // Always stores the question, including null. loading gets true only when the caller reports a
    // change.
    private suspend fun highlightQuestion(changed: Boolean, question: Question?) {
        uiState.update { it.copy(highlightedQuestion = question) }
        if (changed) {
            streamUpdates.emit(true)
        }
    }

    // After the delay, refresh fetches a new interaction through startWatching and ignores the
    // given one. Otherwise the given interaction is stored.
    override fun setInteraction(
        refresh: Boolean,
        delayMillis: Long,
        interaction: Interaction
    ) {
        scope.launch {
            delay(delayMillis)
            if (refresh) {
                launchInteractionFetch()
            } else {
                uiState.update { it.copy(currentInteraction = interaction) }
            }
        }
    }

    private fun launchInteractionFetch() {
        scope.launch { fetchInteraction() }
    }

    // Without an event, or when startWatching fails, the current interaction stays as it is.
    private suspend fun fetchInteraction() {
        if (!sessionHolder.hasEvent) return
        val result = streamRepository.startWatching(sessionHolder.event, accessToken)
        if (result is NetworkResult.Success) {
            val interaction = result.data
            uiState.update { it.copy(currentInteraction = interaction) }
        }
    }

    @Suppress("NestedBlockDepth", "ReturnCount")
    override fun setSlide(slide: Slide?) {
        // Slides apply only to RTMPS streams. For others the call is ignored and the held slide is
        // left unchanged.
        if (uiState.value.stream?.provider != LiveStream.Provider.RTMPS) return

        if (slide == null) {
            uiState.update { it.copy(uiSlide = null) }
            return
        }
        scope.launch { loadSlide(slide) }
    }

    private suspend fun loadSlide(slide: Slide) {
        // A cached url is used while now, in seconds, is below expires minus 30. With expires at
        // 1000, it is used at 969 and fetched again at 970. If the fetch fails, the method returns
        // and the held slide stays.
        val current = slideCache[slide.slideshowDocId]?.takeIf {
            DateTime.now().millis / 1000 < it.expires - (BUFFER_TIME / 1000)
        } ?: fetchSlide(slide.slideshowDocId)?.also {
            slideCache[slide.slideshowDocId] = it
        } ?: return

        // The image path is built from the base url and the slide index. Index 3 gives
        // <url>/desktop/image3.jpeg.
        uiState.update {
            it.copy(
                uiSlide = UISlide(
                    slide.slideshowDocId,
                    slide.slideIndex,
                    "${current.url}/desktop/image${slide.slideIndex}.jpeg"
                )
            )
        }
    }

    // The successful response must be a map with a string "url" and an Int "expires". Any other
    // shape gives null.
    private suspend fun fetchSlide(slideshowDocId: String): UrlWithCookieExpiry? {
        val result = streamRepository.getSignedAssets(sessionHolder.event, slideshowDocId)
        if (result !is NetworkResult.Success) return null
        val data = result.data as Map<*, *>
        val url = data["url"] as? String ?: return null
        val expires = data["expires"] as? Int ?: return null
        return UrlWithCookieExpiry(url, expires)
    }

    override fun setPoll(poll: Poll?, willTimeout: Boolean) {
        scope.launch { applyPoll(poll, willTimeout) }
    }

    // Steps in order: merge with the held poll, check targeting, hide the poll in some published
    // cases, then store it with the preserved answers and the buffer. Only the last branch emits
    // on connected.
    private suspend fun applyPoll(poll: Poll?, willTimeout: Boolean) {
        if (!sessionHolder.hasEvent) return

        val mergedPoll = poll?.let { mergePoll(it) }
        // The held poll already carries the countdown buffer.
        val isHeldPoll = mergedPoll != null && mergedPoll === uiState.value.poll

        // A null poll, or one without an execution or id, fails this check and clears the held
        // poll.
        if (!isUserTargeted(mergedPoll)) {
            uiState.update { it.copy(poll = null) }
            return
        }

        // Multiple choice polls without visible results are hidden on a published stream
        if (uiState.value.stream?.state == LiveStream.State.PUBLISHED && mergedPoll != null) {
            val pollExecution = mergedPoll.pollExecution
            if (pollExecution != null && !pollExecution.showResults &&
                pollExecution.type == Type.MULTIPLE_CHOICE
            ) {
                uiState.update { it.copy(poll = null) }
                return
            }
        }

        // Published word clouds are stored straight away. Answers are not restored and connected
        // gets no emission.
        if (uiState.value.stream?.state == LiveStream.State.PUBLISHED &&
            mergedPoll != null && mergedPoll.pollExecution?.type == Type.WORD_CLOUD
        ) {
            uiState.update { it.copy(poll = if (isHeldPoll) mergedPoll else withCountdownBuffer(mergedPoll)) }
            return
        }

        val pollExecution = mergedPoll?.pollExecution
        // A closed poll whose results are hidden is cleared without emitting.
        if (pollExecution != null && pollExecution.votingClosed && !pollExecution.showResults) {
            uiState.update { it.copy(poll = null) }
        } else {
            uiState.update { state ->
                val currentPoll = state.poll
                val isSamePollExecution = currentPoll?.pollExecution?.id == mergedPoll?.pollExecution?.id
                // Answers come first from this session's submissions for the execution. If there
                // are none, they come from the held poll when it is the same execution, otherwise
                // from the incoming poll. Blocked answers follow the same rule but have no
                // submission record.
                val userAnswers = mergedPoll?.pollExecution?.id?.let { submittedAnswers[buildAccessKey(it)] }
                    ?: if (isSamePollExecution) {
                        currentPoll?.userAnswers ?: mergedPoll?.userAnswers
                    } else {
                        mergedPoll?.userAnswers
                    }
                val blockedUserAnswers = if (isSamePollExecution) {
                    currentPoll?.blockedUserAnswers ?: mergedPoll?.blockedUserAnswers
                } else {
                    mergedPoll?.blockedUserAnswers
                }

                state.copy(
                    poll = mergedPoll?.copy(
                        userAnswers = userAnswers ?: emptyList(),
                        blockedUserAnswers = blockedUserAnswers ?: emptyList()
                    )?.let { if (isHeldPoll) it else withCountdownBuffer(it) },
                    pollDismissed = false
                )
            }
            // Runs after the state update, so collectors of connected see the new poll in uiState.
            pollUpdates.emit(willTimeout)
        }
    }

    // Checked in this order: the cache, then the event's own check of targets and exceptions. The
    // server is asked only when that check returns Unknown. A null answer gives false and is not
    // cached.
    private suspend fun isUserTargeted(poll: Poll?): Boolean {
        if (poll == null) return false
        val pollExecution = poll.pollExecution ?: return false
        val id = pollExecution.id ?: return false

        // Targeting is cached per execution id until reset, so the event is asked only once
        // for each execution.
        val targeting: TargetingResult? = targetingResults[id]
            ?: sessionHolder.event.isUserTargeted(JSONArray(pollExecution.targets), JSONArray(pollExecution.exceptions))

        val result = when (targeting) {
            TargetingResult.Targeted -> {
                targetingResults[id] = TargetingResult.Targeted
                return true
            }

            TargetingResult.NotTargeted -> {
                targetingResults[id] = TargetingResult.NotTargeted
                return false
            }

            TargetingResult.Unknown -> streamRepository.isTargeted(
                sessionHolder.event,
                pollExecution.targets,
                pollExecution.exceptions
            )

            else -> return false
        }

        return when (result) {
            is NetworkResult.Success -> {
                // runCatching is inline, so return targeted leaves isUserTargeted directly. A
                // response without a boolean "targeted" gives false and is not cached.
                runCatching {
                    val targeted = (result.data as? Map<*, *>)?.let {
                        it["targeted"] as? Boolean
                    }
                    if (targeted != null) {
                        targetingResults[id] = if (targeted) {
                            TargetingResult.Targeted
                        } else {
                            TargetingResult.NotTargeted
                        }
                        return targeted
                    }
                }
                false
            }

            is NetworkResult.Error -> {
                result.exception
                result.httpCode
                false
            }

            else -> false
        }
    }

    // Clears the held poll only when its execution id is in the list. With no poll held, nothing
    // changes.
    override fun setOptions(ids: List<String>) {
        val poll = uiState.value.poll
        if (ids.contains(poll?.pollExecution?.id).not()) return
        uiState.update { it.copy(poll = null) }
    }

    override fun setVisible(enabled: Boolean) {
        scope.launch { streamUpdates.emit(enabled) }
    }

    // After the delay, the held poll goes through applyPoll again, so targeting and the visibility
    // rules are checked once more.
    override fun setStreamId(pollTimeout: Long) {
        scope.launch {
            delay(pollTimeout)
            launchPollRefresh()
        }
    }

    private fun launchPollRefresh() {
        scope.launch { applyPoll(uiState.value.poll, false) }
    }

    // Passes the event, the token and the arguments to postQuestion and returns its result
    // unchanged.
    override suspend fun update(
        pollExecutionId: String,
        shouldPullToRefresh: Boolean
    ) = streamRepository.postQuestion(
        sessionHolder.event,
        accessToken,
        pollExecutionId,
        shouldPullToRefresh
    )

    // Returns null without sending when there is no event or no held poll. A missing execution id
    // is sent as an empty string.
    override suspend fun fetchAll(answers: List<String>): NetworkResult<Any>? {
        val holder = sessionHolder.takeIf { it.hasEvent } ?: return null
        val event = holder.event
        val pollExecution = uiState.value.poll?.pollExecution ?: return null
        val result = streamRepository.poll(event, accessToken, pollExecution.id.orEmpty(), answers)

        if (result is NetworkResult.Success) {
            uiState.update { state ->
                val poll = state.poll ?: Poll()
                // Word cloud answers build up and other types are replaced. For example, with
                // ["a"] held, submitting ["b"] gives ["a","b"]. The result is recorded under the
                // access key so that later poll updates keep it.
                val userAnswers = if (poll.pollExecution?.type == Type.WORD_CLOUD) {
                    poll.userAnswers.toMutableList().apply { addAll(answers) }
                } else {
                    answers
                }
                submittedAnswers[buildAccessKey(poll.pollExecution?.id ?: "")] = userAnswers
                state.copy(poll = poll.copy(userAnswers = userAnswers))
            }
        }
        if (result is NetworkResult.Error) {
            val exception = result.exception
            val httpCode = result.httpCode
            uiState.update { state ->
                val poll = state.poll ?: Poll()
                val isWordCloud = poll.pollExecution?.type == Type.WORD_CLOUD
                // The exception message is read as a JSON object, and its "error" field counts
                // only for a 400 on a word cloud. Other poll types lose their answers on any
                // error.
                val error = runCatching {
                    val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
                    mapper.readValue(exception.message ?: "", object : TypeReference<Map<String, Any>>() {})
                }.getOrNull()?.get("error") as? String
                val errorCode = error.takeIf { httpCode == 400 && isWordCloud }.orEmpty()

                when {
                    !isWordCloud -> state.copy(poll = poll.copy(userAnswers = emptyList()))

                    // Blocked words are stored in lowercase and without duplicates. For example,
                    // ["foo"] plus a submitted "Foo" stays ["foo"].
                    errorCode == "ANSWER_CONTAINS_BLOCKED_WORDS" -> {
                        val blockedUserAnswers = poll.blockedUserAnswers.toMutableList().apply {
                            addAll(answers.map { it.lowercase(Locale.ROOT) })
                        }
                        state.copy(poll = poll.copy(blockedUserAnswers = blockedUserAnswers.distinct()))
                    }

                    else -> state
                }
            }
        }
        return result
    }

    // Toggles the user's upvote: a question already upvoted goes down by one, otherwise up by one,
    // never below zero. The same change is made in both lists and on the highlighted question. A
    // null id list stays null.
    override fun lookup(questionId: String): Any {
        val wasUpvoted = uiState.value.upvotedQuestionsIds?.contains(questionId) ?: false
        val delta = if (wasUpvoted) -1 else 1

        uiState.update { state ->
            val highlightedQuestion = state.highlightedQuestion
            state.copy(
                questions = state.questions?.map { question ->
                    if (question.id == questionId) {
                        question.copy(upvotes = max(0, question.upvotes + delta))
                    } else {
                        question
                    }
                },
                questionsSortedByUpvotes = state.questionsSortedByUpvotes?.map { question ->
                    if (question.id == questionId) {
                        question.copy(upvotes = max(0, question.upvotes + delta))
                    } else {
                        question
                    }
                },
                upvotedQuestionsIds = state.upvotedQuestionsIds?.toMutableList()?.apply {
                    if (wasUpvoted) remove(questionId) else add(questionId)
                },
                highlightedQuestion = if (highlightedQuestion != null && highlightedQuestion.id == questionId) {
                    highlightedQuestion.copy(upvotes = max(0, highlightedQuestion.upvotes + delta))
                } else {
                    highlightedQuestion
                }
            )
        }

        // The id moves between the pending lists. An upvote gives up [q]. Toggling it back removes
        // q from up and adds it to down.
        blockedWords = if (wasUpvoted) {
            val upvotedIds = blockedWords.upvotedIds.toMutableList().apply { remove(questionId) }
            val downvotedIds = blockedWords.downvotedIds.toMutableList().apply { add(questionId) }
            PendingVotes(upvotedIds, downvotedIds)
        } else {
            val downvotedIds = blockedWords.downvotedIds.toMutableList().apply { remove(questionId) }
            val upvotedIds = blockedWords.upvotedIds.toMutableList().apply { add(questionId) }
            PendingVotes(upvotedIds, downvotedIds)
        }

        // The pending lists are cleared only after voteQuestion returns. A sync cancelled during
        // the request leaves its ids for the next sync to send.
        sessionJob?.cancel()
        sessionJob = scope.launch { syncVotes() }
        return Unit
    }

    // Sends a snapshot of the pending votes and then clears them, whether or not the request
    // succeeded.
    private suspend fun syncVotes() {
        val votes = blockedWords
        streamRepository.voteQuestion(sessionHolder.event, accessToken, votes.upvotedIds, votes.downvotedIds)
        blockedWords = PendingVotes()
    }

    // Loads the stream and applies it as an update. A failed load leaves the state as it was.
    private fun loadStreamAt(allowReconnectWhenOpen: Boolean) {
        scope.launch {
            val result = streamRepository.getLiveStream(sessionHolder.event, accessToken)
            if (result is NetworkResult.Success) updateStream(result.data, allowReconnectWhenOpen)
        }
    }

    // Starts the session over from the server's initial state (questions, upvotes, the highlighted
    // question and the poll), then starts watching, which gives the interaction totals.
    private fun resetSession() {
        scope.launch {
            val result = streamRepository.getInitialState(sessionHolder.event, accessToken)
            if (result is NetworkResult.Success) {
                val initialState = result.data
                uiState.update {
                    it.copy(
                        questions = initialState.questions,
                        questionsSortedByUpvotes = initialState.questionsSortedByUpvotes,
                        upvotedQuestionsIds = initialState.upvotedQuestionsIds,
                        highlightedQuestion = initialState.questions?.firstOrNull { question ->
                            question.safeStatus == Question.Status.highlighted
                        },
                        hasLoadedInitialState = true
                    )
                }
                // applyPoll is called directly here, so the initial poll is applied after the
                // questions.
                applyPoll(initialState.poll, false)
            }
            // Runs even when the initial state failed to load.
            fetchInteraction()
        }
    }

    // Pushed streams pass false, so they never set receivedInitialId3Live.
    override fun setLiveStream(stream: LiveStream?) {
        if (stream != null) {
            updateStream(stream, false)
        }
    }

    // The key is the token, a colon and the id. Submissions saved under one token are not found
    // under another.
    private fun buildAccessKey(questionId: String) =
        "$accessToken:$questionId"

    // Adds 20 seconds to a running countdown unless only web sockets are used
    private fun withCountdownBuffer(poll: Poll): Poll {
        if (!useWebSocketsOnly) {
            val pollExecution = poll.pollExecution
            val countdownDuration = pollExecution?.countdownDuration
            // Only positive durations are extended. For example, 60 becomes 80.
            if (pollExecution != null && countdownDuration != null && countdownDuration > 0) {
                return poll.copy(
                    pollExecution = pollExecution.copy(
                        countdownDuration = countdownDuration + 20
                    )
                )
            }
        }
        return poll
    }

    // Keeps the results of the current poll execution when they are further along than the incoming ones
    private fun mergePoll(poll: Poll): Poll {
        val currentPoll = uiState.value.poll
        val currentExecution = currentPoll?.pollExecution
        val pollExecution = poll.pollExecution

        // An incoming poll with no execution keeps the whole held poll, which applyPoll then
        // treats as the held poll.
        if (pollExecution == null && currentPoll != null && currentExecution != null) {
            return currentPoll
        }

        // For the same execution, the side with more votes or words keeps its results. For
        // example, 12 held votes against 10 incoming keeps the held results. Different executions
        // take the incoming poll as it is.
        if (pollExecution != null && currentExecution != null && currentExecution.id == pollExecution.id) {
            return when (pollExecution.type) {
                Type.MULTIPLE_CHOICE ->
                    if (currentExecution.totalVotes() > pollExecution.totalVotes()) {
                        poll.copy(pollExecution = pollExecution.copy(results = currentExecution.results))
                    } else {
                        poll
                    }

                Type.WORD_CLOUD ->
                    if (currentExecution.totalWords() > pollExecution.totalWords()) {
                        poll.copy(
                            pollExecution = pollExecution.copy(
                                wordCloudResults = currentExecution.wordCloudResults
                            )
                        )
                    } else {
                        poll
                    }
            }
        }
        return poll
    }

    // Divided by 1000 where it is used, so the expiry check works with a 30 second margin.
    companion object {
        // Slide url expiry margin, in milliseconds
        private const val BUFFER_TIME: Long = 30_000
    }

}
