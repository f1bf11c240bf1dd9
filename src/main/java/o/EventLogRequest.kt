/*
 * Logs an event by first building a target URL from the event's node URL and eid. A static method
 * found by reflection builds the URL, and the method is cached after the first lookup. The code
 * then calls api.logEvents on that URL with an empty map and wraps the reply in a NetworkResult.
 */
package o

import android.os.SystemClock
import android.view.View
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Method

suspend fun EventLogRequest(api: ServiceHolder, event: PrireRoEvent): NetworkResult<*> {
    return try {
        val nodeUrl = event.getNodeUrl()
        val eid = event.getEid()
        // The URL is built by a method looked up reflectively; the lookup is cached
        val url: String = try {
            val args = arrayOf<Any?>(nodeUrl, eid)
            // The Method is kept under a fixed key in ReflectionCache.methods, so the class load
            // and getMethod run only while that slot is empty.
            var method: Any? = ReflectionCache.methods[1954096820]
            if (method == null) {
                val first = View.resolveSize(0, 0) + 32
                val uptimeMillis = SystemClock.uptimeMillis()
                method = (ReflectionCache.loadClass(
                    first,
                    (1 - java.lang.Long.signum(uptimeMillis)).toChar(),
                    View.resolveSizeAndState(0, 0, 0) + 1532,
                ) as Class<*>).getMethod("removeAppearanceStreamGenerator", String::class.java, String::class.java)
                ReflectionCache.methods[1954096820] = method
            }
            (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Reflection wraps the invoked method's own failure in InvocationTargetException, and
            // rethrowing the cause lets the outer catch report the real error when it is an
            // Exception.
            throw e.cause ?: e
        }

        val result = api.api.logEvents(url, mapOf())

        if (result.isSuccessful) {
            NetworkResult.Success(result.body()!!)
        } else {
            val message = result.errorBody()?.string()
            NetworkResult.Error(IOException(message), result.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
