/*
 * Stores pending analytics events in the database as one entry per event name, each holding a list
 * of parameter maps.
 */
package o

import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents

class PendingAnalyticsStore(private val db: PrireRoDB) : RecordStore {

    override suspend fun insert(name: String, params: Map<String, Any>) {
        // Writes the whole stored list back with the new map appended; a name with no entry starts
        // from an empty list.
        val events = query(name).toMutableList()
        events.add(params)
        db.dao().insertDBPendingAnalyticsEvents(DBPendingAnalyticsEvents(name, events))
    }

    override suspend fun query(name: String): List<Map<String, Any>> {
        return db.dao().getAnalyticsEventsFor(name)?.events.orEmpty()
    }

    override suspend fun delete(name: String) {
        db.dao().deleteDBPendingAnalyticsEventsFor(name)
    }
}
