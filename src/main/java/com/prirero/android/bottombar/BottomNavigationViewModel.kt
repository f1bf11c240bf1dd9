/*
 * Reads the bottom-bar entries from the current event's documents, converts them into
 * BottomNavItem objects and publishes them as LiveData for the view layer. A flow that combines
 * connection state with the published list derives an Enabled or Disabled state per tab. Commands
 * from the global controller and flows from the content-update manager trigger selection, list
 * rebuilds and badge refreshes. Selecting an item dispatches its actions and records its position,
 * while items report badge changes back through reloadBadge, which emits BadgeEvents.
 * Data-replication broadcasts reload the list only after registerDataReplicatedReceiver, and
 * onCleared releases that receiver and each item's reload hook.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.NavDirectionsType
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import o.FunctionDispatcher
import o.SelectionEvent
import common.BottomBarGlobalController
import o.ConnectionState
import o.ConnectionMonitor
import common.EventRepository
import common.IndexHolder
import common.MutableLiveValue
import common.OfflineDataRepository
import common.ReflectionCache
import common.ServiceLocator
import common.SingleLiveEvent
import common.UriParam
import androidx.lifecycle.viewModelScope
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The primary constructor takes every collaborator directly; the no-argument constructor pulls the
 * same ones from ServiceLocator and the controller object.
 */
class BottomNavigationViewModel(
    private val repository: EventRepository,
    var localBroadcaster: LocalBroadcastManager,
    var connectionStateProvider: ConnectionMonitor,
    private val offlineDataRepository: OfflineDataRepository,
    private val bottomBarGlobalController: BottomBarGlobalController,
    private val contentUpdateManager: ContentUpdateManager
) : ViewModel(), BottomNavItem.OnBottomNavigationItemReload {

    /**
     * Besides backing bottomNavItems, this holder feeds the tab-state flow through asFlow, so each
     * update recomputes the tab states.
     */
    private val _bottomNavItems = MutableLiveValue<List<BottomNavItem>>()
    val bottomNavItems: LiveData<List<BottomNavItem>> get() = _bottomNavItems
    private val _navigationEvent = SingleLiveEvent<Void>()
    val navigationEvent: SingleLiveEvent<Void> get() = _navigationEvent
    private val _tabStates = MutableLiveValue<List<TabState>>()
    /**
     * Hands out the writable holder, so outside writes compete with the combined flow in init;
     * whichever writes last wins.
     */
    fun mutableTabStates(): MutableLiveValue<List<TabState>> = _tabStates
    val tabStates: LiveData<List<TabState>> get() = _tabStates

    /**
     * Because this is a public var, assigning a new holder leaves observers obtained earlier
     * through badgeEvents() attached to the old one.
     */
    var badgeEventData =
        MutableLiveValue<BadgeEvent>()
    fun badgeEvents(): LiveData<BadgeEvent> = badgeEventData

    /**
     * Returns silently when the settings document or its item list is absent or not a list,
     * leaving the current items untouched.
     */
    fun fetchSource() {
        val documents = repository.event.documents()
        val settings = documents[decode(
            Color.blue(0).toChar(),
            ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
            TextUtils.indexOf("", "", 0) + 11
        ).intern()] ?: return
        val items = settings[""] as? List<*> ?: return
        // Drops non-map entries, keeps the first entry for each repeated "id", then sorts stably
        // by "position". Entries without a numeric position get a null key, which sorts first:
        // positions 2, none, 0 come out as none, 0, 2.
        val bottomBarItems = items.asSequence()
            .filter { it is Map<*, *> }
            .distinctBy { (it as Map<*, *>)["id"] }
            .sortedWith(compareBy<Any?> { ((it as Map<*, *>)["position"] as? Number)?.toInt() })
            .toList()
        // Conversion and prepareItems run in viewModelScope, so the published list replaces the
        // old one only after the coroutine runs.
        viewModelScope.launch {
            val mapper = ObjectMapperFactory.getObjectMapper()
            _bottomNavItems.update(prepareItems(bottomBarItems.map { mapper.convertValue(it, BottomNavItem::class.java) }))
        }
    }

    /**
     * Changed only by selectItem, which stores the chosen item's position.
     */
    var selectedPosition: Int = 0
        private set

    /**
     * Captures the selected item's title and position before the list is rebuilt, so the selection
     * can be restored afterwards. savedSelection becomes null when there is no list or
     * selectedPosition is out of range. Old items drop their reload hooks because fetchSource
     * replaces them.
     */
    fun onDataReplicated() {
        savedSelection = _bottomNavItems.value?.let { list -> list.getOrNull(selectedPosition)?.let { UriParam(it.title, selectedPosition) } }
        unregisterItemReloads()
        reloadSource()
    }

    /**
     * Kept until clearSavedSelection, even across later reloads that find no selection.
     */
    var savedSelection: UriParam<String, Int>? = null
        private set

    fun clearSavedSelection() {
        savedSelection = null
    }

    private fun unregisterDataReplicatedReceiver() {
        localBroadcaster.unregisterReceiver(dataReplicatedReceiver)
    }

    /**
     * Does nothing when the list is null or empty.
     */
    private fun unregisterItemReloads() {
        (bottomNavItems.value ?: emptyList()).forEach { it.unregisterItemReload() }
    }

    constructor() : this(
        ServiceLocator.eventRepository(),
        ServiceLocator.broadcastManager(),
        ServiceLocator.connectivityMonitor(),
        ServiceLocator.offlineDataRepository(),
        BottomBarGlobalController,
        ServiceLocator.contentUpdateManager
    )

    /**
     * Every subscription here lives until viewModelScope is cancelled when the ViewModel is
     * cleared. A connection change must persist for 1000 ms before it counts, and combine emits
     * only once both the connection flow and the item list have produced a value.
     */
    init {
        // Each translation update rebuilds the whole item list.
        contentUpdateManager.translationsUpdateFlow.onEach {
            fetchSource()
        }.launchIn(viewModelScope)

        // Tab states follow the connection state: all tabs online, only offline-ready ones otherwise.
        connectionStateProvider.connectionState.debounce(1000L).combine(_bottomNavItems.asFlow()) { connected, bottomItems ->
            when (connected) {
                // Every tab is enabled: with four items this yields Enabled(0) to Enabled(3).
                ConnectionState.Online, ConnectionState.Idle -> {
                    _tabStates.update(bottomItems.indices.map { index -> Enabled(index) })
                }

                // The first and last tabs stay enabled, and the others only if their data is
                // available offline. With five items where only item 2 is available: Enabled 0,
                // Disabled 1, Enabled 2, Disabled 3, Enabled 4.
                ConnectionState.Offline, ConnectionState.Checking -> {
                    _tabStates.update(bottomItems.mapIndexed { index, item ->
                        if (index != 0 && index != bottomItems.lastIndex && !offlineDataRepository.isNavItemOfflineAvailable(item)) {
                            Disabled(index)
                        } else {
                            Enabled(index)
                        }
                    })
                }

                else -> {

                }
            }

        }.launchIn(viewModelScope)


        // Both selection commands resolve an item by title, so when titles repeat the first match
        // wins. Other commands are ignored.
        bottomBarGlobalController.commands.onEach {
            when (it) {
                is SelectionEvent.HomeSelectionEvent -> {
                    bottomNavItems.value?.let { navItems ->
                        navItems.firstOrNull()?.let { item -> selectItem(item.title) }
                    }
                }

                is SelectionEvent.ItemSelectionEvent -> selectItem(it.title)

                else -> {
                }
            }
        }.launchIn(viewModelScope)

        // Each item re-reads its badge, and the results come back through reloadBadge.
        contentUpdateManager.refreshBadgesFlow.onEach { updateBadges() }.launchIn(viewModelScope)
    }

    private fun reloadSource() {
        fetchSource()
    }

    private fun updateBadges() {
        bottomNavItems.value?.forEach { navItem -> navItem.updateBadgeFromDs() }
    }

    /**
     * Overwrites each item's position with its index in this list, for example 0, 1, 2 for three
     * items, and registers this ViewModel as the item's badge listener. Returns the same list it
     * received.
     */
    fun prepareItems(bottomBarItems: List<BottomNavItem>): List<BottomNavItem> {
        var index = 0
        bottomBarItems.forEach { menuItem ->
            menuItem.initBadge(this)
            menuItem.position = index; index += 1;
        }

        // The rows built here are not returned; they serve only to persist the offline-available
        // subset through updateMenuItemsForOffline.
        bottomBarItems.filter {
            offlineDataRepository.isNavItemOfflineAvailable(it)
        }.map {
            TabBarItemRow(
                it.title,
                null,
                it.imgUrl,
                it.actions,
                it.id,
                MissingNode.getInstance(),
                true
            )
        }.also { offlineBarItems -> updateMenuItemsForOffline(offlineBarItems) }
        return bottomBarItems
    }

    /**
     * Skipped when no event is current. Inside the coroutine the event is read again, and an
     * UninitializedPropertyAccessException is thrown if it has become null by then.
     */
    private fun updateMenuItemsForOffline(offlineBarItems: List<TabBarItemRow>) {
        if (repository.currentEvent != null) {
            viewModelScope.launch {
                val event = repository.currentEvent ?: throw UninitializedPropertyAccessException("")
                // Replaces the event's bottom-bar data with a single "items" entry whose rows are
                // converted to maps by Jackson, then saves the event.
                event.bottomBarItems = (
                    mapOf(
                        "items" to offlineBarItems.map<TabBarItemRow, Map<String, Any>> {
                            ObjectMapperFactory.getObjectMapper().convertValue(
                                it,
                                object : TypeReference<Map<String, Any>>() {})
                        }
                    )
                )
                repository.saveEvent(event)
            }
        }
    }

    /**
     * Returns false when there is no list, when the list is empty, or when no title matches. The
     * first item, chosen while the connection is unavailable, dispatches the offline home
     * navigation instead of its own actions. Every successful path records the item's position and
     * returns true.
     */
    fun selectItem(name: String): Boolean {
        if (bottomNavItems.value?.isEmpty() == true) return false
        val navItem = bottomNavItems.value
            ?.firstOrNull { it.title == name }
            ?: return false
        val firstItem = bottomNavItems.value?.firstOrNull()
        if (navItem == firstItem && !connectionStateProvider.isAvailable()) {
            FunctionDispatcher.dispatchMap(mapOf("method" to "presentNav", "params" to mapOf("" to "offline_home", "_tab_id" to 0)))
            selectedPosition = navItem.position
            return true
        }
        runItemActions(navItem)
        selectedPosition = navItem.position
        return true
    }

    /**
     * Each action gets a "_tab_id" parameter holding the item's position as a string before it is
     * dispatched, in the order the item lists them.
     */
    private fun runItemActions(navItem: BottomNavItem) {
        for (action in navItem.actions) {
            PrireRoFunction.addParam(action, UriParam("_tab_id", navItem.position.toString()))
            FunctionDispatcher.dispatchMap(action)
        }
    }

    /**
     * Until this is called, replication broadcasts do not reach onDataReplicated. onCleared
     * removes the registration.
     */
    fun registerDataReplicatedReceiver() {
        localBroadcaster.registerReceiver(dataReplicatedReceiver, IntentFilter("event_data_replicated_and_calculated"))
    }

    private val dataReplicatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onDataReplicated()
        }
    }

    /**
     * Active items show a badge even with zero count: (2, 0, true) emits Show at position 2 with
     * count 0, while (2, 0, false) emits Remove at position 2.
     */
    override fun reloadBadge(position: Int, badgeCount: Int, isActive: Boolean) {
        when {
            badgeCount > 0 || isActive -> {
                showBadge(position, badgeCount)
            }

            else -> removeBadge(position)

        }
    }

    private fun showBadge(position: Int, badgeCount: Int) {
        badgeEventData.update(BadgeEvent(BadgeEvent.Event.Show, position, badgeCount))
    }

    private fun removeBadge(position: Int) {
        badgeEventData.update(BadgeEvent(BadgeEvent.Event.Remove, position))
    }

    /**
     * Cancels the scope through super, then detaches the broadcast receiver and every current
     * item's reload hook.
     */
    public override fun onCleared() {
        super.onCleared()
        unregisterDataReplicatedReceiver()
        unregisterItemReloads()
    }

    /**
     * A state's position is the index of the tab it applies to in the item list.
     */
    sealed class TabState(open val position: Int)

    data class Enabled(override val position: Int) :
        TabState(position)

    data class Disabled(override val position: Int) :
        TabState(position)

    /**
     * Compared by value over type, position and count. Remove events keep the default count of 0.
     */
    class BadgeEvent(
        val type: BadgeEvent.Event,
        val position: Int,
        val count: Int = 0
    ) {
        override fun toString(): String =
            "BadgeEvent(native_onBookmarkMouseUpEvent=$type, findIgnoreUnknownProperties=$position, effectTypeIsVoIP=$count)"

        /**
         * Combines the three fields with multiplier 31, matching the fields equals compares.
         */
        override fun hashCode(): Int =
            (type.hashCode() * 31 + position.hashCode()) * 31 + count.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BadgeEvent) return false
            if (type != other.type) return false
            if (position != other.position) return false
            return count == other.count
        }

        enum class Event { Show, Remove }
    }

    /**
     * Members here are shared by every instance in the process.
     */
    companion object {
        private val KEY_CHARS: CharArray = charArrayOf()
        private const val STRING_KEY = 8811422987082466074L
        private val NAME_BYTES: ByteArray = byteArrayOf()

        /**
         * Being a process-wide var, it keeps the last destination across ViewModel instances.
         */
        var selectedDestinationId: Int = com.prirero.android.R.id.fragment_home

        val navDirections: HashMap<Int, NavDirectionsType> = HashMap()

        /**
         * Maps tab indices 0 to 4 to fragment ids, with index 0 mapped to the home fragment.
         */
        val tabFragmentIds: Map<Int, Int> = mapOf(
            0 to com.prirero.android.R.id.fragment_home,
            1 to com.prirero.android.R.id.fragment_bottom_1,
            2 to com.prirero.android.R.id.fragment_bottom_2,
            3 to com.prirero.android.R.id.fragment_bottom_3,
            4 to com.prirero.android.R.id.fragment_bottom_4
        )

        // Rethrows the underlying cause of a failed reflective call.
        private inline fun <T> rethrowingCause(block: () -> T): T =
            try {
                // Reflective calls wrap failures in an exception whose cause is the original
                // error; throwing the cause shows callers that error. An exception without a cause
                // is rethrown as is.
                block()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

        // Builds a stored string from key characters, transforming each one through reflectively resolved methods.
        private fun decode(seed: Char, offset: Int, length: Int): String {
            // The index lives in a shared holder rather than a local, so advance can move it. Both
            // loops end only when advance brings holder.value to length.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.value = 0
            while (holder.value < length) {
                val position = holder.value
                val keyChar = KEY_CHARS[offset + holder.value]
                val mixed = rethrowingCause {
                    // Each resolved Method is cached under a fixed key, so class loading and
                    // lookup happen once per process.
                    var method = ReflectionCache.methods[-1822279401]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "") + 4,
                            (Gravity.getAbsoluteGravity(0, 0) + 26350).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 1227
                        ) as Class<*>
                        method = type.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1822279401] = method
                    }
                    (method as Method).invoke(null, keyChar.code) as Long
                }
                // The second method mixes the first result with the position, STRING_KEY and the
                // seed code into one long per position.
                val index = holder.value.toLong()
                values[position] = rethrowingCause {
                    var method = ReflectionCache.methods[1151833555]
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val type = ReflectionCache.loadClass(
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 20,
                            ((KeyEvent.getMaxKeyCode() shr 16) + 22471).toChar(),
                            451 - TextUtils.indexOf("", "", 0)
                        ) as Class<*>
                        method = type.getMethod(
                            decodeName(0, 1, 0),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[1151833555] = method
                    }
                    (method as Method).invoke(null, mixed, index, STRING_KEY, seed.code) as Long
                }
                advance(holder)
            }
            val chars = CharArray(length)
            holder.value = 0
            while (holder.value < length) {
                // Narrowing to Char keeps only the low 16 bits of each computed long.
                chars[holder.value] = values[holder.value].toInt().toChar()
                advance(holder)
            }
            return String(chars)
        }

        /**
         * Passes the holder as both arguments to a reflectively resolved static method, cached
         * like the others.
         */
        private fun advance(holder: IndexHolder) {
            rethrowingCause {
                var method = ReflectionCache.methods[-797633434]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        11 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (1 - ViewConfiguration.getGlobalActionKeyTimeout().sign).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 60
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods[-797633434] = method
                }
                (method as Method).invoke(null, holder, holder)
            }
        }

        /**
         * Produces 1 - 3 * extra bytes, each masked to 0-255 before becoming a char. With extra 0,
         * as at every call site here, the loop stores one byte and returns at once, so NAME_BYTES
         * is never read.
         */
        private fun decodeName(start: Int, step: Int, extra: Int): String {
            var value = 99 - step * 2
            val count = extra * 3
            var cursor = start * 3 + 4
            val bytes = ByteArray(1 - count)
            val last = 0 - count
            var index = -1
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each later byte is the previous value minus the next NAME_BYTES entry.
                value += -NAME_BYTES[cursor]
                cursor++
            }
        }
    }
}
