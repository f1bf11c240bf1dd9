/*
 * A coroutine context element, found under its companion Key, that suspends until a frame and
 * returns onFrame's result.
 */
package o

import kotlin.coroutines.CoroutineContext

interface FrameClock : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<FrameClock>

    override val key: CoroutineContext.Key<*>
        get() = FrameClock.Key

    suspend fun <R> awaitFrame(onFrame: (Long) -> R): R
}
