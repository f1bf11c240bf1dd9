/*
 * Loads one event when invoked as a suspending function with a coroutine scope. An access gate can
 * stop the run early; otherwise event data, bootstrap data and person preparation are fetched
 * concurrently through the ScrollToTop instance and all three are awaited. A successful event
 * result fills the session and user on the shared PrireRoEvent. A successful bootstrap result
 * configures analytics, extensions, navigation, check-in and settings, then publishes the event
 * and ends with onComplete. Failures reach callback only while the errorReported flag is unset,
 * and the companion helpers rebuild string keys and reflected member names at run time.
 */
package o

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.lang.reflect.Method
import java.util.UUID
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Inputs for a single load: flag is used only by preparePerson, and callback receives (null, null)
 * on a gate rejection or an exception with an HTTP code on a load failure.
 */
class ScrollToTopLoader(
    private val prireRoEvent: PrireRoEvent,
    private val nodeInfo: NodeInfo,
    private val scrollToTop: ScrollToTop,
    private val callback: (Throwable?, Int?) -> Unit,
    private val flag: Boolean,
    private val onComplete: (PrireRoEvent) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * The three async blocks are children of scope, so they run concurrently. An exception thrown
     * inside any of them is rethrown by its await.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the gate check so the check and every later load see this node.
        prireRoEvent.nodeInfo = nodeInfo
        var proceed = true
        // proceed is read right after check returns, so the early exit works only if check calls
        // the lambda before returning.
        scrollToTop.accessGate().check(prireRoEvent) {
            proceed = false
            callback(null, null)
        }
        if (!proceed) {
            return
        }

        val nodeUrl = prireRoEvent.nodeUrl
        val eid = prireRoEvent.eid
        val pid = prireRoEvent.pid
        // One insertion-ordered map is shared by the event and bootstrap loads.
        val headers: MutableMap<String, Any?> = LinkedHashMap()
        AppSession.getInstance()
        headers["User-Agent"] = AppSession.userAgent()
        headers["jailbroken"] = AppSession.isJailbroken()
        DeviceStatus.updateDeviceStatusDocument()

        val eventDeferred = scope.async { scrollToTop.loadEventData(nodeUrl, eid, headers) }
        val bootstrapDeferred = scope.async { scrollToTop.loadBootstrap(nodeUrl, eid, headers) }
        val personDeferred = scope.async {
            scrollToTop.preparePerson(eid, pid, flag, nodeUrl, prireRoEvent)
        }

        // All three loads finish before any result is handled, so a failed event load does not
        // prevent bootstrap handling.
        val eventResult = eventDeferred.await()
        val bootstrapResult = bootstrapDeferred.await()
        personDeferred.await()

        // Success and Error are tested separately; a result that is neither produces no callback.
        if (eventResult is NetworkResult.Success) {
            val data = eventResult.data as Map<String, Any?>
            val sessionMap = data["event"] as? Map<*, *>
            val session: Session = ObjectMapperFactory.getObjectMapper()
                .convertValue(sessionMap, Session::class.java)
            prireRoEvent.sessionData = session
            // A missing or non-map user becomes an empty mutable map, so the user stored here is
            // never null; that same map goes to saveUser.
            val user = ((data["user"] as? Map<String, Any?>) ?: emptyMap()).toMutableMap()
            prireRoEvent.user = user
            ScrollToTop.saveUser(prireRoEvent, user)
        }
        if (eventResult is NetworkResult.Error) {
            // getAndSet returns the previous value, so only the first caller to set the flag
            // reports; later errors, including a bootstrap error in this run, are dropped.
            if (!scrollToTop.errorReported().getAndSet(true)) {
                callback(eventResult.exception, eventResult.httpCode)
            }
        }

        // Runs even when the event load failed, in which case user and sessionData keep whatever
        // they held before.
        if (bootstrapResult is NetworkResult.Success) {
            val bootstrap = bootstrapResult.data as Map<String, Any?>
            prireRoEvent.bootstrapData = bootstrap
            val analytics = scrollToTop.analyticsSession()
            analytics.endpoint = prireRoEvent.analyticsEndpoint
            // A new random session id is made for every successful bootstrap.
            analytics.sessionId = UUID.randomUUID().toString()
            // bootstrap must hold a map under navs; otherwise this cast throws and nothing below
            // in this block runs.
            val navs = bootstrap["navs"] as MutableMap<String, Any?>
            // Obfuscated dispatch returning the extensions configurator of the loader
            (ScrollToTop.dispatch(
                arrayOf<Any?>(scrollToTop),
                -891680699,
                891680700,
                System.identityHashCode(scrollToTop)
            ) as ExtensionsConfigurator).configure(prireRoEvent.dynamicExtensions, prireRoEvent.config)
            // The same navs map is written to again by the nav-update merge further down, after it
            // has been handed to updateNavs here.
            prireRoEvent.allNavs = navs
            AppSession.getInstance().updateNavs(navs)
            // Obfuscated dispatch returning the event cache of the loader
            val eventCache = ScrollToTop.dispatch(
                arrayOf<Any?>(scrollToTop),
                1991601877,
                -1991601877,
                System.identityHashCode(scrollToTop)
            ) as EventCache
            // Stored only after navs and extension configuration have been applied to the event.
            eventCache.store(prireRoEvent)

            // Check-in setup needs both nested maps; if either is missing or not a map, it is
            // skipped without error.
            if (UserChecks.hasCheckInAccess(prireRoEvent.user)) {
                val checkInKey = arrayOfNulls<Any>(1)
                // The offset evaluates to 1 - 0 = 1, and the decoded key is returned through the
                // one-slot array.
                decodeString(1 - Color.blue(0), charArrayOf(), checkInKey)
                val checkInConfig = bootstrap[(checkInKey[0] as String).intern()] as? Map<String, Any?>
                if (checkInConfig != null) {
                    val sessionCheckIn = checkInConfig["session_check_in"] as? Map<String, Any?>
                    if (sessionCheckIn != null) {
                        val repository = scrollToTop.sessionCheckInRepository()
                        // The repository is started with its config before participants are
                        // synced.
                        repository.start(sessionCheckIn)
                        repository.syncParticipants()
                    }
                }
            }

            val settingsKey = arrayOfNulls<Any>(1)
            // indexOf("", "") is 0, so the offset is 1, as at the check-in lookup.
            decodeString(TextUtils.indexOf("", "") + 1, charArrayOf(), settingsKey)
            // Unlike the check-in config, this value is cast as non-null, so a missing entry
            // throws here.
            ScrollToTop.applySettings(bootstrap[(settingsKey[0] as String).intern()] as Map<String, Any?>)
            // The block returns either the result or the suspension marker; in the second case the
            // coroutine suspends until the continuation is resumed with the value cast below.
            val eventConfig = prireRoEvent.eventConfig
            // Suspending call routed through the obfuscated dispatcher with the current continuation
            val navUpdate = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                ScrollToTop.dispatch(
                    arrayOf<Any?>(scrollToTop, prireRoEvent, eventConfig, continuation),
                    -2118892202,
                    2118892205,
                    System.identityHashCode(scrollToTop)
                )
            } as Map<String, Any?>?
            if (navUpdate != null) {
                // A missing or non-String id skips the merge.
                val navId = (navUpdate[""] ?: navUpdate["nav_id"]) as? String
                if (navId != null) {
                    // The existing entry for navId is copied (or started empty) and overlaid with
                    // navUpdate, so update keys win: {a:1, b:2} plus {b:3} gives {a:1, b:3}. The
                    // result is stored under the decoded key, not under navId.
                    val merged = (navs[navId] as Map<String, Any?>?)?.toMutableMap()
                        ?: LinkedHashMap()
                    merged.putAll(navUpdate)
                    val navKey = arrayOfNulls<Any>(1)
                    decodeString(1 - (ViewConfiguration.getScrollBarSize() shr 8), charArrayOf(), navKey)
                    navs[(navKey[0] as String).intern()] = merged
                }
            }

            // Any exception from loadNav is swallowed and treated the same as a null result.
            val extraNav = runCatching { scrollToTop.loadNav(prireRoEvent) }.getOrNull()
            if (extraNav != null) {
                val appSession = AppSession.getInstance()
                // A copy of the current navs gets the extra entry and is passed back as a
                // read-only map.
                val allNavs = AppSession.getInstance().currentNavs().toMutableMap()
                val extraKey = arrayOfNulls<Any>(1)
                // lastIndexOf("", '0') is -1, so the offset is 1.
                decodeString(-TextUtils.lastIndexOf("", '0'), charArrayOf(), extraKey)
                allNavs[(extraKey[0] as String).intern()] = extraNav
                appSession.updateNavs(allNavs.toMap())
            }
            // onComplete comes last, after publishing, change notification, sync and push
            // registration.
            ScrollToTop.onEventReady(prireRoEvent)
            ScrollToTop.publishEvent(prireRoEvent)
            EventNotifier.getInstance().notifyChanged()
            scrollToTop.syncManager().requestSync()
            scrollToTop.pushRegistrar().register(prireRoEvent.appEIDPID)
            onComplete(prireRoEvent)
        }

        // Reported only if no earlier error, such as a failed event load, has already set the
        // flag.
        if (bootstrapResult is NetworkResult.Error) {
            if (!scrollToTop.errorReported().getAndSet(true)) {
                callback(bootstrapResult.exception, bootstrapResult.httpCode)
            }
        }
    }

    companion object {
        /**
         * Non-null and empty, so decodeName takes its non-null branch.
         */
        private val decoderBytes: ByteArray? = byteArrayOf()

        /**
         * Passed through an XOR to prepare, and unchanged to every per-character reflected call.
         */
        private const val decodeKey = -5356728452764969667L

        // Decodes an obfuscated string; the per-character step is resolved through reflection
        private fun decodeString(offset: Int, chars: CharArray, out: Array<Any?>) {
            // The first four decoded chars act as a key mixed into each later char through index %
            // 4 and are left out of the output.
            val state = CharDecoderState()
            val decoded = CharDecoderState.prepare(decodeKey xor 0xa1c7e8d5ae2b4d9eUL.toLong(), chars, offset)
            state.index = 4
            while (state.index < decoded.size) {
                state.position = state.index - 4
                val index = state.index
                // index was captured before the reflected calls, so the result goes back into the
                // slot that was read.
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val position = state.position.toLong()
                val key = decodeKey
                val next: Char = try {
                    // Methods are resolved once by reflection and cached by integer id, so later
                    // calls skip the lookup.
                    var method = ReflectionCache.methods[193054733]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            TextUtils.getOffsetBefore("", 0) + 4,
                            (-16727111 - Color.rgb(0, 0, 0)).toChar(),
                            1223 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        method = owner.getMethod(
                            nameOut[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[193054733] = method
                    }
                    (method as Method).invoke(null, mixed, position, key) as Char
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so callers see the underlying exception.
                    throw e.cause ?: e
                }
                decoded[index] = next
                try {
                    var method = ReflectionCache.methods[549697312]
                    if (method == null) {
                        // The timeout sign maps to -1, 0 or 1, so the first loadClass argument is
                        // 43, 42 or 41.
                        val timeout = ViewConfiguration.getZoomControlsTimeout()
                        val owner = ReflectionCache.loadClass(
                            42 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                            (58420 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                            1163 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 1, 0, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[549697312] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Builds the result from everything after the four key chars; input with four or fewer
            // chars gives an empty string.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a reflection member name from the decoder bytes
        private fun decodeName(count: Int, step: Byte, start: Byte, out: Array<Any?>) {
            val source = decoderBytes
            // Every call here passes count 0, so length is 1. Only the starting value is written
            // before the early return, and source is never indexed.
            val length = count * 3 + 1
            var value = step * 2 + 109
            var index = 4 - start * 2
            val bytes = ByteArray(length)
            run fill@{
                var written = 0
                var delta: Int
                if (source == null) {
                    delta = length
                    value = index
                } else {
                    bytes[written++] = value.toByte()
                    if (written == length) {
                        return@fill
                    }
                    delta = source[index].toInt()
                }
                while (true) {
                    index++
                    value -= delta
                    bytes[written++] = value.toByte()
                    if (written == length) {
                        break
                    }
                    delta = source!![index].toInt()
                }
            }
            // Each byte is read as unsigned (0–255) and becomes one char.
            out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
