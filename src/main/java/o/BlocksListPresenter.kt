/*
 * Drives a list of content blocks described by a navigation document. It loads pages of blocks
 * through a SourceLoader, keeps them in a state holder that the UI reads, and edits that list in
 * place when in-app events insert, update, remove or append blocks. Search, refresh,
 * content-update notices and reload triggers all follow one pattern: reset the data-source page
 * (and sometimes search) params, push a cleared or refreshing state, then call loadBlocks, which
 * cancels any running load first. Paging depends on nextPage, set through setNextPage, after which
 * loadMore fetches it when the last block is reached.
 */
package o

import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.ViewModelScopes
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import common.NavDocViewModel
import core.LetterAvatars
import shared.InAppNotificationEvent as AppEvent
import shared.NotificationHub
import java.lang.reflect.Method
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Constructor defaults pull shared instances from Dependencies and NotificationHub, so only
 * tracker and stateHandle must be passed. The event bus and content update manager are used only
 * by the init block, so they are not kept as properties.
 */
class BlocksListPresenter(
    private val repository: EventRepository = Dependencies.eventRepository(),
    private val executor: AppScriptsExecutor = Dependencies.appScriptsExecutor,
    private val tracker: AnalyticsTracker,
    eventBus: NotificationHub = NotificationHub.events(),
    manager: ContentUpdateManager = Dependencies.contentUpdateManager,
    stateHandle: SavedStateHandle
) : NavDocViewModel<BlocksListNavDoc>(stateHandle) {
    /**
     * Handle of the running load; loadBlocks cancels it before starting another, so an older load
     * is stopped before a newer one begins, and cancelLoading clears it.
     */
    private var loadJob: Job? = null

    // Page requested next when the last block is reached
    private var nextPage: Any? = null

    /**
     * Subscribes to two streams in the ViewModel scope for the presenter's lifetime: every in-app
     * notification is routed through onAppEvent, and every item of the content-update flow resets
     * paging and search and reloads from scratch.
     */
    init {
        eventBus.inAppFlow.onEach { onAppEvent(it) }.launchIn(ViewModelScopes.scopeOf(this))
        FeedPostUpdateFlow(manager.contentUpdatesFlow)
            .onEach {
                // Restores the page captured at construction and drops any search, so the reload
                // shows the unfiltered first page.
                navDoc!!.dataSource.params["page"] = initialPage
                navDoc!!.dataSource.params.remove("search")
                // Clearing blocks and errors with promoteToReplace set is the reset state this
                // class writes before every full reload.
                updateState(currentState().copy(blocks = null, error = null, promoteToReplace = true, isRefreshing = false, pagingError = null))
                loadBlocks(false)
            }
            .launchIn(ViewModelScopes.scopeOf(this))
    }

    /**
     * Mapper used to convert loosely typed event payloads into BlockInfo objects.
     */
    private val objectMapper = ObjectMapperFactory.getObjectMapper()
    /**
     * Page value present in the data source when the presenter is created; every reset writes it
     * back so paging restarts from the same place, and it stays null if the navDoc had no page
     * param.
     */
    private val initialPage: Any? = navDoc!!.dataSource?.params?.get("page")
    /**
     * IDs emitted by repository.blockedUsers, passed to BlockItems.create for every block built
     * from events.
     */
    internal var itemIds: List<String> = emptyList()
    /**
     * The initial state carries only the repository's user-initials setting; every other field
     * starts at its BlocksListState default.
     */
    val uiState = StateHolders.create(BlocksListState(blockDisplayFlag = repository.shouldShowUserInitials))

    fun currentState(): BlocksListState {
        return uiState.get()
    }

    /**
     * Replaces the whole state; callers build the new value with copy from currentState so
     * unrelated fields survive.
     */
    fun updateState(state: BlocksListState) {
        uiState.set(state)
    }

    /**
     * Does nothing unless the repository has an event and flag reads false; flag is not changed in
     * this class, so repeated calls repeat the whole setup.
     */
    fun start() {
        if (repository.hasEvent) {
            if (!flag.get()) {
                val state = currentState()
                val pullToRefresh = navDoc!!.isPullToRefreshEnabled
                val heroImage = navDoc!!.parallaxHeader?.get("image_url") as? String
                // Avatar image and letter-initials fallback come from the current event and header
                // data from the navDoc, so the UI can render these before any blocks arrive.
                val representationImg = ImageLoader.resolveUrl(repository.event.representationImgUrl)
                val representationFallback = LetterAvatars.initials(repository.event.representationName)
                // Only the navigation bar action whose path is actions/compose-post becomes the
                // compose button; it is null when absent.
                val composeButton = navDoc!!.navigationBarActions?.firstOrNull { it.path == "actions/compose-post" }
                updateState(state.copy(promoteToReplace = true, pullToRefreshEnabled = pullToRefresh, heroImageUrl = heroImage, representationImgUrl = representationImg, representationFallback = representationFallback, composeButtonAction = composeButton))
                // Saves the header image, resolved through ImageLoader, as the event's offline
                // banner URL; when the navDoc has no header image, an empty string is resolved
                // instead.
                ViewModelScopes.scopeOf(this).launch {
                    val event = repository.event
                    val headerImageUrl = navDoc!!.parallaxHeader?.get("image_url") as? String
                    repository.saveEvent(event.copy(offlineBannerUrl = ImageLoader.resolveUrl(headerImageUrl ?: "", repository)))
                }
                // collectLatest keeps listening to the blocked-user list: each emission stores the
                // IDs and starts a fresh load, so the list can reload several times after start.
                ViewModelScopes.scopeOf(this).launch {
                    repository.blockedUsers(repository.event.appEIDPID.orEmpty()).collectLatest {
                        itemIds = it
                        loadBlocks(false)
                    }
                }
                // This reset and load do not wait for the blocked-user collector above, so the
                // first page is requested even before that flow emits.
                updateState(currentState().copy(blocks = null, error = null, promoteToReplace = true, isRefreshing = false, pagingError = null))
                loadBlocks(false)
            }
        }
    }

    /**
     * showProgress is handed to BlockListCollector, which receives every emitted page; an error
     * from the loader flow ends this load by writing the error into state and clearing isLoading
     * and isRefreshing.
     */
    fun loadBlocks(showProgress: Boolean) {
        loadJob?.cancel()
        loadJob = ViewModelScopes.scopeOf(this).launch {
            // Without a data source there is nothing to load, and the coroutine ends without
            // changing state.
            val loader = navDoc!!.dataSource?.let { SourceLoader(it, navDoc!!.id) } ?: return@launch
            // On the home screen, when the loader's delayed preload is enabled, the request first
            // waits the configured delay; cancelling the job during this wait also cancels the
            // load.
            if (isHome && loader.delayedPreloadManager.isDelayEnabled()) {
                delay(loader.configurationManager.loadDelayMillis())
            }
            loader.load<List<BlockInfo<*, *>>>()
                .catch { updateState(currentState().copy(error = it, isLoading = false, isRefreshing = false)) }
                .collect(BlockListCollector(this@BlocksListPresenter, showProgress))
        }
    }

    /**
     * Stores the query and restores the first page before reloading. With showProgress false the
     * list is emptied; with true the current blocks stay visible and isRefreshing is set. In both
     * cases loadBlocks itself is called with false.
     */
    fun search(query: String, showProgress: Boolean = false) {
        navDoc!!.dataSource.params["search"] = query
        navDoc!!.dataSource.params["page"] = initialPage
        val initialUpdate = when {
            !showProgress -> currentState().copy(blocks = null, error = null, promoteToReplace = true, isRefreshing = false, pagingError = null)
            else -> currentState().copy(error = null, promoteToReplace = false, isRefreshing = true, pagingError = null)
        }
        updateState(initialUpdate)
        loadBlocks(false)
    }

    fun clearSearch() {
        // Acts only when a non-empty search string is stored, so clearing with no active search
        // triggers no reload.
        val searchQuery = navDoc!!.dataSource?.params?.get("search") as? String
        if (!searchQuery.isNullOrEmpty()) {
            navDoc!!.dataSource.params["page"] = initialPage
            navDoc!!.dataSource.params.remove("search")
            updateState(currentState().copy(blocks = null, error = null, promoteToReplace = true, isRefreshing = false, pagingError = null))
            loadBlocks(false)
        }
    }

    /**
     * Unlike the reset path, refresh keeps the current blocks on screen and sets isRefreshing
     * while the first page is fetched again without any search.
     */
    fun refresh() {
        navDoc!!.dataSource.params["page"] = initialPage
        navDoc!!.dataSource.params.remove("search")
        updateState(currentState().copy(error = null, promoteToReplace = false, isRefreshing = true, pagingError = null))
        loadBlocks(false)
    }

    /**
     * AnalyticsTracker.shouldTrack filters events before they reach the injected tracker.
     */
    fun trackLiveStreamEvent(event: LiveStreamEvent) {
        if (AnalyticsTracker.shouldTrack(event)) {
            tracker.track(event)
        }
    }

    /**
     * Runs the script once and writes its first value into the block whose blockId equals query,
     * at the given path. A null appScriptInfo, a failing or empty flow, or a null result leaves
     * state unchanged.
     */
    fun runBlockScript(query: String, path: String, appScriptInfo: AppScriptInfo?) {
        appScriptInfo ?: return
        ViewModelScopes.scopeOf(this).launch {
            val result = executor.executeAppScriptFlow<Any>(appScriptInfo).catch { }.firstOrNull()
            if (result != null) {
                // Map results carrying true under the key checked here are skipped; every other
                // result, map or not, is applied.
                val resultMap = result as? Map<String, Any?>
                if (resultMap == null || resultMap[""] != true) {
                    val state = currentState()
                    // Only blocks with a matching blockId are rebuilt through withData; others are
                    // kept as they are, and a null block list stays null.
                    val blocks = currentState().blocks?.map {
                        if (it.blockId() == query) it.withData(path, result) else it
                    }
                    updateState(state.copy(blocks = blocks))
                }
            }
        }
    }

    /**
     * Paging fires only for the last block and only when a next page is known; with blocks A, B, C
     * and nextPage set, loadMore("C") loads it while loadMore("B") does nothing.
     */
    fun loadMore(blockId: String) {
        val lastBlockId = currentState().blocks?.lastOrNull()?.blockId()
        if (lastBlockId == blockId && nextPage != null) {
            updateState(currentState().copy(error = null, promoteToReplace = true, isRefreshing = false, pagingError = null))
            // The next-page token overwrites the page param, which is why every reset path writes
            // initialPage back.
            navDoc!!.dataSource?.params?.put("page", nextPage)
            loadBlocks(true)
        }
    }

    fun setNextPage(page: Any?) {
        nextPage = page
    }

    /**
     * Stops the current load without touching state, so flags such as isRefreshing keep their last
     * value.
     */
    fun cancelLoading() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * The target ID comes from the event data; unlisted actions fall through to the reload-trigger
     * check, which matches on the action name itself.
     */
    fun onAppEvent(event: AppEvent) {
        val targetId = event.data["target"] as? String
        when (event.action) {
            "reload-with" -> reloadWith(targetId, event)
            "set-loading" -> setLoading(targetId, event)
            "blocks:update" -> updateBlock(targetId, event)
            "blocks:insert" -> insertBlocks(targetId, event)
            "blocks:remove" -> removeBlock(targetId, event)
            "blocks:new-content" -> appendBlocks(targetId, event)
            else -> handleReloadTriggers(event)
        }
    }

    /**
     * An action named in the data source's fpTypes, docIds or timersAndInAppNotices lists restarts
     * paging from the first page; any search param is kept.
     */
    private fun handleReloadTriggers(event: AppEvent) {
        navDoc!!.dataSource.reloadTriggers.let {
            val eventName = event.action
            if (it.fpTypes.contains(eventName) || it.docIds.contains(eventName) || it.timersAndInAppNotices.contains(eventName)) {
                resetPageAndReload()
            }
        }
    }

    /**
     * Two paths depend on whether the target equals this navDoc's id, ignoring case. If it does, a
     * blocks list or a single block is inserted at the top, or at the bottom when add_to is
     * bottom. Otherwise the target names an existing block or child, and the payload is parsed as
     * an InlineBlockInfo and merged into it.
     */
    private fun insertBlocks(docId: String?, event: AppEvent) {
        docId ?: return
        if (navDoc!!.id.equals(docId, true)) {
            val insertToBottom = (event.data["add_to"] as? String)?.equals("bottom", true) ?: false
            val eventBlocks = event.data["blocks"]
            if (eventBlocks != null) {
                // A payload that cannot be converted yields null and falls through to the
                // single-block path below instead of throwing.
                val blocks = runCatching {
                    objectMapper.convertValue(eventBlocks, object : TypeReference<List<BlockInfo<*, *>>>() {})
                }.getOrNull()
                if (blocks != null) {
                    val state = currentState()
                    val blockListInfo = currentState().blocks?.toMutableList()
                    // With no loaded blocks the mutable copy is null and nothing is inserted, but
                    // state is still written with null blocks.
                    blockListInfo?.addAll(
                        index = when {
                            // The bottom index is the current size; with 3 blocks, the new ones
                            // take indexes 3 onward.
                            insertToBottom -> currentState().blocks?.size ?: 0
                            else -> 0
                        },
                        elements = blocks.map { BlockItems.create(it, repository.shouldShowUserInitials, itemIds) }
                    )
                    updateState(state.copy(blocks = blockListInfo))
                    return
                }
            }
            // Reached when no blocks list was given or it failed to convert; a missing or
            // unconvertible single block ends the handler.
            val eventBlock = event.data["block"] ?: return
            val block = runCatching {
                objectMapper.convertValue(eventBlock, object : TypeReference<BlockInfo<*, *>>() {})
            }.getOrNull()
            block ?: return
            val state = currentState()
            val blockList = currentState().blocks?.toMutableList()
            blockList?.add(
                index = when {
                    insertToBottom -> currentState().blocks?.size ?: 0
                    else -> 0
                },
                element = BlockItems.create(block, repository.shouldShowUserInitials, itemIds)
            )
            updateState(state.copy(blocks = blockList))
        } else {
            val block: BlockInfo<*, *> = runCatching {
                objectMapper.convertValue(event.data["block"], InlineBlockInfo::class.java)
            }.getOrNull() ?: return
            val currentBlocks = currentState().blocks ?: emptyList()
            // A top-level block with the target id takes the inline block through withInlineBlock,
            // keyed by the inline block's own id.
            if (currentBlocks.any { it.blockId() == docId }) {
                val blockInfo = currentState().blocks?.firstOrNull { it.blockId() == docId }
                if (blockInfo != null) {
                    val state = currentState()
                    val blockList = currentState().blocks?.toMutableList()?.apply {
                        set(indexOf(blockInfo), blockInfo.withInlineBlock(block.id, block))
                    }
                    updateState(state.copy(blocks = blockList))
                }
                return
            }
            val parentBlocks = currentState().blocks ?: emptyList()
            // Otherwise the first parent with a child matching the target id gets the block as
            // data for that child's id; with no such parent nothing changes.
            if (parentBlocks.any { item -> item.children().any { it.id(docId) } }) {
                val parent = currentState().blocks?.firstOrNull { item -> item.children().any { it.id(docId) } } ?: return
                val child = parent.children().firstOrNull { it.id(docId) } ?: return
                val state = currentState()
                val blockList = currentState().blocks?.toMutableList()?.apply {
                    set(indexOf(parent), parent.withData(child.id(), block))
                }
                updateState(state.copy(blocks = blockList))
            }
        }
    }

    /**
     * Removes the top-level block with the given id; when none matches, finds a parent holding a
     * child with that id and replaces the parent with a copy without that child.
     */
    private fun removeBlock(blockId: String?, event: AppEvent) {
        blockId ?: return
        val index = currentState().blocks?.indexOfFirst { it.blockId() == blockId }
        // indexOfFirst gives -1 only when the list exists and has no match; a null list yields a
        // null index, reaches the removal path below and writes null blocks again.
        if (index != null && index == -1) {
            val blocks = currentState().blocks
            if (blocks != null) {
                val parent = blocks.firstOrNull { item -> item.children().any { it.id(blockId) } } ?: return
                val state = currentState()
                val blockList = blocks.toMutableList()
                blockList[blocks.indexOf(parent)] = parent.removeChild(blockId)
                updateState(state.copy(blocks = blockList))
            }
            return
        }
        val state = currentState()
        val blockList = currentState().blocks?.toMutableList()?.apply {
            // index is 0 or more here, so removeAt drops exactly one block.
            if (index != null) removeAt(index)
        }
        updateState(state.copy(blocks = blockList))
    }

    /**
     * Only events aimed at this navDoc's id append blocks, and the payload must be an ArrayList or
     * it is ignored.
     */
    private fun appendBlocks(docId: String?, event: AppEvent) {
        docId ?: return
        if (navDoc!!.id.equals(docId, true)) {
            val eventBlocks = (event.data["blocks"] as? ArrayList<*>) ?: return
            // One element that fails to convert makes the whole result null, so no blocks are
            // appended and no action is added.
            val blocks = runCatching {
                eventBlocks.map {
                    objectMapper.convertValue(it, BlockInfo::class.java)
                }
            }.getOrNull()
            if (blocks != null) {
                val items = blocks.map { BlockItems.create(it, repository.shouldShowUserInitials, itemIds) }
                val state = currentState()
                // Appends after any existing blocks, starting a new list when none were loaded.
                val blockList = (currentState().blocks?.toMutableList() ?: mutableListOf()).apply { addAll(items) }
                val actions = currentState().navigationBarActions
                val label = event.data["action_label"] as? String
                // Each append also adds an ActionItem built from action_label, with empty text
                // when absent, so repeated events add repeated items.
                updateState(state.copy(blocks = blockList, navigationBarActions = actions + ActionItem(label ?: "")))
            }
        }
    }

    /**
     * Sets isRefreshing from the event's value for this navDoc only; a value that does not convert
     * to Boolean leaves state unchanged.
     */
    private fun setLoading(docId: String?, event: AppEvent) {
        if (docId != null && navDoc!!.id.equals(docId, true)) {
            runCatching {
                objectMapper.convertValue(event.data["value"], Boolean::class.java)
            }.getOrNull()?.let { isRefreshing ->
                updateState(currentState().copy(isRefreshing = isRefreshing))
            }
        }
    }

    /**
     * Finds the first top-level block whose id matches or that has a matching child, then replaces
     * it with withUpdates applied to the content map and to a second map read under a key built at
     * run time.
     */
    private fun updateBlock(blockId: String?, event: AppEvent) {
        blockId ?: return
        val blocks = currentState().blocks ?: return
        val blockInfo = blocks.firstOrNull { item ->
            item.blockId() == blockId || item.children().any { it.id(blockId) }
        } ?: return
        val updates = event.data["updates"] as? Map<String, Any?> ?: return
        val content = updates["content"] as? Map<String, Any?>
        val minVolume = AudioTrack.getMinVolume()
        val offset = 490998120 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val length = PointF.length(0.0f, 0.0f)
        val seed = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
        // decodeString fills key[0] with the name looked up in updates; intern returns the
        // canonical instance of that string.
        val key = arrayOfNulls<Any>(1)
        decodeString(charArrayOf(), offset, charArrayOf(), charArrayOf(), seed, key)
        val otherUpdates = updates[(key[0] as String).intern()] as? Map<String, Any?>
        val state = currentState()
        // blockId is passed along so withUpdates can target the child when the match came through
        // a child.
        val blockList = currentState().blocks?.toMutableList()?.apply {
            set(indexOf(blockInfo), blockInfo.withUpdates(blockId, content, otherUpdates, objectMapper))
        }
        updateState(state.copy(blocks = blockList))
    }

    private fun reloadWith(docId: String?, event: AppEvent) {
        if (docId != null) {
            // The match is evaluated but nothing is done with it
            navDoc!!.id.equals(docId, true)
        }
    }

    /**
     * Restores the first page but keeps any search param, unlike refresh.
     */
    private fun resetPageAndReload() {
        navDoc!!.dataSource.params["page"] = initialPage
        loadBlocks(false)
    }

    /**
     * Builds the presenter with the SavedStateHandle supplied by the framework; the content update
     * manager is left to its default.
     */
    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * The unchecked cast returns the presenter as whatever ViewModel type was requested.
         */
        @Suppress("UNCHECKED_CAST")
        public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val repository = Dependencies.eventRepository()
            val executor = Dependencies.appScriptsExecutor
            val tracker = AnalyticsTracker.getInstance()
            val eventBus = NotificationHub.events()
            return BlocksListPresenter(repository, executor, tracker, eventBus, stateHandle = handle) as T
        }
    }

    /**
     * Holds key fields set once when the class loads and two helpers that turn char and byte
     * inputs into strings.
     */
    companion object {
        private const val CIPHER_MASK = -0x3FD0A1510549CE66L
        private val nameBytes = byteArrayOf()
        private var cipherKeyChar = '\u0000'
        private var cipherKeyLong = 0L
        private var cipherKeyInt = 0

        /**
         * Runs initCipherKeys during class initialization, so the key fields hold their values
         * before any decodeString call.
         */
        init {
            initCipherKeys()
        }

        private fun initCipherKeys() {
            cipherKeyLong = -4598352588898422374L
            cipherKeyInt = -88723046
            cipherKeyChar = '\u4ab6'
        }

        // Decodes an encoded string into out[0]
        private fun decodeString(data: CharArray, offset: Int, keyB: CharArray, keyA: CharArray, seed: Char, out: Array<Any?>) {
            // Works on copies of both key arrays, so the caller's arrays are not modified; state
            // carries the current index and a current char between helper calls.
            val state = CipherState()
            val keyACopy = CharArray(keyA.size)
            val keyBCopy = CharArray(keyB.size)
            System.arraycopy(keyA, 0, keyACopy, 0, keyA.size)
            System.arraycopy(keyB, 0, keyBCopy, 0, keyB.size)
            keyACopy[0] = (keyACopy[0].code xor seed.code).toChar()
            keyBCopy[2] = (keyBCopy[2].code + offset).toChar()
            val result = CharArray(data.size)
            state.index = 0
            // For each input position, two reflected helpers read state to pick the indexes first
            // and second, a third updates state with a key product and a char, and a fourth
            // returns a replacement char. The output char is the updated key entry xored with the
            // input char and the three key fields, each combined with CIPHER_MASK.
            while (state.index < data.size) {
                var first = 0
                var second = 0
                try {
                    // Each reflected method is looked up once and cached in
                    // ReflectionCache.methodCache under a fixed id, so later iterations skip class
                    // loading and name building.
                    var firstMethod = ReflectionCache.methodCache[1300151413]
                    if (firstMethod == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val cls = ReflectionCache.loadClass(
                            4 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            747 - KeyEvent.getModifierMetaStateMask().toByte()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, name)
                        firstMethod = cls.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache[1300151413] = firstMethod
                    }
                    first = (firstMethod as Method).invoke(null, state) as Int
                    var secondMethod = ReflectionCache.methodCache[362855102]
                    if (secondMethod == null) {
                        val cls = ReflectionCache.loadClass(
                            3 - MotionEvent.axisFromString(""),
                            (Process.myTid() shr 22).toChar(),
                            1150 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        secondMethod = cls.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache[362855102] = secondMethod
                    }
                    second = (secondMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown inside the invoked method, so rethrowing
                    // the cause surfaces the original exception.
                    throw e.cause ?: e
                }
                // Taking the index modulo 4 keeps these reads within the first four entries of the
                // key copy.
                val firstKey = keyACopy[state.index % 4].code * 32718
                val firstChar = keyBCopy[first]
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = firstChar.code
                    args[1] = firstKey
                    args[0] = state
                    var method = ReflectionCache.methodCache[135308668]
                    if (method == null) {
                        val classId = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 23
                        val maxVolume = AudioTrack.getMaxVolume()
                        val elapsed = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            classId,
                            ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                            204 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[135308668] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondKey = keyACopy[second].code * 32718
                val secondChar = keyBCopy[first]
                val decoded = try {
                    var method = ReflectionCache.methodCache[556614239]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 32,
                            ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                            88 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[556614239] = method
                    }
                    (method as Method).invoke(null, secondKey, secondChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                keyBCopy[second] = decoded
                keyACopy[second] = state.current
                val position = state.index
                val dataChar = data[state.index]
                result[position] = (keyACopy[second].code.toLong()
                        xor dataChar.code.toLong()
                        xor (cipherKeyLong xor CIPHER_MASK)
                        xor (cipherKeyInt.toLong() xor CIPHER_MASK).toInt().toLong()
                        xor (cipherKeyChar.code.toLong() xor CIPHER_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            // The decoded chars become a new String in out[0], the slot every caller reads back.
            out[0] = String(result)
        }

        /**
         * Builds a string of length s * 3 + 1 whose first byte comes from i and whose later bytes
         * subtract successive nameBytes entries. With s of 0, as in both calls here, the loop ends
         * after the first byte and nameBytes is not read.
         */
        private fun decodeName(b: Byte, s: Short, i: Int, out: Array<Any?>) {
            var value = i * 3 + 107
            val length = s * 3 + 1
            val source = nameBytes
            var position = 3 - b * 2
            val bytes = ByteArray(length)
            var index = 0
            if (source == null) {
                value += -length
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                position++
                if (next == length) {
                    // Masking with 0xff maps each byte to an unsigned char code from 0 to 255.
                    out[0] = String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value += -source[position]
                index = next
            }
        }
    }
}
