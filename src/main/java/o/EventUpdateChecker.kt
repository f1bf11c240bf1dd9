/*
 * Keeps the stored event current and pushes a loaded event into the rest of the app. refresh
 * starts an update only when none is running and either the last successful check is older than
 * the throttle or the stored event id differs from the last synced one. startUpdate runs
 * EventLoader in a coroutine while the LiveData flag is true, and a successful load records the
 * time and id and schedules another delayed refresh, so checks repeat for as long as loads
 * succeed. applyEvent spreads an event into the store, analytics, flags, navigation, translations
 * and theming, then sends a broadcast. The companion helpers rebuild strings from char and byte
 * tables, calling helper methods found by reflection and cached in ReflectionCache.methods under
 * fixed int keys.
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import common.FlagReader
import core.EventStore
import java.lang.reflect.Method
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Takes every collaborator as a parameter; the public no-argument constructor fills them from
 * ServiceLocator and uses Dispatchers.Main for update work.
 */
class EventUpdateChecker private constructor(
    private val store: EventStore,
    private val flags: FlagReader,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val contentUpdateManager: ContentUpdateManager
) {

    /**
     * True while an update coroutine is running; refresh reads it so a second update is not
     * started on top of one in progress.
     */
    private val flag = MutableLiveData(false)

    /**
     * Time of the last successful load, null until one succeeds; isStale treats null as zero
     * millis, so the first refresh always counts as stale.
     */
    var lastCheck: DateTime? = null
        private set

    /**
     * eid of the last successfully loaded event, compared with the stored event's eid by
     * hasNewEvent.
     */
    private var lastSyncTag: String? = null

    /**
     * Holds only the most recently scheduled delayed re-check, which is the one cancelSync
     * cancels.
     */
    private var syncJob: Job? = null


    /**
     * Coroutine running the current load, cancelled by cancelUpdate.
     */
    private var updateJob: Job? = null

    val isFlagged: LiveData<Boolean>
        get() = flag

    /**
     * Stale once refreshThrottle, multiplied by 1000 and so read as seconds, has passed since
     * lastCheck; e.g. a throttle of 300 with lastCheck at 10:00:00 becomes stale just after
     * 10:05:00.
     */
    val isStale: Boolean
        get() {
            val lastCheckInMillis = lastCheck?.millis ?: 0L
            return lastCheckInMillis + flags.refreshThrottle() * 1000 < DateTime.now().millis
        }

    constructor() : this(
        ServiceLocator.eventHolder(),
        ServiceLocator.configurationManager,
        ServiceLocator.scope,
        Dispatchers.Main,
        ServiceLocator.contentUpdateManager
    )

    fun cancelSync() {
        syncJob?.cancel()
    }

    fun cancelUpdate() {
        updateJob?.cancel()
    }

    /**
     * Proceeds only when the flag value is exactly false; a null value also skips the update.
     */
    fun refresh(forceRefresh: Boolean) {
        if (isFlagged.value == false) {
            if (isStale || hasNewEvent()) {
                startUpdate(forceRefresh)
            }
        }
    }

    // Checks again once the configured delay has passed.
    private fun scheduleRefresh(forceRefresh: Boolean) {
        // Launches in the scope's own context rather than the injected dispatcher; each successful
        // load calls this with false, so repeated checks are never forced.
        syncJob = scope.launch {
            val repeatInterval = flags.loadDelayMillis()
            delay(repeatInterval)
            refresh(forceRefresh)
        }
    }

    /**
     * Before any load succeeds lastSyncTag is null, so a stored event with a non-null eid counts
     * as new; with nothing stored the result is false.
     */
    private fun hasNewEvent(): Boolean {
        if (store.hasEvent) {
            return store.event.eid != lastSyncTag
        }
        return false
    }

    private fun startUpdate(forceRefresh: Boolean) {
        // Returns early because the load below needs the stored event's eid, pid and actCode.
        if (!store.hasEvent) return

        // MutableLiveData.value must be set on the main thread, which the default Dispatchers.Main
        // satisfies; an injected dispatcher must do the same.
        updateJob = scope.launch(dispatcher) {
            flag.value = true
            // Looks up a settings entry under a key rebuilt by decryptKey, falling back to an
            // empty string when the entry or its value is missing or is not a String.
            val settings = MainApplication.instance().settings()
            val keyName = arrayOfNulls<Any>(1)
            decryptKey(byteArrayOf(1, 0, 0, 1, 1, 1, 1, 1), intArrayOf(), true, keyName)
            val updateMessage = settings[(keyName[0] as String).intern()]?.get("") as? String ?: ""
            // onError discards failures, so after a failed load lastCheck and lastSyncTag stay as
            // they were and no further check is scheduled from this path.
            EventLoader().load(
                store.event.eid,
                store.event.pid,
                store.event.actCode,
                isSync = true,
                forceRefresh = forceRefresh,
                onError = { _, _ -> },
                onSuccess = { event ->
                    lastCheck = DateTime.now()
                    lastSyncTag = event.eid
                    scheduleRefresh(false)
                }
            )
            // Cleared once load returns, letting the next refresh start another update.
            flag.value = false
        }
    }

    /**
     * Order matters: the event is saved before anything reads it, flags are updated before
     * theming, and the broadcast goes out last so receivers see the fully applied event. Each call
     * starts a fresh analytics session id, and allNavs!! throws when navigation is absent, before
     * any theming runs.
     */
    suspend fun applyEvent(event: PrireRoEvent) {
        store.saveEvent(event)
        val analytics = AnalyticsSession.getInstance()
        analytics.endpoint = event.analyticsEndpoint
        analytics.sessionId = UUID.randomUUID().toString()
        flags.update(event.dynamicExtensions, event.config)
        ServiceLocator.navDocRepository.updateNavs(event.allNavs!!)
        // The theme is converted to a JsonNode once and the same tree feeds both the bundled theme
        // and the contrast mode helper.
        val theme = ObjectMapperFactory.getObjectMapper().valueToTree<JsonNode>(event.theme)
        @Suppress("UNCHECKED_CAST")
        ServiceLocator.trHelper().setTranslations(event.i18n.orEmpty() as Map<String, Any>)

        val themeHelper = ThemeHelper.getInstance()
        themeHelper.bundleTheme = EventTheme(theme, false)

        // Themer is reloaded after the bundled theme is replaced and before contrast mode and the
        // navigation bar are styled from it.
        Themer.reload()
        val contrastModeHelper = ServiceLocator.contrastModeHelper
        contrastModeHelper.applyJson(theme)

        Themer.applyNavigationBarTheme(ThemeHelper.getInstance().currentTheme().getDefault().path("navigation_bar"))

        // Builds the broadcast action by running decrypt on char tables, with platform readings
        // reduced to -1, 0 or 1 by sign before they become the shift and key char.
        val cipherText = charArrayOf()
        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val shift = if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1
        val table = charArrayOf()
        val key = charArrayOf()
        val elapsed = SystemClock.elapsedRealtime()
        val keyChar = ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar()
        val result = arrayOfNulls<Any>(1)
        decrypt(cipherText, shift, table, key, keyChar, result)
        val intent = Intent((result[0] as String).intern())
        // LocalBroadcastManager delivers the intent only to receivers registered in this process.
        LocalBroadcastManager.getInstance(MainApplication.instance() as Context).sendBroadcast(intent)
    }

    /**
     * State shared by every instance: the key values and tables read by the string helpers below.
     */
    companion object {

        /**
         * intKey, longKey and charKey are each XORed with KEY_MASK inside decrypt, and the results
         * are folded into every output char, so changing any of them changes every string decrypt
         * produces.
         */
        private var intKey: Int = -88723046

        private var longKey: Long = 5432489450254899254L

        // Same bits as 0xc02f5eaefab6319a.
        private const val KEY_MASK: Long = -0x3fd0a1510549ce66L

        /**
         * Byte deltas read by decodeName; KEY_NAME_BYTES plays the same part for decodeKeyName.
         */
        private val NAME_BYTES: ByteArray? = byteArrayOf()

        private val KEY_NAME_BYTES: ByteArray? = byteArrayOf()

        /**
         * Source chars that decryptKey maps and slices.
         */
        private val KEY_CHARS: CharArray? = charArrayOf()

        private var charKey: Char = '\u319a'

        /**
         * Callable as a static method from Java; unlike applyEvent it sends through
         * ServiceLocator.broadcastManager rather than LocalBroadcastManager directly.
         */
        @JvmStatic
        fun sendUpdateBroadcast() {
            AppLog.log("send update")
            val broadcaster = ServiceLocator.broadcastManager()
            val cipherText = charArrayOf()
            val shift = 864194480 - TextUtils.getCapsMode("", 0, 0)
            val table = charArrayOf()
            val key = charArrayOf()
            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // The sign of the timeout, as -1, 0 or 1, is added to a base value to form the key
            // char passed to decrypt.
            val keyChar = ((if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 37165).toChar()
            val result = arrayOfNulls<Any>(1)
            decrypt(cipherText, shift, table, key, keyChar, result)
            broadcaster.sendBroadcast(Intent((result[0] as String).intern()))
        }

        // Builds a method name from NAME_BYTES into out[0].
        private fun decodeName(seed: Byte, count: Int, offset: Byte, out: Array<Any?>) {
            // The first byte is offset * 3 + 107 and each later byte adds the next NAME_BYTES
            // entry as a running sum, starting at index 4 - 3 * seed because index is incremented
            // before each read.
            var index = 3 - seed * 3
            val source = NAME_BYTES
            // With count 0 the length is 1, so only the start value is written and NAME_BYTES is
            // never read.
            val length = 1 - count * 2
            var value = offset * 3 + 107
            val bytes = ByteArray(length)
            val position: Int
            if (source == null) {
                value = index + value
                position = 0
            } else {
                position = 0
            }
            var current = position
            while (true) {
                bytes[current] = value.toByte()
                current++
                index++
                if (current == length) {
                    // The String(byte[], hibyte) constructor turns each byte into a char with a
                    // zero high byte, so negative sums give chars from 0x80 to 0xFF.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value += source!![index]
            }
        }

        // Builds a method name from KEY_NAME_BYTES into out[0].
        private fun decodeKeyName(seed: Int, count: Int, offset: Short, out: Array<Any?>) {
            // Length is count * 4 + 1, so every call here with count 0 yields one char built from
            // 120 - offset alone.
            val length = count * 4 + 1
            val source = KEY_NAME_BYTES
            var value = 120 - offset
            var index = 4 - seed * 4
            val bytes = ByteArray(length)
            var position: Int
            if (source == null) {
                val next = index + 1
                position = 0
                value = index + value
                index = next
            } else {
                position = 0
            }
            // Each further byte is the running sum of the previous value and
            // KEY_NAME_BYTES[index], truncated to 8 bits by toByte.
            while (true) {
                bytes[position] = value.toByte()
                if (++position == length) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val b = source!![index]
                index++
                value = b + value
            }
        }

        // Decodes a slice of KEY_CHARS described by params and stores the result in out[0].
        private fun decryptKey(flags: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // params holds offset, length, shift and rotation in that order, so it must have at
            // least four entries; the cursor's index is shared with the reflective advance call
            // below.
            val cursor = CipherState()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = KEY_CHARS
            if (chars != null) {
                val size = chars.size
                val mapped = CharArray(size)
                // Every KEY_CHARS char is first mapped through a one-int method resolved by
                // reflection and cached after the first lookup, so later chars skip the class and
                // name lookup.
                for (i in 0 until size) {
                    val c = chars[i]
                    val mappedChar = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = ReflectionCache.methods.get(-1478193351)
                        if (method == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val clazz = ReflectionCache.loadClass(
                                5 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                1328 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeKeyName(0, 0, 3, name)
                            method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1478193351, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrowing the cause unwraps the InvocationTargetException from
                        // Method.invoke, so callers see the invoked method's own exception.
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                }
                chars = mapped
            }
            var result = CharArray(length)
            // Takes the slice from offset to offset + length, so both must lie inside the mapped
            // array.
            System.arraycopy(chars, offset, result, 0, length)
            // With flags present each position is transformed by one of two two-int methods,
            // picked by whether flags at that position is 1, using the previous decoded char as
            // the second argument so each output depends on the one before; flags must be at least
            // length long.
            if (flags != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    if (flags[cursor.index] == 1.toByte()) {
                        val index = cursor.index
                        val current = result[cursor.index]
                        val value = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.methods.get(-4906588)
                            if (method == null) {
                                val clazz = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", "") + 29,
                                    (ImageFormat.getBitsPerPixel(0) + 28230).toChar(),
                                    1279 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeKeyName(0, 0, 2, name)
                                method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(-4906588, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                    } else {
                        val index = cursor.index
                        val current = result[cursor.index]
                        val value = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            var method = ReflectionCache.methods.get(778741041)
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val clazz = ReflectionCache.loadClass(
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 4,
                                    (View.resolveSize(0, 0) + 61517).toChar(),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1004
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeKeyName(0, 0, 0, name)
                                method = clazz.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methods.put(778741041, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = value
                    }
                    previous = decoded[cursor.index]
                    // Advances the cursor.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.methods.get(1105768374)
                        if (method == null) {
                            val first = TextUtils.lastIndexOf("", '0') + 36
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (ReflectionCache.loadClass(
                                first,
                                ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                                137 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(1105768374, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = decoded
            }
            // Rotates left by rotation places; for "abcde" with rotation 2, split is 3, the first
            // two chars move to the end and the result is "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }
            // Reverses in place through a new array, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = result[length - cursor.index - 1]
                    cursor.index = cursor.index + 1
                }
                result = reversed
            }
            // Subtracts the shift from each char; a shift of 0 or less leaves the chars unchanged.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    result[cursor.index] = result[cursor.index] - params[2]
                    cursor.index = cursor.index + 1
                }
            }
            out[0] = String(result)
        }

        // Decodes cipherText with the given key material and stores the result in out[0].
        private fun decrypt(cipherText: CharArray, shift: Int, table: CharArray, key: CharArray, keyChar: Char, out: Array<Any?>) {
            // Copies key and table so the caller's arrays are never changed; key needs at least
            // four entries because of index % 4, and table at least three because of the write to
            // index 2.
            val state = CipherState()
            val keyLength = key.size
            val keyCopy = CharArray(keyLength)
            val tableLength = table.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(key, 0, keyCopy, 0, keyLength)
            System.arraycopy(table, 0, tableCopy, 0, tableLength)
            keyCopy[0] = (keyCopy[0].code xor keyChar.code).toChar()
            tableCopy[2] = tableCopy[2] + shift.toChar().code
            val length = cipherText.size
            val decoded = CharArray(length)
            state.index = 0
            // Each position makes four reflective calls, each cached after first lookup: two read
            // a table index and a key index from state, one updates state from a key product and
            // table char, and one mixes a product and char into the value written back to the
            // table.
            while (state.index < length) {
                val tableIndex = try {
                    val args = arrayOf<Any?>(state)
                    var method = ReflectionCache.methods.get(1300151413)
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(
                            4 - KeyEvent.normalizeMetaState(0),
                            View.combineMeasuredStates(0, 0).toChar(),
                            748 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 1, name)
                        method = clazz.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methods.put(1300151413, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyIndex = try {
                    val args = arrayOf<Any?>(state)
                    var method = ReflectionCache.methods.get(362855102)
                    if (method == null) {
                        val clazz = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 5,
                            View.MeasureSpec.getMode(0).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 1152
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = clazz.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methods.put(362855102, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key char at position index % 4 is multiplied by 32718 before being handed to
                // the state update.
                val keyProduct = keyCopy[state.index % 4].code * 32718
                val tableChar = tableCopy[tableIndex]
                try {
                    val args = arrayOf<Any?>(state, keyProduct, tableChar.code)
                    var method = ReflectionCache.methods.get(135308668)
                    if (method == null) {
                        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.loadClass(
                            (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 23,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            -16777013 - Color.rgb(0, 0, 0)
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(135308668, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyProduct2 = keyCopy[keyIndex].code * 32718
                val tableChar2 = tableCopy[tableIndex]
                val mixed = try {
                    val args = arrayOf<Any?>(keyProduct2, tableChar2.code)
                    var method = ReflectionCache.methods.get(556614239)
                    if (method == null) {
                        val first = TextUtils.getOffsetAfter("", 0) + 32
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionCache.loadClass(
                            first,
                            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            View.MeasureSpec.getMode(0) + 88
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(556614239, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                tableCopy[keyIndex] = mixed
                // Stores state.value as the preceding calls left it, so the key table changes as
                // decoding proceeds and the same cipher char can decode differently at different
                // positions.
                keyCopy[keyIndex] = state.value
                val position = state.index
                val cipherChar = cipherText[state.index]
                // The int and char terms are truncated to 32 and 16 bits before widening, and the
                // final toInt().toChar() keeps only the low 16 bits of the combined XOR.
                decoded[position] = (keyCopy[keyIndex].code.toLong() xor cipherChar.code.toLong()
                        xor (longKey xor KEY_MASK)
                        xor (intKey.toLong() xor KEY_MASK).toInt().toLong()
                        xor (charKey.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                // Here the index advances directly, unlike decryptKey, which advances its cursor
                // through a reflective call.
                state.index++
            }
            out[0] = String(decoded)
        }
    }

}
