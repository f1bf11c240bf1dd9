/*
 * Robolectric tests of the rules that give an event list row its time status and its category.
 * Rows are built by row() with start and end dates and an optional event. timeStatus() weighs the
 * dates, the stage status and whether the row's event is the event holder's current event.
 * findCategory picks a category from an invitation's binding or from its time status. The first
 * test gets a partner account's invitations from a local EventBackend stub.
 */
package com.prirero.android.eventlist

import androidx.lifecycle.SavedStateHandle
import app.Injection
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import common.CategoryRowPair
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.EventBackend

/** The rules that put a row of the event list in its section, and the invitations that fill it. */
@RunWith(RobolectricTestRunner::class)
class EventRowInfoTest {

    @Test
    fun aPartnerAccountsInvitationsComeFromItsSignInService() = runBlocking {
        val backend = EventBackend.start(0)
        try {
            val account = DBAccount("dana@example.com", DBAccount.Type.ThirdPartyClient, endpoint = backend.baseUrl() + "/tpl/login",
                credentials = mapOf("email" to "dana@example.com", "password" to "Demo-pass-2026"))
            // loadInvitations signs in at the stub's /tpl/login with the account's credentials;
            // the !! fails the test if it gives null.
            val invitations = EventListViewModel(SavedStateHandle()).loadInvitations(account)!!.invitations

            assertEquals(listOf(backend.eventDocument()["eid"]), invitations.map { it.eid })
        } finally {
            backend.stop()
        }
    }

    /**
     * An EVENT row with eid "eid" and pid "pid"; the event defaults to null, so most rows are not
     * the open one.
     */
    private fun row(start: DateTime, end: DateTime, event: PrireRoEvent? = null) =
        EventRowInfo(EventRowInfo.Type.EVENT, "eid", "pid").apply {
            startDate = start
            endDate = end
            this.event = event
        }

    @Test
    fun timeStatusFollowsTheDatesStageAndOpenEvent() {
        val now = DateTime.now()
        // Ended yesterday gives PAST, starts tomorrow gives UPCOMING, and a span around now gives
        // CURRENT.
        assertEquals(EventTimeStatus.PAST, row(now.minusDays(3), now.minusDays(1)).timeStatus())
        assertEquals(EventTimeStatus.UPCOMING, row(now.plusDays(1), now.plusDays(3)).timeStatus())
        assertEquals(EventTimeStatus.CURRENT, row(now.minusDays(1), now.plusDays(1)).timeStatus())
        // The end is checked first: a row that ended is past whatever its start.
        assertEquals(EventTimeStatus.PAST, row(now.plusDays(1), now.minusDays(1)).timeStatus())
        // A start of UNKNOWN_DATE_TIME gives UNKNOWN even though the end is still ahead.
        assertEquals(EventTimeStatus.UNKNOWN, row(PrireRoEvent.UNKNOWN_DATE_TIME, now.plusDays(1)).timeStatus())

        val testing = row(now.minusDays(3), now.minusDays(1)).apply { stageStatus = EventRowInfo.StageStatus.TESTING }
        // The TESTING stage wins over dates that would give PAST.
        assertEquals(EventTimeStatus.TESTING, testing.timeStatus())

        // Only the very event instance that is open counts as selected.
        val open = PrireRoEvent(eid = "eid", pid = "pid")
        // Makes this instance the event holder's current event for the checks below.
        Injection.eventHolder().event = open
        assertEquals(EventTimeStatus.SELECTED, row(now.minusDays(3), now.minusDays(1), open).timeStatus())
        assertEquals(EventTimeStatus.PAST, row(now.minusDays(3), now.minusDays(1), open.copy()).timeStatus())
    }

    @Test
    fun headerRowsMapTheirKeyAndUnknownKeysArePast() {
        // A header row's key maps to its status: "upcoming" and "Testing" (capital T) match, and
        // the unknown "sponsors" falls back to PAST.
        assertEquals(EventTimeStatus.UPCOMING, EventRowInfo("upcoming").timeStatus())
        assertEquals(EventTimeStatus.TESTING, EventRowInfo("Testing").timeStatus())
        assertEquals(EventTimeStatus.PAST, EventRowInfo("sponsors").timeStatus())
    }

    @Test
    fun anInvitationsBoundCategoryWinsOverItsTimeStatus() {
        val now = DateTime.now()
        val upcoming = InvitationResponse.Category().apply { id = "upcoming" }
        val sponsors = InvitationResponse.Category().apply { id = "sponsors" }
        val categories = linkedMapOf("upcoming" to upcoming, "sponsors" to sponsors)
        val invitation = row(now.plusDays(1), now.plusDays(2)).apply { invitationId = "inv" }
        // The invitation "inv" is bound to the sponsors category, although its dates would make it
        // upcoming.
        val bindings = linkedMapOf("inv" to CategoryRowPair(sponsors, EventRowInfo("sponsors")))

        // Each call gets fresh copies of both maps. With the binding, the bound category is
        // returned, and the same instance, not an equal one.
        assertSame(sponsors, invitation.findCategory(LinkedHashMap(categories), LinkedHashMap(bindings)))
        invitation.invitationId = "other"
        // With no binding for "other", the category whose id matches the row's time status,
        // upcoming, is returned.
        assertSame(upcoming, invitation.findCategory(LinkedHashMap(categories), LinkedHashMap(bindings)))
    }
}
