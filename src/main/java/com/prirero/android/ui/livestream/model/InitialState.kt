package com.prirero.android.ui.livestream.model

/** What a livestream holds when the screen opens: its questions, the poll shown and how many watch. */
data class InitialState(
    val questions: List<Question>? = null,
    val questionsSortedByUpvotes: List<Question>? = null,
    val upvotedQuestionsIds: List<String>? = null,
    val poll: Poll? = null,
    val viewers: Int? = null,
)
