/*
 * Builds the value map that Mustache templates render against: a LinkedHashMap filled with device,
 * app and current-event facts plus named Mustache lambdas for comparison, date formatting,
 * escaping and translation. The companion holds process-wide globals that setEventGlobals,
 * setGlobal and setActivatedPerson fill, and each new instance copies them once in init(), so a
 * global must be set before an instance is built to appear in it. Each lambda first renders its
 * section body, then parses that text (several use an "operands->then|else" form) and renders the
 * chosen branch again through TemplateRenderer with this map. Translation lookups pass through
 * dispatch, which picks between the translation resolver and the activated-person setter from
 * integer selectors. Some names and helper methods are resolved at run time by reflection and
 * cached in ReflectionCache.
 */
package com.prirero.android.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import common.AppInstance
import o.CipherState
import common.ErrorReporter
import app.EventTimeZone
import app.DeviceLocale
import common.Injector
import common.Logger
import common.NetworkState
import common.ReflectionCache
import com.samskivert.mustache.Mustache
import common.TemplateRenderer
import com.samskivert.mustache.Template
import common.Translator
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import java.io.Serializable
import java.io.StringWriter
import java.io.Writer
import java.lang.reflect.Method
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Extends LinkedHashMap, so entries keep their insertion order. Both constructors run init(),
 * which fills the entries, and get() rewrites the time and orientation entries on every lookup, so
 * reading the map also changes it.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class RenderValues : LinkedHashMap<String, Any?>, Serializable {
    /**
     * State here is shared by every instance: globalValues is copied into each new map, while
     * translator, dayMonthTimePattern and appInstance are fixed when the class loads.
     */
    companion object {
        /**
         * A fixed serialVersionUID keeps the Java serialization stream version from being derived
         * from the class shape.
         */
        private const val serialVersionUID = -274697925882625490L
        protected const val TAG = "RenderValues"
        /**
         * Mixed into every value decodeString produces; it starts at 0L and is overwritten by
         * initCipherKey during class initialization.
         */
        private var cipherKey: Long = 0L

        /**
         * Companion initializers run in source order, so this block must follow cipherKey's own
         * initializer; placed earlier, the later assignment of 0L would overwrite the key set
         * here.
         */
        init {
            initCipherKey()
        }

        /**
         * Taken once from Injector at class load and shared by the translation lambdas and
         * resolveTranslation.
         */
        protected val translator: Translator = Injector.trHelper()
        /**
         * Computed once from the default locale at class load, so a later locale change does not
         * alter the pattern dayMonthTime uses; "SS" asks Joda for the short date style followed by
         * the short time style.
         */
        private val dayMonthTimePattern: String =
            DateTimeFormat.patternForStyle("SS", Locale.getDefault()).replace(Regex(""), "")

        @JvmField
        var globalValues: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap())
        /**
         * Captured once at class load; init() and get() read orientation and device facts through
         * it.
         */
        private var appInstance: AppInstance = AppInstance.instance
        /**
         * When it holds entries, applyActivatedPerson adds it into the person map before
         * publishing that map.
         */
        private var personExtras: MutableMap<String, Any?> = HashMap()
        /**
         * Read by decodeName as a run of byte deltas starting at its computed offset.
         */
        private val nameTable = byteArrayOf()

        // Routes to the translation lookup or to the activated person setter, depending on the selector arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
            // Complements reused by the selector expression below, so each is computed only once.
            val notFirst = first.inv()
            val notFirstOrSecond = notFirst or second
            val notSeed = seed.inv()
            // The weighted sum of the selectors and bitwise terms is compared with 1: a sum of
            // exactly 1 sends args to applyActivatedPerson, and every other sum goes to
            // resolveTranslation, so callers pick a branch only through the values they pass.
            return if (first * 755 + second * -753 +
                (notFirstOrSecond.inv() or (notFirst or seed).inv() or (second or seed).inv()) * -754 +
                ((first or notSeed or second).inv() or (notFirstOrSecond or seed).inv()) * -754 +
                (notFirst or notSeed) * 754 != 1
            ) resolveTranslation(args) else applyActivatedPerson(args)
        }

        /**
         * Publishes fields of the given event into globalValues. Only instances constructed
         * afterwards see them, because init() copies globalValues once at construction; existing
         * maps keep their old copies.
         */
        @JvmStatic
        fun setEventGlobals(event: PrireRoEvent) {
            setGlobal("ip_address", NetworkState.ipAddress())
            // cloudinstanceurl and couchbase_url both receive the same event nodeUrl.
            setGlobal("cloudinstanceurl", event.nodeUrl)
            // init() later copies default_db into each new instance's event_db entry.
            setGlobal("default_db", event.remoteDbName)
            setGlobal("couchbase_url", event.nodeUrl)
            // The key index is a fixed base minus the touch slop shifted right by 8 bits;
            // decodeString writes the decoded key name into decoded[0], and intern returns the
            // pooled String for it before it becomes the map key for eventSettings.
            val keyIndex = 37529 - (ViewConfiguration.getTouchSlop() shr 8)
            val encoded = charArrayOf()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(keyIndex, encoded, decoded)
            setGlobal((decoded[0] as String).intern(), event.eventSettings)
        }

        /**
         * Adds or replaces one global; the change reaches only RenderValues instances created
         * after this call.
         */
        @JvmStatic
        fun setGlobal(key: String, value: Any?) {
            globalValues.put(key, value)
        }

        /**
         * Wraps the map in a one-element array for dispatch; the fixed selector pair and the low
         * 32 bits of the current time are the selector arguments.
         */
        @JvmStatic
        fun setActivatedPerson(map: Map<String, Any?>?) {
            dispatch(arrayOf(map), 193100729, -193100728, System.currentTimeMillis().toInt())
        }

        /**
         * Publishes the person map under activatedperson and actpax, plus a pid entry read from
         * it. Any exception, including the NullPointerException from map!! when map is null, goes
         * to ErrorReporter instead of being thrown; with a null map and no extras, the first two
         * setGlobal calls have already stored null before the failing !!. Always returns null so
         * it fits dispatch's return type.
         */
        @Suppress("UNCHECKED_CAST")
        private fun applyActivatedPerson(args: Array<Any?>): Any? {
            val map = args[0] as MutableMap<Any?, Any?>?
            try {
                // personExtras is attached only when it has entries, and in that case map!! throws
                // at once for a null map.
                if (personExtras.size > 0) {
                    map!!.put("", personExtras)
                }
                setGlobal("activatedperson", map)
                setGlobal("actpax", map)
                setGlobal("pid", map!!.getOrDefault("", ""))
                setGlobal("activatedperson", map)
                setGlobal("actpax", map)
            } catch (e: Exception) {
                ErrorReporter.reportException(e)
            }
            return null
        }

        /**
         * Resolves the key in args[0] against args[1]. A String source is returned unchanged; a
         * Map source is looked up by key, and a dotted key walks nested maps, so key "a.b" on
         * {a={b="x"}} yields "x". A found Map goes to translator.findInLocales and a found String
         * is returned; a non-map source or any other outcome reaches the default return at the
         * end. A missing value throws IllegalStateException through requireValue, which trInline
         * and trData catch.
         */
        @Suppress("UNCHECKED_CAST")
        private fun resolveTranslation(args: Array<Any?>): Any? {
            val key = args[0] as String?
            val source = args[1]
            if (source is String) {
                return source
            }
            if (source is Map<*, *>) {
                // A null key with a map source returns early, before any lookup.
                if (key == null) {
                    return ""
                }
                val resolved: Any?
                if (key.contains(".")) {
                    // Walks a copy of the top-level map. Each dotted part indexes the current map,
                    // and a null at any step stops the walk with a null result, which requireValue
                    // then rejects. A non-map value met before the last part makes the cast throw
                    // ClassCastException.
                    var current: Any? = HashMap(source)
                    // dropLastWhile removes empty trailing parts, so "a.b." walks the same path as
                    // "a.b".
                    for (part in key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }) {
                        if (current == null) {
                            break
                        }
                        current = (current as Map<*, *>)[part]
                    }
                    resolved = current
                } else {
                    resolved = source[key]
                }
                requireValue(resolved)
                if (resolved is Map<*, *>) {
                    // A null result from findInLocales falls through to the default return instead
                    // of being written.
                    val translated = translator.findInLocales(resolved as Map<String, Any>, false)
                    if (translated != null) {
                        return translated
                    }
                } else if (resolved is String) {
                    return resolved
                }
            }
            return ""
        }

        /**
         * Signals an absent value with IllegalStateException; trInline and trData rely on exactly
         * this type to choose their fallback.
         */
        private fun requireValue(value: Any?) {
            if (value == null) {
                throw IllegalStateException("Translation hash misses required key")
            }
        }

        /**
         * Runs once, from the companion init block, before any decodeString call can read
         * cipherKey.
         */
        private fun initCipherKey() {
            cipherKey = 4508124072252126594L
        }

        /**
         * Sends the template and the context through dispatch with an equal-magnitude selector
         * pair and a time seed; the result is cast to String?, and IllegalStateException from the
         * resolver propagates to the calling lambda.
         */
        private fun resolveTemplate(template: String, which: Any?): String? {
            return dispatch(arrayOf(template, which), 112220216, -112220216, System.currentTimeMillis().toInt()) as String?
        }

        /**
         * For each match found in the input, replaces every occurrence of the matched text
         * (escaped with a leading backslash and used as a regex) by the one character whose code
         * is group 1 read as hexadecimal; a group "00e9" gives 'é'. The matcher scans unicodeStr,
         * not the updated copy, so the replacements do not shift its matches.
         */
        private fun unescapeUnicode(unicodeStr: String): String {
            var finalStr = unicodeStr
            val p = Pattern.compile("")
            val m = p.matcher(finalStr)
            while (m.find()) {
                finalStr = finalStr.replace(Regex("\\" + m.group(0)), Character.toString(Integer.parseInt(m.group(1), 16).toChar()))
            }

            return finalStr
        }

        // Decodes an encoded string through the reflectively loaded cipher steps.
        private fun decodeString(key: Int, chars: CharArray, out: Array<Any?>) {
            // state carries the key and the running index shared with the reflectively loaded
            // methods. The step method, not this loop, advances state.index, so each loop ends
            // only through it.
            try {
                val state = CipherState()
                state.key = key
                val length = chars.size
                val values = LongArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    // position is taken before step runs, because step moves state.index on.
                    val position = state.index
                    val ch = chars[state.index]
                    // The transform Method is cached in ReflectionCache.methodCache under a fixed
                    // id; only when the cache lacks it is its class loaded, with three arguments
                    // computed from platform calls, and its name rebuilt by decodeName.
                    var transform = ReflectionCache.methodCache.get(493820992)
                    if (transform == null) {
                        val cls = ReflectionCache.loadClass(
                            52 - AndroidCharacter.getMirror('0').code,
                            (11743 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                            Color.argb(0, 0, 0, 0) + 752
                        ) as Class<*>
                        val sizeCode: Byte = 0
                        val startCode = (sizeCode + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(sizeCode, startCode, (startCode - 1).toByte().toShort(), name)
                        // The transform is a static method taking the char code as a primitive int
                        // and the state twice as Object.
                        transform = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(493820992, transform)
                    }
                    val encoded = (transform as Method).invoke(null, ch.code, state, state) as Long
                    // Each transformed value is XORed with cipherKey combined with a second
                    // constant, so cipherKey must already be set when this runs.
                    values[position] = encoded xor (cipherKey xor 0x6b3ab3bdb5603702L)
                    // step uses its own cache id, and the second loop looks up the same id, so
                    // whichever loop loads it first fills the cache for the other.
                    var step = ReflectionCache.methodCache.get(-1596019853)
                    if (step == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = ReflectionCache.loadClass(
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 3,
                            KeyEvent.normalizeMetaState(0).toChar(),
                            TextUtils.indexOf("", '0', 0) + 250
                        ) as Class<*>
                        val sizeCode: Byte = 0
                        val startCode = sizeCode
                        val name = arrayOfNulls<Any>(1)
                        decodeName(sizeCode, startCode, startCode.toShort(), name)
                        step = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1596019853, step)
                    }
                    (step as Method).invoke(null, state, state)
                }
                // Second pass: resets the shared index, lets step advance it again, and turns each
                // long into a char through its low 16 bits.
                val result = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    result[state.index] = values[state.index].toInt().toChar()
                    var step = ReflectionCache.methodCache.get(-1596019853)
                    if (step == null) {
                        val cls = ReflectionCache.loadClass(
                            4 - TextUtils.indexOf("", "", 0, 0),
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            249 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        val sizeCode: Byte = 0
                        val startCode = sizeCode
                        val name = arrayOfNulls<Any>(1)
                        decodeName(sizeCode, startCode, startCode.toShort(), name)
                        step = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1596019853, step)
                    }
                    (step as Method).invoke(null, state, state)
                }
                // The decoded text is handed back through out[0], since the method itself returns
                // Unit.
                out[0] = String(result)
            } catch (e: Throwable) {
                // Method.invoke wraps a failure of the called method in InvocationTargetException;
                // rethrowing the cause gives callers the original exception, and other throwables
                // pass through unchanged.
                throw e.cause ?: e
            }
        }

        // Builds the name of a reflectively called method from the name table.
        private fun decodeName(sizeCode: Byte, startCode: Byte, offsetCode: Short, out: Array<Any?>) {
            // The output is sizeCode*3+1 bytes. The first byte is startCode*3+65, and each later
            // byte is the previous one minus the next table byte, read from offset offsetCode*3+4
            // onward. For sizeCode 1, startCode 0 and offsetCode 0 that gives four bytes: 65, then
            // 65 minus table[4], then minus table[5], then minus table[6].
            val table: ByteArray? = nameTable
            var offset = offsetCode * 3 + 4
            var current = startCode * 3 + 65
            val last = sizeCode * 3
            val bytes = ByteArray(last + 1)
            var index = 0
            // With a null table, the start value becomes last minus the original offset, and the
            // offset advances by one.
            if (table == null) {
                val previousOffset = offset
                offset++
                current = last - previousOffset
            }
            while (true) {
                bytes[index] = current.toByte()
                if (index == last) {
                    // Masking with 0xff maps each signed byte to a char in 0..255, so bytes above
                    // 127 do not turn into negative codes.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                val delta = table!![offset]
                offset++
                current -= delta
            }
        }
    }

    /**
     * Copies the initial entries first and then runs init(), so init's puts overwrite any initial
     * entry with the same key; a null initial map behaves like the no-argument constructor.
     * Property initializers, including every lambda field, run before this body, so the lambdas
     * already exist when init() stores them.
     */
    constructor(initial: Map<String, Any?>?) : super() {
        if (initial != null) {
            putAll(initial)
        }

        init()
    }

    /**
     * Starts empty and relies on init() for every entry; with no current event the map stays
     * empty.
     */
    constructor() : super() {
        init()
    }

    /**
     * Every lookup first rewrites the timestamp entries with the current Unix time in whole
     * seconds (a System.currentTimeMillis() of 12345678 gives "12345") and the orientation entry
     * from the live configuration, then returns the stored value.
     */
    override fun get(key: String): Any? {
        put("currenttimestamp", (System.currentTimeMillis() / 1000).toString())
        put("", (System.currentTimeMillis() / 1000).toString())
        put("unixtime", (System.currentTimeMillis() / 1000).toString())

        // Any orientation other than portrait, including undefined, is reported as landscape.
        val newValue = if (appInstance.applicationContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "portrait"
        } else {
            "landscape"
        }
        put("deviceorientation", newValue)

        return super.get(key)
    }

    /**
     * Fills the map from the current event, the device and the app. With no current event it
     * reports the problem and returns before any put, leaving only entries the constructor already
     * copied.
     */
    private fun init() {
        if (Injector.eventHolder().currentEvent == null) {
            ErrorReporter.reportMessage("RenderValues is trying to initialize with a NULL active event!")
            return
        }

        val activeEvent = Injector.eventHolder().currentEvent!!
        val orientation = if (appInstance.applicationContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            "portrait"
        } else {
            "landscape"
        }
        // Seconds since the epoch at construction; get() overwrites the currenttimestamp entry on
        // each lookup anyway.
        val now = System.currentTimeMillis() / 1000
        val value = activeEvent.eid
        var systemLang = DeviceLocale.getLanguage()
        val db = activeEvent.nodeUrl
        val connectorUrl = activeEvent.nodeApiUrl

        try {
            // Invokes a static method named toViewConnectivity on a class loaded through
            // ReflectionCache, passing the active event, and discards its result. The Method is
            // cached under a fixed id, so the class load and lookup happen only when the cache
            // lacks it.
            var hidden = ReflectionCache.methodCache.get(2055210740)
            if (hidden == null) {
                hidden = (ReflectionCache.loadClass(
                    Color.blue(0) + 32,
                    (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                    1532 - (android.os.Process.myTid() shr 22)
                ) as Class<*>).getMethod("toViewConnectivity", PrireRoEvent::class.java)
                ReflectionCache.methodCache.put(2055210740, hidden)
            }
            (hidden as Method).invoke(null, activeEvent)
        } catch (e: Throwable) {
            // Unwraps InvocationTargetException so the called method's own exception reaches
            // whoever constructed this map; init() does not catch it, so construction fails.
            throw e.cause ?: e
        }
        // With nodeUrl "N" and eid 42 this gives "N/dbnode-ev-42", and the next line gives
        // "N/dbnode-evinq-42".
        val remoteMainDbUrl = "${activeEvent.nodeUrl}/dbnode-ev-${activeEvent.eid}"
        val remoteMainIncomingDbUrl = "${activeEvent.nodeUrl}/dbnode-evinq-${activeEvent.eid}"
        var nodeApiEvUrl: Any? = null
        var nodeDbEvInq: Any? = null
        try {
            // Three more reflective calls, each cached under its own id: the result of
            // onScreenBlur becomes nodeapievurl, the result of findIgnoreUnknownProperties becomes
            // nodedbevinq, and the result of effectTypeIsVoIP is discarded. A failure in any of
            // them skips the rest and propagates unwrapped.
            var apiEvUrlMethod = ReflectionCache.methodCache.get(-371210033)
            if (apiEvUrlMethod == null) {
                val size = 32 - View.resolveSize(0, 0)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                apiEvUrlMethod = (ReflectionCache.loadClass(
                    size,
                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                    1532 - Color.blue(0)
                ) as Class<*>).getMethod("onScreenBlur", PrireRoEvent::class.java)
                ReflectionCache.methodCache.put(-371210033, apiEvUrlMethod)
            }
            nodeApiEvUrl = (apiEvUrlMethod as Method).invoke(null, activeEvent)
            var dbEvInqMethod = ReflectionCache.methodCache.get(-478702259)
            if (dbEvInqMethod == null) {
                val size = 32 - (KeyEvent.getMaxKeyCode() shr 16)
                val code = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                dbEvInqMethod = (ReflectionCache.loadClass(
                    size,
                    code,
                    (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 1531
                ) as Class<*>).getMethod("findIgnoreUnknownProperties", PrireRoEvent::class.java)
                ReflectionCache.methodCache.put(-478702259, dbEvInqMethod)
            }
            nodeDbEvInq = (dbEvInqMethod as Method).invoke(null, activeEvent)
            var thirdMethod = ReflectionCache.methodCache.get(604767442)
            if (thirdMethod == null) {
                thirdMethod = (ReflectionCache.loadClass(
                    TextUtils.lastIndexOf("", '0', 0, 0) + 33,
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    1532 - Gravity.getAbsoluteGravity(0, 0)
                ) as Class<*>).getMethod("effectTypeIsVoIP", PrireRoEvent::class.java)
                ReflectionCache.methodCache.put(604767442, thirdMethod)
            }
            (thirdMethod as Method).invoke(null, activeEvent)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // TextUtils.isEmpty is also true for null, so a missing language is replaced before it is
        // stored under systemlang.
        if (TextUtils.isEmpty(systemLang)) {
            systemLang = ""
        }

        // Globals go in first, so each later put in this method wins over a global with the same
        // key.
        putAll(globalValues)
        put("online", NetworkState.isConnected())
        put("appeid", value)
        put("app_build_date", AppInstance.buildDate())
        put("app_branch", AppInstance.branch())
        put("app_manifest", appInstance.manifest())
        // The theme comes from AppInstance.dispatch with the app instance as its only argument.
        // Its third selector is computed from a character of a string resource, read through the
        // current Application obtained by reflection on ActivityThread; a resource string shorter
        // than four characters makes substring throw from init().
        put(
            "app_theme",
            AppInstance.dispatch(
                arrayOf<Any?>(appInstance),
                -249321503,
                249321506,
                (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
                    .applicationContext.resources.getString(R.string.exo_item_list)
                    .substring(0, 4).codePointAt(1) - 2122417899
            ) as String?
        )
        put("app_version", "2.28.1+1")
        put("currenttimestamp", now.toString())
        // Each lambda field is stored by reference under its template name, so templates call it
        // as a section whose body the lambda receives.
        put("daymonthtime", dayMonthTime)
        put("daystartts", dayStartTs)
        put("datefmt", dateFormat)
        put("device_id", appInstance.deviceId())
        put("deviceorientation", orientation)
        put("devicetype", "iphone")
        put("donotrender", doNotRender)
        put("", value)
        put("empty", empty)
        put("equals_to", equalsTo)
        put("eval", eval)
        // Reads default_db from the shared globals that setEventGlobals fills; if that was never
        // called, this entry is null.
        put("event_db", globalValues["default_db"])
        put("greater_than", greaterThan)
        put("greater_than_or_equal_to", greaterThanOrEqualTo)
        put("isandroid", true)
        put("isios", false)
        put("isipad", false)
        put("isiphone", false)
        put("isipod", false)
        put("isphone", true)
        put("ispod", true)
        put("issod", false)
        // istablet comes from AppInstance.dispatch with no arguments and a time seed; the cast
        // fails if that call returns anything but a Boolean.
        put(
            "istablet",
            AppInstance.dispatch(arrayOfNulls<Any>(0), 2072777000, -2072776996, System.currentTimeMillis().toInt()) as Boolean
        )
        put("jsonboolean", jsonBoolean)
        put("jsonescape", jsonEscape)
        put("jsonunescape", jsonUnescape)
        put("less_than", lessThan)
        put("less_than_or_equal_to", lessThanOrEqualTo)
        put("monthdayyear", monthDayYear)
        put("nodeapievurl", nodeApiEvUrl)
        put("nodeapiurl", connectorUrl)
        // nodedbev, nodedbevurl, nodehandlerurl, nodeurl, remote_db_url and remote_node_host all
        // receive the same event nodeUrl.
        put("nodedbev", db)
        put("nodedbevinq", nodeDbEvInq)
        put("nodedbevurl", db)
        put("nodehandlerurl", db)
        put("nodeurl", db)
        put("notempty", notEmpty)
        put("remote_db_url", db)
        put("remote_main_db_url", remoteMainDbUrl)
        put("remote_main_incoming_db_url", remoteMainIncomingDbUrl)
        put("remote_node_host", db)
        put("removelastcharacter", removeLastCharacter)
        put("shorttime", shortTime)
        put("screen_size", appInstance.screenSize())
        put("screen_aspect_type", appInstance.screenAspectType())
        put("systemlang", systemLang)
        put("todevicets", toDeviceTs)
        put("toeventts", toEventTs)
        put("tojson", toJson)
        put("", translate)
        put("trdata", trData)
        put("trinline", trInline)
        put("trstatic", trStatic)
        put("urlunescape", urlUnescape)
        put("urlescape", urlEscape)
        put("weekdaydaymonth", weekdayDayMonth)
        // Stores the map under its own name so templates can reach every entry through a prirero
        // prefix, as the lambdas' log messages such as #prirero.empty show.
        put("prirero", this)
    }

    @Transient
    private var translate: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            // fragment.execute renders the section body against the current context, so the lambda
            // sees text whose inner tags are already substituted; every lambda below that reads
            // its body works the same way.
            val sw = StringWriter()
            fragment.execute(sw)
            val arg = sw.toString()
            val newStr = translator.translate(arg)
            writer.write(newStr)
        }
    }

    @Transient
    private var dayStartTs: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val ts = Integer.valueOf(arg).toLong() * 1000
                val date = DateTime(ts, DateTimeZone.forID(TimeZone.getDefault().id))
                val result = (date.withTimeAtStartOfDay().millis / 1000).toInt().toString()

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, "daystartts failed: " + e.message)
            }
        }
    }

    @Transient
    private var dateFormat: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces = arg.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var format = pieces[0]
                val tsToFormat = pieces[pieces.size - 1]

                if (pieces.size > 2) {
                    for (i in 1 until pieces.size - 1) {
                        format += "," + pieces[i]
                    }
                }

                val date = Date(tsToFormat.toLong() * 1000)
                val dt = DateTime(date)
                val result = DateTimeFormat.forPattern(format).print(dt)

                writer.write(result)
            } catch (e: Exception) {
                ErrorReporter.reportException(e)
            }
        }
    }

    @Transient
    private var empty: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces1 = arg.split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val value = pieces1[0]
                val pieces2 = pieces1[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val result = TemplateRenderer.render(pieces2[0], this@RenderValues)
                val otherwise = if (pieces2.size > 1) {
                    TemplateRenderer.render(pieces2[1], this@RenderValues)
                } else {
                    ""
                }

                if (value == "" || value == "[]" || value == "{}" || value == "null") {
                    writer.write(result)
                } else {
                    writer.write(otherwise)
                }
            } catch (e: Exception) {
                Logger.log(TAG, " :: #prirero.empty failed: unable to execute template from: " + fragment)
            }
        }
    }

    @Transient
    private var equalsTo: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces1 = arg.split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr1 = pieces1[0].split("\\|".toRegex()).toTypedArray()
                val arr = pieces1[1].split("\\|".toRegex()).toTypedArray()
                var result = TemplateRenderer.render(arr[0], this@RenderValues)
                val otherwise = if (arr.size > 1) {
                    TemplateRenderer.render(arr[1], this@RenderValues)
                } else {
                    ""
                }
                for (i in 1 until arr1.size) {
                    val first = TemplateRenderer.render(arr1[0], this@RenderValues)
                    val next = TemplateRenderer.render(arr1[i], this@RenderValues)
                    if (first != null && !first.equals(next, ignoreCase = true)) {
                        result = otherwise
                        break
                    }
                }

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, " :: #prirero.equals_to failed: unable to execute template from: " + fragment)
            }
        }
    }

    @Transient
    private var eval: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val obj: Any? = fragment.context()
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                @Suppress("UNCHECKED_CAST")
                val tmpContextLocal = RenderValues(obj as Map<String, Any?>?)
                val result = TemplateRenderer.render(arg, tmpContextLocal)

                writer.write(result)
            } catch (e: Exception) {
                Logger.dispatch(
                    arrayOf<Any?>(TAG, " :: #prirero.eval failed: unable to execute template from: " + fragment, e),
                    543513225,
                    -543513225,
                    System.currentTimeMillis().toInt()
                )
            }
        }
    }

    @Transient
    private var greaterThan: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces1 = arg.split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr1 = pieces1[0].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr = pieces1[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var result = TemplateRenderer.render(arr[0], this@RenderValues)
                val otherwise = if (arr.size > 1) {
                    TemplateRenderer.render(arr[1], this@RenderValues)
                } else {
                    ""
                }
                var matched = false
                for (i in 1 until arr1.size) {
                    val first = TemplateRenderer.render(arr1[0], this@RenderValues)
                    val next = TemplateRenderer.render(arr1[i], this@RenderValues)
                    try {
                        if (first.toFloat() > next.toFloat()) {
                            matched = true
                            break
                        }
                    } catch (e: NumberFormatException) {
                        Logger.log(TAG, "Unable to parse number: $e")
                    }

                }
                if (!matched) {
                    result = otherwise
                }

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, " :: #prirero.greater_than failed: unable to execute template from: " + fragment)
            }
        }
    }

    @Transient
    private var greaterThanOrEqualTo: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces1 = arg.split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr1 = pieces1[0].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr = pieces1[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var result = TemplateRenderer.render(arr[0], this@RenderValues)
                val otherwise = if (arr.size > 1) {
                    TemplateRenderer.render(arr[1], this@RenderValues)
                } else {
                    ""
                }
                var matched = false
                for (i in 1 until arr1.size) {
                    val first = TemplateRenderer.render(arr1[0], this@RenderValues)
                    val next = TemplateRenderer.render(arr1[i], this@RenderValues)
                    try {
                        if (first.toFloat() >= next.toFloat()) {
                            matched = true
                            break
                        }
                    } catch (e: NumberFormatException) {
                        Logger.log(TAG, "Unable to parse number: $e")
                    }
                }
                if (!matched) {
                    result = otherwise
                }

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, " :: #prirero.greater_than_or_equal_to failed: unable to execute template from: " + fragment)
            }
        }
    }

    @Transient
    private var jsonBoolean: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                var newBool = false
                try {
                    newBool = when (arg) {
                        "0" -> false
                        "1" -> true
                        else -> java.lang.Boolean.valueOf(arg)
                    }
                } catch (parseException: Exception) {
                    // do nothing
                }
                val result = newBool.toString()

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, "jsonboolean failed with " + fragment)
            }
        }
    }

    @Transient
    private var jsonEscape: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val quoted = JSONObject.quote(arg)
                val result = quoted.substring(1, quoted.length - 1)

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, "jsonescape failed with " + fragment)
            }
        }
    }

    @Transient
    private var jsonUnescape: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                var result = arg.replace("\\\"", "\"")
                    .replace("\\\\", "\\")
                    .replace("\\/", "/")
                    .replace("", "")
                    .replace("", "")
                    .replace("", "")
                    .replace("", "")
                    .replace("", "")
                if (result.contains("")) result = unescapeUnicode(result)

                writer.write(result)
            } catch (e: Exception) {
                ErrorReporter.reportException(e)
            }
        }
    }

    @Transient
    private var lessThan: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces1 = arg.split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr1 = pieces1[0].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr = pieces1[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var result = TemplateRenderer.render(arr[0], this@RenderValues)
                val nextVal = if (arr.size > 1) {
                    TemplateRenderer.render(arr[1], this@RenderValues)
                } else {
                    ""
                }
                var matched = false
                for (i in 1 until arr1.size) {
                    val first = TemplateRenderer.render(arr1[0], this@RenderValues)
                    val next = TemplateRenderer.render(arr1[i], this@RenderValues)
                    try {
                        if (first.toFloat() < next.toFloat()) {
                            matched = true
                            break
                        }
                    } catch (e: NumberFormatException) {
                        Logger.log(TAG, "Unable to parse number: $e")
                    }

                }
                if (!matched) {
                    result = nextVal
                }

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, " :: #prirero.less_than failed: unable to execute template from: " + fragment)
            }
        }
    }

    @Transient
    private var lessThanOrEqualTo: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces1 = arg.split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr1 = pieces1[0].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val arr = pieces1[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var result = TemplateRenderer.render(arr[0], this@RenderValues)
                val otherwise = if (arr.size > 1) {
                    TemplateRenderer.render(arr[1], this@RenderValues)
                } else {
                    ""
                }
                var matched = false
                for (i in 1 until arr1.size) {
                    val first = TemplateRenderer.render(arr1[0], this@RenderValues)
                    val next = TemplateRenderer.render(arr1[i], this@RenderValues)
                    try {
                        if (first.toFloat() <= next.toFloat()) {
                            matched = true
                            break
                        }
                    } catch (e: NumberFormatException) {
                        Logger.log(TAG, "Unable to parse number: $e")
                    }

                }
                if (!matched) {
                    result = otherwise
                }

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, " :: #prirero.less_than_or_equal_to failed: unable to execute template from: " + fragment)
            }
        }
    }

    @Transient
    private var monthDayYear: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val ts = Integer.valueOf(arg).toLong() * 1000
                val date = DateTime(ts, DateTimeZone.forID(TimeZone.getDefault().id))
                val result = DateTimeFormat.forPattern("MMM dd, yyyy").print(date)

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, "monthdayyear failed: " + e.message)
            }
        }
    }

    @Transient
    private var notEmpty: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val pieces1 = arg.split("->".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val value = pieces1[0]
                val pieces2 = pieces1[1].split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val result = TemplateRenderer.render(pieces2[0], this@RenderValues)
                val otherwise = if (pieces2.size > 1) {
                    TemplateRenderer.render(pieces2[1], this@RenderValues)
                } else {
                    ""
                }

                if (value == "" || value == "[]" || value == "{}" || value == "null") {
                    writer.write(otherwise)
                } else {
                    writer.write(result)
                }
            } catch (e: Exception) {
                Logger.log(TAG, " :: #prirero.notempty failed: unable to execute template from: " + fragment)
            }
        }
    }

    @Transient
    private var shortTime: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val sw = StringWriter()
            fragment.execute(sw)
            val arg = sw.toString()
            val ts = (arg.toLongOrNull() ?: return) * 1000
            val dt = DateTime(ts, DateTimeZone.forID(TimeZone.getDefault().id))
            val shortFormatter = DateTimeFormat.shortTime()
            val result = shortFormatter.print(dt)

            writer.write(result)
        }
    }

    @Transient
    private var toDeviceTs: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            var newTs = TimeUnit.SECONDS.toMillis(
                StringWriter().let { stringWriter ->
                    fragment.execute(stringWriter)
                    stringWriter.toString()
                }
                .toLong()
            )

            if (EventTimeZone.hasTimeZone()) {
                newTs += Injector.eventHolder().currentEvent!!.timeZone!!.getOffset(newTs)
                val tz = DateTimeZone.forID(TimeZone.getDefault().id)
                val offset = tz.getOffset(newTs)
                newTs -= offset
            }

            val newString = TimeUnit.MILLISECONDS.toSeconds(newTs).toString()

            writer.write(newString)
        }
    }

    @Transient
    private var toEventTs: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            var newTs = TimeUnit.SECONDS.toMillis(
                StringWriter().let { stringWriter ->
                    fragment.execute(stringWriter)
                    stringWriter.toString()
                }
                .toInt().toLong()
            )

            if (EventTimeZone.hasTimeZone()) {
                newTs -= Injector.eventHolder().currentEvent!!.timeZone!!.getOffset(newTs)
                val tz = DateTimeZone.forID(TimeZone.getDefault().id)
                val offset = tz.getOffset(newTs)
                newTs += offset
            }

            val newString = TimeUnit.MILLISECONDS.toSeconds(newTs).toString()

            writer.write(newString)
        }
    }

    @Transient
    private var trInline: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val obj: Any? = fragment.context()
            val sw = StringWriter()
            fragment.execute(sw)
            val arg = sw.toString()
            val tmp = try {
                resolveTemplate(arg, obj)
            } catch (ex: IllegalStateException) {
                ""
            }
            writer.write(tmp)
        }
    }

    @Transient
    private var trData: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val obj: Any? = fragment.context()
            val name = fragment.decompile()
            var nameToUse = name
            if (nameToUse.contains("{") || nameToUse.contains("}")) {
                nameToUse = nameToUse.replace("{", "")
                nameToUse = nameToUse.replace("}", "")
            }
            val tmp = try {
                resolveTemplate(nameToUse, obj)
            } catch (ex: IllegalStateException) {
                val sw = StringWriter()
                fragment.execute(sw)
                sw.toString()
            }
            writer.write(tmp)
        }
    }

    @Transient
    private var trStatic: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val sw = StringWriter()
            fragment.execute(sw)
            val arg = sw.toString()
            val newStr = translator.resolveStatic(arg)
            writer.write(newStr)
        }
    }

    @Transient
    private var urlEscape: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val content = StringBuilder()
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                content.append(URLEncoder.encode(arg, "UTF-8"))
            } catch (e: Exception) {
                Logger.log(TAG, "urlescape failed: " + e.message)
            }

            writer.write(content.toString())
        }
    }

    @Transient
    private var urlUnescape: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val content = StringBuilder()
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                content.append(URLDecoder.decode(arg, "UTF-8"))
            } catch (e: Exception) {
                Logger.log(TAG, "urlescape failed: " + e.message)
            }

            writer.write(content.toString())
        }
    }

    @Transient
    private var weekdayDayMonth: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            try {
                val sw = StringWriter()
                fragment.execute(sw)
                val arg = sw.toString()
                val ts = Integer.valueOf(arg).toLong() * 1000
                val dt = DateTime(ts, DateTimeZone.forID(TimeZone.getDefault().id))
                val result = DateTimeFormat.forPattern("").print(dt)

                writer.write(result)
            } catch (e: Exception) {
                Logger.log(TAG, "weekdaydaymonth failed: " + e.message)
            }
        }
    }

    @Transient
    private var dayMonthTime: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val sw = StringWriter()
            fragment.execute(sw)
            val arg = sw.toString()
            val parseLong = arg.toLongOrNull() ?: return
            val dt = DateTime(parseLong * 1000, DateTimeZone.forID(TimeZone.getDefault().id))
            val result = DateTimeFormat.forPattern(dayMonthTimePattern).print(dt)

            writer.write(result)
        }
    }

    @Transient
    private var doNotRender: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            writer.write(fragment.decompile())
        }
    }

    @Transient
    private var removeLastCharacter: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val sw = StringWriter()
            fragment.execute(sw)
            val arg = sw.toString()
            val res = if (!TextUtils.isEmpty(arg)) arg.substring(0, arg.length - 1) else ""
            writer.write(res)
        }
    }

    @Transient
    private var toJson: Mustache.Lambda = object : Mustache.Lambda {
        override fun execute(fragment: Template.Fragment, writer: Writer) {
            val obj: Any? = fragment.context()
            val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
            val sw = StringWriter()
            fragment.execute(sw)
            val varStr = sw.toString()
            try {
                var packList = obj
                var finalValue: Any? = null
                for (key in varStr.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                    // When a key's value is not a map, packList stays on the same map, so the next
                    // key is looked up there as well.
                    if (packList is Map<*, *>) {
                        finalValue = packList[key]
                        if (finalValue is Map<*, *>) {
                            packList = finalValue
                        }
                    }
                }

                val strBuilder = if (finalValue != null)
                    mapper.writeValueAsString(finalValue)
                else
                    ""
                if (strBuilder != null) {
                    writer.write(strBuilder)
                }
            } catch (e: Exception) {
                Logger.log(TAG, "tojson failed fetching $varStr with error: ${e.message}")
            }
        }
    }

}
