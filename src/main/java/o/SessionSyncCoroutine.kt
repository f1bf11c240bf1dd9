/*
 * Syncs one event with its node. After a limiter check, it starts three concurrent jobs in the
 * caller's scope: fetching the event session, fetching bootstrap data and preparing the event. It
 * waits for all three before using any result. Session data fills the event's session and user. A
 * successful bootstrap pushes navs, config, cache, check-in, settings and extras, then stores and
 * announces the event before onComplete. Errors from either fetch reach the callback at most once,
 * guarded by a flag that sessionSync shares. Bootstrap keys are computed at run time by a
 * companion helper, whose lookups go through reflective methods cached by integer id.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.lang.reflect.Method
import java.util.LinkedHashMap
import java.util.UUID

/**
 * Loads the session, the bootstrap data and the event preparation in parallel
 * and applies the results to [event].
 */
class SessionSyncCoroutine(
        private val event: PrireRoEvent,
        private val nodeInfo: NodeInfo,
        private val sessionSync: SessionSync,
        private val callback: (error: Throwable?, statusCode: Int?) -> Unit,
        private val flag: Boolean,
        private val onComplete: (event: PrireRoEvent) -> Unit

) {
    /**
     * Must run inside a coroutine. An exception thrown inside any of the three jobs is rethrown by
     * its await and ends run before any result is applied.
     */
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        // The node info is attached before the limiter sees the event, so the check and the reads
        // of nodeUrl below see the updated event.
        event.setNodeInfo(nodeInfo)

        // The limiter signals a rejection by invoking the lambda, so if it never calls back,
        // proceed stays true and the sync continues.
        var proceed = true
        sessionSync.limiter().check(event) {
            proceed = false
        }

        // When rejected, nothing is fetched and neither callback nor onComplete runs.
        if (!proceed) {
            return
        }

        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val pid = event.pid

        // The same ordered map instance is passed to both fetches.
        val commonHeaders: MutableMap<String, Any> = LinkedHashMap()
        AppEnvironment.getInstance()
        commonHeaders["User-Agent"] = AppEnvironment.userAgent()
        commonHeaders["jailbroken"] = AppEnvironment.isJailbroken()

        DeviceStatus.updateDeviceStatusDocument()

        // Launch parallel calls
        val sessionInfoDeferred = scope.async {
            sessionSync.fetchEventSession(nodeUrl, eid, commonHeaders)
        }

        val bootstrapDeferred = scope.async {
            sessionSync.fetchBootstrap(nodeUrl, eid, commonHeaders)
        }

        val prepareEventDeferred = scope.async {
            sessionSync.prepareEvent(eid, pid, flag, nodeUrl, event)
        }
        // All three jobs are awaited first, so preparation has finished before session or
        // bootstrap data is applied. Only the completion of prepareEvent matters here.
        val sessionInfoResult = sessionInfoDeferred.await()
        val bootstrapResult = bootstrapDeferred.await()
        prepareEventDeferred.await()

        if (sessionInfoResult is NetworkResult.Success) {
            // The cast is unchecked, so a payload that is not a map fails with ClassCastException.
            val moduleJson = sessionInfoResult.data as Map<String, Any?>
            val sessionJson = moduleJson["event"] as? Map<String, Any?>
            val usr: Session = ObjectMapperFactory.getObjectMapper().convertValue(sessionJson, Session::class.java)
            event.setSessionData(usr)

            // Default empty Map for user
            val thisUser = moduleJson["user"] as? Map<String, Any?> ?: mapOf<String, Any?>()
            // The same mutable copy is handed to event and then to syncUser. A missing or non-map
            // user entry yields an empty map rather than null.
            val mutableThisUser = thisUser.toMutableMap()
            event.setUser(mutableThisUser)

            sessionSync.syncUser(event, mutableThisUser)
        }

        // Session and bootstrap errors share one flag. If both fail, only the session error,
        // checked first, reaches callback, and a flag already set earlier suppresses both.
        if (sessionInfoResult is NetworkResult.Error) {
            val error = sessionInfoResult.exception
            val statusCode = sessionInfoResult.httpCode
            // we hand off error handling to the callback but if we have already done it just leave
            if (!sessionSync.flags().getAndSet(true)) {
                callback.invoke(error, statusCode)
            }
        }

        // This branch does not depend on the session branch. With a session error and a bootstrap
        // success, bootstrap is still applied and onComplete still runs.
        if (bootstrapResult is NetworkResult.Success) {
            val bootstrap = bootstrapResult.data as MutableMap<String, Any?>
            event.setBootstrapData(bootstrap)

            val config = sessionSync.config()
            config.analyticsEndpoint = event.analyticsEndpoint
            // A new random UUID string is written on every successful bootstrap, so each run gives
            // the shared config a fresh session id.
            config.sessionId = UUID.randomUUID().toString()

            // This same map object is later written into by the nav-update step, after it has been
            // handed to event and environment.
            val nav = bootstrap["navs"] as MutableMap<String, Any>
            sessionSync.extensionLoader().load(event.dynamicExtensions, event.config)
            event.setAllNavs(nav)
            AppEnvironment.getInstance().updateNavs(nav)
            val cache = sessionSync.cache()
            cache.sync(event)

            // event.user is the map set in the session branch only when that fetch succeeded.
            if (CheckInAccess.isGranted(event.user)) {
                // decode returns its string through slot 0 of this one-element array. The result
                // is interned before it is used as a map key.
                val sectionKey = arrayOfNulls<Any>(1)
                decode(null, byteArrayOf(), Color.red(0) + 127, null, sectionKey)
                val section = bootstrap[(sectionKey[0] as String).intern()] as? Map<String, Any?>
                // A missing section, or a section without session_check_in, skips check-in without
                // error. Otherwise start receives the check-in map before participants are synced.
                if (section != null) {
                    val checkIn = section["session_check_in"] as? Map<String, Any?>
                    if (checkIn != null) {
                        val repository = sessionSync.checkInRepository()
                        repository.start(checkIn)
                        repository.syncParticipants()
                    }
                }
            }

            val settingsKey = arrayOfNulls<Any>(1)
            decode(null, byteArrayOf(), 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, settingsKey)
            // Unlike the check-in lookup, this uses a hard cast, so an absent key or a non-map
            // value throws and ends run before the event is stored.
            sessionSync.applyBootstrapSection(bootstrap[(settingsKey[0] as String).intern()] as Map<String, Any?>)

            val navUpdate = sessionSync.fetchNavUpdate(event, event.eventConfig) as Map<String, Any?>?
            if (navUpdate != null) {
                // The empty-string key wins over nav_id. For example, {"nav_id": "home"} makes
                // navId "home", and the update is merged over a copy of nav["home"] (or an empty
                // map), with the update's entries overriding.
                val navId = (navUpdate[""] ?: navUpdate["nav_id"]) as? String
                if (navId != null) {
                    val mergedNav = (nav[navId] as Map<String, Any?>?)?.toMutableMap()
                            ?: LinkedHashMap<String, Any?>()
                    mergedNav.putAll(navUpdate)
                    val navKey = arrayOfNulls<Any>(1)
                    decode(null, byteArrayOf(), Color.argb(0, 0, 0, 0) + 127, null, navKey)
                    // The merged entry is stored under a decoded key, not under navId.
                    nav[(navKey[0] as String).intern()] = mergedNav
                }
            }

            // runCatching turns any exception from loadEventExtras into null, so extras can never
            // stop the store and notify steps below.
            val extras = runCatching { sessionSync.loadEventExtras(event) }.getOrNull()
            if (extras != null) {
                val environment = AppEnvironment.getInstance()
                // The extras are added to a mutable copy of the current navs, and an immutable
                // copy is passed back through updateNavs.
                val currentNavs = AppEnvironment.getInstance().currentNavs().toMutableMap()
                val extrasKey = arrayOfNulls<Any>(1)
                decode(null, byteArrayOf(), (ViewConfiguration.getJumpTapTimeout() shr 16) + 127, null, extrasKey)
                currentNavs[(extrasKey[0] as String).intern()] = extras
                environment.updateNavs(currentNavs.toMap())
            }

            // onComplete is invoked only after storing, notifying, startup tasks, scheduling and
            // registration have all returned.
            sessionSync.storeEvent(event)
            sessionSync.notifyEventLoaded(event)
            StartupTasks.getInstance().run()
            sessionSync.syncScheduler().schedule()
            sessionSync.eventRegistry().register(event.appEIDPID)

            onComplete(event)
        }

        if (bootstrapResult is NetworkResult.Error) {
            val error = bootstrapResult.exception
            val statusCode = bootstrapResult.httpCode
            if (!sessionSync.flags().getAndSet(true)) {
                callback.invoke(error, statusCode)
            }
        }
    }

    /**
     * The state here is shared by every instance. stepA and stepB are rewritten on each decode
     * call.
     */
    private companion object {
        private val seedBytes: ByteArray? = byteArrayOf()
        private var stepA = 0
        private var stepB = 1
        /**
         * Passed to a cached reflective call whose Int result becomes the key that decode
         * subtracts.
         */
        private var decodeSeed = 1268487331
        private var useCharTable = true
        private var useByteTable = true
        private var alphabet: CharArray? = charArrayOf()

        // Looks up a cached reflective method (resolving and caching it on first use) and invokes it statically.
        private inline fun callCached(id: Int, args: Array<Any?>, resolve: () -> Method): Any? {
            try {
                // The cache is keyed by id, so resolve runs only when no method is stored for that
                // id.
                var method = RuntimeMethods.cache[id]
                if (method == null) {
                    method = resolve()
                    RuntimeMethods.cache[id] = method
                }
                // A null receiver means the resolved method is invoked as a static method.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps a thrown exception in InvocationTargetException. Rethrowing its
                // cause surfaces the invoked method's own exception, and other failures are
                // rethrown unchanged.
                throw e.cause ?: e
            }
        }

        // Decodes a string constant into out[0].
        private fun decode(chars: CharArray?, bytes: ByteArray, offset: Int, ints: IntArray?, out: Array<Any?>) {
            val cursor = DecodeCursor()
            // When alphabet is non-null, each char is mapped through a cached reflective call into
            // a new array. The alphabet field itself is not replaced.
            var table = alphabet
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (k in 0 until length) {
                    val step = stepB + 107
                    stepA = step % 128
                    val c = table[k]
                    mapped[k] = callCached(-1936587468, arrayOf<Any?>(c.code)) {
                        val type = RuntimeMethods.loadClass(KeyEvent.normalizeMetaState(0) + 4, Color.red(0).toChar(),
                                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 1147) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 0, name)
                        type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    } as Char
                }
                table = mapped
            }
            val seed = decodeSeed
            val key = callCached(-1392693181, arrayOf<Any?>(seed)) {
                val type = RuntimeMethods.loadClass(TextUtils.indexOf("", "") + 4,
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        View.combineMeasuredStates(0, 0) + 1332) as Class<*>
                val name = arrayOfNulls<Any>(1)
                methodName(0, 0, 2, name)
                type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
            } as Int
            // Branches are tried in this order: byte table, char table, int array. The first
            // enabled one fills out[0] and returns, so while useByteTable is true, chars and ints
            // are never read.
            if (useByteTable) {
                val step = stepB + 87
                stepA = step % 128
                cursor.length = bytes.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Input is read back to front. For three bytes, output index 0 uses bytes[2]
                    // plus offset as a table index, then subtracts key.
                    decoded[cursor.index] = table!![bytes[cursor.length - 1 - cursor.index] + offset] - key
                    // The loop body does not advance cursor.index itself. Progress depends on this
                    // reflective call, which receives the cursor.
                    callCached(1555157111, arrayOf<Any?>(cursor, cursor)) {
                        val type = RuntimeMethods.loadClass(SystemClock.elapsedRealtimeNanos().compareTo(0L) + 3,
                                (TextUtils.lastIndexOf("", '0', 0) + 29962).toChar(),
                                1259 - KeyEvent.normalizeMetaState(0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, 0, 1, name)
                        type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    }
                }
                out[0] = String(decoded)
                return
            }
            if (useCharTable) {
                cursor.length = chars!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                val step = stepB + 107
                stepA = step % 128
                while (cursor.index < cursor.length) {
                    // The parity that picks the branch for each character comes from companion
                    // counters, so it also depends on what earlier calls left behind.
                    val turn = stepA + 69
                    stepB = turn % 128
                    if (turn % 2 == 0) {
                        decoded[cursor.index] =
                                (table!![chars[cursor.length % cursor.index].code shl offset].code * key).toChar()
                        callCached(1555157111, arrayOf<Any?>(cursor, cursor)) {
                            val type = RuntimeMethods.loadClass((ViewConfiguration.getDoubleTapTimeout() shr 16) + 4,
                                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 29961).toChar(),
                                    1259 - Drawable.resolveOpacity(0, 0)) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, 0, 1, name)
                            type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        }
                    } else {
                        decoded[cursor.index] = table!![chars[cursor.length - 1 - cursor.index].code - offset] - key
                        callCached(1555157111, arrayOf<Any?>(cursor, cursor)) {
                            val type = RuntimeMethods.loadClass(4 - Color.red(0),
                                    (29960 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                                    SystemClock.elapsedRealtime().compareTo(0L) + 1258) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, 0, 1, name)
                            type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        }
                    }
                }
                out[0] = String(decoded)
                return
            }
            // This fallback advances the index itself and reads ints back to front, subtracting
            // offset before indexing the table.
            cursor.length = ints!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = table!![ints[cursor.length - 1 - cursor.index] - offset] - key
                cursor.index++
            }
            out[0] = String(decoded)
        }

        // Builds the name of a reflectively resolved method into out[0].
        private fun methodName(first: Short, second: Short, third: Short, out: Array<Any?>) {
            // size is 1 - 3*second, so second 0 gives a one-byte result and the loop returns
            // before reading seedBytes. value starts at 106 - third.
            val size = 1 - second * 3
            var value = 106 - third
            var pos = 3 - first * 4
            val source = seedBytes
            val result = ByteArray(size)
            // A null seed source raises the starting value by size.
            if (source == null) {
                value = size + value
            }
            var k = 0
            while (true) {
                val next = k + 1
                result[k] = value.toByte()
                if (next == size) {
                    // Each byte is masked to 0..255 before becoming a char, so negative bytes do
                    // not produce negative code points.
                    out[0] = String(CharArray(size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Later bytes add seedBytes entries starting at index 4 - 4*first.
                pos++
                value += source!![pos]
                k = next
            }
        }
    }
}
