/*
 * Lets coroutines suspend until onComplete fires once; after that, awaitOnce returns at once. Only
 * the latest waiter is stored, and each resumed waiter then resumes the one it displaced.
 */
package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class ResumeOnce : ModelObserver {
    private var waiter: Continuation<Unit>? = null
    private var done: Boolean = false

    suspend fun awaitOnce() {
        if (done) return
        // An earlier waiter is resumed once this one has been resumed
        val pending = waiter
        suspendCoroutine<Unit> { continuation ->
            waiter = continuation
        }
        // This resume runs only after this coroutine wakes, so earlier waiters are woken newest
        // first.
        pending?.resumeWith(Result.success(Unit))
    }

    override fun onComplete(timeSpan: TimeSpan) {
        if (done) return
        // The flag is set before resuming, so a later call to either method returns early.
        done = true
        waiter?.resumeWith(Result.success(Unit))
        waiter = null
    }
}
