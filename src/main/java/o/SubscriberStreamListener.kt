package o

import com.opentok.android.SubscriberKit

class SubscriberStreamListener internal constructor(
    private val deserializer: VideoCallManager
) : SubscriberKit.StreamListener {

    override fun onDisconnected(kit: SubscriberKit?) {
        /* ignore */
    }

    override fun onReconnected(kit: SubscriberKit?) {
        /* ignore */
    }

    override fun onAudioEnabled(kit: SubscriberKit) {
        super.onAudioEnabled(kit)
        // Participants are looked up by subscriber kit; a kit with no entry is ignored.
        deserializer.participants[kit]?.setAudioEnabled(true)
    }

    override fun onAudioDisabled(kit: SubscriberKit) {
        super.onAudioDisabled(kit)
        deserializer.participants[kit]?.setAudioEnabled(false)
    }
}
