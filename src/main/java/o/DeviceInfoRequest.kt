/*
 * Sends four device and app values (branding, scheme, language and deviceId) to api.deviceInfo
 * under the given name and headers, and wraps the reply in a NetworkResult. A 2xx reply becomes
 * Success with its body. Any other reply becomes Error holding the error body text and the HTTP
 * code. An Exception thrown anywhere, including while building the map, becomes Error holding that
 * exception.
 */
package o

import android.content.Context
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun DeviceInfoRequest(
    cache: ServiceHolder,
    name: String,
    headers: Map<String, String>,
): NetworkResult<*> {
    return try {
        val map = mapOf(
            // Branding comes from the app's reflective call dispatcher
            "branding" to AppHolder.dispatch(
                arrayOf<Any?>(AppHolder.instance.appResources()),
                -249321503,
                249321506,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null) as Context).applicationContext.resources
                    .getString(com.prirero.player.R.string.exo_item_list).substring(0, 4).codePointAt(1)
                    - 2122417899,
            ) as String?,
            "scheme" to AppHolder.instance.appResources().sch(),
            "language" to LocaleHelper.currentLanguage(),
            "deviceId" to AppHolder.instance.appResources().installationId(),
        )

        val response = cache.api.deviceInfo(name, headers, map)

        if (response.isSuccessful) {
            // The body is asserted non-null, so a successful empty body throws here and ends as
            // Error.
            NetworkResult.Success(response.body()!!)
        } else {
            val message = response.errorBody()?.string()
            NetworkResult.Error(IOException(message), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
