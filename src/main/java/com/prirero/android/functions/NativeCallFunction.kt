/*
 * Answers named native calls from a web page hosted in a fragment by building a javascript: URL
 * and loading it through the fragment when it is a UrlLoader. execute reads the "name" parameter
 * and picks a branch, and most branches send their result to the function named by the "callback"
 * parameter. Some branches instead call a JS function named after the call itself. Two call names
 * and one map key are produced at run time by decodeString, which uses decodeName, reflective
 * methods cached in ReflectionCache, and the key tables the companion object fills once.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import common.AppRuntime
import common.AppScope
import o.DecodeState
import common.DeviceIds
import common.DeviceInfo
import common.Logger
import common.MacAddressProvider
import common.ReflectionCache
import common.TemplateRenderer
import o.UrlLoader
import java.lang.reflect.Method
import java.util.LinkedList
import java.util.TimeZone
import org.joda.time.DateTimeZone

open class NativeCallFunction : PrireRoFunction() {
    public override fun execute(fragment: Fragment) {
        // With no parameter map there is nothing to answer, so the call is dropped silently.
        val parameters = parameters ?: return

        // A fragment that is not a UrlLoader yields null; every callback is then still built and
        // logged, but never loaded.
        val loader = fragment as? UrlLoader
        val callback = parameters["callback"] as String?
        if (parameters.containsKey("name")) {
            val callName = parameters["name"] as String?
            if ("activatedperson".equals(callName, ignoreCase = true) || "actpax".equals(callName, ignoreCase = true)) {
                try {
                    // The JS function invoked here is named after the call itself, not the
                    // callback parameter, and gets the user serialized as a JSON literal rather
                    // than a quoted string.
                    invokeJsCallback(loader, callName, mMapper.writeValueAsString(AppScope.getEventScope().event.user), false)
                } catch (e: Exception) {
                    Logger.error(TAG, "Unable to write activated person")
                }

            } else if ("logger".equals(callName, ignoreCase = true)) {
                Logger.debug(TAG, "[Native Log] " + parameters["msg"])
            } else if ("".equals(callName, ignoreCase = true)) {
                // Without a callback name there is nowhere to send the event id, so nothing is
                // done.
                if (!TextUtils.isEmpty(callback)) {
                    invokeJsCallback(loader, callback, AppScope.getEventScope().event.eid, true)
                }
            } else {
                val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // Single-slot array that decodeString fills with the call name compared below.
                val nameOut = arrayOfNulls<Any>(1)
                decodeString(
                    477583132 - View.getDefaultSize(0, 0),
                    ((if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 85).toByte(),
                    754367641 - (ViewConfiguration.getEdgeSlop() shr 16),
                    -39 - TextUtils.getOffsetBefore("", 0),
                    TextUtils.getTrimmedLength("").toShort(),
                    nameOut
                )
                // intern() does not affect the case-insensitive compare; only the decoded text
                // decides whether the locale branch runs.
                if ((nameOut[0] as String).intern().equals(callName, ignoreCase = true)) {
                    val locale = DeviceInfo.getLocale()
                    val map = HashMap<String, Any?>()
                    val settings = AppScope.getLocaleSettings()
                    map["current_locale"] = locale.toString()
                    map["current_locale_country_code"] = locale.country
                    // The locale's language code and the system language code both come from the
                    // same DeviceInfo call, so they always match.
                    map["current_locale_language_code"] = DeviceInfo.getLanguageCode()
                    map["system_language_code"] = DeviceInfo.getLanguageCode()
                    val maxVolume = AudioTrack.getMaxVolume()
                    val keyOut = arrayOfNulls<Any>(1)
                    decodeString(
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 477583131,
                        ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 85).toByte(),
                        754367641 - TextUtils.indexOf("", "", 0),
                        android.os.Process.getGidForName("") - 38,
                        (-16777216 - Color.rgb(0, 0, 0)).toShort(),
                        keyOut
                    )
                    // The key for the settings entry is produced at run time like the call name
                    // above.
                    map[(keyOut[0] as String).intern()] = settings.getSetting()
                    val objectMapper = ObjectMapperFactory.getObjectMapper()
                    try {
                        // The map goes out as a JSON object literal, e.g.
                        // javascript:cb({"current_locale":"en_US",...}); a serialization failure
                        // is logged and no callback is made.
                        invokeJsCallback(loader, callback, objectMapper.writeValueAsString(map), false)
                    } catch (e: Exception) {
                        Logger.logException(arrayOf<Any?>(TAG, "Unable to execute callback!", e), 543513225, -543513225, System.currentTimeMillis().toInt())
                    }
                } else if ("manifest".equals(callName, ignoreCase = true)) {
                    try {
                        // Like activatedperson, this calls a JS function named after the call and
                        // passes the manifest as raw JSON.
                        invokeJsCallback(loader, callName, mMapper.writeValueAsString(AppScope.getEventScope().event.manifest), false)
                    } catch (e: Exception) {
                        Logger.error(TAG, "Unable to write the event manifest")
                    }

                } else if ("app_manifest".equals(callName, ignoreCase = true)) {
                    try {
                        invokeJsCallback(loader, callName, mMapper.writeValueAsString(mApp.getAppManifest()), false)
                    } catch (e: Exception) {
                        Logger.error(TAG, "Unable to write the application manifest")
                    }

                } else if ("todevicets".equals(callName, ignoreCase = true)) {
                    val context = RenderValues()

                    // The value may be a single template body or a list of them, and each is
                    // wrapped in a todevicets section before rendering.
                    val real = parameters[""]
                    val result: String
                    if (real is List<*>) {
                        val list = LinkedList<String>()
                        for (tmpl in real as List<String>) {
                            list.add(TemplateRenderer.render("{{todevicets}}$tmpl{{/todevicets}}", context))
                        }
                        // A list is returned as a JSON array string; if serialization fails the
                        // method returns and the page gets no callback.
                        result = try {
                            ObjectMapperFactory.getObjectMapper().writeValueAsString(list)
                        } catch (e: Exception) {
                            return
                        }
                    } else {
                        result = TemplateRenderer.render("{{todevicets}}$real{{/todevicets}}", context)
                    }
                    // Both shapes are sent quoted and escaped, so a JSON array arrives in JS as a
                    // string, not an array.
                    invokeJsCallback(loader, callback, result, true)

                } else if ("tzoffsetsecs".equals(callName, ignoreCase = true)) {
                    // Without a callback key there is no receiver, so the offset is not computed.
                    if (!parameters.containsKey("callback")) {
                        return
                    }

                    val timeZone = AppScope.getEventScope().event.timeZone
                    // Offsets are taken in milliseconds and divided by 1000 into seconds; a
                    // missing event time zone falls back to the device default zone.
                    val diff = (timeZone?.getOffset(System.currentTimeMillis()) ?: DateTimeZone.forID(TimeZone.getDefault().id).getOffset(System.currentTimeMillis())) / 1000L
                    val currentTimeMillis = System.currentTimeMillis()
                    // The result is event offset minus device offset in seconds, e.g. event at
                    // UTC+2 (7200) and device at UTC (0) gives "7200"; with no event zone it is
                    // always "0".
                    invokeJsCallback(loader, callback, (diff - DateTimeZone.forID(TimeZone.getDefault().id).getOffset(currentTimeMillis) / 1000L).toString(), true)
                } else if ("udid".equals(callName, ignoreCase = true)) {
                    invokeJsCallback(loader, callback, DeviceIds.getUdid(), true)
                } else if ("mac".equals(callName, ignoreCase = true)) {
                    val mac = MacAddressProvider.getMacAddress()
                    // Colons are removed, e.g. "aa:bb:cc" becomes "aabbcc"; a null address is sent
                    // as an empty string.
                    invokeJsCallback(loader, callback, mac?.replace(":", "") ?: "", true)
                } else if ("appversion".equals(callName, ignoreCase = true)) {
                    invokeJsCallback(loader, callback, "2.28.1+1", true)
                } else if ("".equals(callName, ignoreCase = true)) {
                    invokeJsCallback(loader, callback, "Android", true)
                } else if ("osVersion".equals(callName, ignoreCase = true)) {
                    invokeJsCallback(loader, callback, Build.VERSION.SDK_INT.toString(), true)
                } else if ("platform".equals(callName, ignoreCase = true)) {
                    invokeJsCallback(loader, callback, DeviceInfo.getPlatform(), true)
                } else if ("platformCode".equals(callName, ignoreCase = true)) {
                    invokeJsCallback(loader, callback, Build.DEVICE, true)
                } else if ("nav_id".equals(callName, ignoreCase = true)) {
                    invokeJsCallback(loader, callback, "", true)
                } else {
                    // Unknown names answer "error" only when a callback was given, but the warning
                    // is logged either way.
                    if (parameters.containsKey("callback")) {
                        invokeJsCallback(loader, callback, "error", true)
                    }
                    Logger.warn(TAG, "No support for native call: " + callName)
                }
            }
        }
    }

    /**
     * Builds "javascript:<callback>(...)"; with isRawString false the value is inserted as-is
     * (meant for JSON), otherwise it is escaped and wrapped in single quotes, e.g. callback cb and
     * value "a b" give javascript:cb('a b').
     */
    protected open fun invokeJsCallback(loader: UrlLoader?, callback: String?, value: String?, isRawString: Boolean) {
        // An empty or null callback name means no JS target, so nothing is built or logged.
        if (TextUtils.isEmpty(callback)) return

        val script = StringBuilder()
        script.append("javascript:").append(callback)
        if (!isRawString) {
            script.append('(').append(value).append(')')
        } else {
            script.append("('").append(escapeJsString(value)).append("')")
        }
        val url = script.toString()
        Logger.debug(TAG, "invoking callback: $url")
        if (loader != null) loader.loadUrlOnTarget(url)
    }

    private fun escapeJsString(value: String?): String {
        // A null value becomes the bare text null inside the quotes, so JS receives the string
        // 'null'.
        if (value == null) return "null"
        val sb = StringBuilder(value.length)
        for (c in value) {
            if ((c in 'a'..'z') || (c in 'A'..'Z') || (c in '0'..'9') || c == ' ' || c == '.' || c == '_' || c == '-') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }

    /**
     * Empty hook that subclasses may override; nothing in execute calls it.
     */
    protected open fun setActivatedPerson(nid: String?) {

    }

    companion object {

        /**
         * Every table entry and stored seed or offset is XORed with this constant before use; only
         * the low 8 or 16 bits survive the narrowing casts.
         */
        private const val XOR_KEY = -0x12d18fefe11d9173L
        private val stringTable = byteArrayOf()
        private val tableOffset: Int = 106
        /**
         * Key tables read by decodeString; when keyBytes is null, decodeString reads keyShorts
         * instead.
         */
        private var keyBytes: ByteArray? = null
        private var keyShorts: ShortArray? = null
        private var keyOffset = 0
        private var keySeed = 0
        private var keyA = 0

        init {
            // Runs when the companion object is first initialized, so the key fields are set
            // before any decodeString call.
            initKeys()
        }

        @JvmField
        protected val mApp = AppRuntime.instance
        @JvmField
        protected val mMapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
        private const val TAG = "NativeCallFunction"

        private fun initKeys() {
            keyOffset = -43334039
            keyBytes = byteArrayOf()
            keySeed = 518155947
            keyA = -840225443
        }

        // Rebuilds an obfuscated string from the key tables and stores it in out[0].
        private fun decodeString(start: Int, mask: Byte, firstSeed: Int, lengthSeed: Int, delta: Short, out: Array<Any?>) {
            // Shared cursor passed to the reflective char method; it carries position, current and
            // previous chars and the loop index between steps.
            val state = DecodeState()
            val builder = StringBuilder()
            val seed = keySeed
            var length = try {
                // Reflective methods are cached by integer key, so class loading and name building
                // run only on the first miss; this key is shared with the table-index lookup
                // below.
                var lengthMethod = ReflectionCache.methods[-2068119193]
                if (lengthMethod == null) {
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val cls = ReflectionCache.loadClass(
                        4 - (android.os.Process.myTid() shr 22),
                        ((if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 50816).toChar(),
                        1079 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>
                    val first = (stringTable[3] - 1).toByte()
                    val second = (first + 3).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second, (second - 3).toByte().toInt(), methodName)
                    // The looked-up method is static with two int parameters, and its Int result
                    // is the string length or -1.
                    lengthMethod = cls.getMethod(methodName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methods[-2068119193] = lengthMethod
                }
                (lengthMethod as Method).invoke(null, lengthSeed, seed) as Int
            } catch (e: Throwable) {
                // Reflective calls wrap failures in InvocationTargetException; rethrowing the
                // cause surfaces the invoked method's own exception.
                throw e.cause ?: e
            }

            // A length of -1 means the real length must be read from the key tables.
            val fromTable = length == -1
            if (fromTable) {
                var bytes = keyBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    var i = 0
                    // Each byte of keyBytes is mapped through a reflective one-int method into a
                    // fresh array; keyBytes itself stays unchanged.
                    while (i < bytes.size) {
                        val value = bytes[i]
                        val byteValue = try {
                            var byteMethod = ReflectionCache.methods[-1764961517]
                            if (byteMethod == null) {
                                val cls = ReflectionCache.loadClass(
                                    Color.rgb(0, 0, 0) + 16777220,
                                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 53861).toChar(),
                                    (android.os.Process.myPid() shr 22) + 1263
                                ) as Class<*>
                                val first = (stringTable[3] - 1).toByte()
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), first, first.toInt(), methodName)
                                byteMethod = cls.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methods[-1764961517] = byteMethod
                            }
                            (byteMethod as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[i] = byteValue
                        i++
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    val offset = keyOffset
                    val index = try {
                        var indexMethod = ReflectionCache.methods[-2068119193]
                        if (indexMethod == null) {
                            val complex = TypedValue.complexToFloat(0)
                            val cls = ReflectionCache.loadClass(
                                (ViewConfiguration.getTapTimeout() shr 16) + 4,
                                ((if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 50817).toChar(),
                                TextUtils.lastIndexOf("", '0', 0) + 1080
                            ) as Class<*>
                            val first = (stringTable[3] - 1).toByte()
                            val second = (first + 3).toByte()
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(first.toInt(), second, (second - 3).toByte().toInt(), methodName)
                            indexMethod = cls.getMethod(methodName[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-2068119193] = indexMethod
                        }
                        (indexMethod as Method).invoke(null, start, offset) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The length is the table entry at the reflectively computed index,
                    // XOR-decoded and narrowed to a byte, plus the decoded keySeed, so it falls in
                    // -128..127.
                    length = ((keyBytes!![index].toLong() xor XOR_KEY).toInt().toByte() + (keySeed.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // Short-table variant: the index is start plus the decoded keyOffset, and the
                    // result is narrowed to a short.
                    length = ((keyShorts!![start + (keyOffset.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toShort() + (keySeed.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less skips building, so out[0] receives an empty string.
            if (length > 0) {
                val pos = start + length - 2 + (keyOffset.toLong() xor XOR_KEY).toInt()
                // Reading starts at the end of the encoded run and walks downward; the
                // table-derived case starts one slot later.
                state.position = pos + (if (fromTable) 1 else 0)
                val kA = keyA
                val target = try {
                    var appendMethod = ReflectionCache.methods[390499283]
                    if (appendMethod == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 4,
                            (MotionEvent.axisFromString("") + 56041).toChar(),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1271
                        ) as Class<*>
                        val first = stringTable[3]
                        val methodName = arrayOfNulls<Any>(1)
                        decodeName((first - 1).toByte().toInt(), first, (first - 1).toByte().toInt(), methodName)
                        appendMethod = cls.getMethod(methodName[0] as String, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methods[390499283] = appendMethod
                    }
                    (appendMethod as Method).invoke(null, state, firstSeed, kA, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current

                var bytes = keyBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (i in bytes.indices) {
                        decoded[i] = (bytes[i].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                val fromBytes = bytes != null
                state.index = 1
                // Each further char is the previous char code plus ((entry + delta) xor mask),
                // where entry is the XOR-decoded table value and position moves down by one per
                // step; e.g. previous 'a' (97) and a term of 1 give 'b'.
                while (state.index < length) {
                    if (fromBytes) {
                        val kb = (keyBytes!![state.position--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((kb + delta).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val ks = (keyShorts!![state.position--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((ks + delta).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.index++
                }
            }
            // The built string is always stored, even when the length was not positive.
            out[0] = builder.toString()
        }

        // Builds a reflective method name from stringTable and stores it in out[0].
        private fun decodeName(count: Int, base: Byte, offset: Int, out: Array<Any?>) {
            // Reads table bytes from offset*4+4 and makes count*4+1 output bytes; the first is 101
            // - base, and each later byte is the previous one minus the next table byte.
            var index = offset * 4 + 4
            val table = stringTable
            var value = 101 - base
            val length = count * 4 + 1
            val bytes = ByteArray(length)
            var pos = 0
            if (table == null) {
                index++
                value += -length
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (++pos == length) {
                    // Bytes become chars one-to-one through ISO-8859-1, so every value 0..255 maps
                    // to a char.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = -table[index]
                index++
                value += step
            }
        }
    }
}
