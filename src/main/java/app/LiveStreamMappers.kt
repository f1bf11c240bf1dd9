/*
 * Maps a LiveStreamRepositoryObject into the UI states for questions, viewers, translation embed
 * and polls, and builds HLS player overrides from optional config. Each mapper checks a stream
 * flag first and returns null when that feature is off. The includedComments list is shared by the
 * question, viewer and poll mappers, and any question, participant or poll whose id appears in it
 * is removed or marked hidden.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.ui.livestream.model.Poll
import common.PollState
import o.PollCountdownState
import o.WordCloudSnapshot

fun LiveStreamRepositoryObject.qnaState(
    addressPlaceholder: String,
    addNamePlaceholder: String,
    includedComments: List<String>
): QuestionsState? {
    // A null stream or a null qna flag also returns null.
    if (true != stream?.qna) return null

    return QuestionsState(
        qnaUpvotingEnabled = stream.qnaUpvotingEnabled && !stream.qnaPrivateEnabled,
        privateEnabled = stream.qnaPrivateEnabled,
        anonymousEnabled = stream.anonymousEnabled,
        question = highlightedQuestion,
        questions = questions?.filter { !includedComments.contains(it.pid) } ?: emptyList(),
        topQuestions = questionsSortedByUpvotes?.filter { !includedComments.contains(it.pid) } ?: emptyList(),
        upvotedQuestionsIds = upvotedQuestionsIds ?: emptyList(),
        addressPlaceholder = addressPlaceholder,
        addNamePlaceholder = addNamePlaceholder
    )
}

fun LiveStreamRepositoryObject.buildViewersSummary(includedComments: List<String>): ViewersSummary? {
    return if (true != stream?.whoIsWatching) null
    else {
        // The viewer length and count stay null when the interaction or its viewers are missing.
        val length = currentInteraction?.viewers?.length
        val count = currentInteraction?.viewers?.count
        val participants = currentInteraction?.viewers?.participants
            ?.filter { !includedComments.contains(it.pid) }
            ?: emptyList()

        ViewersSummary(length, count, participants)
    }
}

fun LiveStreamRepositoryObject.wordlyEmbed(darkTheme: Boolean): TranslationUiState? {
    if (!isWordlyEnabled) return null
    // No embed is built unless the session is in person, or the stream is live and not in the
    // PUBLISHED state.
    if ((stream?.isLive != true || stream.state == LiveStream.State.PUBLISHED) && stream?.resolvedSessionType != LiveStream.SessionType.IN_PERSON) return null
    // The foreground and background colours in the frame URL switch with darkTheme.
    return TranslationUiState("https://attend.wordly.ai/frame/$multicastSessionId?lang=en&fgcolor=${if (darkTheme) "E4E6EB" else "18191A"}&bgcolor=${if (!darkTheme) "FFFFFF" else "18191A"}&enableTTS=true")
}

fun LiveStreamRepositoryObject.pollState(includedComments: List<String>): PollState? {
    // Only an explicit false skips the poll, so a null flag still builds a state.
    if(stream?.poll == false) return null

    val showLiveResults = poll?.pollExecution?.showResultsLive == true

    val liveResults = poll?.pollExecution?.results as? Map<String, Int>
    // With live results shown, the total sums the result map's values; otherwise it sums each
    // answer's votes.
    val votesCount = if (showLiveResults) liveResults?.values?.sumOf { it } ?: 0 else poll?.pollExecution?.answers?.sumOf { it.votes } ?: 0
    // The total is raised to at least 1 so the percentages below never divide by zero. For
    // example, votes of 3 and 1 give 75 and 25, and zero votes give 0 for each answer.
    val normalizedVotesCount = maxOf(votesCount, 1)
    val normalizedResults = if (showLiveResults) liveResults?.mapValues { (_, value) -> value.toFloat() / normalizedVotesCount * 100f }
    else poll?.pollExecution?.answers?.associateBy({ it.id }) { it.votes.toFloat() / normalizedVotesCount * 100f }

    return PollState(
        pollId = poll?.pollExecution?.id,
        userAnswer = poll?.userAnswers ?: emptyList(),
        blockedUserAnswer = poll?.blockedUserAnswers ?: emptyList(),
        liveResults = normalizedResults,
        question = poll?.pollExecution?.question,
        answers = poll?.pollExecution?.answers ?: emptyList(),
        showResults = poll?.pollExecution?.showResults == true,
        answerLimit = poll?.pollExecution?.answerLimit ?: 1,
        type = poll?.pollExecution?.type,
        wordCloudSettings = WordCloudSnapshot(
            poll?.pollExecution?.allowMultiWords == true,
            poll?.pollExecution?.characterLimit ?: 30,
            poll?.pollExecution?.wordCloudResults ?: emptyList(),
            stream?.pollsColours?.values?.toList()?.map { it as String } ?: emptyList()
        ),
        votingCountdown = poll?.votingCountdown(),
        hidden = includedComments.contains(poll?.pollExecution?.id ?: ""),
        public = showLiveResults && poll?.userAnswers?.isEmpty() == false,
        private = stream?.poll == true
    )
}

/**
 * Returns null when the duration is missing or 0, or when there is no voting-open timestamp.
 * Otherwise both values are multiplied by 1000, so a duration of 30 becomes 30000.
 */
private fun Poll.votingCountdown(): PollCountdownState? {
    if (pollExecution?.countdownDuration == null || pollExecution?.countdownDuration == 0 || pollExecution?.votingOpenedTimestamp == null) return null
    return PollCountdownState(
        pollExecution?.votingOpenedTimestamp!! * 1000L,
        pollExecution?.countdownDuration!! * 1000
    )
}

/**
 * Missing overrides start playback at 0 and leave width and height capped only at Int.MAX_VALUE.
 */
fun buildHlsSettings(hlsOverwrites: LiveStream.ConfigOverwrites.Hls?): StreamPlayerConfig.Overwrites.HlsSettings {
    return StreamPlayerConfig.Overwrites.HlsSettings(
        startPositionMs = hlsOverwrites?.startPosition?.toLong() ?: 0,
        maxWidth = hlsOverwrites?.maxWidth ?: Int.MAX_VALUE,
        maxHeight = hlsOverwrites?.maxHeight ?: Int.MAX_VALUE
    )
}
