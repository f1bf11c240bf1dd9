package o;

import app.SubtitleTrack;
import java.util.List;
import java.util.Map;

/**
 * Every callback has an empty default, so implementers override only the events they need.
 */
public interface PlayerEventListener {
    default void onPlayerEvent() {
    }

    default void onStateChanged(boolean z) {
    }

    default void onPropertiesChanged(Map<String, Object> map) {
    }

    default void onMutedStateChanged(boolean z) {
    }

    default void onBufferingChanged(boolean isBuffering) {
    }

    default void onSubtitlesTracksInfoChanged(List<SubtitleTrack> list) {
    }

    default void sendStatistics(String str, String str2, String str3, String str4, String str5, String str6, int i, int i2, int i3, long j, String str7) {
    }
}
