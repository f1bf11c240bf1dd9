package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import common.SingleLiveEvent
import common.VideoCallManager
import common.VideoCallParticipant

/** The participants sheet's state: the call's participants, and its close requests. */
class PaxListViewModel(
        videoCallManager: VideoCallManager = ServiceLocator.getVideoCallManager()
) : ViewModel() {

    val participants: LiveData<List<VideoCallParticipant>> = videoCallManager.participantList.asLiveData()

    /** Each value closes the sheet once and hands the call over to picture-in-picture. */
    val closeEvent = SingleLiveEvent<Unit>()
}
