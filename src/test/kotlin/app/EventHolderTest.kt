package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventHolderTest {

    /** The holder outlives the test (one per process): no event stays shown for the next test. */
    @After
    fun clear() {
        Injection.eventRepository().currentEvent = null
    }

    private fun event(eid: String) = PrireRoEvent(
        eid = eid, pid = "p", appEIDPID = "$eid-p", actCode = "", authKey = "k", imgUrl = "", languages = listOf("en"),
        mixPanelPID = "", activationUUID = "", privateKey = "", nodeUrl = "http://localhost", parentEvent = "", categoryId = "",
        analyticsEndpoint = "", offlineBannerUrl = "", timeZoneName = "UTC", stage = "live", anonymizedPid = "", whiteLabelDomain = ""
    )

    @Test
    fun savingAnEventShowsItAndKeepsOneActiveRow() = runBlocking {
        val holder = Injection.eventRepository()
        holder.saveEvent(event("e1"))
        holder.saveEvent(event("e2"))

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
}
