/*
 * OkHttp interceptor that passes each request on and reports failures to ServerHealth.monitor():
 * 5xx responses, except from URLs containing the info path, and any SocketException, which is also
 * logged and rethrown.
 */
package o

import java.io.IOException
import java.net.SocketException

import okhttp3.Interceptor
import okhttp3.Response

class ErrorReportingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val url = chain.request().url().toString()

        return try {
            chain.proceed(chain.request()).apply {
                // Responses from the info endpoint are passed through without error reporting
                if (url.contains("/api/v1/info")) {
                    // Returning here leaves intercept at once with the unchanged response,
                    // skipping the 5xx check.
                    return this
                }
                if (code() in 500..599) {
                    ServerHealth.monitor().reportFailure()
                }
            }
        } catch (e: SocketException) {
            ExceptionLogger.log(e)
            ServerHealth.monitor().reportFailure()
            throw e
        }
    }
}
