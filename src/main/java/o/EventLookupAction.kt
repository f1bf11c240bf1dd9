/*
 * Fetches the current event and the account count from the session cache, each in its own Room
 * transaction, then reports both to one callback.
 */
package o

import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent

class EventLookupAction(
    private val transact: EventSessionManager,
    private val callback: (PrireRoEvent?, Boolean) -> Unit
) {

    suspend operator fun invoke() {
        val event: PrireRoEvent? = TransactionRunner.withTransaction(transact.cache.database as RoomDatabase) {
            transact.cache.currentEvent()
        }
        val accountCount = TransactionRunner.withTransaction(transact.cache.database as RoomDatabase) {
            transact.cache.accountCount()
        }
        // A count of 2 gives true and 0 gives false.
        val hasLinkedAccount = accountCount.toInt() != 0
        callback(event, hasLinkedAccount)
    }
}
