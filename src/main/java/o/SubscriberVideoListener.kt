/*
 * Forwards a subscriber's video enabled and disabled events to its entry in the manager's
 * subscriberStates map. Subscribers with no entry are ignored, and the data-received and
 * disable-warning callbacks do nothing.
 */
package o

import com.opentok.android.SubscriberKit

class SubscriberVideoListener internal constructor(
    private val manager: VideoCallManager
) : SubscriberKit.VideoListener {

    override fun onVideoEnabled(subscriberKit: SubscriberKit, reason: String?) {
        manager.subscriberStates[subscriberKit]?.updateVideoEnabled(true)
    }

    override fun onVideoDisabled(subscriberKit: SubscriberKit, reason: String?) {
        manager.subscriberStates[subscriberKit]?.updateVideoEnabled(false)
    }

    override fun onVideoDataReceived(subscriberKit: SubscriberKit?) {}

    override fun onVideoDisableWarning(sub: SubscriberKit?) {}

    override fun onVideoDisableWarningLifted(subscriberKit: SubscriberKit?) {}
}
