/*
 * Bundles the upvoting, private and anonymous flags, the current question, question lists, upvoted
 * question ids and two placeholder strings into one value.
 */
package app

import com.prirero.android.ui.livestream.model.Question

data class QuestionsState(
    val qnaUpvotingEnabled: Boolean,
    val privateEnabled: Boolean,
    val anonymousEnabled: Boolean,
    val question: Question?,
    val questions: List<Question>,
    val topQuestions: List<Question>,
    val upvotedQuestionsIds: List<String>,
    val addressPlaceholder: String,
    val addNamePlaceholder: String,
)
