/*
 * Interface that a live-stream screen pushes state into: the stream and its id, questions and
 * answered questions, options, slide, poll, interaction, playback position and visibility. It
 * reports back the stream state and whether it is enabled. Its static helpers call the setters
 * with reset values.
 */
package o;

import com.prirero.android.domain.model.livestream.LiveStream;
import com.prirero.android.ui.livestream.model.Interaction;
import com.prirero.android.ui.livestream.model.Poll;
import com.prirero.android.ui.livestream.model.Question;
import com.prirero.android.ui.livestream.model.Slide;

import java.util.List;

public interface LiveStreamControl {

    void setLiveStream(LiveStream liveStream);

    void setStreamId(long streamId);

    static void clearStreamId(LiveStreamControl control) {
        // Because 0 is the cleared id, a stream whose id is 0 looks the same as a cleared one
        // here.
        control.setStreamId(0L);
    }

    void setQuestions(List<Question> questions, List<Question> answeredQuestions);

    void setQuestion(Question question, boolean showQuestion);

    static void clearQuestion(LiveStreamControl control) {
        // Setting a null question with showQuestion false hides the question and drops it
        // together.
        control.setQuestion(null, false);
    }

    void setOptions(List<String> options);

    void setSlide(Slide slide);

    void setPoll(Poll poll, boolean showPoll);

    static void clearPoll(LiveStreamControl control) {
        control.setPoll(null, false);
    }

    void setInteraction(boolean showInteraction, long streamId, Interaction interaction);

    // Each set bit of mask replaces the matching argument with its default value
    static void setInteraction(LiveStreamControl control, boolean showInteraction, long streamId,
            Interaction interaction, int mask) {
        // For example, a mask of 5 (bits 1 and 4) calls setInteraction(false, streamId, null) and
        // keeps the given stream id.
        control.setInteraction((mask & 1) != 0 ? false : showInteraction, (mask & 2) != 0 ? 0L : streamId,
                (mask & 4) != 0 ? null : interaction);
    }

    void setPosition(long positionListener, boolean isBehind);

    static void resetPosition(LiveStreamControl control, boolean isBehind) {
        // Only the position is reset to 0; the caller's isBehind is passed through unchanged.
        control.setPosition(0L, isBehind);
    }

    void setVisible(boolean visible);

    LiveStream.State getState();

    /**
     * The result is boxed, so a caller that unboxes it has to handle a null result.
     */
    Boolean isEnabled();
}
