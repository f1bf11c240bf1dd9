package core

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Slide
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** What the live stream screen asks of the open stream's session ([LiveStreamSession]). */
interface LiveStreamController {
    /** Opens the session of the stream [accessToken] (its id). */
    fun setAccessToken(accessToken: String)

    fun clearState()

    fun asStateFlow(): StateFlow<LiveStreamRepositoryObject>

    /** Emits after each poll update. */
    fun asSharedFlowBool(): SharedFlow<Boolean>

    /** Emits when the highlighted question changes or blocked words are turned on or off. */
    fun asSharedFlowTwo(): SharedFlow<Boolean>

    suspend fun fetchPollResults(pollExecutionId: String, shouldPullToRefresh: Boolean): NetworkResult<Any>

    suspend fun submitAnswers(answers: List<String>): NetworkResult<Any>?

    fun upvoteQuestion(questionId: String): Any
}

/** What the stream's connection (signals, polling) hands to the session. */
interface SessionController {
    val streamState: LiveStream.State?
    val streamLess: Boolean?

    fun onTimeout(timeout: Long, manually: Boolean)
    fun onStreamChanged(stream: LiveStream?)
    fun updateQuestions(questions: List<Question>, questionsSortedByUpvotes: List<Question>)
    fun setQuestionHighlight(question: Question?, changed: Boolean)
    fun updateInteraction(refresh: Boolean = false, delayMillis: Long = 0, interaction: Interaction = Interaction())
    fun updateSlide(slide: Slide?)
    fun updatePoll(poll: Poll?, willTimeout: Boolean)
    fun updateUpvotedIds(ids: List<String>)
    fun setBlockedWords(enabled: Boolean)
    fun setPollTimeout(pollTimeout: Long)
}

/** Upvotes and their withdrawals not yet sent to the server, by question id. */
data class PendingVotes(
    val upvotedIds: List<String> = emptyList(),
    val downvotedIds: List<String> = emptyList(),
)

/** A slideshow's signed image address and when it expires (seconds). */
data class SlideCache(val url: String, val expires: Int)

/** The key of a server session that the stream's watching belongs to; while one is held, closing the screen does not stop watching. */
class SessionKeyHolder private constructor(val sessionKey: String?) {
    companion object {
        /** The app opens no such session itself, so it holds none. */
        fun create() = SessionKeyHolder(null)
    }
}
