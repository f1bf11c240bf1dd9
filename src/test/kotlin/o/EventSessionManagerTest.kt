/*
 * Checks that EventSessionManager runs a listener at once when its event is the event holder's
 * current one, and otherwise keeps it in its events map under that event.
 */
package o

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventSessionManagerTest {


    private fun event(eid: String) = PrireRoEvent(eid = eid, pid = "p", appEIDPID = "$eid-p")

    @Test
    fun workRunsAtOnceForTheShownEventAndWaitsForAnother() {
        Injection.eventHolder().event = event("e1")
        val manager = EventSessionManager()
        val ran = mutableListOf<String?>()
        val listener = object : EventSessionManager.EventListener {
            override fun onEventActive(event: PrireRoEvent) {
                ran += event.eid
            }
        }

        // e1 is current, so its listener runs now. e2's listener is only stored, which leaves ran
        // holding just "e1". The map lookup below uses a fresh equal PrireRoEvent.
        manager.addEventListener(event("e1"), listener)
        manager.addEventListener(event("e2"), listener)

        assertEquals(listOf("e1"), ran)
        assertEquals(1, manager.events[event("e2")]?.size)
    }
}
