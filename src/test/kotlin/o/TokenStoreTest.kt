package o

import com.prirero.android.domain.data.model.PrireRoEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenStoreTest {

    @Test
    fun failedRegistrationsAndUnregistrationsWaitForARetry() {
        val store = TokenStore()
        val event = PrireRoEvent(eid = "e1", pid = "p", appEIDPID = "e1-p")
        val key = TokenStore.keyFor(event)
        store.tokenPrefs.edit().putString(key, "id7").commit()

        // a registration that failed forgets the token and keeps the event's eid to register again
        store.clearEvent(event)
        assertFalse(store.tokenPrefs.contains(key))
        assertEquals("e1", store.pathPrefs.getString(key, null))

        // an unregistration that failed keeps its path to be sent again
        store.markFailed(key, "https://node/push/id7")
        assertEquals(mapOf(key to "https://node/push/id7"), store.pendingEntries()!!.associate { it.key to it.value })
    }
}
