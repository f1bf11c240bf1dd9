package app

import android.view.View
import android.view.ViewGroup
import com.opentok.android.Stream
import com.opentok.android.Subscriber

/**
 * One tile of the video call (OpenTokHandler.items): a remote participant's subscriber with the
 * user id and name of its stream, or this participant, whose video is the call's publisher.
 */
class StreamItem(
    val userId: String?,
    val name: String?,
    val position: Int = -1,
    val subscriber: Subscriber? = null
) {
    private var audioEnabled: Boolean? = null
    private var videoEnabled: Boolean? = null

    private val publisher get() = if (subscriber == null) ServiceLocator.getVideoCallManager().publisher.value else null

    private val stream: Stream?
        get() = subscriber?.stream ?: publisher?.stream

    val isRemote: Boolean
        get() = subscriber != null

    /** Whether the call hears this participant now (its last audio level was not zero). */
    val isSpeaking: Boolean
        get() = subscriber != null && subscriber in ServiceLocator.getVideoCallManager().subscriberList

    /** The initials of the name, shown while there is no video. */
    val shortName: String
        get() = name.orEmpty().split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }

    /** What the tile shows of this participant, to tell a changed tile. */
    val state: Triple<Boolean, Boolean, Boolean>
        get() = Triple(hasAudio(), hasVideo(), isSpeaking)

    fun isScreenShare(): Boolean = stream?.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen

    fun hasAudio(): Boolean = audioEnabled ?: publisher?.publishAudio ?: stream?.hasAudio() ?: false

    fun hasVideo(): Boolean = videoEnabled ?: publisher?.publishVideo ?: stream?.hasVideo() ?: false

    fun setAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
    }

    fun updateVideoEnabled(enabled: Boolean) {
        videoEnabled = enabled
    }

    /** Moves the stream's view into the container, out of the one that held it before. */
    fun attachVideo(container: ViewGroup) {
        val view: View = subscriber?.view ?: publisher?.view ?: return
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
