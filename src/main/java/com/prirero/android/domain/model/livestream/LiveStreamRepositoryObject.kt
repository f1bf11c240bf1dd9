package com.prirero.android.domain.model.livestream

import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.UISlide

/**
 * All that the live stream screen shows of one stream ([liveStreamId]): the stream, its Q&A, the
 * poll, the slide, the interaction totals, and whether Wordly captions run
 * ([multicastSessionId] is their session).
 */
data class LiveStreamRepositoryObject(
    val liveStreamId: String? = null,
    val stream: LiveStream? = null,
    val questions: List<Question>? = null,
    val questionsSortedByUpvotes: List<Question>? = null,
    val upvotedQuestionsIds: List<String>? = null,
    val highlightedQuestion: Question? = null,
    val currentInteraction: Interaction? = null,
    val poll: Poll? = null,
    val pollDismissed: Boolean = false,
    val uiSlide: UISlide? = null,
    val isWordlyEnabled: Boolean = false,
    val multicastSessionId: String? = null,
    val receivedInitialId3Live: Boolean = false,
    val hardRelease: Boolean? = null,
    val hasLoadedInitialState: Boolean = false,
)
