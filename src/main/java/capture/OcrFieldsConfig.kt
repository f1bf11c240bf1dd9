/*
 * Reads a capture screen's configuration from a nested map and turns it into titles, a list of
 * tabs, endpoints, a header map and lists of metadata fields. The tabs come from the enabled flags
 * in the "qr_scanner", "ocr_scanner" and "manual_input" sections, and a header entry can cut the
 * list down to the manual tab. Field lists are read per section, paired with the current event's
 * metadata and handed to the metadata manager. The user's field selection is kept in shared
 * preferences as JSON key lists, next to the settings list it was made for, so a later load can
 * throw it away when that list has changed.
 */
package capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.content.SharedPreferences
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attendancescanner.metadata.MetadataManager
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import java.lang.reflect.Method
import android.content.Context
import app.ApplicationContextHolder
import app.EventHolder
import app.Injection
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import common.TemplateRenderer
import o.CipherState
import o.ReflectionCache

/**
 * A null data map is allowed: every getter then falls back to an empty string, an empty list or an
 * empty map instead of failing.
 */
class OcrFieldsConfig(
    private val data: Map<String, Any>?,
    @JvmField var eventHolder: EventHolder = Injection.eventHolder(),
    private val metadataManager: MetadataManager = MetadataManager(),
    private val prefs: SharedPreferences = (ApplicationContextHolder.get() as Context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
) {
    companion object {
        private const val PREFS_NAME = "OcrFieldsPreferences"
        private const val PREF_OCR_FIELDS_SELECTION = "OcrFieldsSelection"
        private const val PREF_OCR_FIELDS_SETTINGS = "OcrFieldsSettings"
        /**
         * Passed unchanged as the third argument to the per-character step in decryptString,
         * together with the caller's key character.
         */
        private const val STRING_KEY = 3222944011980135759L
        private val encryptedChars = charArrayOf()
        private val methodNameBytes = byteArrayOf()

        /** The capture's numbered calls: each key pair stands for one member. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? = when {
            // A pair that matches neither branch throws IllegalArgumentException naming both
            // numbers, so callers must pass one of these two exact pairs.
            k1 == -1442241088 && k2 == 1442241089 -> (args[0] as OcrFieldsConfig).getEntriesFor(args[1] as MetadataParamField)
            k1 == -322987351 && k2 == 322987351 -> (args[0] as OcrFieldsConfig).header
            else -> throw IllegalArgumentException("no member for $k1/$k2")
        }

        /** Rebuilds an encoded string from [encryptedChars] using reflectively resolved helpers. */
        private fun decryptString(key: Char, offset: Int, length: Int): String {
            // The shared CipherState counter drives both passes, and its index is moved forward
            // only by the reflective call at the end of each loop body.
            val counter = CipherState()
            val values = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val position = counter.index
                val encrypted = encryptedChars[offset + counter.index]
                val decoded = try {
                    // Each resolved Method is cached under a fixed number, so the class lookup and
                    // getMethod run only on the first call and later calls reuse the cached one.
                    var method: Any? = ReflectionCache.methodCache[-1822279401]
                    if (method == null) {
                        val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                        val cls = ReflectionCache.resolveClass(
                            (if (elapsedNanos < 0L) -1 else if (elapsedNanos == 0L) 0 else 1) + 3,
                            (ImageFormat.getBitsPerPixel(0) + 26351).toChar(),
                            1226 - MotionEvent.axisFromString("")
                        ) as Class<*>
                        method = cls.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-1822279401] = method
                    }
                    (method as Method).invoke(null, encrypted.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps a failure in InvocationTargetException, so its cause is
                    // rethrown when present and the caller sees the helper's own exception.
                    throw e.cause ?: e
                }
                // This position, the decoded value, STRING_KEY and the key's char code make up the
                // four arguments of the second helper, so the same input character can give a
                // different result at another position.
                val index = counter.index.toLong()
                val scrambled = try {
                    var method: Any? = ReflectionCache.methodCache[1151833555]
                    if (method == null) {
                        val classArg = (ViewConfiguration.getEdgeSlop() shr 16) + 20
                        val charArg = (22471 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val cls = ReflectionCache.resolveClass(
                            classArg,
                            charArg,
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 451
                        ) as Class<*>
                        method = cls.getMethod(
                            methodName(0, 0, 1),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[1151833555] = method
                    }
                    (method as Method).invoke(null, decoded, index, STRING_KEY, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Results are stored by the position read before the helpers ran, so this slot
                // stays correct whatever the counter call does to the index.
                values[position] = scrambled
                // Advances counter.index
                try {
                    var method: Any? = ReflectionCache.methodCache[-797633434]
                    if (method == null) {
                        val classArg = 11 - Drawable.resolveOpacity(0, 0)
                        val complexValue = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.resolveClass(
                            classArg,
                            (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 60
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-797633434] = method
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass needs the same count of counter advances, one per character, to end
            // after length steps.
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // toInt().toChar() keeps only the low 16 bits of each Long, so larger values wrap
                // around into the char range.
                chars[counter.index] = values[counter.index].toInt().toChar()
                // Advances counter.index
                try {
                    var method: Any? = ReflectionCache.methodCache[-797633434]
                    if (method == null) {
                        val classArg = ExpandableListView.getPackedPositionType(0L) + 11
                        val charArg = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        val elapsed = SystemClock.elapsedRealtime()
                        method = (ReflectionCache.resolveClass(
                            classArg,
                            charArg,
                            61 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-797633434] = method
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        /** Builds a method name from [methodNameBytes] as running sums. */
        private fun methodName(seed: Byte, start: Int, shift: Int): String {
            // The output has seed * 4 + 1 bytes; with seed 0 the loop returns on its first pass,
            // so the name is just the starting value and no source byte is read.
            val last = seed * 4
            val source = methodNameBytes
            // Every later byte is the one before it plus the next source byte, read from index 4 -
            // start * 2 onward.
            var current = 99 - shift * 2
            var position = 4 - start * 2
            val out = ByteArray(last + 1)
            var index: Int
            if (source == null) {
                index = 0
                current = position++ + current
            } else {
                index = 0
            }
            while (true) {
                out[index] = current.toByte()
                if (index == last) {
                    // ISO_8859_1 maps each byte straight to the char with the same code, so every
                    // running sum in 0 to 255 gives exactly one char.
                    return String(out, Charsets.ISO_8859_1)
                }
                index++
                val delta = source[position]
                position++
                current += delta
            }
        }
    }

    /**
     * A missing or non-string "title" is rendered as an empty template instead of failing.
     */
    val title: String get() = TemplateRenderer.render((data?.get("title") as? String) ?: "", RenderValues())
    val actionTitle: String get() = TemplateRenderer.render((data?.get("action_title") as? String) ?: "", RenderValues())
    /**
     * Each enabled flag counts only when it is a Boolean true, so a missing flag, a missing
     * section or a non-Boolean value all mean disabled.
     */
    val tabs: List<UniversalCaptureTab>
        get() {
            if (data == null) return emptyList()
            val manualInputEnabled = (data["manual_input"] as? Map<*, *>)?.get("enabled") as? Boolean == true
            val manualTab = if (manualInputEnabled) UniversalCaptureTab.ManualEntry else null

            val ocrStatic = isSingleTabMode()
            // In single-tab mode the QR and OCR flags are never read, and the result is empty when
            // manual input is disabled.
            if (ocrStatic) return listOfNotNull(manualTab)

            val qrScannerEnabled = (data["qr_scanner"] as? Map<*, *>)?.get("enabled") as? Boolean == true
            val qrTab = if (qrScannerEnabled) UniversalCaptureTab.QrScanner else null

            val ocrScannerEnabled = (data["ocr_scanner"] as? Map<*, *>)?.get("enabled") as? Boolean == true
            val ocrTab = if (ocrScannerEnabled) UniversalCaptureTab.OCRScanner else null

            // The order is fixed as QR, OCR, manual, whatever order the sections have in the data
            // map.
            return listOfNotNull(qrTab, ocrTab, manualTab,)
        }

    /**
     * Returns the same map that isSingleTabMode reads, empty when "header" is missing or is not a
     * map.
     */
    val header: Map<String, Any?> get() = rawMap
    val dataSection: Map<String, Any> get() = data?.get("data") as? Map<String, Any> ?: emptyMap()

    /**
     * Returns an empty string when the section, its "endpoint" entry or the data map is missing,
     * or when the entry is not a string.
     */
    fun getEndpoint(key: String): String =
        ((data?.get(key) as? Map<*, *>)?.get("endpoint") as? String) ?: ""

    /**
     * True only when the header holds a string under this lookup key and that string is non-empty;
     * a missing value or a non-string value gives false.
     */
    fun isSingleTabMode(): Boolean {
        val serve = rawMap[""] as? String
        return serve != null && serve.isNotEmpty()
    }

    fun isManualInputLocked(): Boolean {
        val manualInput = (data?.get("manual_input") as? Map<*, *>) ?: return false
        val editable = manualInput["editable"] as? Boolean
        // Locked only on an explicit false: a missing "editable" or a non-Boolean value leaves the
        // input unlocked.
        return (editable == false)
    }

    fun saveSelection(selected: List<Pair<MetadataParam?, String>>, settings: List<MetadataParam>?) {
        val keys = ArrayList<String>(selected.size)
        for (p in selected) {
            // A pair with no MetadataParam still takes up a slot as an empty string, so the stored
            // list keeps the same length and order as the selection.
            keys.add(p.first?.key ?: "")
        }
        val json = ObjectMapperFactory.getObjectMapper().writeValueAsString(keys)
        prefs.edit().putString(PREF_OCR_FIELDS_SELECTION, json).apply()

        // With null settings the stored settings list is left as it was, and a later loadSelection
        // still compares against that older value.
        settings?.let {
            prefs.edit().putString(PREF_OCR_FIELDS_SETTINGS, ObjectMapperFactory.getObjectMapper().writeValueAsString(settings.map { it.key })).apply()
        }
    }

    fun loadSelection(initialParams: List<String>): List<String>? {
        val settings = loadSettings()
        // A list that differs from the stored one, or no stored list at all, counts as a change;
        // the old selection is then wiped and null returned, so callers start from defaults.
        if (settings != initialParams) {
            prefs.edit().putString(PREF_OCR_FIELDS_SELECTION, "").apply()
            return null
        }
        val json = prefs.getString(PREF_OCR_FIELDS_SELECTION, null) ?: return null
        return ObjectMapperFactory.getObjectMapper().readValue(json, object : TypeReference<List<String>>() {})
    }

    /**
     * readValue throws JsonProcessingException when the stored text is not a JSON list of strings,
     * and loadSelection passes that on to its caller.
     */
    @Throws(JsonProcessingException::class)
    private fun loadSettings(): List<String>? {
        val json = prefs.getString(PREF_OCR_FIELDS_SETTINGS, null) ?: return null
        return ObjectMapperFactory.getObjectMapper().readValue(json, object : TypeReference<List<String>>() {})
    }

    /**
     * Returns an empty list when the data map is null, and also when the section or its field list
     * is missing.
     */
    fun getEntriesFor(field: MetadataParamField): List<MetadataParam> {
        val d = data ?: return emptyList()
        val sectionKey = when (field) {
            MetadataParamField.OCR -> "ocr_scanner"
            MetadataParamField.ManualInput -> "manual_input"
        }
        // The field list is read from a fixed entry of the chosen section, under a key built by
        // decryptString and interned before the lookup.
        val fieldsList = ((d[sectionKey] as? Map<*, *>)?.get(
            decryptString(
                (15619 - Color.alpha(0)).toChar(),
                Color.alpha(0),
                7 - ExpandableListView.getPackedPositionChild(0L)
            ).intern()
        ) as? List<*>) ?: emptyList<Any?>()
        // Each entry must be a map, or the cast throws ClassCastException; a missing key becomes
        // "" and a missing "required" becomes false.
        val groups = fieldsList.map { raw ->
            val map = raw as Map<*, *>
            val key = (map["key"] as? String) ?: ""
            val required = (map["required"] as? Boolean) ?: false
            key to required
        }
        val metaKey = when (field) {
            MetadataParamField.OCR -> "ocr_scanner"
            MetadataParamField.ManualInput -> "manual_input"
        }
        val section = d[metaKey] as? Map<*, *>
        val metadataDocument = (section?.get("metadata_document") as? String) ?: ""
        // The current event comes from eventHolder at call time, so changing that mutable field
        // changes the metadata later calls use.
        val eventMetadata = eventHolder.event.metadata
        // Labels whose keyName is blank are dropped, so the result can be shorter than the
        // configured field list.
        return metadataManager.buildMetaDataLabelForProspect(
            groups,
            eventMetadata,
            metadataDocument
        ).filter { it.keyName.isNotBlank() }
    }

    @Suppress("UNCHECKED_CAST")
    private val rawMap: Map<String, Any> get() = (data?.get("header") as? Map<String, Any>) ?: emptyMap()
}
