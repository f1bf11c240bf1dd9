/*
 * Immutable snapshot of one poll's question, answers, user votes and display flags; as a data
 * class, two snapshots compare equal field by field, and changes are made through copy.
 */
package common

import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type
import o.PollCountdownState
import o.WordCloudSnapshot

data class PollState(
    val pollId: String?,
    val userAnswer: List<String>,
    val blockedUserAnswer: List<String>,
    val liveResults: Map<String, Float>?,
    val question: String?,
    val answers: List<PollAnswer>,
    val showResults: Boolean,
    val answerLimit: Int,
    val type: Type?,
    val wordCloudSettings: WordCloudSnapshot?,
    val votingCountdown: PollCountdownState?,
    val hidden: Boolean,
    val public: Boolean,
    val private: Boolean
)
