package app

import com.prirero.android.ui.livestream.model.Question

/**
 * question is nullable separately from the answered and upcoming lists.
 */
data class QuestionsState(
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val isLocked: Boolean,
    val question: Question?,
    val answeredQuestions: List<Question>,
    val upcomingQuestions: List<Question>,
    val tags: List<String>,
    val title: String,
    val description: String,
)
