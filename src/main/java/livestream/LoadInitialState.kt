/*
 * After a random pause, fetches the stream's initial state for the current event and writes the
 * questions, viewer count and poll into the shared state. A poll with an execution id first starts
 * loading its results by type, and it is kept only if shouldShowPoll accepts it. A failed request
 * leaves the state untouched and is only logged.
 */
package livestream

import com.prirero.android.models.result.NetworkResult
import common.Logger
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun LiveStreamRepository.loadInitialState(maxDelay: Long) {
    // Random delay of up to maxDelay milliseconds, both ends included
    delay((0L..maxDelay).random())
    val event = eventHolder.event
    val token = streamId

    when (val networkResult = api.getInitialState(event, token)) {
        is NetworkResult.Success -> {
            val initialState = networkResult.data

            val questions = initialState.questions

            var poll = initialState.poll
            if (poll?.pollExecution?.id != null) {
                val pollExecution = poll.pollExecution
                val executionId = pollExecution.id

                // Multiple-choice results load only when they are shown live, word-cloud results
                // always load, and other types load nothing.
                if (pollExecution.type == Type.MULTIPLE_CHOICE && pollExecution.showResultsLive) {
                    pollHandler.loadMultipleChoiceResults(executionId)
                } else if (pollExecution.type == Type.WORD_CLOUD) {
                    pollHandler.loadWordCloudResults(executionId)
                }

                // Results are requested before this check, so they load even for a poll that is
                // then dropped.
                if (!shouldShowPoll(poll)) {
                    poll = null
                }
            } else {
                // A poll without an execution id is dropped outright.
                poll = null
            }

            // Only the first highlighted question is kept, and none gives null.
            val highlightedQuestion = questions?.firstOrNull {
                it.safeStatus == Question.Status.highlighted
            }

            // update applies the copy atomically, so concurrent writers to mutableState don't lose
            // changes.
            mutableState.update { state ->
                state.copy(
                    questions = questions,
                    viewerSortedQuestions = initialState.questionsSortedByUpvotes,
                    upvotedQuestions = initialState.upvotedQuestionsIds,
                    highlightedQuestion = highlightedQuestion,
                    interaction = Interaction(numberOfViewers = initialState.viewers),
                    poll = poll?.let { mapPoll(it) },
                    isToConnectSpeakerCalled = true,
                    webSocketConnected = poll != null
                )
            }

        }

        is NetworkResult.Error -> {
            val exception = networkResult.exception
            val errorCode = networkResult.httpCode
            // The state stays as it was, and the failure goes to the log.
            Logger.error("Live stream initial state failed ($errorCode)", exception)
        }
    }
}
