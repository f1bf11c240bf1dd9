/*
 * Builds the display state of a session details screen from a SessionDetails argument in the saved
 * state and keeps its offline flag in step with the repository's connection state. Construction
 * launches a collector in viewModelScope that copies the current state with a new isOffline on
 * each connection emission. It then replaces the whole state from the saved argument if one is
 * present. Factory supplies the repository from SessionDetailsViewModelProvider along with the
 * SavedStateHandle.
 */
package o

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.offline.sessiondetails.SessionDetails
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SessionDetailsViewModel(
    private val connectionStateProvider: SessionRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Every field is nullable and defaults to null, so an empty state exists before or without the
     * saved argument; only isOffline has a false default and is a var.
     */
    data class SessionDetailsState(
        val title: String? = null,
        val subtitle: String? = null,
        val room: String? = null,
        val track: String? = null,
        val description: String? = null,
        val isFavorite: Boolean? = null,
        val sessionId: String? = null,
        val speakers: List<String>? = null,
        val tags: List<Tag>? = null,
        var isOffline: Boolean = false
    )

    /**
     * Colours stay as the strings from the saved argument; a missing label or colour becomes an
     * empty string.
     */
    data class Tag(
        val title: String,
        val fontColor: String,
        val bgColor: String
    )

    /**
     * Compose-observable state; each update assigns a new copy rather than mutating a field, so
     * readers see every change.
     */
    val sessionDetailsState = mutableStateOf(SessionDetailsState())

    init {
        // Keeps the offline flag of the current state in sync with the connection state
        connectionStateProvider.getConnectionState().onEach { connectionState ->
            sessionDetailsState.value = sessionDetailsState.value.copy(
                isOffline = connectionState == ConnectionState.Offline
            )
        }.launchIn(viewModelScope)

        /**
         * When nothing is saved under this key, the empty default state stays and only the
         * collector above changes it.
         */
        savedStateHandle.get<SessionDetails>("ARGS_SESSION_DETAILS")?.let {
            // Replaces the whole state, so it sets isOffline itself from the current connection
            // value instead of depending on whether the collector has already run.
            sessionDetailsState.value =
                SessionDetailsState(
                    title = it.title,
                    subtitle = it.subtitle,
                    room = it.room,
                    track = it.track,
                    description = it.description,
                    isFavorite = it.isFavorite,
                    sessionId = it.sessionId,
                    speakers = it.speakers,
                    tags = it.tags.map { tag ->
                        Tag(
                            title = tag.label ?: "",
                            fontColor = tag.fontColor ?: "",
                            bgColor = tag.backgroundColor ?: ""
                        )
                    },
                    isOffline = connectionStateProvider.getConnectionState().value == ConnectionState.Offline
                )
        }
    }

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Returns a SessionDetailsViewModel cast to T for any requested modelClass; the handle
            // is built from the owner's saved state, with defaultArgs as initial values.
            return SessionDetailsViewModel(
                connectionStateProvider = SessionDetailsViewModelProvider.createSessionRepository(),
                savedStateHandle = handle
            ) as T
        }
    }
}
