/*
 * Declares the data operations behind a live stream: fetching its properties, polls, interactions,
 * results and initial state, and submitting answers. Every call except fetchResults is scoped by
 * an event and a live schedule id. All calls but markRead take a Continuation and return Object,
 * following Kotlin's suspend calling convention.
 */
package o;

import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.domain.model.livestream.LiveStream;
import com.prirero.android.models.result.NetworkResult;
import com.prirero.android.ui.livestream.model.InitialState;
import com.prirero.android.ui.livestream.model.Interaction;
import com.prirero.android.ui.livestream.model.PollExecution;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface LiveStreamRepository {

    /**
     * Properties come back as a string-keyed map of untyped values, wrapped in a NetworkResult.
     */
    Object fetchProperties(PrireRoEvent prireRoEvent, String liveScheduleId, Continuation<? super NetworkResult<? extends Map<String, ? extends Object>>> continuation);

    Object fetchPollExecution(PrireRoEvent prireRoEvent, String liveScheduleId, String pollId, java.util.List<String> activePollIdHistory, Continuation<? super NetworkResult<PollExecution>> continuation);

    Object fetchInteraction(PrireRoEvent prireRoEvent, String liveScheduleId, Continuation<? super NetworkResult<Interaction>> continuation);

    /**
     * This takes no live schedule id; the results are selected by the poll id history and the
     * options instead.
     */
    Object fetchResults(PrireRoEvent prireRoEvent, java.util.List<? extends Object> activePollIdHistory, java.util.List<? extends Object> options, Continuation<? super NetworkResult<? extends Object>> continuation);

    Object submitAnswer(PrireRoEvent prireRoEvent, String liveScheduleId, String pollId, boolean anonymous, Continuation<? super NetworkResult<? extends Object>> continuation);

    Object submitAnswers(PrireRoEvent prireRoEvent, String liveScheduleId, java.util.List<String> userAnswers, java.util.List<String> pollIdsToSend, Continuation<? super NetworkResult<? extends Object>> continuation);

    Object fetchLiveStream(PrireRoEvent prireRoEvent, String liveScheduleId, Continuation<? super NetworkResult<LiveStream>> continuation);

    /**
     * This is the only call without a Continuation: it returns nothing and cannot suspend.
     */
    void markRead(PrireRoEvent prireRoEvent, String liveScheduleId);

    Object fetchInitialState(PrireRoEvent prireRoEvent, String liveScheduleId, Continuation<? super NetworkResult<InitialState>> continuation);
}
