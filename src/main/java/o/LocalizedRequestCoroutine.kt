/*
 * Sends a request whose map carries a resolved "scheme" value and the device's default locale tag,
 * then reports the outcome as a NetworkResult. Cancellation is passed through, and other failures
 * become an Error.
 */
package o

import android.content.Context
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/**
 * Request sending a "scheme" value and the default locale as "Accept-Language", flattening
 * the [Response] into [NetworkResult].
 */
internal suspend fun localizedRequestCoroutine(
    api: NetworkRepository,
    path: String
): NetworkResult<*> {
    return try {
        // No headers are sent. Both values travel in the map passed as the third argument of
        // getWithHeaders.
        val headers = emptyMap<String, Any>()
        // The scheme value comes from ValueResolver.resolve; one of its key arguments is computed
        // from a string resource of the current application, which is found by reflection on
        // ActivityThread. A missing class or method, or a short string, throws here and ends up as
        // an Error.
        val query = mapOf(
            "scheme" to (ValueResolver.resolve(arrayOf<Any?>(ValueResolver.state.current()), -249321503, 249321506, (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context).applicationContext.resources.getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1) - 2122417899) as String),
            "Accept-Language" to Locale.getDefault().toLanguageTag()
        )
        val response = api.service.getWithHeaders(path, headers, query)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(
                IOException(response.errorBody()?.string()),
                response.raw().code
            )
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops rather than reporting a cancelled
        // request as an Error.
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
