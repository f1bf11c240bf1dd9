package o

import com.prirero.android.functions.CloseLastNavFunction
import com.prirero.android.functions.EmptyFunction
import com.prirero.android.functions.SystemFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How an action URI or method call becomes a function and its parameters. */
@RunWith(RobolectricTestRunner::class)
class PrireRoUriTest {

    @Test
    fun theActionPicksTheFunctionIgnoringCase() {
        assertTrue(PrireRoUri.parse("prirero://CLOSELASTNAV").toFunction() is CloseLastNavFunction)
        // an unknown action runs nothing; a link of another scheme goes to the system
        assertTrue(PrireRoUri.parse("prirero://nosuchaction").toFunction() is EmptyFunction)
        assertTrue(PrireRoUri.parse("https://example.com/a").toFunction() is SystemFunction)
    }

    @Test
    fun theQueryIsTheJsonOfTheParameters() {
        // percent-encoded JSON, where a lone % is a literal one
        val uri = PrireRoUri.parse("prirero://alert?%7B%22title%22%3A%22Hall%20A%22%2C%22message%22%3A%22100% full%22%7D")
        val params = uri.toFunction().parameters
        assertEquals("Hall A", params["title"])
        assertEquals("100% full", params["message"])
    }

    @Test
    fun aMethodCallNamesTheActionAndCarriesItsParameters() {
        val function = PrireRoUri.fromMethodCall(mapOf("method" to "closeLastNav", "params" to mapOf("on" to listOf<Any>())))
        assertTrue(function.toFunction() is CloseLastNavFunction)
        assertEquals(listOf<Any>(), function.toFunction().parameters["on"])
    }
}
