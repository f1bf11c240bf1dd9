package common

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import core.Repository
import core.ServiceLocator

/**
 * The blocked-user screen's model: the participant that was blocked (navigation's
 * "ARGS_AUTHOR_ID") and the repository that unblocks them.
 */
class BlockedUserViewModel(handle: SavedStateHandle, val repository: Repository = ServiceLocator.repository()) : ViewModel() {
    val userId: String? = handle["ARGS_AUTHOR_ID"]

    /** Builds the model from the arguments that navigation passed to the fragment. */
    class Factory(owner: SavedStateRegistryOwner, args: Bundle?) : AbstractSavedStateViewModelFactory(owner, args) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            BlockedUserViewModel(handle) as T
    }
}
