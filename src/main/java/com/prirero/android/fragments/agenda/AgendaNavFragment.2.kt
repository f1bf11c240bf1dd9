package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.lang.reflect.Method
import o.AppHolder
import o.CompositionStrategies
import o.DecodeState
import o.DispatchReceivers
import o.MethodDispatcher
import o.NavEvents
import o.NavView
import o.ReflectionCache

class AgendaNavFragment : NavFragment<AgendaNavDoc, NavView>(), NavEvents.Listener, AgendaProvider {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)

        navView = NavView(this, navDoc, isInOfflineMode, view)
        subscribeToFilters()

        updateViews()

        toolbar?.let {
            Themer.applyTintForNavButton(it)
            // The counters are kept in 0..127 by the % 128 step, provided they start non-negative.
            // For example, 100 + 113 = 213, and 213 % 128 = 85.
            val next = branchCounter + 113
            branchCounterMirror = next % 128
        }

        // The property is copied into a local so that the null check and getRootView() act on the
        // same reference.
        val navView = this.navView
        val rootView: View?
        if (navView != null) {
            val next = branchCounterMirror + 69
            branchCounter = next % 128
            rootView = navView.getRootView()
        } else {
            rootView = null
        }
        val next = branchCounter + 77
        branchCounterMirror = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return rootView
    }



    /**
     * This reads a message saved in the default shared preferences. It does nothing unless
     * navView, the host's banner and the message are all non-null and the dispatched check returns
     * true.
     */
    internal fun showAgendaUpdatedBanner() {
        // if you have a message saved, show it and clear
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(AppHolder.instance.context.applicationContext)
        // The preference key is not a literal. decryptString builds it from these five seeds and
        // stores it in keyOut[0]. Each seed pairs a fixed constant with the result of a platform
        // call.
        val indexSeed = (ViewConfiguration.getWindowTouchSlop() shr 8) - 1052096030
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val xorKey = (10 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toByte()
        val charSeed = AndroidCharacter.getMirror('0').code - 1191685600
        val lengthSeed = -73 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val addend = Drawable.resolveOpacity(0, 0).toShort()
        val keyOut = arrayOfNulls<Any>(1)
        decryptString(indexSeed, xorKey, charSeed, lengthSeed, addend, keyOut)
        // decryptString always stores a String in slot 0, so the cast holds. A missing preference
        // gives a null message, which keeps the banner hidden.
        val message = sharedPref.getString((keyOut[0] as String).intern(), null)

        val navView = this.navView
        if (navView != null) {
            val next = branchCounter + 65
            branchCounterMirror = next % 128
            // This is a var so the failed-check branch can null it and skip the show block below.
            var banner = navView.host?.banner
            if (banner != null) {
                val afterBanner = branchCounter + 33
                branchCounterMirror = afterBanner % 128
                // the banner is shown only when the dispatched check passes and a message is saved
                val args = arrayOfNulls<Any>(1)
                args[0] = DispatchReceivers.getReceiver()
                if (MethodDispatcher.dispatch(args, 789345958, -789345957, System.identityHashCode(args[0])) as Boolean
                        && message != null) {
                    val mirror = branchCounterMirror
                    branchCounter = (mirror + 91) % 128
                    branchCounter = (mirror + 65) % 128
                } else {
                    branchCounter = (branchCounterMirror + 79) % 128
                    // The stored message is cleared only on the show path. If the check fails, the
                    // saved value stays and is tried again on the next call.
                    banner = null
                }
                if (banner != null) {
                    // Passing null to putString removes the entry, so the message is shown at most
                    // once. The key is rebuilt by a second decryptString call from its own seeds.
                    // apply() writes in the background.
                    val editor = sharedPref.edit()
                    val clearIndexSeed = -1052096030 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val clearXorKey = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 10).toByte()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val clearCharSeed = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1191685553
                    val clearLengthSeed = (ViewConfiguration.getTapTimeout() shr 16) - 73
                    val clearAddend = Color.red(0).toShort()
                    val clearKeyOut = arrayOfNulls<Any>(1)
                    decryptString(clearIndexSeed, clearXorKey, clearCharSeed, clearLengthSeed, clearAddend, clearKeyOut)
                    editor.putString((clearKeyOut[0] as String).intern(), null).apply()

                    banner.setViewCompositionStrategy(CompositionStrategies.DisposeOnDetached)
                    banner.setContent {
                        AgendaUpdatedBannerContent(message = message)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * This state is shared by every instance. decryptString reads charKey, byteTable,
         * shortTable, lengthKey and offsetKey.
         */
        private var charKey: Int = 0

        private var byteTable: ByteArray? = null

        /**
         * This is read only when byteTable is null. Reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var shortTable: ShortArray

        private var lengthKey: Int = 0

        private var offsetKey: Int = 0

        private var decodeCounter: Int = 0

        private var decodeCounterMirror: Int = 0

        @JvmField
        internal var branchCounter: Int = 0

        @JvmField
        internal var branchCounterMirror: Int = 0

        // Decodes an obfuscated string and stores it in arrayOfObject[0]
        private fun decryptString(key1: Int, key2: Byte, key3: Int, key4: Int, key5: Short, arrayOfObject: Array<Any?>) {
            // Only the low bits survive the toInt().toByte() or toShort() narrowing after each xor
            // with this constant.
            val digits = -1356023223251997043L // 0xed2e70101ee26e8d
            val state = DecodeState()
            val stringBuilder = StringBuilder()
            val lengthSeed = lengthKey
            var length = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = lengthSeed
                args[0] = key4
                // The reflected Method is looked up once, then reused from methodCache under this
                // id. Later calls skip resolveClass and decryptName.
                var method = ReflectionCache.methodCache.get(-2068119193)
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val type = ReflectionCache.resolveClass(5
                            - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (50817 - TextUtils.getOffsetBefore("", 0)).toChar(),
                            KeyEvent.normalizeMetaState(0) + 1079) as Class<*>
                    val low: Byte = 0
                    val high: Byte = low
                    val name = arrayOfNulls<Any>(1)
                    decryptName(low.toInt(), high.toShort(), (high + 3).toByte().toShort(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-2068119193, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (exception: Throwable) {
                // Method.invoke wraps anything the target throws in InvocationTargetException.
                // Rethrowing the cause surfaces the original exception to the caller.
                throw exception.cause ?: exception
            }
            // A length of -1 selects the table path, where the length is recomputed from byteTable
            // or from shortTable.
            val inverted = if (length == -1) 1 else 0
            if (inverted != 0) {
                var bytes = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decodedBytes = ByteArray(size)
                    // Each byte goes through a reflected single-int method. The results go into a
                    // fresh array, so byteTable itself is not written.
                    for (index in 0 until size) {
                        val value = bytes[index]
                        val decoded = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method = ReflectionCache.methodCache.get(-1764961517)
                            if (method == null) {
                                val classArg = 4 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                val type = ReflectionCache.resolveClass(classArg,
                                        (53860 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                                        KeyEvent.getDeadChar(0, 0) + 1263) as Class<*>
                                val low: Byte = 0
                                val high: Byte = low
                                val name = arrayOfNulls<Any>(1)
                                decryptName(low.toInt(), high.toShort(), high.toShort(), name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1764961517, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (exception: Throwable) {
                            throw exception.cause ?: exception
                        }
                        decodedBytes[index] = decoded
                    }
                    val next = decodeCounterMirror + 69
                    decodeCounter = next % 128
                    bytes = decodedBytes
                }
                if (bytes != null) {
                    val table = byteTable
                    val offset = offsetKey
                    val index = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = offset
                        args[0] = key1
                        var method = ReflectionCache.methodCache.get(-2068119193)
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(4 - Drawable.resolveOpacity(0, 0),
                                    (50865 - AndroidCharacter.getMirror('0').code).toChar(),
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1079) as Class<*>
                            val low: Byte = 0
                            val high: Byte = low
                            val name = arrayOfNulls<Any>(1)
                            decryptName(low.toInt(), high.toShort(), (high + 3).toByte().toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-2068119193, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (exception: Throwable) {
                        throw exception.cause ?: exception
                    }
                    // The sum is narrowed to a byte, so it wraps into -128..127. A negative result
                    // skips decoding and yields an empty string.
                    length = ((table!![index].toLong() xor digits).toInt().toByte()
                            + (lengthKey.toLong() xor digits).toInt()).toByte().toInt()
                } else {
                    length = ((shortTable[key1 + (offsetKey.toLong() xor digits).toInt()].toLong() xor digits).toInt().toShort()
                            + (lengthKey.toLong() xor digits).toInt()).toShort().toInt()
                    val next = decodeCounter + 19
                    decodeCounterMirror = next % 128
                }
            }
            if (length > 0) {
                val counter = decodeCounter
                val next = counter + 25
                decodeCounterMirror = next % 128
                val start: Int
                if (next % 2 == 0) {
                    // Which start formula applies depends on the parity of decodeCounter + 25. The
                    // same inputs can therefore pick different formulas on different calls.
                    start = (key1 % length % 5) ushr (offsetKey - digits).toInt()
                } else {
                    start = key1 + length - 2 + (offsetKey.toLong() xor digits).toInt()
                }
                var adjust = 0
                if (inverted != 0) {
                    val after = counter + 89
                    decodeCounterMirror = after % 128
                    adjust = if (after % 2 != 0) 1 else 0
                }
                // After the first character, the loop reads one table entry per character at
                // indexStart and moves downwards. From 10, the later reads are indices 10, 9, 8
                // and so on.
                state.indexStart = start + adjust
                val seed = charKey
                val target = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = stringBuilder
                    args[2] = seed
                    args[1] = key3
                    args[0] = state
                    var method = ReflectionCache.methodCache.get(390499283)
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val type = ReflectionCache.resolveClass(5
                                - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                                (56040 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                                1270 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>
                        val low: Byte = 0
                        val high: Byte = low
                        val name = arrayOfNulls<Any>(1)
                        decryptName(low.toInt(), high.toShort(), (high + 1).toByte().toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methodCache.put(390499283, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (exception: Throwable) {
                    throw exception.cause ?: exception
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decodedBytes = ByteArray(size)
                    for (index in 0 until size) {
                        decodedBytes[index] = (bytes[index].toLong() xor digits).toInt().toByte()
                    }
                    bytes = decodedBytes
                }
                // This chooses once whether every later character is read from byteTable or from
                // shortTable.
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    val step = decodeCounter + 65
                    decodeCounterMirror = step % 128
                    if (step % 2 == 0) {
                        // always throws ArithmeticException
                        val guard = 37 / 0
                        if (useBytes == 0) {
                            val value = (shortTable[state.indexStart--].toLong() xor digits).toInt().toShort()
                            // Each character is the previous code plus ((value + key5) xor key2),
                            // so an error in one entry shifts every later character. Example:
                            // previous 65, value + key5 = 3, key2 = 10 gives 3 xor 10 = 9, and 65
                            // + 9 = 74.
                            state.current = (state.previous.code + ((value + key5).toShort().toInt() xor key2.toInt())).toChar()
                        } else {
                            val value = (byteTable!![state.indexStart--].toLong() xor digits).toInt().toByte()
                            state.current = (state.previous.code + ((value + key5).toByte().toInt() xor key2.toInt())).toChar()
                        }
                    } else if (useBytes == 0) {
                        val value = (shortTable[state.indexStart--].toLong() xor digits).toInt().toShort()
                        state.current = (state.previous.code + ((value + key5).toShort().toInt() xor key2.toInt())).toChar()
                    } else {
                        val value = (byteTable!![state.indexStart--].toLong() xor digits).toInt().toByte()
                        // The byte narrowing wraps value + key5 into -128..127 before the xor. For
                        // example, 120 + 10 = 130 becomes -126.
                        state.current = (state.previous.code + ((value + key5).toByte().toInt() xor key2.toInt())).toChar()
                    }
                    stringBuilder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            arrayOfObject[0] = stringBuilder.toString()
        }

    }

}
