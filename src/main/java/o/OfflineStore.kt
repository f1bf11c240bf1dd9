package o

import com.prirero.android.domain.data.model.PrireRoEvent
import retrofit2.Response

/** The app's settings that the offline rule (ActionFilterImpl) reads. */
object AppConfig {
    val offlineStore = OfflineStore
}

/** The offline store: the current event, whose actions document (offlineActions) says which actions work offline. */
object OfflineStore {
    fun current(): PrireRoEvent = AppServices.eventRepository().event
}

/** A server source of maps by id (ActionFilterImpl.fetchParams). */
fun interface DataSource {
    suspend fun fetch(uid: String): Response<Map<String, Any>>
}
