/*
 * Checks that an ApiService that Retrofit builds on ServerConfig's base URL sends its request to
 * that server with the header map it is given. A local HttpServer echoes the request path and the
 * X-Auth-Key header back as JSON, so the test compares them with what was sent. The server is
 * stopped after each test.
 */
package app

import com.sun.net.httpserver.HttpServer
import common.ServerConfig
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class ApiServiceTest {
    // a tiny server on this machine that answers with the path and the header it got
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        // Every path under the root is answered the same way.
        createContext("/") { exchange ->
            val body = """{"path":"${exchange.requestURI.path}","key":"${exchange.requestHeaders.getFirst("X-Auth-Key")}"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun requestGoesToTheConfiguredServer() = runBlocking {
        // Port 0 above lets the system pick a free port, so the base URL is set at run time.
        ServerConfig.setBaseUrl("http://localhost:${server.address.port}/")
        val api = Retrofit.Builder().baseUrl(ServerConfig.getBaseUrl())
            .addConverterFactory(JacksonConverterFactory.create()).build().create(ApiService::class.java)

        // The full URL is passed in, and the header map becomes request headers.
        val response = api.getMap(ServerConfig.getBaseUrl() + "api/v1/eid/e1/info", mapOf("X-Auth-Key" to "k1"))

        assertEquals(200, response.code())
        // Jackson decodes the echoed JSON object into a map of its two strings.
        assertEquals(mapOf("path" to "/api/v1/eid/e1/info", "key" to "k1"), response.body())
    }
}
