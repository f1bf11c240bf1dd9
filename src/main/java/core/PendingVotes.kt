package core

/** Upvotes and their withdrawals not yet sent to the server, by question id. */
data class PendingVotes(
    val upvotedIds: List<String> = emptyList(),
    val downvotedIds: List<String> = emptyList(),
)

/** The key of a server session that the stream's watching belongs to; while one is held, closing the screen does not stop watching. */
class SessionKeyHolder private constructor(val sessionKey: String?) {
    companion object {
        /** The app opens no such session itself, so it holds none. */
        fun create() = SessionKeyHolder(null)
    }
}
