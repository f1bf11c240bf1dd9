/*
 * Builds an OkHttp disk cache in the app's cacheDir under http_cache, capped at 100 * 1024 * 1024
 * = 104,857,600 bytes, on each call.
 */
package o

import java.io.File
import kotlin.jvm.functions.Function0
import okhttp3.Cache

public object HttpCacheFactory : Function0<Any> {

    public override operator fun invoke(): Any {
        return create()
    }

    public fun create(): Cache {
      return Cache(File(MainApplication.instance().cacheDir, "http_cache"), 100 * 1024 * 1024L)
    }
}
