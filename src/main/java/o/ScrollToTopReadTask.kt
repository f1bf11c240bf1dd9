/*
 * Builds a URL from prefix and suffix with a static method found by reflection, then fetches that
 * URL with params on the repository's dispatcher. It returns the fetched value as the task's
 * result. Only the first call resolves the class and method, and later calls reuse the cached
 * Method.
 */
package o

import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ScrollToTopReadTask(
    private val prefix: String?,
    private val suffix: String?,
    private val scrollToTop: ScrollToTop,
    private val params: Map<*, *>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The URL builder is looked up reflectively and cached by its id
        val url = try {
            val args = arrayOf<Any?>(prefix, suffix)
            var method = HiddenMethods.methodCache[1497790151]
            if (method == null) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                method = (HiddenMethods.loadClass(
                    33 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    View.MeasureSpec.getMode(0).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1532
                ) as Class<*>).getMethod("OverwritingInputMerger", String::class.java, String::class.java)
                HiddenMethods.methodCache[1497790151] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Method.invoke wraps anything the target throws in an InvocationTargetException, so
            // its cause is rethrown to surface the original error. Failures that carry no cause
            // are rethrown as they are.
            throw e.cause ?: e
        }

        val repository = ScrollToTop.dispatch(
            arrayOf<Any?>(scrollToTop),
            1991601877,
            -1991601877,
            System.identityHashCode(scrollToTop)
        ) as EventRepository
        // withContext suspends this task until fetch finishes on that dispatcher and hands its
        // value back unchanged.
        return withContext(repository.dispatcher) {
            repository.fetch(url, params)
        }
    }

}
