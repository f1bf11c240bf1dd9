/*
 * Wraps the live-stream HTTP API for one event: loading a stream and its initial state, targeting
 * checks, start and stop watching, poll answers, question posting and voting, and signed assets.
 * Each suspend method appends a path holding the event's eid (and a stream, poll or asset id) to
 * event.nodeUrl, calls the API on the injected dispatcher and turns the outcome into a
 * NetworkResult. A successful response becomes Success with its body. A non-success response
 * becomes Error with an IOException built from the error body text plus the HTTP code, and any
 * Exception thrown inside the block becomes Error without a code. stopWatching differs: it
 * launches on the shared scope, returns nothing and reports no failure.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every dependency has a default, from ServiceLocator or Dispatchers.IO, so the repository can be
 * built with no arguments or with substitutes passed in.
 */
class LiveStreamRepository(
    private val api: LiveStreamApi = ServiceLocator.retrofit.create(LiveStreamApi::class.java),
    private val scope: CoroutineScope = ServiceLocator.scope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LiveStreamSource {
    override suspend fun getLiveStream(event: PrireRoEvent, streamId: String): NetworkResult<LiveStream> {
        // withContext runs the request on the dispatcher, and the caller suspends until the
        // NetworkResult is ready.
        return withContext(dispatcher) {
            try {
                // nodeUrl is joined directly with no separator, so nodeUrl "N", eid "E" and
                // streamId "S" give "N/api/v1/eid/E/live-stream/S". A trailing slash on nodeUrl
                // would produce a double slash.
                val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s".format(event.eid, streamId)}"
                val response = api.getLiveStream(url)

                if (response.isSuccessful) {
                    // If a successful response has a null body, the !! throws and the catch below
                    // turns it into an Error.
                    NetworkResult.Success(response.body()!!)
                } else {
                    // If there is no error body, the IOException message is null. The status code
                    // is read from the raw response.
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                // This branch carries no HTTP code. It covers transport failures, the null-body
                // case above and any other exception thrown in the try.
                NetworkResult.Error(e)
            }
        }
    }

    override suspend fun isTargeted(
        event: PrireRoEvent,
        targets: List<Any>,
        exceptions: List<Any>,
    ): NetworkResult<Map<String, Any?>> {
        return withContext(dispatcher) {
            try {
                // Unlike the other paths, this one ends in a slash, so eid "E" gives
                // "N/api/v1/eid/E/targeting/is-targeted/".
                val url = "${event.nodeUrl}${"/api/v1/eid/%s/targeting/is-targeted/".format(event.eid)}"
                // Both lists are sent in one map under the keys targets and exceptions. An empty
                // list is sent as it is, not left out.
                val body = mapOf("targets" to targets, "exceptions" to exceptions)
                val response = api.postPayload(url, body)

                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    /**
     * Uses the same URL as getLiveStream with "/initial-state" added, and the same result mapping.
     */
    override suspend fun getInitialState(event: PrireRoEvent, streamId: String): NetworkResult<InitialState> {
        return withContext(dispatcher) {
            try {
                val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/initial-state".format(event.eid, streamId)}"
                val response = api.getInitialState(url)

                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    /**
     * The POST sends no body. The Interaction comes only from the response.
     */
    override suspend fun startWatching(event: PrireRoEvent, streamId: String): NetworkResult<Interaction> {
        return withContext(dispatcher) {
            try {
                val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/start-watching".format(event.eid, streamId)}"
                val response = api.postInteraction(url)

                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    override fun stopWatching(event: PrireRoEvent, streamId: String) {
        // The request runs on the long-lived scope instead of the caller's coroutine, so it keeps
        // running after the caller returns. There is no try/catch here, so any exception goes to
        // the scope's own handling.
        scope.launch(dispatcher) {
            val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/stop-watching".format(event.eid, streamId)}"
            api.postSignal(url)
        }
    }

    override suspend fun poll(
        event: PrireRoEvent,
        streamId: String,
        pollId: String,
        answers: List<String>,
    ): NetworkResult<PollExecution> {
        return withContext(dispatcher) {
            try {
                val url =
                    "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/poll/%s".format(event.eid, streamId, pollId)}"
                // The answers list goes under the single key answers. The pollId is part of the
                // URL, not the body.
                val body = mutableMapOf("answers" to answers)
                val response = api.postPollExecution(url, body)

                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    /**
     * The return type is NetworkResult<Any>, so whatever non-null body the server sends is
     * accepted as success.
     */
    override suspend fun voteQuestion(
        event: PrireRoEvent,
        streamId: String,
        upvotes: List<String>,
        downvotes: List<String>,
    ): NetworkResult<Any> {
        return withContext(dispatcher) {
            try {
                val url =
                    "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/questions/vote".format(
                        event.eid,
                        streamId,
                    )}"
                // Each list is sent as given. An empty upvotes or downvotes list is still
                // included.
                val body = mapOf("upvotes" to upvotes, "downvotes" to downvotes)
                val response = api.postBody(url, body)

                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    override suspend fun getSignedAssets(
        event: PrireRoEvent,
        assetId: String,
    ): NetworkResult<Map<String, Any?>> {
        return withContext(dispatcher) {
            try {
                val url =
                    "${event.nodeUrl}${"/api/v1/eid/%s/signed-assets/%s".format(
                        event.eid,
                        assetId,
                    )}"
                // This GET is the only call here that is scoped by assetId and not by stream. The
                // result is the raw map from the response body.
                val response = api.getMap(url)
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    override suspend fun postQuestion(
        event: PrireRoEvent,
        streamId: String,
        question: String,
        anonymous: Boolean,
    ): NetworkResult<Any> {
        return withContext(dispatcher) {
            try {
                val url =
                    "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/questions".format(
                        event.eid,
                        streamId,
                    )}"
                // anonymous is sent as a boolean next to the question text, so the map holds mixed
                // value types.
                val body = mutableMapOf("question" to question, "anonymous" to anonymous)
                val response = api.postBody(url, body)

                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }

    companion object
}
