/*
 * Wraps a PagingSource factory so that it can be called directly as a function on the caller's
 * thread, or through load(), which runs the same factory on the given dispatcher.
 */
package o

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeferredLoader<Key : Any, Value : Any>(
    private val dispatcher: CoroutineDispatcher,
    private val factory: () -> PagingSource<Key, Value>
) : () -> PagingSource<Key, Value> {

    /**
     * Runs the factory on the dispatcher.
     */
    suspend fun load(): PagingSource<Key, Value>
            = withContext(dispatcher) { factory() }

    override fun invoke(): PagingSource<Key, Value> = factory()

}
