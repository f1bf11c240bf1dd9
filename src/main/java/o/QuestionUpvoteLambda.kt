/*
 * Stores the question with the upvote count of the entry in questions that has the same id, or
 * else its own count. A null argument clears the question. It then emits upvoted.
 */
package o

import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.flow.update

internal suspend fun LiveStreamViewModel.questionUpvoteLambda(
    upvoted: Boolean,
    arg: Question?
) {
    stateFlow.update {
        it.copy(
            question = arg?.copy(upvotes = it.questions?.find { it.id == arg.id }?.upvotes ?: arg.upvotes)
        )
    }
    questionEvents.emit(upvoted)
}
