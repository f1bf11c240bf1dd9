package menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.spotmanmenu.rows.ItemRow
import org.joda.time.DateTime

// The container, the event repository, the connection and the local broadcasts under the names the menu uses.
typealias ServiceLocator = app.Injection
typealias EventRepository = o.EventRepository
typealias ConnectivityMonitor = o.ConnectionMonitor
typealias BroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager

/** What the SpotMan menu shows: its rows, the connection and sync state, and the messages still to show. */
data class MenuState<T>(
    val rows: T? = null,
    val isLoading: Boolean = false,
    val isOffline: Boolean = false,
    val isSyncing: Boolean = false,
    val isImmediateSyncing: Boolean = false,
    val hasEventAccess: Boolean = false,
    val events: List<MenuEvent> = emptyList()
)

/** A one-time message of the menu; the screen dismisses it by its id once shown. */
sealed class MenuEvent(val id: Long = System.nanoTime())

/** A message to show, by its translation key. */
class MessageEvent(val key: String) : MenuEvent()

/** The event's translations changed: the menu is drawn again. */
object TranslationsUpdatedEvent : MenuEvent()

/** The letter an item shows while it has no image of its own. */
class MenuItemsPlaceholderProvider {
    fun placeholderFor(row: ItemRow): String? = if (row.imgUrl.isNullOrEmpty()) row.title.take(1).uppercase() else null
}

/** Syncs the event's contents on request, at most once in the event's refresh throttle (seconds), and tells when a sync finished. */
class SyncManager(private val contentUpdateManager: ContentUpdateManager) {
    // No sync runs before the first one is requested.
    private val finished = MutableLiveData(true)
    private var lastSync: DateTime? = null

    fun syncFinished(): LiveData<Boolean> = finished

    fun lastSyncTime(): DateTime? = lastSync

    fun canSync(): Boolean = lastSync?.let { it.plusSeconds(ServiceLocator.scriptEngine.refreshThrottle()).isBeforeNow } ?: true

    fun sync(forced: Boolean) {
        finished.value = false
        contentUpdateManager.start(forced)
        lastSync = DateTime.now()
        finished.value = true
    }
}
