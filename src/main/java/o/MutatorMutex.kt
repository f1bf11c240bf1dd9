package o

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * MutatorMutex lets concurrent code run a block one mutation at a time under a [Mutex]. Each
 * mutator has an associated priority which determines if a new mutator can preempt another.
 *
 * [mutate] will throw a [CancellationException] if another mutation with a higher priority is in
 * progress. If another mutation with the same or lower priority is in progress, that mutation's
 * job is cancelled, and then the mutate call runs its block of code.
 */
class MutatorMutex {

    class Mutation(
        @JvmField val priority: MutatePriority,
        @JvmField val job: Job
    )

    @JvmField
    val currentMutation: AtomicReference<Mutation?> = AtomicReference(null)

    @JvmField
    val mutex: Mutex = Mutex()

    /**
     * Runs [block] while holding [mutex]. If another [mutate] with a higher priority is in
     * progress, this call fails with a [CancellationException]. If another [mutate] with the same
     * or a lower priority is in progress, its job is cancelled first.
     */
    suspend fun <R> mutate(
        priority: MutatePriority,
        block: suspend () -> R
    ): R = coroutineScope {
        /**
         * coroutineScope always puts a Job in its context, so the non-null assertion holds.
         * Recording that job lets a later caller cancel this whole block.
         */
        val mutation = Mutation(priority, this.coroutineContext[Job]!!)
        /**
         * Preemption runs before waiting on the lock, so a running lower-priority block is
         * cancelled and then releases mutex to this caller.
         */
        tryMutateOrCancel(mutation)
        mutex.withLock {
            try {
                block()
            } finally {
                // Clear the current mutation only while it is still this one.
                while (!currentMutation.compareAndSet(mutation, null) &&
                    currentMutation.get() == mutation
                );
            }
        }
    }

    private fun tryMutateOrCancel(mutation: Mutation) {
        while (true) {
            val oldMutation = currentMutation.get()
            // Equal priority does not throw, so the newest caller wins ties.
            if (oldMutation != null && mutation.priority < oldMutation.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // If another caller swapped the reference since the read, the loop retries; the old
            // job is cancelled only after this caller is stored.
            if (currentMutation.compareAndSet(oldMutation, mutation)) {
                oldMutation?.job?.cancel()
                break
            }
        }
    }
}
