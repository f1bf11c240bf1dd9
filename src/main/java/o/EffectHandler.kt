package o

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * An [EffectHandler] queues effects and handles them one at a time in the scope it was
 * created with. It can be shut down by calling [finish].
 */
abstract class EffectHandler<T>(scope: CoroutineScope) {
    companion object {
        /**
         * A private object no caller can reach, so no real effect can be mistaken for the shutdown
         * signal.
         */
        private val sentinel = Any()

        private fun <T> EffectHandler<T>.shutdown() {
            // Shutdown runs at most once, whether triggered by the sentinel or by the flow
            // completing.
            if (!closed.compareAndSet(false, true)) return
            try {
                onClosed()
            } finally {
                // Closing ends the flow; the resulting onCompletion call then returns early here.
                effects.close()
                // In finally so that finish() still resumes if onClosed throws.
                completion.complete(Unit)
            }
        }
    }

    @JvmField
    val effects = Channel<Any?>()
    private val completion = CompletableDeferred<Unit>()
    private val closed = AtomicBoolean(false)

    init {
        effects
            .consumeAsFlow()
            .onEach { effect ->
                // The sentinel is compared by identity; everything else is an effect.
                when {
                    effect === sentinel -> shutdown()
                    else -> handle(effect as T)
                }
            }
            .onCompletion { shutdown() }
            .launchIn(scope)
    }

    /**
     * Shuts the [EffectHandler] down after all queued effects have been handled.
     */
    suspend fun finish() {
        // Queued behind earlier effects, so those are handled before shutdown.
        effects.send(sentinel)
        completion.await()
    }

    /**
     * Signals that a new [effect] has been emitted that the [EffectHandler] should
     * handle.
     */
    suspend fun send(effect: T) {
        effects.send(effect)
    }

    /**
     * Handles the given [effect] in the scope with which the [EffectHandler] was
     * created.
     */
    abstract suspend fun handle(effect: T)

    /**
     * Invoked once when the [EffectHandler] shuts down, either after [finish] or when the
     * effect flow completes.
     */
    open fun onClosed() { }
}
