/*
 * Turns firstKey and secondKey into a request string with a static String helper found by
 * reflection. It then runs an EventRepository$20 block with that string and the map on the
 * repository's dispatcher, and returns the block's result. The helper Method is cached in
 * MethodRegistry.methodCache under a fixed id. The query must exist before the block is built
 * because it is a constructor argument.
 */
package o

import android.os.SystemClock
import android.view.ViewConfiguration

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class AgendaFetchTask(
    private val firstKey: String,
    private val secondKey: String,
    private val top: AgendaManager,
    private val map: Map<String, Any?>
) {
    suspend fun execute(): Any? {
        // The helper that builds the request string is looked up reflectively and cached by id.
        val query: String = try {
            val args = arrayOf<Any?>(firstKey, secondKey)
            var method = MethodRegistry.methodCache[1497790151]
            if (method == null) {
                val classId = (ViewConfiguration.getPressedStateDuration() shr 16) + 32
                val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                method = (MethodRegistry.resolveClass(
                    classId,
                    (1 - (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1)).toChar(),
                    1532 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                ) as Class<*>).getMethod("OverwritingInputMerger", String::class.java, String::class.java)
                // Storing the Method means the class resolution and getMethod run only on the
                // first call for this id.
                MethodRegistry.methodCache[1497790151] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Method.invoke wraps the helper's own exception in InvocationTargetException, so its
            // cause is rethrown; e itself is rethrown when there is no cause.
            throw e.cause ?: e
        }

        val repository = AgendaManager.dispatch(
            arrayOf<Any?>(top), 1991601877, -1991601877, System.identityHashCode(top)
        ) as EventRepository
        return withContext(
            repository.dispatcher,
            `EventRepository$20`(null, repository, query, map) as suspend CoroutineScope.() -> Any?
        )
    }
}
