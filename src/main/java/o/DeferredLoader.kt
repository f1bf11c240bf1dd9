package o

import androidx.paging.PagingSource as PagedDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeferredLoader<Key : Any, Value : Any> : () -> PagedDataSource<Key, Value> {

    private lateinit var dispatcher: CoroutineDispatcher
    private lateinit var factory: () -> PagedDataSource<Key, Value>

    /**
     * Runs the factory on the dispatcher. Both lateinit fields must be set first, or access
     * throws.
     */
    suspend fun load(): PagedDataSource<Key, Value>
            = withContext(dispatcher) { factory() }

    /**
     * Runs the factory on the caller's thread.
     */
    override fun invoke(): PagedDataSource<Key, Value> = factory()

}
