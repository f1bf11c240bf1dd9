/*
 * Fetches participant metadata as a map and wraps the outcome in NetworkResult, as an extension on
 * ParticipantsRemoteDataSourceImpl. fetchMetadata first asks MetadataStringDecoder for a template
 * string. It then builds the request url with a static method found by reflection, passing it the
 * node url, the event id and the template, and sends that url through participantsService.getUser.
 * The decoder turns stored char data into a String through a fixed chain of stages, several of
 * which call reflected static methods. Each Method is cached in AnalyticsConnectorImpl1.isDecided
 * under an integer key, so each lookup runs only once.
 */
package com.prirero.android.attendancescanner.api.participants

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Method
import o.AnalyticsConnectorImpl1
import runtime.EntityProviderStateImpl

/**
 * Every Exception raised here, whether in decoding, reflection or the HTTP call, is caught at the
 * end and returned as NetworkResult.Error, so callers only need to branch on the result type.
 */
private suspend fun ParticipantsRemoteDataSourceImpl.fetchMetadata(nodeUrl: String, eid: String): NetworkResult<Map<String, Any?>> {
    return try {
        val decoded = arrayOfNulls<Any>(1)
        // The flags array marks, position by position, which of the two char transforms applies.
        // Passing true reverses the text before the shift stage. The result comes back through
        // decoded[0].
        MetadataStringDecoder.decodeString(byteArrayOf(0, 1, 1, 1, 1, 1, 1, 0), intArrayOf(), true, decoded)
        // intern returns the JVM's canonical instance of the decoded text.
        val template = (decoded[0] as String).intern()

        // The request url is built reflectively from the node url, the event id and the decoded template
        val url: String = try {
            // isDecided is used as a cache keyed by integer: on a miss the Method is resolved and
            // stored, and later calls reuse it.
            var method = AnalyticsConnectorImpl1.isDecided.get(49116258)
            if (method == null) {
                val complexToFloat = TypedValue.complexToFloat(0)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                method = (AnalyticsConnectorImpl1.ProtoBufTypeBuilder(
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 32,
                    ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toChar(),
                    TextUtils.indexOf("", '0', 0) + 1533
                ) as Class<*>).getMethod("effectTypeIsVoIP", String::class.java, String::class.java, String::class.java)
                AnalyticsConnectorImpl1.isDecided.put(49116258, method)
            }
            (method as Method).invoke(null, nodeUrl, eid, template) as String
        } catch (e: Throwable) {
            // Method.invoke wraps the target's exception in InvocationTargetException, so
            // rethrowing the cause surfaces the original error to the outer catch.
            throw e.cause ?: e
        }

        val response = participantsService.getUser(url)

        if (response.isSuccessful) {
            // The non-null assertion throws if the body is null, and the outer catch then turns
            // that into an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            // Failed responses keep the HTTP status code, and the error body text, when present,
            // becomes the IOException message.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        // This branch carries no status code, which separates thrown failures from HTTP failures.
        NetworkResult.Error(e)
    }
}

/**
 * Decodes the obfuscated strings used by the metadata request.
 */
private object MetadataStringDecoder {

    /**
     * These are the bytes that decodeMethodName steps through. If the table is null, its starting
     * value is computed differently.
     */
    private val encodedBytes: ByteArray? = byteArrayOf()

    /**
     * 12 ushr 2 gives first = 3, then second = 0 and third = -1 in the call below.
     */
    private const val methodNameSeed = 12

    /**
     * These are the source chars for decodeString. Each char is mapped through a reflected
     * one-argument method before slicing.
     */
    private val encodedChars: CharArray? = charArrayOf()

    @JvmStatic
    fun decodeString(flags: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
        // The state's effectTypeIsVoIP field serves as the loop index for every stage below. It is
        // also handed to the reflected advance call, so it must be reset to 0 before each loop.
        val state = EntityProviderStateImpl()
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]

        var source = encodedChars
        if (source != null) {
            val mapped = CharArray(source.size)
            for (j in source.indices) {
                mapped[j] = try {
                    var method = AnalyticsConnectorImpl1.isDecided.get(-1478193351)
                    if (method == null) {
                        val type = AnalyticsConnectorImpl1.ProtoBufTypeBuilder(
                            Process.getGidForName("") + 5,
                            Color.blue(0).toChar(),
                            TextUtils.getCapsMode("", 0, 0) + 1328
                        ) as Class<*>
                        val first = (methodNameSeed ushr 2).toByte()
                        val second = (first - 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(first.toInt(), second.toShort(), (second - 1).toByte(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        AnalyticsConnectorImpl1.isDecided.put(-1478193351, method)
                    }
                    (method as Method).invoke(null, source[j].code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            source = mapped
        }

        // Only the length chars starting at offset are kept, taken from the mapped source.
        var buffer = CharArray(length)
        System.arraycopy(source, offset, buffer, 0, length)

        if (flags != null) {
            val tmp = CharArray(length)
            state.effectTypeIsVoIP = 0
            var previous = '\u0000'
            // This loop ends only because the reflected call at the bottom moves the index
            // forward; it is never incremented here.
            while (state.effectTypeIsVoIP < length) {
                val position = state.effectTypeIsVoIP
                val cur = buffer[position]
                // A flag of 1 picks one two-argument transform and any other value picks the
                // second. Both receive the current char and the previous output char.
                if (flags[position] == 1.toByte()) {
                    tmp[position] = try {
                        var method = AnalyticsConnectorImpl1.isDecided.get(-4906588)
                        if (method == null) {
                            val type = AnalyticsConnectorImpl1.ProtoBufTypeBuilder(
                                TextUtils.indexOf("", '0', 0, 0) + 30,
                                (28229 - View.resolveSize(0, 0)).toChar(),
                                1279 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>
                            val first: Byte = 2
                            val second = (first - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(first.toInt(), second.toShort(), (second - 1).toByte(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            AnalyticsConnectorImpl1.isDecided.put(-4906588, method)
                        }
                        (method as Method).invoke(null, cur.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    tmp[position] = try {
                        var method = AnalyticsConnectorImpl1.isDecided.get(778741041)
                        if (method == null) {
                            val type = AnalyticsConnectorImpl1.ProtoBufTypeBuilder(
                                4 - TextUtils.getOffsetBefore("", 0),
                                ((ViewConfiguration.getTapTimeout() shr 16) + 61517).toChar(),
                                1004 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            ) as Class<*>
                            val first: Byte = 0
                            val second = first
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(first.toInt(), second.toShort(), (second - 1).toByte(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            AnalyticsConnectorImpl1.isDecided.put(778741041, method)
                        }
                        (method as Method).invoke(null, cur.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Each output char feeds into the next position, so the positions must be
                // processed in order from 0 upward.
                previous = tmp[state.effectTypeIsVoIP]

                // Advances the shared index
                try {
                    var method = AnalyticsConnectorImpl1.isDecided.get(1105768374)
                    if (method == null) {
                        method = (AnalyticsConnectorImpl1.ProtoBufTypeBuilder(
                            KeyEvent.normalizeMetaState(0) + 35,
                            (-1 - TextUtils.indexOf("", '0')).toChar(),
                            Color.argb(0, 0, 0, 0) + 136
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        AnalyticsConnectorImpl1.isDecided.put(1105768374, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            buffer = tmp
        }

        // This is a left rotation by rotation places. For example, with length 5 and rotation 2,
        // "abcde" becomes "cdeab": tmp[0..1] lands at buffer[3..4] and tmp[2..4] at buffer[0..2].
        if (rotation > 0) {
            val tmp = CharArray(length)
            System.arraycopy(buffer, 0, tmp, 0, length)
            val split = length - rotation
            System.arraycopy(tmp, 0, buffer, split, rotation)
            System.arraycopy(tmp, rotation, buffer, 0, split)
        }

        // This stage reverses the order, so "abc" becomes "cba".
        if (reverse) {
            val tmp = CharArray(length)
            state.effectTypeIsVoIP = 0
            while (state.effectTypeIsVoIP < length) {
                tmp[state.effectTypeIsVoIP] = buffer[length - state.effectTypeIsVoIP - 1]
                state.effectTypeIsVoIP = state.effectTypeIsVoIP + 1
            }
            buffer = tmp
        }

        if (shift > 0) {
            state.effectTypeIsVoIP = 0
            while (state.effectTypeIsVoIP < length) {
                // Each char code is lowered by shift, so 'd' (100) with a shift of 3 becomes 'a'
                // (97).
                buffer[state.effectTypeIsVoIP] = (buffer[state.effectTypeIsVoIP].code - params[2]).toChar()
                state.effectTypeIsVoIP = state.effectTypeIsVoIP + 1
            }
        }

        out[0] = String(buffer)
    }

    /**
     * Writes one byte per pass, starting from 120 - first. It then subtracts data[position] after
     * each pass, with position starting at third + 5, and stops once index reaches -second * 4.
     * The loop ends only when second is 0 or less. For second = -1, five bytes are written,
     * reading data at third + 5 through third + 8. For second = 0, the array holds one byte and
     * the loop stops after its first write.
     */
    private fun decodeMethodName(first: Int, second: Short, third: Byte, out: Array<Any?>) {
        var value = 120 - first
        val data = encodedBytes
        val count = second * 4
        var position = third + 4
        val bytes = ByteArray(1 - count)
        val last = 0 - count
        var index = 0
        if (data == null) {
            value = position + -last
        }
        while (true) {
            bytes[index] = value.toByte()
            position++
            val next = index + 1
            if (index == last) {
                // Each byte becomes one char with a zero high byte
                out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            val step = data!![position]
            index = next
            value += -step
        }
    }
}
