/*
 * Marks the stream as ended in the state flow. An explicit end also sets isReady. Otherwise
 * isEnded is set only when the current stream already reports FINISHED.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import kotlinx.coroutines.flow.update

internal suspend fun LiveStreamViewModel.liveStreamEndedLambda(isEnded: Boolean) {
    if (!isEnded && LiveStream.State.FINISHED == stateFlow.value.stream?.state) {
        stateFlow.update {
            it.copy(
                isEnded = true
            )
        }
        return
    }

    // Sets both isReady and isEnded.
    if (isEnded) {
        stateFlow.update {
            it.copy(
                isReady = true,
                isEnded = true
            )
        }
    }
}
