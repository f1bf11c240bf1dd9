package o

import androidx.lifecycle.LifecycleOwner as BaseOwner
import androidx.savedstate.SavedStateRegistry as StateRegistry

/**
 * Adds a state registry to an owner so that its state can be saved and restored.
 */
interface SavedStateOwner : BaseOwner {
    val savedStateRegistry: StateRegistry
}
