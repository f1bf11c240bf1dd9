/*
 * Builds the OkHttpClient with Datadog monitoring, shared cookies and cache, JSON headers, retries
 * and token authentication.
 */
package o

import com.datadog.android.DatadogEventListener
import com.datadog.android.rum.RumInterceptor
import com.datadog.android.tracing.TracingInterceptor
import okhttp3.OkHttpClient

object OkHttpClientProvider : () -> OkHttpClient {

    override fun invoke(): OkHttpClient = createOkHttpClient()

    fun createOkHttpClient(): OkHttpClient {
        // Application interceptors run in the order added: Rum, JsonHeaders, then Retry; Tracing,
        // as a network interceptor, sees every network hop. Redirects are followed, except ones
        // that switch between http and https.
        return OkHttpClient
            .Builder()
            .addInterceptor(RumInterceptor())
            .addNetworkInterceptor(TracingInterceptor())
            .eventListenerFactory(DatadogEventListener.Factory())
            .cookieJar(ServiceLocator.cookieJar)
            .addInterceptor(JsonHeadersInterceptor())
            .addInterceptor(RetryInterceptor())
            .authenticator(TokenAuthenticator())
            .followSslRedirects(false)
            .followRedirects(true)
            .cache(ServiceLocator.httpCache)
            .build()
    }
}
