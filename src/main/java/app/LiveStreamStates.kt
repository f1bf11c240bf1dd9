package app

import com.prirero.android.ui.livestream.model.Participant

/** Who is watching: the length and count the server gives and the participants listed. */
data class ViewersSummary(val length: Int?, val count: Int?, val participants: List<Participant>)

/** What the stream's player is set up with. */
class StreamPlayerConfig {
    class Overwrites {
        /** Where HLS playback starts and the largest rendition it picks. */
        data class HlsSettings(val startPositionMs: Long, val maxWidth: Int, val maxHeight: Int)
    }
}
