/*
 * Exercises the event repository from Injection against the Robolectric app's database. The tests
 * cover saving events so that only the newest is active, keeping accounts whose invitations fail
 * to load, and storing a data source's response for the current event. The last test runs a JDK
 * HttpServer on a free port that answers 200 only for the /rows path and records each request's
 * Cache-Control header, so both the stored JSON and the headers sent can be checked. Suspending
 * calls run inside runBlocking.
 */
package o

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventRepositoryTest {

    /**
     * Every event gets pid "p", so its appEIDPID is "e1-p" or "e2-p", the values the assertions
     * use.
     */
    private fun event(eid: String) =
        storable(PrireRoEvent(eid = eid, pid = "p", authKey = "k", languages = listOf("en"), nodeUrl = "http://localhost", stage = "live"))

    @Test
    fun savingAnEventShowsItAndKeepsOneActiveRow() = runBlocking {
        val holder = Injection.eventRepository()
        holder.saveEvent(event("e1"))
        holder.saveEvent(event("e2"))

        // Saving e2 after e1 moves the active flag. The in-memory current event and the database's
        // active row are both e2, and e1's row stays stored but is no longer active.
        val dao = holder.database.dao()
        assertEquals("e2-p", holder.currentEvent!!.appEIDPID)
        assertEquals("e2-p", dao.getActiveEvent()!!.appEIDPID)
        assertFalse(dao.getEvents().first { it.eid == "e1" }.activeEvent)
    }

    @Test
    fun anAccountWhoseInvitationsCantBeReadIsKept() = runBlocking {
        val holder = Injection.eventRepository()
        holder.insertAccount(DBAccount("a@b.c", DBAccount.Type.Email, token = "t"))

        // the invitations' path is a hidden string here, so the request fails and counts as none
        assertEquals(emptyList<DBAccount>(), holder.findInvalidAccounts("e1", "p"))
        assertEquals(1, holder.database.dao().getAccounts().first().size)
    }

    @Test
    fun aDataSourcesAnswerIsStoredForTheEventAndAFailedFetchIsRethrown() = runBlocking {
        val cacheControl = mutableListOf<String?>()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { exchange ->
                cacheControl += exchange.requestHeaders.getFirst("Cache-Control")
                val body = """{"rows":[1]}""".toByteArray()
                exchange.sendResponseHeaders(if (exchange.requestURI.path == "/rows") 200 else 500, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val repository = Injection.eventRepository()
            repository.event = event("e1")
            val url = "http://localhost:${server.address.port}/rows"

            // With useCache false the request carries Cache-Control no-cache, and the body is
            // stored under this URL for "e1-p", the appEIDPID of the event set above.
            assertEquals("""{"rows":[1]}""", repository.cachedRequest("GET", url, extraHeaders = mapOf(), useCache = false))
            assertEquals("""{"rows":[1]}""", repository.database.dao().getResponse(url, 0, "e1-p")!!.responseJson)
            // The /gone path gets a 500, which cachedRequest surfaces as an IOException even
            // though the cache is allowed.
            assertThrows(IOException::class.java) { runBlocking { repository.cachedRequest("GET", "$url/gone", extraHeaders = mapOf(), useCache = true) } }
            // a load that may use the cache sends no no-cache header
            assertEquals(listOf("no-cache", null), cacheControl)
        } finally {
            server.stop(0)
        }
    }
}
