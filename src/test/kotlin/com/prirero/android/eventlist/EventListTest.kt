/*
 * Robolectric tests of the event list screen's parts. The first starts a local EventBackend stub,
 * stores a shown event, another event and a partner account whose sign-in endpoint is on the stub.
 * It then waits for the view model's row list to contain an invitation. The other tests check the
 * filter row's starting selection and that the remove-event dialog closes when its activity is
 * recreated.
 */
package com.prirero.android.eventlist

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.fragment.app.FragmentActivity
import app.Injection
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import kotlinx.coroutines.runBlocking
import o.runUntil
import o.storable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.backend.EventBackend

/** The event list's content: the events on the device but the one shown, then the invitations of the accounts kept. */
@RunWith(RobolectricTestRunner::class)
class EventListTest {

    /**
     * An event with the given eid and pid "p1", passed through storable before it is stored or
     * shown.
     */
    private fun event(eid: String) = storable(PrireRoEvent(eid = eid, pid = "p1", authKey = "k", languages = listOf("en"), stage = "live"))

    // the list's screen stops at its adapter's hidden preference key before it reads its view model: the content is read there
    @Test
    fun theListHoldsTheOtherInstalledEventsAndAPartnerAccountsInvitations() {
        val backend = EventBackend.start(0)
        // The stub is stopped in finally, so a failing assertion does not leave it running for
        // later tests.
        try {
            runBlocking {
                // "shown" becomes the event holder's current event; "other" is only written to the
                // database.
                Injection.eventHolder().saveEvent(event("shown"))
                Injection.requireDatabase.dao().insertDBEvent(event("other"))
                Injection.eventHolder().insertAccount(DBAccount("dana@example.com", DBAccount.Type.ThirdPartyClient,
                    endpoint = backend.baseUrl() + "/tpl/login", credentials = mapOf("email" to "dana@example.com", "password" to "Demo-pass-2026")))
            }
            // observeForever keeps the LiveData active with no lifecycle owner, so its loading
            // runs.
            val content = EventListViewModel(SavedStateHandle()).eventsRowList.apply { observeForever {} }
            // The event rows come before the invitations load, so the test waits until a row of
            // type INVITATION appears.
            runUntil { content.value?.eventRows?.any { it.type == EventRowInfo.Type.INVITATION } == true }

            val invited = backend.eventDocument()["eid"]
            // A row carries either an event or an invitation; the eid is taken from whichever it
            // has.
            val eids = content.value!!.eventRows.map { it.event?.eid ?: it.invitation.eid }
            // Only the three eids of interest are kept: "shown" is absent, and "other" comes
            // before the invitation.
            assertEquals(listOf("other", invited), eids.filter { it in setOf("shown", "other", invited) })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theFilterRowStartsWithAllSelected() {
        val filters = EventListFilterLayout(RuntimeEnvironment.getApplication())
        // The filter views are tagged with their FilterType; ALL is selected before any tap.
        assertTrue(filters.findViewWithTag<View>(EventListFilterLayout.FilterType.ALL).isSelected)
    }

    @Test
    fun theRemoveEventDialogClosesWhenItsScreenIsRecreated() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        RemoveInstalledEventDialog(EventListViewModel(SavedStateHandle()), event("other"))
            .show(screen.get().supportFragmentManager, "remove_installed_event_dialog")
        ShadowLooper.idleMainLooper()

        // a rotation recreates the dialog without its view model and event: it closes
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // After recreation no fragment is left under the dialog's tag.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("remove_installed_event_dialog"))
    }
}
