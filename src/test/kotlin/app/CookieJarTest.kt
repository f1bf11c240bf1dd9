/*
 * Checks that the app's OkHttp client sends back a cookie its server set and keeps it in the
 * WebView's cookie manager. A local server records each request's Cookie header and always answers
 * 204 with Set-Cookie, so two calls show no cookie and then the one set.
 */
package app

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CookieJarTest {

    @Test
    fun aCookieThatTheServerSetsIsSentAgainAndKeptForTheWebPages() {
        val sent = mutableListOf<String?>()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { exchange ->
                sent += exchange.requestHeaders.getFirst("Cookie")
                exchange.responseHeaders.add("Set-Cookie", "session=s1; Path=/")
                // Length -1 tells the server that no body follows.
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            start()
        }
        try {
            val url = "http://localhost:${server.address.port}/api"
            // Each response is closed so its connection is released.
            repeat(2) { Injection.okHttpClient.newCall(Request.Builder().url(url).build()).execute().close() }

            assertEquals(listOf(null, "session=s1"), sent)
            // the jar keeps them in the WebView's cookie store, which the web pages read
            assertTrue((Injection.cookieJar as WebViewCookieJar).cookieManager.getCookie(url).contains("session=s1"))
        } finally {
            // Runs in finally so a failed assertion does not leave the server running.
            server.stop(0)
        }
    }
}
