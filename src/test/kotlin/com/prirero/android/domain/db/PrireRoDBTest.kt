/*
 * Robolectric tests of the Room database and its dao, built with SQLCipher's SupportFactory as the
 * open helper. They cover reading back an event and an account, replacing an event on a second
 * insert, finding cached responses, removing blocked users, deleting an event's locks with the
 * event, and the PendingAnalyticsStore that works on the same database. JUnit makes a new instance
 * of the class for each test, so each test builds its own database object; it is closed after each
 * test.
 */
package com.prirero.android.domain.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBEventLock
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SupportFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import o.PendingAnalyticsStore

@RunWith(RobolectricTestRunner::class)
class PrireRoDBTest {
    /**
     * Opens the database file "PrireRoDb" in the Robolectric application's storage.
     */
    private val db: PrireRoDB = Room.databaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB::class.java, "PrireRoDb")
        .openHelperFactory(SupportFactory(ByteArray(0)))
        .build()
    private val dao = db.dao()

    /**
     * Builds an event whose appEIDPID is "app" + eid + pid, so e1 and p1 give "appe1p1", the value
     * the other rows in these tests point at.
     */
    private fun event(eid: String, pid: String, active: Boolean) = PrireRoEvent(
        eid = eid, pid = pid, appEIDPID = "app$eid$pid", actCode = "", authKey = "k", imgUrl = "", languages = listOf("en"),
        mixPanelPID = "", activationUUID = "", privateKey = "", manifest = mapOf("name" to "Expo"), nodeUrl = "http://localhost",
        parentEvent = "", categoryId = "", analyticsEndpoint = "", offlineBannerUrl = "", timeZoneName = "UTC", stage = "live",
        activeEvent = active, anonymizedPid = "", whiteLabelDomain = ""
    )

    @After
    fun close() = db.close()

    @Test
    fun eventAndAccountReadBack() = runBlocking {
        dao.insertDBEvent(event("e1", "p1", active = true))
        dao.insertDBAccount(DBAccount("a@b.c", DBAccount.Type.Email, credentials = mapOf("token" to "t"), maxRefreshDelay = 60))

        val active = dao.getActiveEvent()!!
        // The languages list and the manifest map come back equal to what was written, so the dao
        // stores and reads them as whole values.
        assertEquals("appe1p1", active.appEIDPID)
        assertEquals(listOf("en"), active.languages)
        assertEquals("Expo", active.manifest!!["name"])
        // getAccounts is a Flow: first() takes its current list, and single() fails unless it
        // holds exactly one account.
        val account = dao.getAccounts().first().single()
        assertEquals(DBAccount.Type.Email, account.type)
        assertEquals("t", account.credentials!!["token"])
    }

    @Test
    fun daoRules() = runBlocking {
        // a second insert under the same key replaces the row
        dao.insertDBEvent(event("e1", "p1", active = true))
        // The same eid and pid as the insert above, now inactive: the count stays 1, and no event
        // is active any more.
        dao.insertDBEvent(event("e1", "p1", active = false))
        assertEquals(1, dao.getEventsCount())
        assertNull(dao.getActiveEvent())

        // a cached response is found only under its parameters' hash
        dao.insertDBCachedResponse(DBCachedResponse("/feed", "appe1p1", 7, "{}"))
        // The arguments come in the order path, hash, app id, not the constructor's order; 7 finds
        // the row and 8 does not.
        assertEquals("{}", dao.getResponse("/feed", 7, "appe1p1")!!.responseJson)
        assertNull(dao.getResponse("/feed", 8, "appe1p1"))

        // unblocking removes that user only
        dao.insertBlockedUser(DBBlockedUser("appe1p1", "u1"))
        dao.insertBlockedUser(DBBlockedUser("appe1p1", "u2"))
        dao.deleteBlockedUserFor("appe1p1", "u1")
        // getBlockedUsersFlow gives the blocked user ids for an app id; first() reads its current
        // value.
        assertEquals(listOf("u2"), dao.getBlockedUsersFlow("appe1p1").first())

        // deleting the event deletes its locks (foreign key, on delete cascade)
        dao.insertDBEventLock(DBEventLock(0, "appe1p1", false, 2, "1234"))
        dao.deleteEventByEIDPID("appe1p1")
        assertEquals(0, dao.getEventsCount())
        // Room refuses queries on the main thread unless told otherwise, so the raw count of
        // event_locks runs on the IO dispatcher.
        assertEquals(0, withContext(Dispatchers.IO) { db.query("SELECT * FROM event_locks", null).use { it.count } })
    }

    @Test
    fun pendingAnalyticsAppendAndClear() = runBlocking {
        // Inserts under one key come back from query in the order inserted, and delete empties
        // that key's list.
        val store = PendingAnalyticsStore(db)
        store.insert("appe1p1", mapOf("name" to "open"))
        store.insert("appe1p1", mapOf("name" to "close"))
        assertEquals(listOf(mapOf("name" to "open"), mapOf("name" to "close")), store.query("appe1p1"))

        store.delete("appe1p1")
        assertEquals(emptyList<Map<String, Any>>(), store.query("appe1p1"))
    }
}
