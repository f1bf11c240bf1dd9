/*
 * Reads the stored event for eid and pid in a Room transaction and passes it to the callback.
 */
package o

import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent

class EventCallbackAction(
    private val callback: (PrireRoEvent?) -> Unit,
    private val eventSessionManager: EventSessionManager,
    private val eid: String,
    private val pid: String
) {

    suspend operator fun invoke() {
        val cache = eventSessionManager.cache
        // Called only after the transaction has returned its result.
        callback(TransactionRunner.withTransaction(cache.database as RoomDatabase) {
            cache.findEvent(eid, pid)
        })
    }
}
