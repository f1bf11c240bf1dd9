/*
 * Keeps a StateFlow of connectivity state that is fed by the platform default-network callback. It
 * re-checks reachability by calling the current event's node info endpoint, and relays loss and
 * recovery of the connection as local broadcasts. The init block seeds the state from the active
 * network and then registers the callback. Callbacks move the state between Online and Offline,
 * while Checking is set only by a failed info request and is left only after a successful one.
 * Lost and Regained events pass a three-second debounce before postEvent turns them into a
 * broadcast whose action string decode builds at run time. The companion holds key values set once
 * at class load and a Method cache keyed by integer id, which decode and methodName use.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.ApiService
import app.EventHolder

import com.prirero.android.domain.data.model.PrireRoEvent

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import retrofit2.Response

import support.ReflectionRegistry

/**
 * Tracks the device's network connectivity and checks the node's info endpoint
 * when the connection state is uncertain.
 */
@OptIn(FlowPreview::class)
class ConnectionMonitor(
    private val connectivityManager: ConnectivityManager,
    private val eventHolder: EventHolder,
    private val apiService: ApiService,
    private val broadcastManager: LocalBroadcastManager,
    private val scope: CoroutineScope
) {
    /**
     * Starts at Idle, which no shown code sets again; init replaces it at once through
     * updateConnection.
     */
    private val mutableConnectionState: MutableStateFlow<ConnectionState> = MutableStateFlow(ConnectionState.Idle)

    val connectionState: StateFlow<ConnectionState> = mutableConnectionState.asStateFlow()

    /**
     * Has no replay or buffer, so emit can suspend until the eager shareIn collector takes the
     * value; the callbacks therefore launch their emits in scope rather than waiting.
     */
    private val mutableEvents: MutableSharedFlow<ConnectionEvent> = MutableSharedFlow()

    // Only the last event within three seconds is posted
    val events: SharedFlow<ConnectionEvent> = mutableEvents
        .debounce(3000L)
        .onEach { postEvent(it) }
        .shareIn(scope, SharingStarted.Eagerly, 0)

    /**
     * Carries a Started and Finished pair around each fetchInfo run; there is no replay, so late
     * collectors miss earlier values.
     */
    private val mutableRequests: MutableSharedFlow<InfoRequest> = MutableSharedFlow()

    val requests: SharedFlow<InfoRequest> = mutableRequests.asSharedFlow()

    init {
        // Seeds the state before registering, so isAvailable has an answer before the first
        // callback arrives.
        updateConnection()
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Regained is raised only when leaving Offline; a change from Checking or Idle
                // posts nothing.
                if (mutableConnectionState.value == ConnectionState.Offline) {
                    scope.launch {
                        mutableEvents.emit(ConnectionEvent.Regained)
                    }
                }
                // While Checking, a new network alone does not settle the state: it is left as is
                // and fetchInfo decides, clearing Checking only if the node answers.
                if (mutableConnectionState.value != ConnectionState.Checking) {
                    mutableConnectionState.update { ConnectionState.Online }
                    return
                }
                fetchInfo()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Lost is raised only when leaving Online.
                if (mutableConnectionState.value == ConnectionState.Online) {
                    scope.launch {
                        mutableEvents.emit(ConnectionEvent.Lost)
                    }
                }
                // Checking also survives losses, so only a successful info request ends it.
                if (mutableConnectionState.value != ConnectionState.Checking) {
                    mutableConnectionState.update { ConnectionState.Offline }
                }
            }

            override fun onUnavailable() {
                super.onUnavailable()
                if (mutableConnectionState.value != ConnectionState.Checking) {
                    mutableConnectionState.update { ConnectionState.Offline }
                }
            }
        })
    }

    /**
     * Idle and Checking both count as unavailable.
     */
    fun isAvailable(): Boolean {
        return mutableConnectionState.value == ConnectionState.Online
    }

    private fun updateConnection() {
        mutableConnectionState.update {
            // From API 23 the active network's capabilities are read; older releases fall back to
            // NetworkInfo.isConnected. Any path that does not return Online yields Offline,
            // including a null active network or null capabilities.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (activeNetwork != null && networkCapabilities != null) {
                    // Every transport counts as online
                    return@update when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.Online
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.Online
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionState.Online
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectionState.Online
                        else -> ConnectionState.Online
                    }
                }
            } else {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    return@update ConnectionState.Online
                }
            }
            ConnectionState.Offline
        }
    }

    /**
     * Each call launches its own coroutine, so overlapping calls can run at once and emit
     * interleaved Started and Finished pairs.
     */
    fun fetchInfo() {
        scope.launch {
            mutableRequests.emit(InfoRequest.Started)
            // The half-second wait comes before the checks, so the event and state read below
            // include any change made during it.
            delay(500L)
            // Without an event there is no node URL; when Offline the request is skipped and the
            // state is left unchanged.
            if (eventHolder.currentEvent == null || mutableConnectionState.value == ConnectionState.Offline) {
                mutableRequests.emit(InfoRequest.Finished)
                return@launch
            }
            // runCatching turns any thrown error, including a missing event, into a failed Result.
            // A completed call counts as success even for a non-2xx Response, because only a
            // thrown exception is checked.
            val result: Result<Response<*>> = runCatching {
                val event: PrireRoEvent = eventHolder.currentEvent ?: throw UninitializedPropertyAccessException("")
                // For a nodeUrl X the request goes to X/api/v1/info with no query parameters.
                apiService.getMap("${event.nodeUrl}/api/v1/info", emptyMap())
            }
            if (result.isSuccess) {
                // Success ends Checking by re-reading the platform state; a success while Online
                // or Offline leaves the state alone.
                if (mutableConnectionState.value == ConnectionState.Checking) {
                    updateConnection()
                }
            }
            if (result.exceptionOrNull() != null) {
                // Any failure, even while Online, marks the state Checking, which makes the
                // callbacks leave the state alone until a later fetchInfo succeeds.
                mutableConnectionState.update { ConnectionState.Checking }
            }
            // Reached after both success and failure, so every run that gets past the early exit
            // ends with Finished.
            mutableRequests.emit(InfoRequest.Finished)
        }
    }

    private fun postEvent(event: ConnectionEvent) {
        // Only Lost and Regained are broadcast; any other event returns before an intent is built.
        val state = when (event) {
            ConnectionEvent.Lost -> "STATE_CONNECTION_LOST"
            ConnectionEvent.Regained -> "STATE_CONNECTION_REGAINED"
            else -> return
        }
        val data = charArrayOf()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Maps the time to -2, -1 or 0: below -1 gives -2, exactly -1 gives -1, and anything else,
        // such as 120 ms, gives 1 - 1 = 0. decode adds this to work[2].
        val offset = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1
        val table = charArrayOf()
        val seed = charArrayOf()
        val mask = TextUtils.indexOf("", "", 0).toChar()
        val out = arrayOfNulls<Any>(1)
        decode(data, offset, table, seed, mask, out)
        // intern returns the canonical String instance for the action.
        val action = (out[0] as String).intern()
        val intent = Intent(action)
        intent.putExtra("STATE_EXTRA", state)
        // The local broadcast stays inside the app process; the state name travels in STATE_EXTRA.
        broadcastManager.sendBroadcast(intent)
    }

    companion object {
        // 0xc02f5eaefab6319a as a signed long
        private const val KEY_MASK = -0x3fd0a1510549ce66L
        private const val NAME_SEED = 225
        private val nameData: ByteArray = byteArrayOf()
        private var keyLong = 0L
        private var keyInt = 0
        private var keyChar = '\u0000'

        init {
            // Runs when the companion is initialized, before any decode call can read the keys.
            initKeys()
        }

        private fun initKeys() {
            keyLong = -4598352588898422374L
            keyInt = -88723046
            keyChar = '\u425c'
        }

        // Rebuilds an obfuscated string and stores it in out[0]
        private fun decode(data: CharArray, offset: Int, table: CharArray, seed: CharArray, mask: Char, out: Array<Any?>) {
            // state carries index, the loop position, and value, which is copied into key after
            // each step; the reflective calls receive and update it.
            val state = CipherState()
            val key = CharArray(seed.size)
            val work = CharArray(table.size)
            // Working on copies keeps the caller's seed and table arrays unchanged, since key and
            // work are modified below.
            System.arraycopy(seed, 0, key, 0, seed.size)
            System.arraycopy(table, 0, work, 0, table.size)
            // mask alters only key[0] and offset only work[2], so both arrays must hold those
            // indices.
            key[0] = (key[0].code xor mask.code).toChar()
            work[2] = (work[2].code + offset).toChar()
            val result = CharArray(data.size)
            state.index = 0
            while (state.index < data.size) {
                val first = try {
                    // Each Method is looked up once and cached by its id, so later iterations and
                    // later decode calls reuse it.
                    var method = ReflectionRegistry.methods.get(1300151413)
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionRegistry.loadClass(
                            Drawable.resolveOpacity(0, 0) + 4,
                            ExpandableListView.getPackedPositionType(0L).toChar(),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 748
                        ) as Class<*>
                        val zero: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        methodName(zero.toInt(), zero.toInt(), zero, name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        ReflectionRegistry.methods.put(1300151413, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps an error thrown by the target in InvocationTargetException;
                    // rethrowing its cause surfaces the original error, or the error itself when
                    // there is no cause.
                    throw e.cause ?: e
                }
                val second = try {
                    var method = ReflectionRegistry.methods.get(362855102)
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val type = ReflectionRegistry.loadClass(
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 3,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                            1151 - View.combineMeasuredStates(0, 0)
                        ) as Class<*>
                        // 225 and 7 is 1 and previous is 0, so methodName receives first 1, second
                        // 0 and length 0.
                        val seedByte = (NAME_SEED and 7).toByte()
                        val previous = (seedByte - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        methodName(seedByte.toInt(), previous.toInt(), previous, name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        ReflectionRegistry.methods.put(362855102, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key index cycles through 0, 1, 2, 3 with state.index, so seed needs four
                // chars once data has four or more.
                val step = key[state.index % 4].code * 32718
                val tableChar = work[first]
                try {
                    var method = ReflectionRegistry.methods.get(135308668)
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        method = (ReflectionRegistry.loadClass(
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 22,
                            Color.red(0).toChar(),
                            KeyEvent.normalizeMetaState(0) + 203
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.java, Int::class.java)
                        ReflectionRegistry.methods.put(135308668, method)
                    }
                    (method as Method).invoke(null, state, step, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val product = key[second].code * 32718
                val nextChar = work[first]
                val charValue = try {
                    var method = ReflectionRegistry.methods.get(556614239)
                    if (method == null) {
                        method = (ReflectionRegistry.loadClass(
                            32 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            KeyEvent.getDeadChar(0, 0) + 88
                        ) as Class<*>).getMethod("", Int::class.java, Int::class.java)
                        ReflectionRegistry.methods.put(556614239, method)
                    }
                    (method as Method).invoke(null, product, nextChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing work and key at second changes the inputs of later iterations, so chars
                // must be produced in index order.
                work[second] = charValue
                key[second] = state.value
                val position = state.index
                val dataChar = data[state.index]
                // Each inner toInt keeps the low 32 bits of a key term, and the final toChar keeps
                // the low 16 bits of the combined value.
                result[position] = ((key[second].code xor dataChar.code).toLong()
                        xor (keyLong xor KEY_MASK)
                        xor (keyInt.toLong() xor KEY_MASK).toInt().toLong()
                        xor (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            out[0] = String(result)
        }

        // Rebuilds a reflective method name and stores it in out[0]
        private fun methodName(first: Int, second: Int, length: Byte, out: Array<Any?>) {
            // Output starts from 110 - 3*first, and steps are read from nameData starting at 4 -
            // 4*second; with first 1 and second 0 that is 107 and position 4.
            var value = 110 - first * 3
            var position = 4 - second * 4
            // The name has length*2 + 1 bytes, so length 0 gives a single byte.
            val last = length * 2
            val source: ByteArray? = nameData
            val bytes = ByteArray(last + 1)
            var step: Int
            var next: Int
            if (source == null) {
                // Without source data, the first pass subtracts last from the start value and
                // writes over bytes[0].
                step = last
                next = 0
            } else {
                bytes[0] = value.toByte()
                next = 1
                // With last 0 the start byte is the whole name, which is the case for both shown
                // calls.
                if (last == 0) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                step = source[position].toInt()
            }
            // Each pass advances position, subtracts the current step and writes one byte, and
            // toByte keeps only the low 8 bits, so values wrap. The loop stops after writing index
            // last.
            while (true) {
                position++
                value -= step
                val current = next
                bytes[current] = value.toByte()
                next = current + 1
                if (current == last) {
                    break
                }
                step = source!![position].toInt()
            }
            // Each byte becomes one char with a zero high byte
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
