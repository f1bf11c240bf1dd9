package common

import android.view.View
import android.view.ViewGroup
import com.opentok.android.PublisherKit
import com.opentok.android.Stream
import com.opentok.android.SubscriberKit

/**
 * One tile of the call screen: this participant's publisher or a remote subscriber, with the
 * stream ids heard at the time the list was made.
 */
class VideoCallParticipant(
    private val publisher: PublisherKit?,
    private val subscriber: SubscriberKit?,
    val name: String,
    var activeSpeakers: VideoCallManager.ActiveSpeakers
) {
    private var audioEnabled: Boolean? = null
    private var videoEnabled: Boolean? = null

    private val stream: Stream?
        get() = subscriber?.stream ?: publisher?.stream

    val isRemote: Boolean
        get() = subscriber != null

    val streamId: String?
        get() = stream?.streamId

    /** The initials of the name, shown while there is no video. */
    val shortName: String
        get() = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }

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
