/*
 * Suspending action that ignores its coroutine scope and just starts the wrapped scroller.
 */
package o

import kotlinx.coroutines.CoroutineScope

class ScrollToPageAction internal constructor(private val scroller: PagerScroller) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scroller.start()
    }
}
