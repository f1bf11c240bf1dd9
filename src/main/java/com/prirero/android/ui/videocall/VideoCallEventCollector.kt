/*
 * Routes each video call manager view event to the matching fragment action: unmute dialog,
 * kicked-out or muted. Other events are ignored.
 */
package com.prirero.android.ui.videocall

import kotlinx.coroutines.flow.FlowCollector
import common.VideoCallManager

internal class VideoCallEventCollector(private val fragment: VideoCallFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value as VideoCallManager.ViewEvent) {
            VideoCallManager.UnmuteRequest -> fragment.showUnmuteDialog()
            VideoCallManager.KickedOut -> fragment.showKickedOut()
            VideoCallManager.Muted -> fragment.showMuted()
            else -> {}
        }
    }
}
