package com.prirero.android.ui.livestream.model

/** The kinds of poll: answers to pick from, or words that make a cloud. */
enum class Type { MULTIPLE_CHOICE, WORD_CLOUD }

/** One answer of a multiple-choice poll and the votes it has. */
data class PollAnswer(
    val id: String = "",
    val text: String? = null,
    val votes: Int = 0,
)

/** A word of a word cloud and how often it was given. */
data class WordCloudEntry(
    val text: String = "",
    val votes: Int = 0,
)

/**
 * One run of a poll: its question and answers, who it targets, whether voting is closed, its
 * countdown (seconds from [votingOpenedTimestamp]), and its results ([results] by answer id for a
 * multiple-choice poll, [wordCloudResults] for a word cloud).
 */
data class PollExecution(
    val id: String = "",
    val type: Type = Type.MULTIPLE_CHOICE,
    val question: String? = null,
    val answers: List<PollAnswer>? = null,
    val answerLimit: Int? = null,
    val allowMultiWords: Boolean? = null,
    val characterLimit: Int? = null,
    val targets: List<Any> = emptyList(),
    val exceptions: List<Any> = emptyList(),
    val votingClosed: Boolean = false,
    val votingOpenedTimestamp: Long? = null,
    val countdownDuration: Int? = null,
    val showResults: Boolean = false,
    val showResultsLive: Boolean = false,
    val results: Map<String, Any?>? = null,
    val wordCloudResults: List<WordCloudEntry>? = null,
)

/** The votes of a multiple-choice run: the sum of its results. */
fun PollExecution.totalVotes(): Int = results?.values?.sumOf { (it as? Number)?.toInt() ?: 0 } ?: 0

/** The words given to a word cloud: the sum of its entries' counts. */
fun PollExecution.totalWords(): Int = wordCloudResults?.sumOf { it.votes } ?: 0

/** The poll shown now, with what this user answered and the answers refused for blocked words. */
data class Poll(
    val pollExecution: PollExecution? = null,
    val userAnswers: List<String> = emptyList(),
    val blockedUserAnswers: List<String> = emptyList(),
)
