/*
 * Tests SessionsPagingSource in offline mode against the offline agenda of the event in the event
 * repository, and DayPickerView's reporting of taps. Each source is created before the event is
 * set. Its first page is then loaded blockingly with a Refresh: an event with sessions for the day
 * gives one page, and a missing event or day gives an Error. The day strip is laid out, and each
 * of its children is clicked.
 */
package com.prirero.android.fragments.agenda

import android.view.View
import androidx.paging.PagingSource
import org.robolectric.RuntimeEnvironment
import app.DayPickerView
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.DayInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgendaTest {


    /** The agenda screen as its day pages see it: only the navdoc is read offline. */
    private val agenda = object : AgendaProvider {
        override fun getAgendaNavDoc() = AgendaNavDoc()
        override val lastNarrowingTimestamp = 0L
        // Two days whose calendar indices are 0 and 1. Page keys come from getFirstPage, as
        // {start=day}.
        override val numberOfDays = 2
        override val calendarIndices = arrayListOf(0, 1)
        override fun getFirstPage(position: Int): Map<String, Any> = mapOf("start" to position)
        override fun getSimpleDayInfo(position: Int) = ""
        override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData? = null
        override fun getSearchText(): String? = null
        override fun getFilters(): List<Map<String, Any>>? = null
    }

    /** An event whose offline agenda holds the sessions of two days, keyed by each day's start. */
    private fun showEventWithOfflineAgenda() {
        // Day "0" holds one session. Day "1" holds a live session with an end time, then a master
        // row whose next_page names start 2.
        Injection.eventRepository().event = PrireRoEvent(
            eid = "e", pid = "p", appEIDPID = "e-p", actCode = "", authKey = "k", imgUrl = "", languages = listOf("en"),
            mixPanelPID = "", activationUUID = "", privateKey = "", nodeUrl = "http://localhost", parentEvent = "", categoryId = "",
            analyticsEndpoint = "", offlineBannerUrl = "", timeZoneName = "UTC", stage = "live", anonymizedPid = "", whiteLabelDomain = "",
            offlineAgenda = mapOf(
                "agendaSessions" to mapOf(
                    "0" to listOf(mapOf("id" to "s1", "title" to "Opening", "start" to "09:00")),
                    "1" to listOf(
                        mapOf("id" to "s2", "title" to "Keynote", "start" to "10:00", "end" to "11:00", "is_live" to true),
                        mapOf("id" to "s3", "row_type" to "master", "next_page" to mapOf("start" to 2))
                    )
                )
            )
        )
    }

    /**
     * A day's page source. It is made before the event is shown: with an event, the template values
     * that it makes (RenderValues) stop at a hidden string.
     */
    private fun dayPages(day: Int) = SessionsPagingSource(agenda, agenda.getFirstPage(day), isInOfflineMode = true)

    /**
     * A Refresh with no key, load size 50 and no placeholders, run to completion with runBlocking.
     */
    private fun SessionsPagingSource.loadFirst() = runBlocking { load(PagingSource.LoadParams.Refresh(null, 50, false)) }

    @Test
    fun offlineADayPageHoldsThatDaysSessionsOnly() {
        val day = dayPages(1)
        showEventWithOfflineAgenda()

        // The unchecked cast throws if the load returned an Error instead of a Page.
        val page = day.loadFirst() as PagingSource.LoadResult.Page<Map<String, Any>, BaseAgendaRowInfo>
        assertEquals(listOf("s2", "s3"), page.data.map { it.id })
        assertEquals("11:00", page.data[0].end)
        assertTrue(page.data[0].isLive())
        assertEquals("master", page.data[1].rowType)
        // offline, a day is one page: the next page named by its last row is not fetched
        assertNull(page.nextKey)
    }

    @Test
    fun aDayWithoutSessionsOrWithoutAnEventFailsToLoad() {
        // No event has been set yet, so even day 0 fails.
        assertTrue(dayPages(0).loadFirst() is PagingSource.LoadResult.Error)

        // Day 5 has no entry under agendaSessions.
        val dayWithoutSessions = dayPages(5)
        showEventWithOfflineAgenda()
        assertTrue(dayWithoutSessions.loadFirst() is PagingSource.LoadResult.Error)
    }

    @Test
    fun theDayStripReportsATapOnADayWithSessionsOnly() {
        val days = listOf(true, false, true).mapIndexed { i, enabled ->
            ObjectMapperFactory.getObjectMapper().convertValue(
                mapOf("date" to "${i + 1}", "day_of_week" to "Mon", "enabled" to enabled), DayInfo::class.java
            )
        }
        val picked = mutableListOf<Int>()
        // A fresh strip built on the application context.
        val strip = DayPickerView(RuntimeEnvironment.getApplication())
        strip.setListener { picked.add(it) }
        strip.setDays(days)
        // Measured and laid out at 1000×200 before its children are clicked.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 1000, 200)

        (0 until strip.childCount).forEach { strip.getChildAt(it).performClick() }
        // The disabled day 1 is never reported, so the listener sees only indices 0 and 2.
        assertEquals(listOf(0, 2), picked)
    }
}
