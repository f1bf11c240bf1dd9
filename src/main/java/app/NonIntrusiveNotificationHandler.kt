/*
 * Shows a non-intrusive in-app notification from a parameter map. showNotification reads the title
 * and body from the nested "message" map, the style fields through dispatch and styleFrom, and the
 * "duration" value, then packs them into a Bundle. launchIntent attaches that Bundle to an Intent
 * whose action string is built by decryptChars and broadcasts it. Almost every method also updates
 * two shared counters, flowCounter and flowCheck, and the parity of the new value decides which
 * branch runs. The outcome therefore depends on the order of earlier calls.
 */
package app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.os.bundleOf
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import java.lang.reflect.Method
import o.DecoderState

object NonIntrusiveNotificationHandler : NotificationHandlers.Handler {
    /**
     * Set by initSeed during object initialisation and passed as the second argument to the
     * reflective per-character transform in decryptChars.
     */
    private var seed: Int = 0
    private val encodedData: ByteArray = byteArrayOf()
    private val encodedLength: Int = 82
    private var decryptCounter: Int = 0
    private var decryptCheck: Int = 1
    /**
     * Each update assigns (the other counter + a positive constant) % 128, so both counters stay
     * within 0..127. The init block leaves flowCheck at 35.
     */
    private var flowCounter: Int = 0
    private var flowCheck: Int = 1

    init {
        initSeed()
        val next = flowCounter + 35
        flowCheck = next % 128
    }

    @JvmStatic
    internal fun initSeed() {
        seed = 1420538633
    }

    // Routes to styleFrom unless the mixed keys evaluate to 1, in which case the message is logged.
    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, noise: Int): Any? {
        // The inverted keys feed the bitwise terms of the mixed expression. Only the sum decides
        // the route, so a result of null means the logging path ran.
        val notFirst = first.inv()
        val notSecond = second.inv()
        return if (first * 284 + second * -282 + ((notFirst or second).inv() or (notFirst or noise).inv()) * -283 +
            (first or notSecond).inv() * 283 + (notFirst or notSecond or noise).inv() * 283 != 1
        ) {
            styleFrom(args)
        } else {
            callPreview(args)
        }
    }

    override fun showNotification(data: Map<String, Any>?) {
        val first = flowCheck + 27
        var next = first % 128
        flowCounter = next
        // Worked trace from the initial state: flowCheck is 35, so first is 62 and flowCounter
        // becomes 62. For null data, next is 105, which is odd, so the message is logged and the
        // method returns with flowCounter at 218 % 128 = 90.
        if (data == null) {
            next += 43
            flowCheck = next % 128
            // When next is even, the null case logs and then throws NullPointerException instead
            // of returning.
            if (next % 2 == 0) {
                dispatchName("Non intrusive notification parameters are NULL!")
                throw NullPointerException()
            }
            dispatchName("Non intrusive notification parameters are NULL!")
            val last = flowCheck + 113
            flowCounter = last % 128
            return
        }
        val notificationContent: InAppNotificationContent = buildContent(data)
        val notificationStyle: InAppNotificationStyle = styleOf(data)
        val duration = durationOf(data)
        // The action has an empty body, so tapping the notification runs no extra code.
        val notificationAction: InAppAction = InAppAction { }
        launch(notificationContent, notificationStyle, notificationAction, duration)
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildContent(data: Map<String, Any>): InAppNotificationContent {
        // A missing "message" entry, or one that is not a map, fails this cast and throws before
        // any notification is built.
        val map = data["message"] as Map<String, Any>
        val content = InAppNotificationContent(stringOf("title", map), stringOf("body", map))
        val next = flowCheck + 99
        flowCounter = next % 128
        // When the updated counter is odd, this throws ArithmeticException and the built content
        // is discarded.
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return content
    }

    private fun stringOf(key: String, map: Map<String, Any>): String {
        val value = map[key]
        // Both a missing key and a null value give an empty string, so callers never receive null.
        // Other values are converted with toString.
        if (value == null) {
            val current = flowCounter
            val first = current + 77
            flowCheck = first % 128
            val second = current + 123
            flowCheck = second % 128
            return ""
        }
        return value.toString()
    }

    private fun durationOf(data: Map<String, Any>): Int {
        val first = flowCheck + 45
        flowCounter = first % 128
        // A missing "duration" key yields 0.
        val result: Int = intOrZero("duration", data)
        val second = flowCounter + 95
        flowCheck = second % 128
        return result
    }

    private fun intOrZero(key: String, map: Map<String, Any>): Int {
        var result = 0
        if (map.containsKey(key)) {
            val first = flowCounter + 81
            flowCheck = first % 128
            // The key is present here, but its value may still be null or non-numeric.
            // CouchTyper.toInt receives 0 as its fallback.
            result = CouchTyper.toInt(map[key], 0)
            val second = flowCheck + 19
            flowCounter = second % 128
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun styleFrom(args: Array<Any?>): Any? {
        // args[0] must be the original parameter map. Any other type throws ClassCastException.
        val map = args[0] as Map<String, Any>
        val icon = stringOf("icon", map)
        val iconColor = stringOf("iconColor", map)
        val backgroundColor = stringOf("backgroundColor", map)
        val contentColor = stringOf("contentColor", map)
        // The constructor takes contentColor before backgroundColor, which is not the order the
        // values are read in above.
        val style = InAppNotificationStyle(icon, iconColor, contentColor, backgroundColor)
        val next = flowCounter + 31
        flowCheck = next % 128
        return style
    }

    private fun launch(data: InAppNotificationContent, style: InAppNotificationStyle, action: InAppAction, duration: Int) {
        val first = flowCheck + 87
        flowCounter = first % 128
        // Both branches build the Bundle and broadcast it first. The odd branch then always throws
        // NullPointerException, and the even branch throws only when the second counter value is
        // also even.
        if (first % 2 == 0) {
            launchIntent(createBundle(data, style, action, duration))
            val second = flowCounter + 13
            flowCheck = second % 128
            if (second % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        launchIntent(createBundle(data, style, action, duration))
        throw NullPointerException()
    }

    /**
     * Builds a string of length chars into out[0]. Each char is shifted up by offset and passed
     * through a reflectively loaded transform keyed with seed. The result is then rotated left by
     * shift and optionally reversed.
     */
    private fun decryptChars(chars: CharArray, shift: Int, reverse: Boolean, offset: Int, length: Int, out: Array<Any?>) {
        val state = DecoderState()
        var buffer = CharArray(length)
        state.index = 0
        // The loop body never increments state.index itself. Termination relies on the second
        // reflective call, which receives state, changing it.
        while (state.index < length) {
            state.current = chars[state.index]
            buffer[state.index] = (offset + state.current.code).toChar()
            val index = state.index
            val encoded = buffer[index]
            // Resolves the decoding routine once and caches it by key.
            val decoded = try {
                // Methods are cached in ReflectionCache.methods under fixed keys, so the class
                // lookup and getMethod cost is paid only on the first use of each key.
                var method = ReflectionCache.methods[741952433]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        MotionEvent.axisFromString("") + 18,
                        View.MeasureSpec.getMode(0).toChar(),
                        Color.blue(0) + 1058
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeString(0, 0, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[741952433] = method
                }
                (method as Method).invoke(null, encoded.code, seed) as Char
            } catch (e: Throwable) {
                // Reflection wraps the callee's exception in InvocationTargetException. Rethrowing
                // its cause surfaces the real error, and the Throwable itself is rethrown when
                // there is no cause.
                throw e.cause ?: e
            }
            buffer[index] = decoded
            try {
                var method = ReflectionCache.methods[1400973352]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        AndroidCharacter.getMirror('0').code - 10,
                        (KeyEvent.normalizeMetaState(0) + 65134).toChar(),
                        Color.alpha(0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methods[1400973352] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // This is a left rotation by shift and needs shift ≤ length. For example, "abcde" with
        // shift 2: copy[0..2) "ab" goes to the end and copy[2..5) "cde" to the front, giving
        // "cdeab".
        if (shift > 0) {
            state.rotation = shift
            val copy = CharArray(length)
            System.arraycopy(buffer, 0, copy, 0, length)
            System.arraycopy(copy, 0, buffer, length - state.rotation, state.rotation)
            System.arraycopy(copy, state.rotation, buffer, 0, length - state.rotation)
        }
        if (reverse) {
            val first = decryptCounter + 77
            decryptCheck = first % 128
            val reversed = CharArray(length)
            state.index = if (first % 2 == 0) 1 else 0
            while (state.index < length) {
                val next = decryptCheck + 99
                decryptCounter = next % 128
                if (next % 2 != 0) {
                    reversed[state.index] = buffer[state.index * length]
                    try {
                        var method = ReflectionCache.methods[1400973352]
                        if (method == null) {
                            val classId = 38 - (ViewConfiguration.getEdgeSlop() shr 16)
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            method = (ReflectionCache.loadClass(
                                classId,
                                (65135 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar(),
                                View.resolveSizeAndState(0, 0, 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[1400973352] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Mirrors the buffer so that index i takes the char at length - i - 1.
                    reversed[state.index] = buffer[length - state.index - 1]
                    try {
                        var method = ReflectionCache.methods[1400973352]
                        if (method == null) {
                            val classId = 38 - TextUtils.indexOf("", "", 0, 0)
                            val elapsed = SystemClock.elapsedRealtime()
                            method = (ReflectionCache.loadClass(
                                classId,
                                ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 65133).toChar(),
                                ViewConfiguration.getMinimumFlingVelocity() shr 16
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[1400973352] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            buffer = reversed
        }
        val result = String(buffer)
        val last = decryptCheck + 35
        decryptCounter = last % 128
        // An odd counter here throws before out[0] is written, so the caller's out slot stays
        // null.
        if (last % 2 != 0) {
            throw NullPointerException()
        }
        out[0] = result
    }

    @JvmStatic
    fun createBundle(data: InAppNotificationContent, style: InAppNotificationStyle, action: InAppAction, duration: Int): Bundle {
        val first = flowCounter + 53
        flowCheck = first % 128
        val bundle = bundleOf(
            "data" to data,
            "notification_style" to style,
            "notification_action" to action,
            "notification_duration" to duration
        )
        val second = flowCounter + 87
        flowCheck = second % 128
        if (second % 2 == 0) {
            throw NullPointerException()
        }
        return bundle
    }

    private fun launchIntent(extras: Bundle) {
        val chars = charArrayOf()
        // Color.blue(0) and KeyEvent.normalizeMetaState(0) both return 0, so shift is 5 and offset
        // is 97. convertQuartSecToDecDegrees(0) is 0.0, so length is 54.
        val shift = 5 - Color.blue(0)
        val offset = 97 - KeyEvent.normalizeMetaState(0)
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val length = 54 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val out = arrayOfNulls<Any>(1)
        decryptChars(chars, shift, false, offset, length, out)
        // Interning gives one shared String instance for the action.
        val action = (out[0] as String).intern()
        val intent = Intent(action)
        intent.putExtras(extras)
        // The Intent carries only the action and the extras, with no component, so delivery goes
        // to whatever receivers are registered for that action.
        Injection.broadcastManager().sendBroadcast(intent)
        val next = flowCounter + 21
        flowCheck = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    private fun callPreview(args: Array<Any?>): Any? {
        val message = args[0] as String
        val next = flowCheck + 81
        flowCounter = next % 128
        // The odd branch passes one extra null format argument, and the even branch passes none.
        // Either way the method returns null, which dispatch hands back to its caller.
        if (next % 2 != 0) {
            AppLog.log(message, *arrayOfNulls<Any>(1))
        } else {
            AppLog.log(message)
        }
        return null
    }

    private fun dispatchName(name: String) {
        // The current time, truncated to Int, serves as the noise argument, so only the first two
        // keys matter to the caller.
        dispatch(arrayOf(name), 1332216869, -1332216868, System.currentTimeMillis().toInt())
    }

    private fun styleOf(data: Map<String, Any>): InAppNotificationStyle {
        // If dispatch takes the logging path it returns null, and this cast then throws.
        return dispatch(arrayOf(data), -1238572497, 1238572497, System.currentTimeMillis().toInt()) as InAppNotificationStyle
    }

    /**
     * Emits count * 2 + 1 bytes as ISO-8859-1. The first byte is 103 - base * 2, and each later
     * byte adds the next source byte, read from index start * 4 + 4, to a running value truncated
     * to 8 bits. With count 0 the single first byte is returned and source is never read.
     */
    private fun decodeString(start: Int, base: Short, count: Int, out: Array<Any?>) {
        var value = 103 - base * 2
        var position = start * 4 + 4
        val source: ByteArray = encodedData
        val last = count * 2
        val result = ByteArray(last + 1)
        var index = -1
        while (true) {
            index++
            result[index] = value.toByte()
            if (index == last) {
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            val next = source[position]
            position++
            value += next
        }
    }
}
