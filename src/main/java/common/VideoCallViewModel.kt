package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.OpenTokHandler
import app.StreamItem
import com.opentok.android.Session
import kotlinx.coroutines.flow.Flow

/**
 * The call screen's state: the ids it connects with, the session in use, the moderator's events,
 * and the call's tiles (OpenTokHandler.items).
 */
class VideoCallViewModel(
    val token: String,
    val apiKey: String,
    val sessionId: String,
    val videoCallCoordinator: OpenTokHandler = ServiceLocator.getVideoCallManager()
) : ViewModel() {

    val session = MutableLiveData<Session?>()

    val events: Flow<OpenTokHandler.Event> = videoCallCoordinator.events

    /** Each value shows or hides the call's controls once. */
    val toggleControlsEvent = SingleLiveEvent<Unit>()

    val subscribers: LiveData<List<StreamItem>> = videoCallCoordinator.items.asLiveData()

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            VideoCallViewModel(token, apiKey, sessionId) as T
    }
}
