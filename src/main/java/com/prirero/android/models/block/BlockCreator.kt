/*
 * Binds one content block to its view. It resolves the block's data either from data embedded in
 * the block info or by loading it lazily from an enum source, a local script action, or a network
 * request backed by a database cache. It then inflates a view holder, sizes it, renders the title
 * through templates, applies theme directives and reacts to reload broadcasts. Callers set the
 * info with initInfo and a holder with createNewBlockView or withViewHolder. For blocks without
 * embedded data they call loadLazyBlockData, and only after its listener fires do they call
 * setupBlockView and themeBlockView, which read blockData. blockInfo, the loading latch, the
 * lazily loaded data and renderValues are shared by all of these steps.
 */
package com.prirero.android.models.block

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.DoNotRenderValues
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.Injection
import common.BlockDefaultColors
import common.Logger
import common.NodeApiUrls
import o.EventRepository
import o.MainApplication
import common.TemplateRenderer

/**
 * C is the block's content type, A its actions type and H the view holder type that
 * createNewBlockView casts its inflated holder to.
 */
abstract class BlockCreator<C : BlockContent, A, H : BlockCreator.BlockViewHolder> {

    companion object {
        /**
         * One ThemeHelper instance is shared by every block creator; the instance property
         * themeHelper below only forwards to it.
         */
        protected val themeHelper: ThemeHelper = ThemeHelper.getInstance()

        protected const val TAG = "BlockCreator"

        @JvmField
        protected var accessibilityClickDelegate: AccessibilityDelegateCompat = object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
            }
        }

        /**
         * Used as the latch's initial count. A latch whose count still equals this value means a
         * load is in progress.
         */
        private const val MAX_SIMULTANEOUS_DATA_LOADING = 1

    }

    /**
     * Stays null until initInfo, withUpdatedBlockInfo or setBlockInfoForUnitTest runs. Most
     * getters below dereference it with !! and throw a NullPointerException before then.
     */
    private var blockInfo: BlockInfo<C, A>? = null

    /**
     * Set by createNewBlockView or withViewHolder. Reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewHolder: H

    /**
     * Replaced on each resetRenderValues call, so values gathered during one setup do not carry
     * into the next.
     */
    var renderValues: RenderValues = RenderValues()
        private set
    /**
     * Null until the first loadLazyBlockData call. The lazyBlockData getter treats null as a load
     * that was never started.
     */
    private var lazyDataLoadingLatch: CountDownLatch? = null

    // data exists only for blocks with deferred data
    private var lazyblockData: BlockData<C, A>? = null

    /**
     * Kept so that unregisterFromChanges removes the same receiver object that
     * registerReloadTriggers registered.
     */
    private var updateReceiver: BaseAppReloadReceiver? = null

    @JvmField
    protected var navThemeDirectives: JsonNode? = null

    /**
     * Decided in createNewBlockView and passed to the view holder factory.
     */
    @JvmField
    protected var elevated = false

    /**
     * load lazy block data or report back if no fetching is needed
     */
    fun loadLazyBlockData(blockDataLoadedListener: BlockDataLoadedListener) {
        // The latch count doubles as an in-progress flag. It is 1 from the moment a load starts
        // until the load ends, and a call made in that window returns here without notifying its
        // listener.
        if (lazyDataLoadingLatch?.count == (MAX_SIMULTANEOUS_DATA_LOADING.toLong())) {
            return
        }

        // Creating the latch marks loading as started, which the lazyBlockData getter requires
        // even when the data turns out to be embedded.
        lazyDataLoadingLatch = CountDownLatch(MAX_SIMULTANEOUS_DATA_LOADING)

        // if data is embedded - no loading required
        if (blockInfo!!.embeddedBlockData != null) {
            // With embedded data, the listener runs synchronously on the caller's thread and no
            // coroutine is launched.
            blockDataLoadedListener.onBlockDataLoaded()
            return
        }

        // Everything below runs in a coroutine on Injection.scope, so the listener at the end is
        // called from that coroutine rather than from the caller.
        Injection.scope.launch {
            val safeBlockInfo = blockInfo ?: return@launch   // Launch request but info is missing - seems invalid state. bail out
            val sourceLoader: SourceLoader = safeBlockInfo.getSourceLoader()
                                            ?: run { lazyDataLoadingLatch?.countDown(); return@launch } // Launch request but sourceLoader is missing - seems invalid state. bail out

            // responses are cached by default
            val cache = true

            // There are three cases. Enum sources are read directly on the loader's dispatcher. A
            // repository without an event yields an empty flow, so no data is stored and the
            // listener is not called. Otherwise the data comes from a local script action or from
            // the network.
            val sourceFlow: Flow<BlockData<C, A>?> =
                    if(DataSource.Type.Enum == sourceLoader.dataSource.sourceType) {
                        val typeRef = object : TypeReference<BlockData<C, A>>() {}
                        flow<BlockData<C, A>?> {
                            emit(sourceLoader.readEnumData(typeRef))
                        }.flowOn(sourceLoader.dispatcher)
                    } else if (!sourceLoader.repository.hasEvent) {
                        emptyFlow()
                    } else {
                        val prireRoEvent: PrireRoEvent = sourceLoader.repository.event
                        // Non-null only when the source is JavaScript, the executor has an event,
                        // local navigation is enabled and the path maps to MorselVisibility.
                        // Exceptions from the action are logged and give null. The as? cast checks
                        // only the BlockData class at runtime, not C or A.
                        val jsExecutionResult: BlockData<C, A>? =
                                if (sourceLoader.dataSource.sourceType == DataSource.Type.JavaScript) {
                                    val localAppScriptExecutor = sourceLoader.localAppScriptExecutor
                                    val appScriptInfo = AppScriptInfo(
                                            sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath),
                                            sourceLoader.renderedParams
                                    )
                                    //just make sure we are not loading js locally when not in developer mode
                                    if (localAppScriptExecutor.repository.hasEvent
                                            && localAppScriptExecutor.configurationManager.isLocalNavigationEnabled()) {
                                        when (NavigationActionType.from(appScriptInfo.path)) {
                                            NavigationActionType.MorselVisibility -> runCatching {
                                                MorselVisibilityAction().handleSourceLoad(
                                                        localAppScriptExecutor.repository.event,
                                                        appScriptInfo,
                                                        localAppScriptExecutor.trHelper,
                                                        localAppScriptExecutor.configurationManager)
                                            }.getOrElse { e ->
                                                Logger.error("Exception in executeSourceLoadLocally: $e")
                                                null
                                            } as? BlockData<C, A>
                                            else -> null
                                        }
                                    } else null
                                } else null

                        // we got JS response - use it now
                        if (jsExecutionResult != null) {
                            // A local result is emitted as a single value and skips the network
                            // entirely.
                            flowOf(jsExecutionResult)
                        } else {
                            // fetch from network
                            val renderedHeaders = sourceLoader.renderedHeaders

                            // Each branch of the when below assigns all three values. The compiler
                            // enforces this before they are read.
                            val method: String
                            val url: String
                            val bodyParams: Map<String, Any?>?
                            when (sourceLoader.dataSource.sourceType) {
                                DataSource.Type.JavaScript -> {
                                    // JavaScript sources are always POSTed, with the rendered
                                    // parameters as the body and a URL built from the event's node
                                    // URL, its eid and the rendered script path.
                                    url = NodeApiUrls.ProtoBufTypeBuilder(prireRoEvent.nodeUrl, prireRoEvent.eid, sourceLoader.getRenderedString(sourceLoader.dataSource.jsPath))
                                    bodyParams = sourceLoader.renderedParams
                                    method = "POST"
                                }
                                DataSource.Type.URL -> {
                                    // A missing method becomes an empty string, which matches
                                    // neither case in the method switch and reaches its exception.
                                    method = (sourceLoader.dataSource.method ?: "").uppercase(Locale.getDefault())
                                    // The rendered source URL is appended as-is to the base URL
                                    // built from the event's node URL and eid.
                                    url = NodeApiUrls.native_onBookmarkMouseUpEvent(prireRoEvent.nodeUrl, prireRoEvent.eid) + sourceLoader.getRenderedString(sourceLoader.dataSource.sourceUrl)
                                    bodyParams = null
                                }
                                else -> throw IllegalStateException("Unknown ds type for: " + sourceLoader.docId + " - " + sourceLoader.dataSource.sourceType)
                            }

                            when (method) {
                                "GET" -> {
                                    val sourceLoaderRepository: EventRepository = sourceLoader.repository
                                    if (cache) {
                                        // Cached rows are also keyed by the event's app
                                        // identifier. This falls back to an empty string when the
                                        // repository has no event.
                                        val appEidPid = if (sourceLoaderRepository.hasEvent) sourceLoaderRepository.event.appEIDPID.orEmpty() else ""
                                        // The anonymous subclass lets Jackson read the generic
                                        // BlockData type from its supertype when parsing the
                                        // stored JSON.
                                        val typeRef = object : TypeReference<BlockData<C, A>>() {}
                                        // GET responses are looked up by url with 0 as the body
                                        // key. onStart runs before the database flow is collected,
                                        // so the refresh request finishes, or fails and is logged,
                                        // before the first row is read. An absent row yields null,
                                        // so firstOrNull does not wait for one.
                                        sourceLoaderRepository.database.dao().getResponseFlow(url, 0, appEidPid)
                                                .distinctUntilChanged()
                                                .map { it?.responseJson?.let { json -> EventRepository.objectMapper().readValue(json, typeRef) } }
                                                .flowOn(sourceLoaderRepository.dispatcher)
                                                .onStart {
                                                    // refresh the cached response while the cache is observed
                                                    try {
                                                        // The response body is discarded here. The value
                                                        // that reaches the block is whatever row the
                                                        // database flow returns afterwards.
                                                        sourceLoaderRepository.cachedRequest(
                                                                "GET",
                                                                url,
                                                                extraHeaders = renderedHeaders,
                                                                useCache = cache)
                                                    } catch (e: CancellationException) {
                                                        // Cancellation is rethrown so that cancelling the
                                                        // coroutine still stops the flow instead of being
                                                        // logged like a request error.
                                                        throw e
                                                    } catch (e: Exception) {
                                                        // Any other failure is only logged, and collection
                                                        // goes on to read whatever row is already stored.
                                                        Logger.error(e)
                                                    }
                                                }
                                    } else {
                                        val typeRef = object : TypeReference<BlockData<C, A>>() {}
                                        flow<BlockData<C, A>?> {
                                            val response: String? = sourceLoaderRepository.cachedRequest(
                                                    "GET",
                                                    url,
                                                    extraHeaders = renderedHeaders,
                                                    useCache = cache)
                                            emit(EventRepository.objectMapper().readValue(response, typeRef))
                                        }.catch {
                                            // request failed - fall back to the cached response
                                            val appEidPid = if (sourceLoaderRepository.hasEvent) sourceLoaderRepository.event.appEIDPID.orEmpty() else ""
                                            val cachedTypeRef = object : TypeReference<BlockData<C, A>>() {}
                                            emit(sourceLoaderRepository.database.dao().getResponseFlow(url, 0, appEidPid)
                                                    .distinctUntilChanged()
                                                    .mapNotNull { it?.responseJson }
                                                    .map { EventRepository.objectMapper().readValue(it, cachedTypeRef) }
                                                    .flowOn(sourceLoaderRepository.dispatcher)
                                                    .firstOrNull())
                                        }.flowOn(sourceLoaderRepository.dispatcher)
                                    }
                                }
                                "POST" -> {
                                    val sourceLoaderRepository: EventRepository = sourceLoader.repository
                                    @Suppress("UNCHECKED_CAST")
                                    val bodyWithRequiredParams: Map<String, Any> =
                                            sourceLoaderRepository.buildParams(bodyParams ?: mapOf<String, Any?>()) as Map<String, Any>
                                    val typeRef = object : TypeReference<BlockData<C, A>>() {}
                                    flow<BlockData<C, A>?> {
                                        // A failed request yields null and falls through to the
                                        // stored-response lookup below; a cancellation ends the flow.
                                        val response: String? = runCatching {
                                            sourceLoaderRepository.cachedRequest(
                                                    "POST",
                                                    url,
                                                    bodyWithRequiredParams,
                                                    renderedHeaders,
                                                    cache)
                                        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
                                        // After a successful request, the stored row is observed
                                        // instead of parsing the response directly. mapNotNull
                                        // drops absent rows, so the firstOrNull below waits until
                                        // a row for this key exists.
                                        if (cache && response != null) {
                                            val appEidPid = if (sourceLoaderRepository.hasEvent) sourceLoaderRepository.event.appEIDPID.orEmpty() else ""
                                            val cachedTypeRef = object : TypeReference<BlockData<C, A>>() {}
                                            // POST rows are keyed by the body map's hashCode,
                                            // while GET rows use 0. The same URL with different
                                            // parameters therefore maps to separate rows.
                                            emitAll(sourceLoaderRepository.database.dao()
                                                    .getResponseFlow(url, bodyWithRequiredParams.hashCode(), appEidPid)
                                                    .distinctUntilChanged()
                                                    .mapNotNull { it?.responseJson }
                                                    .map { EventRepository.objectMapper().readValue(it, cachedTypeRef) }
                                                    .flowOn(sourceLoaderRepository.dispatcher))
                                            // Ends the builder once emitAll finishes, so the
                                            // one-shot lookup below runs only when no fresh
                                            // response arrived.
                                            return@flow
                                        }
                                        // no fresh response - use the stored one if any
                                        val appEidPid = if (sourceLoaderRepository.hasEvent) sourceLoaderRepository.event.appEIDPID.orEmpty() else ""
                                        // getResponse is a single lookup rather than a flow. No
                                        // stored row ends the flow empty, which leaves blockData
                                        // null.
                                        val cachedResponse = sourceLoaderRepository.database.dao()
                                                .getResponse(url, bodyWithRequiredParams.hashCode(), appEidPid)
                                                ?: return@flow
                                        emit(EventRepository.objectMapper().readValue(cachedResponse.responseJson, typeRef))
                                    }
                                }
                                else -> {
                                    // This throws while the flow is being built inside the
                                    // coroutine, not inside the flow, so the catch on sourceFlow
                                    // below does not handle it.
                                    throw IllegalStateException("Unknown method type for: " + sourceLoader.docId)
                                }
                            }
                        }
                    }

            // catch logs any error raised while collecting and ends the flow. firstOrNull then
            // takes the first emitted value, or null for an empty flow, and cancels the upstream.
            // Later database updates are therefore not observed.
            val blockData = sourceFlow
                .catch { error ->
                    Logger.error(error)
                }
                .firstOrNull()
            // A null here comes from an empty flow, a logged error or a missing cached row. In
            // that case the latch is still counted down but the listener is not called. Otherwise,
            // data is stored before the listener runs so that blockData is readable inside it.
            lazyDataLoadingLatch!!.countDown()
            if (blockData != null) {
                initBlockData(blockData)
                blockDataLoadedListener.onBlockDataLoaded()
            }
        }
    }

    /**
     * Returns this so it can be chained. Passing null is accepted, but later getters that use !!
     * will then throw.
     */
    fun initInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        this.blockInfo = blockInfo
        return this
    }

    @Throws(NullPointerException::class)
    private fun initBlockData(lazyblockData: BlockData<C, A>?): BlockCreator<*, *, *> {
        if (lazyblockData == null) {
            throw RuntimeException("Null lazy block data for id: $id")
        }

        this.lazyblockData = lazyblockData
        return this
    }

    /**
     * Returns this for chaining. The directives take effect on the next themeBlockView call.
     */
    fun withNavThemeDirectives(navThemeDirectives: JsonNode?): BlockCreator<*, *, *> {
        this.navThemeDirectives = navThemeDirectives
        return this
    }

    /**
     * Embedded data wins. Otherwise the lazily loaded data is used: this throws a RuntimeException
     * if loading never started, and a NullPointerException if loading started but stored nothing
     * yet.
     */
    open val blockData: BlockData<C, A>
        get() {
            return (if (blockInfo!!.embeddedBlockData != null)
                blockInfo!!.embeddedBlockData
            else
                lazyBlockData)!!
        }

    private val lazyBlockData: BlockData<C, A>?
        get() {
            if (lazyDataLoadingLatch == null) {
                throw RuntimeException("Lazy data loading was never started")
            }

            return lazyblockData
        }

    /**
     * Carries the same preconditions as blockData, so it is readable only after data is embedded
     * or loaded.
     */
    val blockContent: C
        get() = blockData.content

    fun getBlockInfo(): BlockInfo<*, *>? {
        return blockInfo
    }

    val id: String
        get() = blockInfo!!.id

    /**
     * The only block info accessor that tolerates missing info, returning null instead of
     * throwing.
     */
    val uiInfo: BlockInfo.UiInfo?
        get() = if (blockInfo != null) blockInfo!!.uiInfo else null

    private val blockType: BlockType
        get() = blockInfo!!.blockType

    /**
     * Blocks without a data source get a default ReloadTriggers instead of null.
     */
    open val reloadTriggers: ReloadTriggers
        get() = if (blockInfo!!.dataSource != null) blockInfo!!.dataSource.reloadTriggers else ReloadTriggers()

    val blockInputKey: String?
        get() = blockInfo!!.blockInputKey

    @JvmOverloads
    fun createNewBlockView(blocksContainer: ViewGroup, viewId: Int, forceElevate: Boolean? = null): BlockCreator<C, A, H> {
        // The block type's layout resource is used as the key for looking the type back up at the
        // holder factory below.
        @LayoutRes val layoutToInflate = blockInfo!!.blockType.viewType

        // Elevation precedence is forceElevate, then the embedded theme's "card" flag, then the
        // type's default. For example, a type that defaults to flat with "card": true in its theme
        // ends up elevated.
        if (forceElevate != null) {
            elevated = forceElevate
        } else {
            elevated = blockInfo!!.blockType.isDefaultElevation
            // When the data is lazy, embeddedBlockData is null and the access throws. The
            // exception is swallowed, which keeps the type's default.
            try {
                if (blockInfo!!.embeddedBlockData.blockTheme.has("card")) {
                    elevated = blockInfo!!.embeddedBlockData.blockTheme["card"].asBoolean()
                }
            } catch (e: Exception) {
                // whatever - no overrides
            }

        }

        val holder = BlockType.fromViewType(layoutToInflate).createBlockViewHolder(blocksContainer, elevated)

        // Unchecked cast. The holder created for this block type must actually be an H, or a later
        // use of viewHolder fails.
        viewHolder = holder as H
        viewHolder.blockView.id = viewId

        return this
    }

    /**
     * Requires blockView's layout params to be MarginLayoutParams, since the cast throws
     * otherwise. Banner images get only a bottom margin; every other type gets full side margins
     * and half vertical margins.
     */
    open fun adjustViewHeight(): BlockCreator<C, A, H> {
        val blockViewLayoutParams = viewHolder.blockView.layoutParams as ViewGroup.MarginLayoutParams
        val margins = viewHolder.blockView.context.resources.getDimension(R.dimen.cardview_margin).toInt()
        if (blockType !== BlockType.BANNER_IMAGE) {
            blockViewLayoutParams.setMargins(margins, margins / 2, margins, margins / 2)
        } else {
            blockViewLayoutParams.bottomMargin = margins / 2
        }

        if (viewHeight !== BlockInfo.UiInfo.Height.SINGLE) {
            val heightMultiplier = viewHeight.heightMultiplier
            blockViewLayoutParams.height = blockViewLayoutParams.height * heightMultiplier
            // A taller block also absorbs the vertical margins of the rows it spans. With margins
            // 16, height 100 and multiplier 2, the result is 200 + 8*2*1 = 216. Integer division
            // makes a margin of 15 count as 14.
            blockViewLayoutParams.height += margins / 2 * 2 * (heightMultiplier - 1)
        }

        return this
    }

    /**
     * Templates pass through untouched when the data source opts out of response rendering.
     * Otherwise they are rendered with the current renderValues.
     */
    protected fun optionalRender(templateToRenderWithDsResult: String): String {
        return if (blockInfo!!.dataSource != null && !blockInfo!!.dataSource.shouldRenderResponse()) {
            templateToRenderWithDsResult
        } else obligatoryRender(templateToRenderWithDsResult)

    }

    private fun obligatoryRender(templateToRenderWithDsResult: String): String {
        return TemplateRenderer.render(templateToRenderWithDsResult, renderValues)
    }

    fun reSetupBlockView(): BlockCreator<C, A, H> {
        return setupBlockView()
    }

    /**
     * Render values are reset first so that the title and any rendering in setupActions use the
     * data source's current setting. Requires blockData and viewHolder to be available.
     */
    open fun setupBlockView(): BlockCreator<C, A, H> {
        resetRenderValues()

        // set title
        viewHolder.titleView?.text = optionalRender(blockContent!!.titleText)

        setupActions()

        return this
    }

    /**
     * Directives are resolved once and reused for the title and background, with per-block-type
     * default colours as fallbacks.
     */
    open fun themeBlockView(): BlockCreator<C, A, H> {
        val blockDirectives = this.blockDirectives
        Themer.themeTextView(
            "title",
            viewHolder.titleView,
            blockDirectives,
            BlockDefaultColors.forBlockType(blockType)["title"])
        Themer.themeBackground(
            viewHolder.blockView as View?,
            blockDirectives,
            BlockDefaultColors.forBlockType(blockType)["background"])
        return this
    }

    open fun reThemeBlockView(): BlockCreator<C, A, H> {
        themeBlockView()
        return this
    }

    /**
     * Called last by setupBlockView, after the title is rendered and render values are reset.
     */
    protected abstract fun setupActions(): BlockCreator<C, A, H>

    /**
     * Reads the holder's value, which is null unless a holder subclass overrides inputValue.
     */
    val blockInputValue: Any?
        get() = viewHolder.inputValue

    /**
     * Registers with LocalBroadcastManager on the application context, filtered by this block's
     * reloadTriggers. unregisterFromChanges removes it again.
     */
    fun registerReloadTriggers(): BlockCreator<C, A, H> {
        updateReceiver = blockReloadReceiver

        LocalBroadcastManager.getInstance(MainApplication.instance as Context).registerReceiver(updateReceiver!!, AppReloadFilter(reloadTriggers))
        return this
    }

    /**
     * The getter builds a new receiver object on each access. registerReloadTriggers stores the
     * one it registers so it can be removed later.
     */
    protected open val blockReloadReceiver: BaseAppReloadReceiver
        get() = object : BaseAppReloadReceiver() {
            override fun onReloadTriggered() {
                this@BlockCreator.onReloadTriggered()
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }

    fun withViewHolder(viewHolder: H): BlockCreator<C, A, H> {
        this.viewHolder = viewHolder
        return this
    }

    /**
     * Does nothing when no receiver was ever registered.
     */
    open fun unregisterFromChanges() {
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(MainApplication.instance as Context).unregisterReceiver(updateReceiver!!)
        }
    }

    /**
     * If a load is already in progress, loadLazyBlockData returns early and this listener is never
     * called. A successful reload reapplies setup and theming with the new data.
     */
    open fun onReloadTriggered() {
        //reload lazy data first
        loadLazyBlockData(object : BlockDataLoadedListener {
            override fun onBlockDataLoaded() {
                reSetupBlockView()
                themeBlockView()
            }
        })
    }

    /**
     * Falls back to MissingNode when the block data has no theme, so the theme lookup always
     * receives a node.
     */
    private val blockThemeOverrideDirectives: JsonNode
        get() = if (blockData != null && blockData!!.blockTheme != null) {
            blockData!!.blockTheme
        } else MissingNode.getInstance()

    /**
     * Combines the current theme's base directives for this block type with the navigation
     * directives and the block's own overrides.
     */
    protected val blockDirectives: JsonNode
        get() = themeHelper.currentTheme()
            .getBlock(blockType, navThemeDirectives, blockThemeOverrideDirectives)

    val themeHelper: ThemeHelper
        get() = BlockCreator.themeHelper

    /**
     * Defaults to SINGLE when there is no info, no UI info or no height, which makes
     * adjustViewHeight skip scaling.
     */
    protected val viewHeight: BlockInfo.UiInfo.Height
        get() = blockInfo?.uiInfo?.height ?: BlockInfo.UiInfo.Height.SINGLE

    open fun removeBlockClickFeedback() {

    }

    /**
     * Uses BlockInfo equality, not identity, to decide whether this creator belongs to the given
     * info.
     */
    fun isFromBlockInfo(blockInfo: BlockInfo<*, *>): Boolean {
        return this.blockInfo == blockInfo
    }

    /**
     * Replaces only the info. Previously loaded lazy data and the latch stay as they are until the
     * next load.
     */
    fun withUpdatedBlockInfo(blockInfo: BlockInfo<C, A>?): BlockCreator<C, A, H> {
        return initInfo(blockInfo)
    }

    fun withNewViewId(viewId: Int): BlockCreator<C, A, H> {
        viewHolder.blockView.id = viewId
        return this
    }

    fun resetRenderValues() {
        // a data source that opts out of rendering its response gets values that render nothing
        renderValues = if (blockInfo!!.dataSource != null && !blockInfo!!.dataSource.shouldRenderResponse()) {
            DoNotRenderValues.instance
        } else {
            RenderValues()
        }
    }

    fun validate() {
    }

    val actions: A
        get() = blockData.actions

    /**
     * Returns null by default. Subclasses that keep view state override this together with
     * restoreFromBundle.
     */
    open fun getBundleToRestore(): Bundle? {
        return null
    }

    open fun restoreFromBundle(bundle: Bundle) {

    }

    /**
     * Bindings  for various lifecycle events
     */
    open fun onBlockHidden() {

    }

    open fun onBlockVisible() {

    }

    /**
     * Two creators are equal when they are the same class and have equal info, content and
     * actions. Content and actions require loaded data, so comparing unloaded lazy blocks throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as BlockCreator<*, *, *>

        return if (blockInfo != that.blockInfo) false else blockContent == that.blockContent && actions == that.actions
    }

    /**
     * Hashes the same three values that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf<Any?>(blockInfo, blockContent, actions))
    }

    /**
     * Compares the view's pixel height exactly with the single block height dimension, so any
     * extra margin or scaling makes this false.
     */
    protected open fun isSingleHeightBlock(): Boolean {
        return viewHolder.blockView.height.toFloat() == viewHolder.blockView.context.resources.getDimension(R.dimen.block_height)
    }

    // unit tests only
    fun setBlockInfoForUnitTest(blockInfo: BlockInfo<C, A>?) {
        // Same effect as initInfo but without returning this.
        this.blockInfo = blockInfo
    }

    /**
     * Called only when block data is available: synchronously for embedded data, or from the
     * loading coroutine after the data is stored.
     */
    interface BlockDataLoadedListener {
        fun onBlockDataLoaded()
    }

    open class BlockViewHolder(blockView: ViewGroup) : RecyclerView.ViewHolder(blockView as View) {

        /**
         * Looked up in the constructor through blockTitleId, so an override of blockTitleId must
         * not depend on subclass state set after construction. It is null when the layout has no
         * such view.
         */
        open val titleView: TextView? = blockView.findViewById(blockTitleId)
        open val inputValue: Any? = null
        /**
         * Back reference that callers may set. The holder itself never reads it.
         */
        var blockCreator: BlockCreator<*, *, *>? = null

        /**
         * Casts itemView, which the constructor always receives as a ViewGroup.
         */
        val blockView: ViewGroup
            get() = itemView as ViewGroup

        private fun setBlockViewId(viewId: Int) {
            blockView.id = viewId
        }

        protected open val blockTitleId: Int
            get() = R.id.block_title

        fun onViewRecycled() {
        }
    }
}
