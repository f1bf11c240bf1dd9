/*
 * Listener for player events. Every method has an empty default body, so an implementer overrides
 * only the events it needs: play state, properties, mute, buffering, subtitle tracks and a
 * statistics report.
 */
package o;

import app.SubtitleTrack;
import java.util.List;
import java.util.Map;

public interface PlayerEventListener {
    default void onPlayerEvent() {
    }

    default void onStateChanged(boolean isPlaying) {
    }

    default void onPropertiesChanged(Map<String, Object> metadata) {
    }

    default void onMutedStateChanged(boolean muted) {
    }

    default void onBufferingChanged(boolean isBuffering) {
    }

    default void onSubtitlesTracksInfoChanged(List<SubtitleTrack> subtitleTracks) {
    }

    default void sendStatistics(String sessionId, String playlistId, String uri, String type, String codec, String resolution, int bitrate,
                                int bufferCount, int bufferDuration, long currentPosition, String playlistUri) {
    }
}
