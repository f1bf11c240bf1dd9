/*
 * Declares the live stream's server calls. Each call takes the event, and most also take the
 * stream id. All of them except stopWatching suspend and return a NetworkResult.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution

/** The live stream's server calls ([LiveStreamRepository] makes them). */
interface LiveStreamSource {
    suspend fun getLiveStream(event: PrireRoEvent, streamId: String): NetworkResult<LiveStream>

    /**
     * The targets and exceptions are untyped lists, and the answer is an untyped map keyed by
     * strings.
     */
    suspend fun isTargeted(event: PrireRoEvent, targets: List<Any>, exceptions: List<Any>): NetworkResult<Map<String, Any?>>

    suspend fun getInitialState(event: PrireRoEvent, streamId: String): NetworkResult<InitialState>

    suspend fun startWatching(event: PrireRoEvent, streamId: String): NetworkResult<Interaction>

    /**
     * Neither suspends nor returns a result, so callers can call it outside a coroutine and get no
     * outcome back.
     */
    fun stopWatching(event: PrireRoEvent, streamId: String)

    /**
     * answers holds the chosen answers of one poll as strings, and the result comes back as a
     * PollExecution.
     */
    suspend fun poll(event: PrireRoEvent, streamId: String, pollId: String, answers: List<String>): NetworkResult<PollExecution>

    suspend fun voteQuestion(event: PrireRoEvent, streamId: String, upvotes: List<String>, downvotes: List<String>): NetworkResult<Any>

    suspend fun getSignedAssets(event: PrireRoEvent, assetId: String): NetworkResult<Map<String, Any?>>

    suspend fun postQuestion(event: PrireRoEvent, streamId: String, question: String, anonymous: Boolean): NetworkResult<Any>
}
