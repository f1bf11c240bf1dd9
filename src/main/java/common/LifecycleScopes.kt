package common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Returns the coroutine scope bound to this [Lifecycle],
 * creating and registering it on first access.
 */
val Lifecycle.coroutineScope: LifecycleScope
    get() {
        // Retries only when another thread stored its scope first; that scope is then returned.
        while (true) {
            val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing as LifecycleScope
            }
            // SupervisorJob keeps one failed child from cancelling its siblings.
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            // Only the thread that stores its scope first registers it; the others retry and read it
            if (mInternalScopeRef.compareAndSet(null, newScope)) {
                // Only the scope that won the compareAndSet is registered, so each Lifecycle
                // registers one scope.
                newScope.register()
                return newScope as LifecycleScope
            }
        }
    }
