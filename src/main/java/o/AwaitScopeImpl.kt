package o

import kotlinx.coroutines.sync.Mutex

class AwaitScopeImpl(private val density: ScreenDensity) : AwaitScope, ScreenDensity by density {
    val mutex = Mutex()
    var isActive = false
    var isPending = false

    suspend fun reset() {
        // Takes the lock and keeps holding it, so awaitResult callers wait until some holder
        // unlocks. This suspends if the lock is already held.
        mutex.lock()
        isActive = false
        isPending = false
    }

    override suspend fun awaitResult(): Boolean {
        // Unless a flag is already set, wait until the lock is released by its holder
        if (isActive.not() && isPending.not()) {
            // Locking and then immediately unlocking only waits for the current holder to release.
            mutex.lock()
            mutex.unlock()
        }
        return isActive
    }
}
