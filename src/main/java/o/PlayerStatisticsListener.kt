/*
 * Connects a player's subtitle and statistics callbacks to the UI and to analytics. When the
 * subtitle track list changes, it shows or hides the player view's subtitles button and writes the
 * list into shared Compose state. When the player reports statistics, it packs part of them into a
 * LiveStreamEvent and hands it to the supplied callback.
 */
package o

import android.view.View
import androidx.compose.runtime.MutableState
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/**
 * The tracks state is shared with the composable that creates this listener, so writes here reach
 * that composable's captions logic.
 */
class PlayerStatisticsListener(
    private val playerView: PlayerControlView,
    private val tracks: MutableState<List<SubtitleTrack>>,
    private val value: String?,
    private val function: (LiveStreamEvent) -> Unit,
) : PlayerEventListener {
    override fun onSubtitlesTracksInfoChanged(list: List<SubtitleTrack>) {
        super.onSubtitlesTracksInfoChanged(list)

        // any() is true for a non-empty list, so an empty list hides the button and a list of one
        // or more tracks shows it.
        val value = list.any()

        playerView.subtitlesButton?.visibility = if (value) View.VISIBLE else View.GONE

        // Assigning a new list to the state lets Compose readers of tracks recompose with the
        // latest tracks.
        tracks.value = list
    }

    /**
     * The event carries the fixed label "video", the connection type read at send time, and
     * playerInfo wrapped in a one-element list.
     */
    override fun sendStatistics(
        sessionId: String,
        appCodeName: String?,
        appVersion: String?,
        deviceFullName: String?,
        osInfo: String?,
        soInfo: String,
        currentQualityHeight: Int,
        currentQualityWidth: Int,
        currentQualityFps: Int,
        currentBitrate: Long,
        playerInfo: String,
    ) {
        // With a null value, no event is built and the statistics are dropped.
        val page = value ?: return
        function.invoke(
            LiveStreamEvent(
                page,
                "video",
                LiveStreamEvent.PlayerEvent(
                    LiveStreamEvent.PlayerEvent.Source(
                        appVersion,
                        deviceFullName,
                    ),
                    currentQualityWidth,
                    currentQualityFps,
                    currentBitrate,
                ),
                LiveStreamEvent.NetworkInfo(
                    NetworkStatus.getConnectionType(),
                ),
                sessionId,
                currentQualityHeight,
                osInfo,
                soInfo,
                listOf(playerInfo),
            ),
        )
    }
}
