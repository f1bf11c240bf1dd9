/*
 * Displays one NavDoc as a fragment. It restores the document from saved state, arguments or the
 * constructor, renders its title, sets up analytics, reload and theme broadcasts, and runs the
 * document's load, appear and disappear app scripts. onCreate must run before any code that reads
 * navDoc, because navDoc throws while _navDoc is null. Reload receivers stay registered from
 * onCreate to onDestroy; the theme receiver is registered in onStart and removed in onStop.
 * Navigation bar actions become toolbar menu items: at once for actions without an icon URL, or
 * through NavMenuIconLoader once the remote icon arrives.
 */
package com.prirero.android.fragments.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.FrameLayout
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import kotlinx.coroutines.Job
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import support.CrashLogger
import support.DebugLog
import o.AnalyticsTracker
import o.DecodeState
import support.Dependencies
import support.KeyboardUtils
import support.ReflectionCache
import support.RemoteImages
import common.TemplateRenderer
import support.ToolbarPopulator
import java.io.Serializable
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * _navDoc is only a fallback, used when neither saved state nor arguments hold a document under
 * PARAM_NAV_DOC. The broadcast manager and script executor default to the shared instances from
 * Dependencies.
 */
open class NavFrg<T : NavDoc>(
        layoutId: Int = 0,
        protected var _navDoc: T? = null,
        protected val broadcastManager: LocalBroadcastManager = Dependencies.broadcastManager(),
        private val appScriptsExecutor: AppScriptsExecutor = Dependencies.appScriptsExecutor

) : CoreFragment(layoutId) {

    /**
     * When true at onDestroy, a local broadcast with action before_start_executed is sent.
     */
    protected var isBeforeStart = false

    /**
     * Holds the exact receiver registered in registerReloadTriggers, so unRegisterReloadTriggers
     * can remove that same instance; null while nothing is registered.
     */
    protected var updateReceiver: BaseAppReloadReceiver? = null
    /**
     * Calls themeView for any broadcast matching the filter built in onStart. A replacement from
     * setThemeUpdateReceiver should be set while the fragment is stopped, because onStop
     * unregisters whatever getThemeUpdateReceiver returns at that moment.
     */
    private var themeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            themeView()
        }
    }

    /**
     * Filled once in onCreate by initAnalyticsTracking and tracked again on every onStart, so each
     * return to the fragment counts as another view.
     */
    protected val analyticsNavEvents: MutableSet<Event> = mutableSetOf()

    /**
     * No-op hook that runs whenever a theme update broadcast arrives while the fragment is
     * started.
     */
    open fun themeView() {}

    /**
     * Data source loading job, cancelled and cleared in onDestroyView and in onStop, except during
     * a configuration change.
     */
    internal var sourceLoaderJob: Job? = null

    val contrastModeHelper: ContrastModeHelper = Dependencies.contrastModeHelper

    /**
     * Throws NullPointerException when no document was supplied or restored, so it is only usable
     * from onCreate onward, or earlier when the constructor gave one.
     */
    val navDoc: T
        get() = _navDoc!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority, so a document written by onSaveInstanceState survives
        // recreation. Because T is erased, the as? casts only check against NavDoc, and a value of
        // another type yields null and falls through to the next source.
        _navDoc = (savedInstanceState?.get(PARAM_NAV_DOC) as? T) ?: arguments?.get(PARAM_NAV_DOC) as? T ?: _navDoc
        // The title template is rendered with an empty RenderValues and then passed to
        // trHelper.resolve.
        title = trHelper.resolve(TemplateRenderer.render(navDoc.title, RenderValues()))
        initAnalyticsTracking()
        registerReloadTriggers()
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onLoad)
        // The options menu is requested only when providesOptionsMenu finds actions or toolbar
        // entries.
        setHasOptionsMenu(providesOptionsMenu())
    }

    override fun onStart() {
        super.onStart()
        val broadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        val receiver = getThemeUpdateReceiver()
        val maxVolume = AudioTrack.getMaxVolume()
        // The theme receiver listens only for the single action produced here by decodeString.
        val action = decodeString(TextUtils.getOffsetAfter("", 0) - 915407483,
                (ViewConfiguration.getEdgeSlop() shr 16).toByte(),
                1554756589 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                -79 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                (71 - ExpandableListView.getPackedPositionType(0L)).toShort()).intern()
        broadcastManager.registerReceiver(receiver, IntentFilter(action))
        // Tracking and the onAppear script run on every start, not just the first.
        trackNavigationEventOnStart()
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onAppear)
    }

    override fun getViewName(): String {
        // The name depends on the data source type: a JavaScript source gives its jsPath, an Enum
        // source its source as text, and a URL source its URL. A missing data source or any other
        // type gives the class name, and a null field gives an empty name.
        return when (navDoc.dataSource?.sourceType) {
            DataSource.Type.JavaScript -> navDoc.dataSource?.jsPath
            DataSource.Type.Enum -> navDoc.dataSource?.source.toString()
            DataSource.Type.URL -> navDoc.dataSource?.sourceUrl
            else -> javaClass.name
        }.orEmpty()
    }

    override fun onPause() {
        // Hides the keyboard before the fragment is paused.
        KeyboardUtils.hideKeyboardFromFocus(requireActivity())
        super.onPause()
    }

    override fun onStop() {
        val broadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        // Removes the receiver registered in onStart; the onDisappear script runs after it.
        broadcastManager.unregisterReceiver(getThemeUpdateReceiver())
        runAppScriptIfAny(navDoc.lifecycleAppScripts.onDisappear)

        // if during config change it does not stop source loader, if away from fragment should stop
        val isChangingConfigurationsValue = activity?.isChangingConfigurations

        // Only an explicit false stops the job, so a null activity also leaves it running.
        if (isChangingConfigurationsValue == false) {
            stopSourceLoaderJob()
        }

        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Throws ClassCastException if the concrete NavDoc is not Serializable.
        outState.putSerializable(PARAM_NAV_DOC, navDoc as Serializable)
    }

    override fun onDestroy() {
        // The reload receiver is removed before the optional broadcast, and both happen before
        // super.onDestroy.
        unRegisterReloadTriggers()

        if(isBeforeStart){
            val intent = Intent("before_start_executed")
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopSourceLoaderJob()
    }

    /**
     * Cancels the job and clears the field, so calling it again (onStop and then onDestroyView)
     * does nothing more.
     */
    private fun stopSourceLoaderJob(){
        if(sourceLoaderJob != null){
            sourceLoaderJob?.cancel()
        }

        sourceLoaderJob = null
    }

    /**
     * The event is added only when document_id and document_type are both Strings; do_not_track
     * defaults to false when absent or not a Boolean. For example, {document_id: "a",
     * document_type: "b"} adds NewNavEvent("view", "a", "b", null, false).
     */
    protected open fun initAnalyticsTracking() {
        // if a mandatory argument is missing we don't track
        val documentId = navDoc.analyticParams?.get("document_id") as? String ?: return
        val documentType = navDoc.analyticParams?.get("document_type") as? String ?: return

        analyticsNavEvents.add(
            NewNavEvent(
                "view",
                documentId,
                documentType,
                null,
                navDoc.analyticParams?.get("do_not_track") as? Boolean ?: false
            )
        )
    }

    override fun createFirebaseAnalyticsBundle(): Bundle? {
        // Bottom navigation fragments supply no screen bundle; others report their simple class
        // name and the document id.
        if (isBottomNavigationFragment()) {
            return null
        }
        return Bundle().apply {
            putString("screen_class", javaClass.simpleName)
            putString("screen_name", navDoc.id)
        }
    }

    open fun trackNavigationEventOnStart() {
        // Nothing is tracked without a signed-in user, or on the spot-man and bottom navigation
        // documents.
        if (Dependencies.session().currentUser == null || isSpotManFragment() || isBottomNavigationFragment()) {
            return
        }

        // The home document only queues a HomeEvent, and only when none is pending and shouldTrack
        // allows it. It then returns without tracking analyticsNavEvents.
        if (isHomeFragment()) {
            val tracker = AnalyticsTracker.getInstance()
            val event: PendingEvent = HomeEvent()
            // only one home event is kept pending at a time
            if (AnalyticsTracker.shouldTrack(event) && tracker.pendingEvent == null) {
                tracker.pendingEvent = event
                DebugLog.log(event.hashCode().toString())
            }

            return
        }

        // Each collected event is checked by shouldTrack on its own, so a do_not_track event can
        // be skipped while others are sent.
        analyticsNavEvents.forEach {
            val tracker = AnalyticsTracker.getInstance()
            if (AnalyticsTracker.shouldTrack(it)) {
                tracker.track(it)
            }
        }
    }

    open fun providesOptionsMenu(): Boolean {
        return navDoc.navigationBarActions.isNotEmpty() || navDoc.toolbar.isNotEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // setNavMenu adds the action items first, then ToolbarPopulator receives a new, unattached
        // FrameLayout along with the document.
        setNavMenu()

        ToolbarPopulator.populateToolbar(navDoc, RenderValues(), FrameLayout(requireContext()), this)
    }

    /**
     * Does nothing, and leaves the toolbar unthemed, when there is no toolbar or the document has
     * no navigation bar actions.
     */
    protected open fun setNavMenu() {
        val toolbar = this.toolbar ?: return
        val menu = toolbar.menu
        val navigationBarActions = navDoc.navigationBarActions
        if (navigationBarActions.isEmpty()) {
            return
        }
        var color = -0x1 // white
        // Any non-default contrast appearance uses the primary contrast color; otherwise the
        // theme's navigation_bar title font_color is parsed, with white as the fallback.
        color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.colorOrDefault(ContrastModeColor.Primary)
        } else {
            themeHelper.parseColor(getNavThemeDirectives().path("navigation_bar").path("title").path("font_color").asText(), color)
        }
        val tintColors = ColorStateList.valueOf(color)
        // 24 dp in pixels at the system density; for example, density 2.0 gives 48 px.
        val iconSize = (24f * Resources.getSystem().displayMetrics.density).toInt()
        // Each item uses i as its menu order and 0 as its id, so items are told apart only by
        // their click listeners. Icon items are added later, when the image loads, but the order
        // value still places them by index.
        for (i in 0 until navigationBarActions.size) {
            val action = navigationBarActions[i]
            val hasIcon = action.iconUrl

            // Actions without an icon URL become text items at once.
            if (TextUtils.isEmpty(hasIcon)) {
                val item = menu.add(0, 0, i, action.title)
                item.setOnMenuItemClickListener {
                    handleNavigationAction(action)
                    true
                }
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

            } else {
                // The loader adds the item itself once the image is ready, tinted with the same
                // color as the text items.
                RemoteImages.loadImageRetrying(hasIcon, requireContext(), iconSize, iconSize, NavMenuIconLoader(menu, i, action, tintColors, this))
            }
        }
        // Runs after the text items are added, but possibly before any icon items have loaded.
        Themer.themeToolbar(toolbar)
    }

    /**
     * Actions with an empty path are ignored. When an actionKey is present, subclasses may add
     * parameters to the action's params map before the script runs. Any exception from either step
     * is logged, not rethrown.
     */
    open fun handleNavigationAction(action: NavigationBarAction) {
        if (!TextUtils.isEmpty(action.path)) {
            try {
                if (!TextUtils.isEmpty(action.actionKey)) {
                    addParamsToNavigationAction(action.actionKey!!, action.params as MutableMap<String, Any>)
                }
                Dependencies.appScriptsExecutor.executeAppScript(action)
            } catch (e: Exception) {
                CrashLogger.logError(e)
            }
        }
    }

    /**
     * No-op hook; subclasses add entries to params for the given actionKey.
     */
    open fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {}

    override fun getNavThemeDirectives(): JsonNode {
        // Looks up this document's navigation directives in the current theme.
        return ThemeHelper.getInstance().currentTheme().getNav(navDoc)
    }

    /**
     * The receiver is stored after registration so that unRegisterReloadTriggers can remove it.
     */
    protected open fun registerReloadTriggers() {
        val updateReceiver = getAppReloadReceiver()
        broadcastManager.registerReceiver(updateReceiver, AppReloadFilter(getReloadTriggers()))
        this.updateReceiver = updateReceiver
    }

    /**
     * Starts from the data source's triggers, or a new ReloadTriggers when there are none or
     * reading them throws. The home document also reloads on its own id, and the spot-man document
     * on the activatedperson_updated notice.
     */
    open fun getReloadTriggers(): ReloadTriggers {
        var reloadTriggers: ReloadTriggers? = null
        try {
            reloadTriggers = navDoc.dataSource?.reloadTriggers
        } catch (e: Exception) {
            CrashLogger.logError(e)
        }

        if (reloadTriggers == null) {
            reloadTriggers = ReloadTriggers()
        }

        if (isHomeFragment()) {
            reloadTriggers.addDocId(navDoc.id)
        }

        if (isSpotManFragment()) {
            reloadTriggers.addTimerOrInAppNotice("activatedperson_updated")
        }
        return reloadTriggers
    }

    protected open fun getAppReloadReceiver(): BaseAppReloadReceiver {
        // Forwards to the fragment's onReloadTriggered, so subclasses override that method instead
        // of building a receiver.
        return object : BaseAppReloadReceiver() {
            override fun onReloadTriggered() {
                this@NavFrg.onReloadTriggered()
            }
        }
    }

    /**
     * No-op hook called when a registered reload trigger fires.
     */
    open fun onReloadTriggered() {}

    protected open fun unRegisterReloadTriggers() {
        // Clearing the field afterwards makes a second call do nothing.
        updateReceiver?.let {
            broadcastManager.unregisterReceiver(it)
        }
        updateReceiver = null
    }


    protected open fun getThemeUpdateReceiver(): BroadcastReceiver {
        return themeUpdateReceiver
    }

    protected open fun setThemeUpdateReceiver(themeUpdateReceiver: BroadcastReceiver) {
        this.themeUpdateReceiver = themeUpdateReceiver
    }

    /**
     * A null script is skipped; lifecycle scripts use the injected executor.
     */
    private fun runAppScriptIfAny(lifecycleEventScriptToRun: AppScriptInfo?) {
        lifecycleEventScriptToRun?.let { appScriptsExecutor.executeAppScript(it) }
    }

    override fun setTitle() {
        // The spot-man and bottom navigation documents leave the title untouched.
        if (isSpotManFragment() || isBottomNavigationFragment()) {
            return
        }

        if (hasToolbar) {
            // A null title is shown as a single space.
            val title = this.title ?: " "
            setTitle(title)
        }
    }

    /**
     * Compares the document id, ignoring case, against three values from decodeString in turn, and
     * returns true on the first match.
     */
    protected open fun isHomeFragment(): Boolean {
        val id = navDoc.id
        val maxVolume = AudioTrack.getMaxVolume()
        val first = decodeString(-915407523 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                View.MeasureSpec.getMode(0).toByte(),
                1537979383 - Color.rgb(0, 0, 0),
                (KeyEvent.getMaxKeyCode() shr 16) - 79,
                (166 - AndroidCharacter.getMirror('0').code).toShort()).intern()
        if (first.equals(id, ignoreCase = true)) {
            return true
        }
        val fraction = TypedValue.complexToFraction(0, 0f, 0f)
        val second = decodeString((if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) - 915407516,
                TextUtils.indexOf("", "", 0, 0).toByte(),
                Color.rgb(0, 0, 0) + 1571533815,
                SystemClock.elapsedRealtime().sign - 80,
                (Color.red(0) - 26).toShort()).intern()
        if (second.equals(navDoc.id, ignoreCase = true)) {
            return true
        }
        val third = decodeString(TextUtils.getOffsetBefore("", 0) - 915407507,
                View.MeasureSpec.makeMeasureSpec(0, 0).toByte(),
                1554756600 - SystemClock.elapsedRealtimeNanos().sign,
                -80 - TextUtils.indexOf("", '0', 0),
                (118 - KeyEvent.keyCodeFromString("")).toShort()).intern()
        return third.equals(navDoc.id, ignoreCase = true)
    }

    protected open fun isSpotManFragment(): Boolean {
        // Compares one decodeString value with the document id, ignoring case.
        val id = decodeString(TextUtils.getTrimmedLength("") - 915407494,
                (-16777216 - Color.rgb(0, 0, 0)).toByte(),
                1554756599 - TextUtils.getTrimmedLength(""),
                -79 - ExpandableListView.getPackedPositionType(0L),
                (119 - Process.getGidForName("")).toShort()).intern()
        return id.equals(navDoc.id, ignoreCase = true)
    }

    protected open fun isBottomNavigationFragment(): Boolean {
        // Compares one decodeString value with the document id, ignoring case.
        val id = decodeString(-915407542 - (Process.myPid() shr 22),
                (KeyEvent.getMaxKeyCode() shr 16).toByte(),
                ExpandableListView.getPackedPositionGroup(0L) + 1554756599,
                TextUtils.indexOf("", '0', 0) - 78,
                (Drawable.resolveOpacity(0, 0) - 108).toShort()).intern()
        return id.equals(navDoc.id, ignoreCase = true)
    }

    companion object {

        /**
         * The same key is used for fragment arguments and for saved instance state.
         */
        const val PARAM_NAV_DOC = "nav_doc"

        private const val XOR_KEY = -0x12d18fefe11d9173L
        private val nameTable = byteArrayOf()
        private var indexKey = 0
        private var byteTable: ByteArray? = null
        private val shortTable: ShortArray? = null
        private var lengthKey = 0
        private var seedKey = 0

        init {
            // Runs once, when the companion is first used, so the keys are set before any
            // decodeString call.
            initDecoderKeys()
        }

        private fun initDecoderKeys() {
            indexKey = 678587451
            byteTable = byteArrayOf()
            lengthKey = 518155971
            seedKey = -1112136966
        }

        // Resolves an encoded string constant through reflectively loaded helpers
        private fun decodeString(i: Int, b: Byte, i1: Int, i2: Int, s: Short): String {
            // state carries the current index, the previous and current characters, and the count
            // across the helper calls and the loop.
            val state = DecodeState()
            val builder = StringBuilder()
            var length = try {
                // Reflected Method objects are cached in ReflectionCache under integer keys, so
                // each helper class is loaded only on first use. The catch rethrows the cause of a
                // reflective failure in place of the wrapper.
                var method = ReflectionCache.cache.get(-2068119193)
                if (method == null) {
                    val clazz = ReflectionCache.loadClass(SystemClock.elapsedRealtime().sign + 3,
                            (TextUtils.getCapsMode("", 0, 0) + 50817).toChar(),
                            ViewConfiguration.getGlobalActionKeyTimeout().sign + 1078) as Class<*>
                    method = clazz.getMethod(decodeMethodName(0, 0, 0), Int::class.java, Int::class.java)
                    ReflectionCache.cache.put(-2068119193, method)
                }
                (method as Method).invoke(null, i2, lengthKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A helper result of -1 switches to reading the length from byteTable, or from
            // shortTable when byteTable is null, and sets adjust to 1 for the start index.
            val adjust = if (length == -1) 1 else 0
            if (adjust != 0) {
                var table = byteTable
                if (table != null) {
                    val mapped = ByteArray(table.size)
                    for (k in table.indices) {
                        val value = table[k]
                        val mappedValue = try {
                            var method = ReflectionCache.cache.get(-1764961517)
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val clazz = ReflectionCache.loadClass((if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 3,
                                        (53861 - Color.red(0)).toChar(),
                                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 1263) as Class<*>
                                method = clazz.getMethod(decodeMethodName(3, 0, 0), Int::class.java)
                                ReflectionCache.cache.put(-1764961517, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[k] = mappedValue
                    }
                    table = mapped
                }
                if (table != null) {
                    val source = byteTable
                    val index = try {
                        var method = ReflectionCache.cache.get(-2068119193)
                        if (method == null) {
                            val clazz = ReflectionCache.loadClass(AndroidCharacter.getMirror('0').code - 44,
                                    (50817 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                    1079 - (ViewConfiguration.getLongPressTimeout() shr 16)) as Class<*>
                            method = clazz.getMethod(decodeMethodName(0, 0, 0), Int::class.java, Int::class.java)
                            ReflectionCache.cache.put(-2068119193, method)
                        }
                        (method as Method).invoke(null, i, indexKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    length = ((source!![index].toLong() xor XOR_KEY).toInt().toByte()
                            + (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    length = ((shortTable!![i + (indexKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toShort()
                            + (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // Nothing is appended unless the length is positive, so a length of zero or less
            // returns an empty string.
            if (length > 0) {
                state.index = i + length - 2 + (indexKey.toLong() xor XOR_KEY).toInt() + adjust
                val result = try {
                    var method = ReflectionCache.cache.get(390499283)
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() shr 16) + 4,
                                ((ViewConfiguration.getTouchSlop() shr 8) + 56040).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 1272) as Class<*>
                        method = clazz.getMethod(decodeMethodName(2, 0, 0), Any::class.java, Int::class.java, Int::class.java, Any::class.java)
                        ReflectionCache.cache.put(390499283, method)
                    }
                    (method as Method).invoke(null, state, i1, seedKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (k in table.indices) {
                        decoded[k] = (table[k].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    table = decoded
                }
                val fromBytes = table != null
                state.count = 1
                // Each further character is the previous character's code plus the table value,
                // offset by s and XORed with b; the index walks backwards through the table.
                while (state.count < length) {
                    if (fromBytes) {
                        val value = (byteTable!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((value + s).toByte().toInt() xor b.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + s).toShort().toInt() xor b.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }

        // Builds the name of a reflectively invoked helper method
        private fun decodeMethodName(s: Short, i: Int, s1: Short): String {
            var value = s + 98
            var position = i * 2 + 4
            val i3 = s1 * 4
            val table = nameTable
            val bytes = ByteArray(1 - i3)
            val last = 0 - i3
            var n = 0
            while (true) {
                bytes[n] = value.toByte()
                val next = n + 1
                if (n == last) {
                    // each byte becomes a char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                value += table[position]
                position++
                n = next
            }
        }
    }
}
