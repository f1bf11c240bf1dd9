package o

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Sends a request again when it fails with an I/O error, up to [MAX_TRIES] tries in all. */
class RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var failure: IOException? = null
        repeat(MAX_TRIES) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                failure = e
            }
        }
        throw failure!!
    }

    private companion object {
        const val MAX_TRIES = 3
    }
}
