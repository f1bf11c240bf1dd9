package com.prirero.android.domain.model.livestream

/**
 * A livestream as the server sends it: where it plays ([url], [cookies]), how far it is ([state],
 * [startTime] in seconds), who serves it ([provider]) and which of its parts are on (Q&A, polls,
 * claps, captions, who is watching). [version] orders updates: an older one is dropped.
 */
data class LiveStream(
    val id: String = "",
    val version: Int = 0,
    val url: String? = null,
    val cookies: Map<String, Any>? = null,
    val state: State? = null,
    val provider: Provider? = null,
    val resolvedSessionType: SessionType? = null,
    val multicastSessionId: String? = null,
    val startTime: Long? = null,
    val isLive: Boolean = false,
    val isPublished: Boolean = false,
    val streamLess: Boolean = false,
    val useWebSocketsOnly: Boolean = false,
    val backgroundImageUrl: String? = null,
    val analyticParams: Map<String, Any?>? = null,
    val configOverwrites: ConfigOverwrites? = null,
    val qna: Boolean? = null,
    val qnaOnVodEnabled: Boolean = false,
    val qnaModerationEnabled: Boolean = false,
    val qnaPrivateEnabled: Boolean = false,
    val qnaUpvotingEnabled: Boolean = false,
    val anonymousEnabled: Boolean = false,
    val poll: Boolean? = null,
    val pollsColours: Map<String, Any?>? = null,
    val whoIsWatching: Boolean? = null,
    val clapping: Boolean = false,
    val liveCaptionsEnabled: Boolean = false,
    val liveCaptionsService: String? = null,
    val liveCaptionsLabels: Map<String, String>? = null,
) {
    enum class State { PENDING, LIVE, PUBLISHED, FINISHED }

    enum class Provider { STUDIO, RTMPS, THIRD_PARTY }

    enum class SessionType { REMOTE, IN_PERSON }

    /** Player settings the server overrides for this stream. */
    data class ConfigOverwrites(val hls: Hls? = null) {
        /** Where HLS playback starts and the largest rendition it picks. */
        data class Hls(
            val startPosition: Int? = null,
            val maxWidth: Int? = null,
            val maxHeight: Int? = null,
        )
    }
}
