/*
 * Derives a client from ServiceLocator.okHttpClient that hands 3xx responses back to the caller
 * instead of following them.
 */
package o

import kotlin.jvm.functions.Function0
import okhttp3.OkHttpClient

public object NoRedirectClientFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): OkHttpClient {
      return ServiceLocator.okHttpClient.newBuilder().followRedirects(false).build()
    }
}
