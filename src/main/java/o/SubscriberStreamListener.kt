package o

import com.opentok.android.SubscriberKit

class SubscriberStreamListener internal constructor(
    private val videoCallManager: VideoCallManager
) : SubscriberKit.StreamListener {

    override fun onDisconnected(kit: SubscriberKit?) {
        /* ignore */
    }

    override fun onReconnected(kit: SubscriberKit?) {
        /* ignore */
    }

    // SDK 2.15.3's StreamListener carries no audio changes: these two are not called by it, and a
    // participant reads its stream's audio state meanwhile.
    fun onAudioEnabled(kit: SubscriberKit) {
        // Participants are looked up by subscriber kit; a kit with no entry is ignored.
        videoCallManager.participants[kit]?.setAudioEnabled(true)
    }

    fun onAudioDisabled(kit: SubscriberKit) {
        videoCallManager.participants[kit]?.setAudioEnabled(false)
    }
}
