/*
 * Builds the offline session details state once, when the view model is created: the factory
 * passes the saved-state handle, and the session is read from it a single time. No code here
 * changes the state flow afterwards.
 */
package common

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.offline.sessiondetails.SessionDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The offline session details screen's state: the session that the agenda row handed on under
 * "ARGS_SESSION_DETAILS" (all null when none was handed on).
 */
class SessionDetailsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    data class State(
        val id: String? = null,
        val title: String? = null,
        val date: String? = null,
        val time: String? = null,
        val subtitle: String? = null,
        val isRegistered: Boolean? = null,
        val description: String? = null,
        val hashTags: List<String>? = null,
        val speakers: List<String>? = null,
    )

    val state: StateFlow<State> = MutableStateFlow(
        savedStateHandle.get<SessionDetails>("ARGS_SESSION_DETAILS")?.let {
            /**
             * Speakers is not passed, so it stays null even when a session was handed on.
             */
            State(it.id, it.title, it.date, it.time, it.subtitle, it.isReg, it.description, it.hashTags)
        } ?: State()
    )

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // Create ignores key and modelClass and always builds a SessionDetailsViewModel from the
        // given handle.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            SessionDetailsViewModel(handle) as T
    }
}
