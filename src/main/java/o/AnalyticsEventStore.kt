package o

/** Where analytics events wait until they are sent: by event key, appended, read, cleared. */
interface AnalyticsEventStore {
    suspend fun saveEvent(name: String, params: Map<String, Any>)

    suspend fun getEvents(name: String): List<Map<String, Any>>

    suspend fun clearEvents(name: String)
}
