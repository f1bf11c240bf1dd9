package o

import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents

class PendingAnalyticsStore(private val db: PrireRoDB) : AnalyticsEventStore {

    override suspend fun saveEvent(name: String, params: Map<String, Any>) {
        val events = getEvents(name).toMutableList()
        events.add(params)
        // Appends by reading the stored list for this name and writing the whole list back.
        db.dao().insertDBPendingAnalyticsEvents(DBPendingAnalyticsEvents(name, events))
    }

    override suspend fun getEvents(name: String): List<Map<String, Any>> {
        // A name with no stored row yields an empty list.
        return db.dao().getAnalyticsEventsFor(name)?.events.orEmpty()
    }

    override suspend fun clearEvents(name: String) {
        db.dao().deleteDBPendingAnalyticsEventsFor(name)
    }
}
