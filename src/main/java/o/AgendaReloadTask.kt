/*
 * Builds a request string from firstKey and secondKey through a reflectively resolved static
 * helper, which is cached in MethodRegistry.methodCache under its own id. It then fetches the
 * EventRepository from AgendaManager.dispatch on top. Finally it runs an EventRepository$19 block
 * with the query and map on the repository's dispatcher. Only the cache id, the helper and the
 * block class differ from the fetch task, so a change to the shared flow belongs in both.
 */
package o

import android.graphics.PointF
import android.os.SystemClock
import android.view.ViewConfiguration

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class AgendaReloadTask(
    private val firstKey: String,
    private val secondKey: String,
    private val top: AgendaManager,
    private val map: Map<String, Any?>
) {
    suspend fun execute(): Any? {
        // The helper that builds the request string is looked up reflectively and cached by id.
        val query: String = try {
            val args = arrayOf<Any?>(firstKey, secondKey)
            var method = MethodRegistry.methodCache[1622425504]
            if (method == null) {
                val threadTimeMillis = SystemClock.currentThreadTimeMillis()
                val length = PointF.length(0.0f, 0.0f)
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                method = (MethodRegistry.resolveClass(
                    (if (threadTimeMillis < -1L) -1 else if (threadTimeMillis == -1L) 0 else 1) + 31,
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    1533 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)
                ) as Class<*>).getMethod("effectTypeIsVoIP", String::class.java, String::class.java)
                // After this store, later executions reuse the Method and skip the class lookup.
                MethodRegistry.methodCache[1622425504] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // The cause is rethrown so callers see the helper's error instead of the reflection
            // wrapper.
            throw e.cause ?: e
        }

        val repository = AgendaManager.dispatch(
            arrayOf<Any?>(top), 1991601877, -1991601877, System.identityHashCode(top)
        ) as EventRepository
        return withContext(
            repository.dispatcher,
            `EventRepository$19`(null, repository, query, map) as suspend CoroutineScope.() -> Any?
        )
    }
}
