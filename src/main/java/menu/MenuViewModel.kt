/*
 * Builds the side-menu rows from a navigation document and publishes them as a StateFlow of
 * MenuState. A nav doc is split into row descriptions plus a theme nav node; each row is inflated
 * into a Row model (profile rows come from the current event), placeholders are added, the rows
 * are saved into the event and then published. The init block reacts to translation updates, badge
 * refreshes, connectivity changes, event readiness and sync completion. One-shot UI messages are
 * appended to the state's events list until dismissEvent removes them. Per-row reload receivers
 * are registered in applyNavDoc and unregistered when replaced or in onCleared.
 */
package menu

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.toRows
import common.Logger
import common.TemplateRenderer
import shared.NavDocRepository
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.DecodeState
import o.ReflectionCache
import o.createRow
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.sign
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.AppReloadReceiver
import o.ConnectionState
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Every collaborator has a ServiceLocator default. The content update manager is not stored as a
 * property; it is only read in init to subscribe to its flows.
 */
class MenuViewModel(
    private val themeHelper: ThemeHelper = ThemeHelper.getInstance(),
    private val syncManager: SyncManager = ServiceLocator.syncManager(),
    private val eventRepository: EventRepository = ServiceLocator.eventRepository(),
    private val placeholderProvider: MenuItemsPlaceholderProvider = ServiceLocator.placeholderProvider(),
    private val connectivityMonitor: ConnectivityMonitor = ServiceLocator.connectivityMonitor(),
    manager: ContentUpdateManager = ServiceLocator.contentUpdateManager,
    private val broadcastManager: LocalBroadcastManager = ServiceLocator.broadcastManager()
) : ViewModel() {

    /**
     * Theme nav node of the last applied nav doc. reloadRow cannot inflate a row while it is null,
     * and it is cleared when another event is opened.
     */
    private var navTheme: JsonNode? = null
    /**
     * Set by sync() after a refresh starts. The sync-finished collector consumes it with
     * compareAndSet, so each request produces at most one success message instead of one per
     * unflagged emission.
     */
    private val syncRequested = AtomicBoolean(false)
    private val mutableState = MutableStateFlow(
        MenuState<List<Row>>(isLoading = true, hasEventAccess = eventRepository.isLoggedIn)
    )
    val state: StateFlow<MenuState<List<Row>>> = mutableState.asStateFlow()
    /**
     * Row descriptions of the last applied nav doc. applyNavDoc compares against them to skip
     * identical docs, and reloadRow looks rows up here by id.
     */
    private var rowNavDocs: List<RowNavDoc> = emptyList()
    private var reloadReceivers: List<AppReloadReceiver> = emptyList()
    /**
     * Id of the event whose menu is shown. The readiness collector compares it to detect a switch
     * to another event.
     */
    private var eventId: String? =
        if (eventRepository.hasEvent) eventRepository.event.appEIDPID else null

    init {
        // A new list is built from the current events so the previous state's list is left
        // untouched.
        manager.translationsUpdateFlow.onEach {
            mutableState.update { current ->
                val events = current.events.toMutableList()
                events.add(TranslationsUpdatedEvent)
                current.copy(events = events)
            }
        }.launchIn(viewModelScope)

        manager.refreshBadgesFlow.onEach {
            // A badge refresh re-reads the nav doc and forces it to be applied. The returned doc
            // is not used here.
            loadNavDoc()
        }.launchIn(viewModelScope)

        connectivityMonitor.connectionState.onEach { connectionState ->
            mutableState.update { it.copy(isOffline = connectionState == ConnectionState.Offline) }
            // isOffline is updated first, then onConnectionStateChanged may fill an empty menu
            // from the stored event.
            onConnectionStateChanged(connectionState)
        }.launchIn(viewModelScope)

        // Readiness signals are ignored while the repository has no event, because the body reads
        // eventRepository.event.
        eventRepository.readyFlag.asFlow()
            .filter { eventRepository.hasEvent }
            .onEach {
                // Profile rows are refreshed on every ready signal, even for the same event, so a
                // changed name, image or subtitle shows up without rebuilding the menu.
                refreshProfileRows()
                val newEventId = eventRepository.event.appEIDPID
                if (eventId == newEventId) {
                    return@onEach
                }
                // Another event was opened: start over with an empty menu
                mutableState.emit(MenuState(isLoading = true, hasEventAccess = eventRepository.isLoggedIn))
                eventId = newEventId
                navTheme = null
                rowNavDocs = emptyList()
            }.launchIn(viewModelScope)

        syncManager.isFlagged.asFlow()
            .filter { !it }
            .onEach {
                // Only a sync started by sync() reports success. Unflagging from other causes
                // finds the flag false and does nothing.
                if (syncRequested.compareAndSet(true, false)) {
                    mutableState.update { current ->
                        val rows = current.rows?.let { withSyncTime(it) }
                        val events = current.events.toMutableList()
                        events.add(MessageEvent("sync.success"))
                        current.copy(
                            rows = rows,
                            isSyncing = false,
                            isImmediateSyncing = false,
                            events = events
                        )
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Formats the time shown on SyncRows in withSyncTime.
     */
    private val syncTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("")

    /**
     * Looks up one nav doc among all stored ones, under the key decode writes into key[0]. It
     * converts that doc to EnumNavDoc and applies it with forceUpdate. Returns null when the key
     * has no entry or conversion throws; in that case only a fixed message is logged, not the
     * exception.
     */
    private fun loadNavDoc(): EnumNavDoc? {
        var navDoc: EnumNavDoc? = null
        val navDocs = NavDocRepository.instance.getNavDocs()
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val key = arrayOfNulls<Any>(1)
        // The arguments are derived from platform calls whose results feed decrypt; the decoded
        // text arrives in key[0].
        decrypt(
            1599040020 - TextUtils.lastIndexOf("", '0', 0),
            (elapsedCpuTime.sign + 14).toByte(),
            ImageFormat.getBitsPerPixel(0) + 1285777310,
            -11 - KeyEvent.getModifierMetaStateMask().toByte(),
            (48 - zoomControlsTimeout.sign).toShort(),
            key
        )
        // The cast assumes decrypt always fills key[0] with a String, which it does on every path
        // that returns normally.
        navDocs[(key[0] as String).intern()]?.let { source ->
            try {
                val doc: EnumNavDoc = ObjectMapperFactory.getObjectMapper().convertValue(source, EnumNavDoc::class.java)
                // forceUpdate is true so the rows are rebuilt even when their descriptions equal
                // the current ones, for example when only badge data behind them changed.
                updateNavDoc(doc, true)
                navDoc = doc
            } catch (e: Exception) {
                Logger.error("Exception mapping new navdoc")
            }
        }
        return navDoc
    }

    private fun onConnectionStateChanged(value: ConnectionState) {
        // Only states other than Offline and Checking go on.
        if (value in listOf(ConnectionState.Offline, ConnectionState.Checking)) return
        // The fallback never overwrites rows that are already shown, such as rows built from a nav
        // doc.
        if (!mutableState.value.rows.isNullOrEmpty()) return
        // If the stored event yields no rows, an empty list is used, which still ends the loading
        // state.
        val rows = eventRepository.toRows() ?: emptyList()
        mutableState.update { it.copy(rows = rows, isLoading = false) }
    }

    /**
     * Public entry point: splitNavDoc separates rows from the theme nav, then applyNavDoc turns
     * them into state.
     */
    fun updateNavDoc(navDoc: EnumNavDoc, forceUpdate: Boolean = false) {
        splitNavDoc(navDoc).let { (rows, nav) ->
            applyNavDoc(rows, nav, forceUpdate)
        }
    }

    /**
     * Starts a refresh only when the sync manager reports stale data; otherwise it queues a
     * cooldown message. Example: sync(true) on stale data sets isSyncing to false and
     * isImmediateSyncing to true before calling refresh.
     */
    fun sync(doImmediateSyncOnProblem: Boolean = false) {
        if (syncManager.isStale) {
            mutableState.update {
                it.copy(
                    isSyncing = !doImmediateSyncOnProblem,
                    isImmediateSyncing = doImmediateSyncOnProblem
                )
            }
            syncManager.refresh(true)
            // Marks the request so the sync-finished collector in init reports success and clears
            // both syncing flags.
            syncRequested.set(true)
        } else {
            mutableState.update { current ->
                val events = current.events.toMutableList()
                events.add(MessageEvent("sync.cooldown"))
                current.copy(events = events)
            }
        }
    }

    /**
     * Removes every event whose id equals accessTime; if none match, the list is unchanged.
     */
    fun dismissEvent(accessTime: Long) {
        mutableState.update { current -> current.copy(events = current.events.filter { it.id != accessTime }) }
    }

    /**
     * Unless forced, an unchanged row list is ignored. Nothing happens while connectivity is
     * unavailable: rowNavDocs is not updated, so the same doc is applied on a later call.
     */
    private fun applyNavDoc(rows: List<RowNavDoc>, nav: JsonNode, forceUpdate: Boolean) {
        if (!forceUpdate && rowNavDocs == rows) {
            return
        }

        if (connectivityMonitor.isAvailable()) {
            rowNavDocs = rows
            navTheme = nav

            // Old receivers are unregistered before new ones are created, so a reload trigger does
            // not reach rows from an earlier doc.
            for (receiver in reloadReceivers) {
                broadcastManager.unregisterReceiver(receiver)
            }
            // Only rows with a data source that declares reload triggers get a receiver. Each
            // receiver reloads just its own row by id.
            reloadReceivers = rows.mapNotNull { row ->
                row.dataSource?.reloadTriggers?.let { triggers ->
                    (AppReloadReceiver { reloadRow(row.id) } to triggers).also { (receiver, reloadTriggers) ->
                        broadcastManager.registerReceiver(receiver, AppReloadFilter(reloadTriggers))
                    }.first
                }
            }

            // The sync row always goes last
            val sortedRows = rows.toMutableList().also {
                // Example: [Sync, A, B] becomes [A, B, Sync]. Only the first SyncRow is moved.
                val syncRowIndex = it.indexOfFirst { row -> row.rowRenderType == RowRenderType.SyncRow }
                if (syncRowIndex >= 0) {
                    val syncRow = it[syncRowIndex]
                    it.removeAt(syncRowIndex)
                    it.add(syncRow)
                }
            }

            // Rows are built in a coroutine, and the state changes once all of them are done.
            viewModelScope.launch {
                val rowModels = sortedRows.mapNotNull { row ->
                    if (
                        row.rowRenderType in listOf(
                            RowRenderType.SpotManNewProfileRow,
                            RowRenderType.SpotManProfileRow
                        )
                        && eventRepository.hasEvent
                    ) {
                        // Profile render types become ProfileRow only while an event exists;
                        // without one they go through the normal inflater path.
                        profileRow(row)
                    } else {
                        // A row is dropped when inflation throws, when its raw data has visible
                        // set to false, or when createRow returns null. Its time comes from the
                        // last sync check, or now if there was none.
                        runCatching {
                            row.inflater.fetchRowInfo(nav)
                                ?.takeUnless { info -> info.rawData?.get("visible") == false }
                                ?.let { info ->
                                    createRow(info, row, syncManager.lastCheck ?: DateTime.now())
                                }
                        }.getOrNull()
                    }
                }

                // Placeholders are added before saving, so the stored menu items include them. The
                // save runs in its own coroutine and does not delay publishing.
                val menuRows = applyPlaceholders(rowModels)
                saveMenuItems(menuRows)
                mutableState.update {
                    it.copy(rows = menuRows, isLoading = false, hasEventAccess = eventRepository.isLoggedIn)
                }
            }
        }
    }

    /**
     * Only ItemRows get a placeholder from the provider; other row types pass through as they are.
     */
    private fun applyPlaceholders(rows: List<Row>): List<Row> = rows.map {
        if (it is ItemRow) {
            it.copy(menuItemsPlaceholder = placeholderProvider.placeholderFor(it))
        } else {
            it
        }
    }

    /**
     * Skipped when there is no event. Each row is converted by Jackson into a map, and the maps
     * are stored as the list under "items" before the event is saved.
     */
    private fun saveMenuItems(rows: List<Row>) {
        if (!eventRepository.hasEvent) return
        viewModelScope.launch {
            val event = eventRepository.event
            event.menuItems = (
                mapOf("items" to rows.map {
                    val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
                    mapper.convertValue(it, object : TypeReference<Map<String, Any>>() {})
                })
            )
            eventRepository.saveEvent(event)
        }
    }

    /**
     * Parameters of the wrong type fall back to defaults. For example, "disable_user_photo" given
     * as the string "true" yields false, because the Boolean cast fails.
     */
    private fun profileRow(it: RowNavDoc): ProfileRow {
        val params = it.dataSource?.params ?: emptyMap()
        val event = eventRepository.event
        val typeSubtitle = params.getOrDefault("subtitle", "") as? String ?: ""
        // The raw subtitle key is passed to the row along with the resolved text, so
        // refreshProfileRows can resolve it again later.
        val subtitle = resolveSubtitle(typeSubtitle)
        val id = it.id ?: ""
        val name = event.representationName
        val disableUserPhoto = params.getOrDefault("disable_user_photo", false) as? Boolean ?: false
        val imageUrl = event.representationImgUrl
        val banner = params.getOrDefault("banner", "") as? String ?: ""
        // Nav targets are rendered with an empty value map.
        val navLinks = it.navEventSpecs.map { navEvent ->
            TemplateRenderer.render(navEvent.target, RenderValues(emptyMap()))
        }

        return ProfileRow(
            name,
            subtitle,
            typeSubtitle,
            imageUrl,
            disableUserPhoto,
            banner,
            id,
            navLinks,
            it.rowThemeOverride
        )
    }

    /**
     * Resolves a subtitle key. Three keys are fixed (no text, the translated my-profile title, the
     * event name). Any other key is read from the event's user map; for example, "company" yields
     * user["company"] when that value is a String, and an empty string otherwise.
     */
    private fun resolveSubtitle(key: String): String = when (key) {
        "nothing" -> ""
        "labelMyProfile" -> ServiceLocator.trHelper().translate("section_title.my_profile")
        "eventName" -> eventRepository.event.eventName
        else -> eventRepository.event.user?.get(key) as? String ?: ""
    }

    /**
     * Replaces lastUpdateDate on each SyncRow with the last sync check (or now); other rows are
     * returned unchanged.
     */
    private fun withSyncTime(rows: List<Row>): List<Row> = rows.map {
        if (it is SyncRow) {
            val time = syncManager.lastCheck ?: DateTime.now()
            it.copy(lastUpdateDate = syncTimeFormatter.print(time))
        } else {
            it
        }
    }

    /**
     * Headers come first, then the elements not shown in the nav bar. With the banner layout
     * enabled, the profile row is switched to the new render type and its theme entry is copied to
     * match.
     */
    private fun splitNavDoc(navDoc: EnumNavDoc): Pair<List<RowNavDoc>, JsonNode> {
        var nav: JsonNode = themeHelper.currentTheme().getNav(navDoc as NavDoc)
        val rows = ArrayList<RowNavDoc>()
        rows.addAll(navDoc.headers)
        val elements = visibleElements(navDoc)
        if (navDoc.isBannerLayoutEnabled) {
            useNewProfileRow(elements)
            nav = copyProfileNav(nav)
        }
        rows.addAll(elements)
        return rows to nav
    }

    /**
     * Updates title, subtitle and image of shown ProfileRows from the current event; other rows
     * and a null list are left as they are.
     */
    private fun refreshProfileRows() {
        mutableState.update { current ->
            val rows = current.rows?.map { row ->
                if (row is ProfileRow) {
                    row.copy(
                        title = eventRepository.event.representationName,
                        subtitle = resolveSubtitle(row.subtitleKey ?: ""),
                        imgUrl = eventRepository.event.representationImgUrl
                    )
                } else {
                    row
                }
            }
            current.copy(rows = rows)
        }
    }

    /**
     * Rebuilds one row after a reload trigger. The call is ignored when the id is unknown, no
     * theme nav is held, or inflation or createRow fails. Only rows with a matching id are
     * replaced in the current state.
     */
    private fun reloadRow(id: String) {
        val row = rowNavDocs.firstOrNull { it.id == id } ?: return
        viewModelScope.launch {
            val nav = navTheme ?: return@launch
            val info = runCatching { row.inflater.fetchRowInfo(nav) }.getOrNull() ?: return@launch
            val reloaded = createRow(info, row, syncManager.lastCheck ?: DateTime.now()) ?: return@launch
            mutableState.update { current ->
                current.copy(rows = current.rows?.map { if (it.id == id) reloaded else it })
            }
        }
    }

    /**
     * Receivers are registered with the broadcast manager, so they are unregistered here.
     */
    override fun onCleared() {
        for (receiver in reloadReceivers) {
            broadcastManager.unregisterReceiver(receiver)
        }
        super.onCleared()
    }

    companion object {
        /**
         * Inputs to decrypt. Several are combined with XOR_KEY before use as offsets or length
         * adjustments.
         */
        private var keyOffset = -1101857946
        private val shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf()
        private var appendKey = -1379994020
        private var lengthKey = 518155928
        private val nameBytes = byteArrayOf()
        /**
         * Every table value read by decrypt is XORed with this key, truncated to the needed width.
         */
        private val XOR_KEY = 0xED2E70101EE26E8DuL.toLong()

        @Suppress("UNCHECKED_CAST")
        private fun visibleElements(navDoc: EnumNavDoc?): List<SpotManRowNavDoc> {
            if (navDoc == null) return emptyList()
            return (navDoc.elements as List<SpotManRowNavDoc>).filter { !it.isInNavBar }
        }

        // Switches the only profile row, if there is exactly one, to the new layout
        private fun useNewProfileRow(rows: List<SpotManRowNavDoc>) {
            // singleOrNull leaves every row untouched when zero or several rows match. The render
            // type match is case-sensitive.
            rows.singleOrNull { it.renderInfo.rowNavRenderType.equals("profilerow_nav", ignoreCase = false) }
                ?.renderInfo
                ?.rowNavRenderType = "profile_new_row_nav"
        }

        /**
         * ObjectNode.set changes the node in place and returns it, so the theme nav passed in
         * gains the new entry too.
         */
        private fun copyProfileNav(nav: JsonNode): JsonNode =
            (nav as ObjectNode).set<JsonNode>("profile_new_row_nav", nav.get("profilerow_nav"))

        // Decodes an obfuscated string into out[0]
        private fun decrypt(start: Int, mask: Byte, seed: Int, lengthSeed: Int, shift: Short, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            var length: Int = try {
                // Reflective methods are cached by id in ReflectionCache, so the class lookup and
                // name decoding run only the first time.
                var method = ReflectionCache.methods[-2068119193]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        4 - ExpandableListView.getPackedPositionGroup(0L),
                        (TextUtils.indexOf("", "") + 50817).toChar(),
                        1079 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>
                    val b1: Byte = -1
                    val b2 = (b1 + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(b1.toShort(), b2.toShort(), b2.toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[-2068119193] = method
                }
                (method as Method).invoke(null, lengthSeed, lengthKey) as Int
            } catch (e: Throwable) {
                // Exceptions are unwrapped to their cause, so an exception thrown inside the
                // invoked method surfaces instead of the reflection wrapper.
                throw e.cause ?: e
            }

            // When the length call returns -1, one is added to the start index later on, and the
            // length is read from a table.
            val padded = if (length == -1) 1 else 0
            if (padded != 0) {
                // When byteTable is present, each byte goes through a reflective single-argument
                // call. The length then comes from byteTable; otherwise it comes from shortTable.
                var table = byteTable
                if (table != null) {
                    val mapped = ByteArray(table.size)
                    for (i in table.indices) {
                        mapped[i] = try {
                            var method = ReflectionCache.methods[-1764961517]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 4,
                                    (53860 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                                    1263 - TextUtils.getTrimmedLength("")
                                ) as Class<*>
                                val b2: Byte = -1
                                val b3 = (b2 + 4).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(b2.toShort(), b3.toShort(), (b3 - 3).toByte().toInt(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[-1764961517] = method
                            }
                            (method as Method).invoke(null, table[i].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    table = mapped
                }
                length = if (table != null) {
                    val index = try {
                        var method = ReflectionCache.methods[-2068119193]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                4 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                ((KeyEvent.getMaxKeyCode() shr 16) + 50817).toChar(),
                                1078 - TextUtils.lastIndexOf("", '0', 0, 0)
                            ) as Class<*>
                            val b1: Byte = -1
                            val b2 = (b1 + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(b1.toShort(), b2.toShort(), b2.toInt(), name)
                            method = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[-2068119193] = method
                        }
                        (method as Method).invoke(null, start, keyOffset) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((byteTable!![index].toLong() xor XOR_KEY).toInt().toByte()
                            + (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![start + (keyOffset.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt()
                        .toShort() + (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }

            if (length > 0) {
                // Start position for reading, counted downward from here by the loop below.
                state.index = start + length - 2 + (keyOffset.toLong() xor XOR_KEY).toInt() + padded
                val appended = try {
                    var method = ReflectionCache.methods[390499283]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            4 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (56040 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                            1271 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        ) as Class<*>
                        val b1: Byte = -1
                        val b2 = (b1 + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b1.toShort(), b2.toShort(), (b2 - 2).toByte().toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.methods[390499283] = method
                    }
                    (method as Method).invoke(null, state, seed, appendKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                state.previous = state.current

                var table = byteTable
                if (table != null) {
                    val mapped = ByteArray(table.size)
                    for (i in table.indices) {
                        mapped[i] = (table[i].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    table = mapped
                }
                // Chooses byteTable when it is non-null, shortTable otherwise.
                val useBytes = if (table != null) 1 else 0

                state.count = 1
                // Example with made-up numbers: previous code 100, table value 5, shift 2, mask 3
                // gives (5 + 2) XOR 3 = 4, so the next character code is 104. The loop stops after
                // length characters.
                while (state.count < length) {
                    if (useBytes == 0) {
                        val value = (shortTable!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (byteTable!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            out[0] = builder.toString()
        }

        // Decodes the name of a decoder method into out[0]
        private fun decodeName(offset: Short, seed: Short, lengthFactor: Int, out: Array<Any?>) {
            var value = seed + 98
            val size = lengthFactor * 4
            var index = offset + 4
            val source = nameBytes
            val bytes = ByteArray(1 - size)
            val last = 0 - size
            var i = 0
            while (true) {
                // The index is increased before any read, so the first byte read from nameBytes is
                // at offset + 5.
                index++
                bytes[i] = value.toByte()
                val next = i + 1
                if (i == last) {
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                val b = source[index]
                i = next
                value = -b + value
            }
        }
    }
}
