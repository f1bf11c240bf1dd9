package com.prirero.android.ui.livestream.model

/**
 * A question of a livestream's Q&A, as the server sends it: who asked it ([pid] and [participant]
 * are null when asked anonymously), its text, its upvotes and its moderation status.
 */
data class Question(
    val id: String = "",
    val pid: String? = null,
    val participant: String? = null,
    val question: String? = null,
    val upvotes: Int = 0,
    val status: String? = null,
    val approvedTime: Long? = null,
) {
    /** The statuses this app acts on; the question being answered now is highlighted. */
    enum class Status { highlighted }

    /** The status, or null when the server sends one this app does not know. */
    val safeStatus: Status?
        get() = Status.entries.firstOrNull { it.name == status }

    /** When the question was approved, in seconds; 0 when it was not. */
    val safeApprovedTime: Long
        get() = approvedTime ?: 0L
}
