/*
 * Joins and rejoins events through the event API and loads an event's navigation document and
 * home-page data. Results go to caller callbacks instead of being returned. Joining runs in two
 * steps: the short code is turned into a lookup key to fetch node info, then an activation URL
 * built from that node's URL and event id receives a scan report. Each URL comes from a static
 * method that is looked up reflectively, cached in ReflectionCache.methods under an integer key,
 * and has its wrapped cause rethrown on failure. One AtomicBoolean, shared by the join and rejoin
 * paths, allows at most one error callback per instance, while companion helpers push an event's
 * translations, theme, render values and credentials into app-wide singletons.
 */
package app

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.contentupdates.ContentChangeService
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the services the event flows use. Each parameter defaults to the ServiceLocator or
 * singleton instance and can be replaced by passing another. The dispatcher defaults to
 * Dispatchers.IO and is the context in which the success callbacks of joinEvent and rejoinEvent
 * run.
 */
class ScrollToTop(
    private val eventApi: EventApi = ServiceLocator.eventApi(),
    private val eventRepository: EventRepository = ServiceLocator.eventRepository(),
    private val attendeeStore: AttendeeStore = ServiceLocator.attendeeStore(),
    private var broadcastManager: BroadcastManager = ServiceLocator.broadcastManager(),
    private val legalRequirementsManager: LegalRequirementsManager =
        ServiceLocator.legalRequirementsManager() as LegalRequirementsManager,
    private val appPreferences: AppPreferences = AppPreferences.getInstance(),
    private val feedManager: FeedManager = ServiceLocator.feedManager,
    private var syncController: SyncController = ServiceLocator.syncController(),
    private val notificationsManager: NotificationsManager = ServiceLocator.notificationsManager(),
    private val imageCache: ImageCache = ServiceLocator.imageCache(),
    private val authStore: AuthStore = ServiceLocator.authStore(),
    private val sessionCheckInRepository: SessionCheckInRepository = ServiceLocator.sessionCheckInRepository(),
    private var contentService: ContentChangeService = ServiceLocator.contentChangeService(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Set by the first failure in joinEvent or rejoinEvent and not cleared anywhere in this class.
     * Any later failure on the same instance is therefore not reported. errorReported() hands out
     * the same object, so it can be read or reset from outside.
     */
    private val errorReported = AtomicBoolean(false)

    fun eventApi(): EventApi = eventApi

    fun eventRepository(): EventRepository = eventRepository

    fun attendeeStore(): AttendeeStore = attendeeStore

    private fun legalRequirementsManager(): LegalRequirementsManager = legalRequirementsManager

    fun appPreferences(): AppPreferences = appPreferences

    fun notificationsManager(): NotificationsManager = notificationsManager

    fun imageCache(): ImageCache = imageCache

    fun feedManager(): FeedManager = feedManager

    fun authStore(): AuthStore = authStore

    fun sessionCheckInRepository(): SessionCheckInRepository = sessionCheckInRepository

    fun errorReported(): AtomicBoolean = errorReported

    private suspend fun setupEvent(
        token: String,
        scanAgent: String?,
        paxField: String,
        paxValue: String? = null,
        language: String? = null,
        agreedSessionPermissions: Boolean = false,
        agreedBlockers: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) {

        // Runs before the switch to the dispatcher, so the cancel happens on the caller's context.
        syncController.cancel()

        withContext(dispatcher) {

        }

    }

    /**
     * Resolves the node for the given short code and activates the event on it.
     * [onError] is invoked at most once per instance, with the cause and the HTTP code of the failure.
     */
    suspend fun joinEvent(
        shortCode: String,
        paxField: String?,
        paxValue: String?,
        agreedBlockers: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        // Upper-casing uses Locale.ENGLISH so the key is the same on every device locale. For
        // example, a default uppercase of "i" in a Turkish locale gives a dotted capital İ instead
        // of I, and the encoded code would differ.
        val code = CodeEncoder.encode(ShortCodes.normalize(shortCode).uppercase(Locale.ENGLISH))
        // A failed node lookup goes straight to the error branch at the bottom, and no activation
        // is attempted.
        when (val networkResult = eventApi.fetchNodeInfo(code)) {
            is NetworkResult.Success -> {
                val nodeInfo = networkResult.data
                // Passed to activateEvent. It holds the short code as the caller gave it rather
                // than the normalized form, the app manifest, the current language, the blocker
                // agreement and both sets of accepted legal-requirement ids.
                val scanReport = mutableMapOf<String, Any?>(
                    "code" to shortCode,
                    "app_manifest" to App.instance().appManifest(),
                    "language" to Languages.current(),
                    "agreed_blockers" to agreedBlockers,
                    "app_legal_requirements_ids" to legalRequirementsManager().appLegalRequirementsAcceptedIds,
                    "event_legal_requirements_ids" to legalRequirementsManager().eventLegalRequirementsAcceptedIds
                )

                // The pax keys are added only as a pair. If either value is null, neither key
                // appears in the report.
                if (paxField != null && paxValue != null) {
                    scanReport["pax_field"] = paxField
                    scanReport["pax_value"] = paxValue
                }

                val nodeUrl = nodeInfo.nodeUrl
                val eventId = nodeInfo.eventId
                // the activation url is built by a method resolved through the reflection cache
                val activationUrl: String = try {
                    // Looks up the cached builder by its key first. On a miss, the method is found
                    // by name on the loaded class with two String parameters and stored, so later
                    // calls skip the reflective search.
                    var method = ReflectionCache.methods.get(-1403070817)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.getTrimmedLength("") + 32,
                            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                            View.getDefaultSize(0, 0) + 1532
                        ) as Class<*>).getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java)
                        ReflectionCache.methods.put(-1403070817, method)
                    }
                    (method as Method).invoke(null, nodeUrl, eventId) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException.
                    // Rethrowing the cause surfaces the builder's own exception, and the caught
                    // one is rethrown when it has no cause.
                    throw e.cause ?: e
                }

                // The device's jailbroken flag goes to activateEvent as a header next to the
                // report.
                val headers = mapOf("jailbroken" to App.isJailbroken())
                when (val activation = eventApi.activateEvent(activationUrl, scanReport, headers)) {
                    is NetworkResult.Success -> {
                        val event = activation.data
                        // Accepted event legal-requirement ids are cleared only after a successful
                        // activation. After a failure they stay set.
                        ServiceLocator.legalRequirementsManager().clearEventLegalRequirementsAcceptedIds()
                        // The event keeps the short code as passed in, not the normalized and
                        // encoded form used for the lookup.
                        event.actCode = shortCode
                        // onSuccess runs on the injected dispatcher, Dispatchers.IO by default,
                        // not on the caller's context. Code that touches views must switch threads
                        // itself.
                        withContext(dispatcher()) {
                            onSuccess(event)
                        }
                    }
                    is NetworkResult.Error -> {
                        // getAndSet returns the previous value, so only the first failure on this
                        // instance calls onError. For example, if a first call fails at node
                        // lookup and a second fails at activation, onError fires once.
                        if (!errorReported.getAndSet(true)) {
                            onError(activation.exception, activation.httpCode)
                        }
                    }
                }
            }
            is NetworkResult.Error -> {
                if (!errorReported.getAndSet(true)) {
                    onError(networkResult.exception, networkResult.httpCode)
                }
            }
        }
    }

    /**
     * Checks that node info for the event's stored short code can still be fetched. If it can, the
     * same event object is handed back unchanged; the fetched node info only decides which
     * callback runs.
     */
    suspend fun rejoinEvent(
        prireRoEvent: PrireRoEvent,
        agreedBlockers: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        // Unlike joinEvent, the stored short code is upper-cased and encoded without
        // ShortCodes.normalize.
        val code = CodeEncoder.encode(prireRoEvent.shortCode.uppercase(Locale.ENGLISH))
        when (val networkResult = eventApi.fetchNodeInfo(code)) {
            is NetworkResult.Success -> {
                withContext(dispatcher()) {
                    onSuccess(prireRoEvent)
                }
            }
            is NetworkResult.Error -> {
                // Shares errorReported with joinEvent, so an earlier join failure on this instance
                // also suppresses this report.
                if (!errorReported.getAndSet(true)) {
                    onError(networkResult.exception, networkResult.httpCode)
                }
            }
        }
    }

    /**
     * Builds the navigation URL with a reflective static method that takes the event, then fetches
     * it through the content service. Exceptions from building the URL or from the request are not
     * caught here and reach the caller.
     */
    suspend fun fetchNavSpotman(prireRoEvent: PrireRoEvent): Map<String, Any>? {
        // the nav url is built by a method resolved through the reflection cache
        val navUrl: String = try {
            var method = ReflectionCache.methods.get(-1693903535)
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    32 - KeyEvent.normalizeMetaState(0),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    1532 - (Process.myPid() shr 22)
                ) as Class<*>).getMethod("ProtoBufTypeBuilder", PrireRoEvent::class.java)
                ReflectionCache.methods.put(-1693903535, method)
            }
            (method as Method).invoke(null, prireRoEvent) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val response = contentService.getNavSpotman(navUrl)
        return when {
            // A successful response can still carry a null body, which is returned as is; any
            // unsuccessful status gives null.
            response.isSuccessful() -> response.body()
            else -> null
        }
    }

    /**
     * Loads the data of the home page: the app script of its data source runs locally first,
     * the server is asked only when that gives no response.
     */
    suspend fun loadHomeData(prireRoEvent: PrireRoEvent, navSpotman: Map<String, Any>): Map<String, Any>? {
        try {
            // A missing or non-map "home" entry returns null at once, before any parsing or
            // network work.
            val home = navSpotman["home"] as? Map<*, *> ?: return null
            // Jackson's convertValue maps the raw map onto NavDoc. A value it cannot map throws
            // IllegalArgumentException, which the outer catch logs and turns into null.
            val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(home, NavDoc::class.java)
            val nodeUrl = prireRoEvent.nodeUrl
            val eid = prireRoEvent.eid
            val jsPath = navDoc.dataSource.jsPath
            // The server URL is built before the local attempt. If the builder throws, the whole
            // load ends with null even when the local script could have answered.
            val dataSourceUrl: String = try {
                var method = ReflectionCache.methods.get(30250465)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        32 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 1532
                    ) as Class<*>).getMethod(
                        "ProtoBufTypeBuilder",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    ReflectionCache.methods.put(30250465, method)
                }
                (method as Method).invoke(null, nodeUrl, eid, jsPath) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The data source's script path runs locally first. When its result has a "response"
            // entry that is a map, a copy is returned and the server is never called.
            val localResult = ServiceLocator.localAppScriptsExecutor()
                .executeAppScriptFlowLocally(AppScriptInfo(navDoc.dataSource.jsPath))
            if (localResult != null) {
                // as? checks only that the value is a MutableMap; its key and value types are not
                // checked at runtime.
                val localResponse = localResult["response"] as? MutableMap<String, Any>
                if (localResponse != null) {
                    // toMutableMap builds a new map, so the caller does not share the script
                    // result's map.
                    return localResponse.toMutableMap()
                }
            }

            // Null params become an empty map, so the request is still made.
            val params = navDoc.dataSource.params ?: emptyMap()
            // Only the server path sends the event's server auth headers.
            val result = eventApi.runDataSource(dataSourceUrl, params, prireRoEvent.serverAuthHeaders)
            if (result !is NetworkResult.Success) {
                return null
            }
            // If data is not a map, a ClassCastException is thrown and caught below. A missing
            // "response" key yields null.
            return (result.data as Map<*, *>)["response"] as MutableMap<String, Any>?
        } catch (e: Exception) {
            // Any Exception in the load is logged and reported to the caller only as null,
            // including a builder failure rethrown from its cause.
            AppLog.logException(e)
            return null
        }
    }

    private fun dispatcher() = dispatcher

    companion object {
        /**
         * Source table that decode first transforms entry by entry and then slices its output
         * string from.
         */
        private val charTable: CharArray? = charArrayOf()
        /**
         * Byte deltas that methodName adds up, one per output byte, to build a reflected method
         * name.
         */
        private val nameBytes = byteArrayOf()

        @JvmStatic
        fun updateTranslations(prireRoEvent: PrireRoEvent) {
            ServiceLocator.translations().update(prireRoEvent.i18n)
        }

        /**
         * The theme is stored on ThemeHelper before the navigation-bar node is read back from
         * ThemeHelper's theme, so that lookup sees the new values. The broadcast comes last.
         */
        @JvmStatic
        fun updateEventTheme(navSpotman: Map<String, Any>) {
            try {
                // valueToTree turns the map into a single Jackson tree. The theme and the contrast
                // helper both read from it.
                val navJsonNode = ObjectMapperFactory.getObjectMapper().valueToTree<JsonNode>(navSpotman)
                ThemeHelper.getInstance().eventTheme = EventTheme(navJsonNode, false)

                // set to Themer and notify view to update
                Themer.reload()
                ServiceLocator.contrastModeHelper().applyJson(navJsonNode)
                // Jackson's path() returns a missing node rather than null when "navigation_bar"
                // is absent, so the navigation-bar call below still runs.
                val navigationBarJsonNode =
                        ThemeHelper.getInstance().theme().default.path("navigation_bar")
                Themer.applyNavigationBarTheme(navigationBarJsonNode)
                // decode returns through a one-slot array; the string it writes there becomes the
                // broadcast action.
                val decoded = arrayOfNulls<Any>(1)
                decode(byteArrayOf(), intArrayOf(), false, decoded)
                val stickyNotificationName: String = (decoded[0] as String).intern()
                val intent = Intent(stickyNotificationName)
                // Sent only if every earlier theme step succeeded. An exception anywhere above
                // skips the broadcast and is only logged.
                BroadcastManager.getInstance(App.instance() as Context).sendBroadcast(intent)
            } catch (ex: Exception) {
                AppLog.logError(ex, "Wasn't able to update the event theme")
            }
        }

        @JvmStatic
        fun updateRenderValues(event: PrireRoEvent) {
            RenderValues.update(event)
        }

        /**
         * Writes the event's keys into the caller's map on the IO dispatcher and then passes that
         * same map to RenderValues. The caller therefore sees the added entries, and any existing
         * values under these keys are overwritten.
         */
        @JvmStatic
        suspend fun storeCredentials(event: PrireRoEvent, values: MutableMap<String, Any?>) {
            withContext(Dispatchers.IO) {
                values["auth_key"] = event.authKey
                values["private_key"] = event.privateKey
                values[""] = event.pid
                RenderValues.putValues(values)
            }
        }

        // Decodes a string from the character table into out[0]
        private fun decode(flags: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // state.index is the counter for every pass. It lives in an object so the reflected
            // step method in the flag pass can advance it.
            val state = DecodeState()
            // params needs at least four entries, in this order: the start offset into the table,
            // the output length, a shift subtracted from each char and a rotation count.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            // When a table exists, every entry is mapped through a reflected single-int method
            // into a new array. The stored table itself is left unchanged.
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (i in table.indices) {
                    decodedTable[i] = try {
                        var method = ReflectionCache.methods.get(-1478193351)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 4,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                1328 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // The method name comes from methodName. Each cached lookup uses its
                            // own seed: 0 here, 1 and 3 in the flag pass.
                            methodName(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1478193351, method)
                        }
                        (method as Method).invoke(null, table[i].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = decodedTable
            }
            var chars = CharArray(length)
            // Copies length chars starting at offset. If offset plus length runs past the table,
            // an IndexOutOfBoundsException is thrown.
            System.arraycopy(table, offset, chars, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (state.index < length) {
                    val index = state.index
                    val current = chars[state.index]
                    // A flag byte of 1 picks the first method; any other value picks the second.
                    if (flags[state.index].toInt() == 1) {
                        decoded[index] = try {
                            var method = ReflectionCache.methods.get(-4906588)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    Color.argb(0, 0, 0, 0) + 29,
                                    (28229 - TextUtils.getOffsetAfter("", 0)).toChar(),
                                    KeyEvent.keyCodeFromString("") + 1279
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                methodName(1, 0, 0, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(-4906588, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        decoded[index] = try {
                            var method = ReflectionCache.methods.get(778741041)
                            if (method == null) {
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val scale = TypedValue.complexToFloat(0)
                                val type = ReflectionCache.loadClass(
                                    3 - TextUtils.indexOf("", '0', 0, 0),
                                    ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 61516)
                                        .toChar(),
                                    (if (scale > 0f) 1 else if (scale == 0f) 0 else -1) + 1004
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                methodName(3, 0, 0, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(778741041, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // previous takes the transformed char, not the input char, and that value
                    // feeds the next step.
                    previous = decoded[state.index]
                    // advances state.index
                    try {
                        var method = ReflectionCache.methods.get(1105768374)
                        if (method == null) {
                            val scale = TypedValue.complexToFloat(0)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (ReflectionCache.loadClass(
                                35 - (if (scale > 0f) 1 else if (scale == 0f) 0 else -1),
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 136
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(1105768374, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation places. For example, with length 5 and rotation 2, "abcde"
            // becomes "cdeab". A rotation larger than length makes split negative, and arraycopy
            // then throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after the rotation, so the two steps do not commute. For example,
            // "cdeab" reversed gives "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index++
                }
                chars = reversed
            }
            // Runs last and subtracts params[2] from every char code. For example, a shift of 3
            // turns 'd' into 'a'.
            if (shift > 0) {
                state.index = 0
                while (state.index < length) {
                    chars[state.index] = chars[state.index] - params[2]
                    state.index++
                }
            }
            // The final chars become a new String placed in the caller's slot.
            out[0] = String(chars)
        }

        // Builds a method name from the name bytes into out[0]
        private fun methodName(seed: Byte, start: Int, offset: Int, out: Array<Any?>) {
            // Starts from seed + 117 and emits 1 - 2*start bytes. Each byte is the running sum of
            // deltas from nameBytes, read from index 4 - 2*offset onward. With start 0, only one
            // byte is written, and the method returns before any delta is read.
            var value = seed + 117
            val doubled = start * 2
            val data = nameBytes
            var position = 4 - offset * 2
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var index = -1
            if (data == null) {
                value += last
                position++
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // The String(byte[], int hibyte) constructor turns each byte into one char
                    // with high byte 0, so every byte maps to exactly one char.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                // Adds the next delta to the running value. toByte keeps only the low eight bits
                // when the byte is stored.
                value += data[position]
                position++
            }
        }
    }
}
