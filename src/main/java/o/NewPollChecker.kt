/*
 * Callable wrapper that hands previous then current stream state to the view model's
 * checkIfIsNewPoll and returns its result.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject

class NewPollChecker(private val target: LiveStreamViewModel) {
    suspend operator fun invoke(
        previousState: LiveStreamRepositoryObject,
        currentState: LiveStreamRepositoryObject
    ): LiveStreamRepositoryObject {
        return target.checkIfIsNewPoll(previousState, currentState)
    }
}
