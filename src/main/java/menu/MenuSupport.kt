package menu

import com.prirero.android.spotmanmenu.rows.ItemRow

// The container, the event repository and the connection under the names the menu uses.
typealias ServiceLocator = app.Injection
typealias EventRepository = o.EventRepository
typealias ConnectivityMonitor = o.ConnectionMonitor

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

/** The event's update check that the menu's sync runs: at most once in the event's refresh throttle (seconds). */
typealias SyncManager = o.EventUpdateChecker
