package com.prirero.android.utils.analytics.events

/**
 * A player report for the app's own analytics: the video or stream [documentId] of [documentType],
 * what the player did ([player]) on which network ([network]), and the session's stream facts.
 */
class LiveStreamEvent @JvmOverloads constructor(
    val documentId: String,
    val documentType: String?,
    val player: PlayerEvent,
    val network: NetworkInfo,
    val sessionId: String? = null,
    val bitrate: Int = 0,
    val codec: String? = null,
    val resolution: String? = null,
    val playlists: List<String> = emptyList()
) : PrireRoAnalyticsEvent("livestream", documentId, documentType) {

    /** Where the player was: its [source], how often and how long it buffered, and its position. */
    class PlayerEvent(
        val source: Source? = null,
        val bufferCount: Int = 0,
        val bufferDuration: Int = 0,
        val timestamp: Long = 0L
    ) {
        /** The media played: its [url] and [type]. */
        class Source(val url: String?, val type: String?)
    }

    /** The connection the player ran on. */
    class NetworkInfo(val type: String?)
}
