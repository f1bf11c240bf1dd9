package o

import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeferredLoader<Key : Any, Value : Any> : () -> PagingSource<Key, Value> {

    private lateinit var dispatcher: CoroutineDispatcher
    private lateinit var factory: () -> PagingSource<Key, Value>

    /**
     * Runs the factory on the dispatcher. Both lateinit fields must be set first, or access
     * throws.
     */
    suspend fun load(): PagingSource<Key, Value>
            = withContext(dispatcher) { factory() }

    /**
     * Runs the factory on the caller's thread.
     */
    override fun invoke(): PagingSource<Key, Value> = factory()

}
