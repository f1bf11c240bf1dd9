package o

/**
 * Adds a state registry to an owner so that its state can be saved and restored.
 */
interface SavedStateOwner : BaseOwner {
    val savedStateRegistry: StateRegistry
}
