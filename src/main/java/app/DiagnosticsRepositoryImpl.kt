/*
 * Builds the sections of a diagnostics screen and writes its toggles and server URL back to
 * SharedPreferences. A caller reads `sections`, calls `refresh` to fill it, and passes edits to
 * `updateValue`, which stores them and rebuilds the list when a write succeeds. The preference
 * keys are not literals: each is produced by `decodeString` and interned, and the same seed is
 * used wherever one key is written and read. `decodeString` runs character pairs through
 * reflective round and advance methods, whose names come from `decodeMethodName` and which are
 * cached after the first lookup.
 */
package app

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Process
import android.preference.PreferenceManager
import android.text.AndroidCharacter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import common.ServerConfig
import o.MainApplication
import ui.DiagnosticsRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Both properties are public mutable fields, so a preferences object assigned later is the one the
 * next `updateValue` or `refresh` uses.
 */
class DiagnosticsRepositoryImpl(
    @JvmField var application: MainApplication = MainApplication.getInstance(),
    @JvmField var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
) : DiagnosticsRepository {

    /**
     * Starts empty, so collectors of `sections` see no rows until `refresh` has run at least once.
     */
    private val mutableSections = MutableStateFlow<List<DiagnosticsSection>>(emptyList())
    /**
     * Read-only view of the same flow; only this class can replace its value.
     */
    override val sections: StateFlow<List<DiagnosticsSection>> = mutableSections.asStateFlow()

    /**
     * Returns true only when a preference was written, which needs the value type to match the
     * key: Boolean for toggles, String for the URL. For example, AdminMode with the String "true"
     * stores nothing and returns false. Keys with no branch, such as clickable or data rows, also
     * return false.
     */
    override fun updateValue(key: DiagnosticsKey, newValue: Any): Boolean {
        val changed = when (key) {
            DiagnosticsKey.AdminMode -> putBooleanPreference(decodeString(9, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), newValue)
            DiagnosticsKey.AppLogs -> putBooleanPreference(decodeString(7, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), newValue)
            DiagnosticsKey.EnableDebugging -> putBooleanPreference(decodeString(17, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), newValue)
            // `setBaseUrl` runs inside `also`, so it runs after the preference write whatever that
            // write returned.
            DiagnosticsKey.DsUrl -> {
                putStringPreference(decodeString(15, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), newValue).also {
                    ServerConfig.setBaseUrl(newValue as String)
                }
            }
            DiagnosticsKey.DisableAppLock -> putBooleanPreference(decodeString(14, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), newValue)
            // Any value other than a Boolean true clears both the live base URL and the stored
            // URL. The result comes only from the Boolean write; the result of clearing the string
            // is dropped.
            DiagnosticsKey.OverrideDsUrlEnabled -> {
                putBooleanPreference(decodeString(11, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), newValue).also {
                    if (newValue as? Boolean != true) {
                        ServerConfig.setBaseUrl("")
                        putStringPreference(decodeString(15, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), "")
                    }
                }
            }
            DiagnosticsKey.ShowScan -> putBooleanPreference(decodeString(14, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), newValue)
            else -> false
        }
        // Rebuilding only after a real write keeps observers from receiving a list when nothing
        // was stored.
        if (changed) {
            refresh()
        }
        return changed
    }

    /**
     * `apply` updates the in-memory preferences at once and writes to disk later, so a `refresh`
     * right after this call already reads the new value.
     */
    private fun putBooleanPreference(key: String, newValue: Any) =
        if (newValue is Boolean) {
            preferences.edit().also {
                it.putBoolean(key, newValue)
            }.apply()
            true
        } else {
            false
        }

    /**
     * Same pattern as the Boolean writer but for Strings. Any other type leaves the preference
     * unchanged and returns false.
     */
    private fun putStringPreference(key: String, newValue: Any) =
        if (newValue is String) {
            preferences.edit().also {
                it.putString(key, newValue)
            }.apply()
            true
        } else {
            false
        }

    /**
     * Replaces the whole list with seven sections in a fixed order. Every toggle reads its stored
     * value with a default of false, and it uses the same decode seed as its branch in
     * `updateValue`.
     */
    override fun refresh() {
        mutableSections.value = listOf(
            DiagnosticsSection(
                "Service Actions", listOf(
                    DiagnosticsRow.ClickableRow(DiagnosticsKey.CreateDeviceStatusDoc, "Create Device Status Doc"),
                )
            ),
            DiagnosticsSection("", mutableListOf<DiagnosticsRow>().apply {
                // Uses seed 11, the key that the OverrideDsUrlEnabled branch writes.
                val dsOverride = preferences.getBoolean(decodeString(11, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), false)
                add(DiagnosticsRow.CheckableRow(DiagnosticsKey.OverrideDsUrlEnabled, "Override enabled", dsOverride))
                // The URL row is built only while the override is on, so this untitled section
                // holds a single row when it is off.
                if (dsOverride) {
                    // `getPackedPositionForGroup(0)` is 0, so its sign is 0 and the seed is 15,
                    // the key the DsUrl branch writes. `orEmpty` turns a missing value into an
                    // empty string.
                    val value = preferences.getString(
                        decodeString(ExpandableListView.getPackedPositionForGroup(0).sign + 15, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(),
                        ""
                    ).orEmpty()
                    // `selectedValue` is whatever was stored. It is empty after the override is
                    // switched off and need not be one of `possibleValues`.
                    add(
                        DiagnosticsRow.DropdownRow(
                            key = DiagnosticsKey.DsUrl,
                            title = "DS Url:",
                            selectedValue = value,
                            possibleValues = listOf(
                                decodeString(30, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(),
                                "https://api.stage.example/api/v1/",
                                "https://api.dev.example/api/v1/",
                                "https://api.prod.example/api/v1/",
                            )
                        )
                    )
                }
            }),
            DiagnosticsSection(
                "Application", listOf(
                    DiagnosticsRow.DataRow(DiagnosticsKey.AppVersion, "App Version:", "2.28.1+1"),
                    DiagnosticsRow.DataRow(DiagnosticsKey.AppBranch, "App Branch:", MainApplication.branch()),
                    DiagnosticsRow.DataRow(DiagnosticsKey.AppCommit, "App Commit:", MainApplication.gitCommit()),
                    DiagnosticsRow.DataRow(DiagnosticsKey.AppBranding, "App Branding:", application.getBrandingName()),
                    DiagnosticsRow.DataRow(DiagnosticsKey.AppBuildDate, "Build date:", MainApplication.buildDate()),
                    DiagnosticsRow.DataRow(DiagnosticsKey.AppId, "App id:", application.packageName),
                    DiagnosticsRow.CheckableRow(
                        DiagnosticsKey.ShowScan,
                        "Show Scan Button",
                        preferences.getBoolean(decodeString(14, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), false)
                    ),
                    DiagnosticsRow.CheckableRow(
                        DiagnosticsKey.AdminMode,
                        "Admin Mode",
                        preferences.getBoolean(decodeString(9, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), false)
                    ),
                    DiagnosticsRow.ClickableRow(DiagnosticsKey.AppSettings, "Open app settings"),
                )
            ),
            DiagnosticsSection(
                "Local Notifications", listOf(
                    DiagnosticsRow.ClickableRow(DiagnosticsKey.ReloadNotifications, "Reload Local Notifications"),
                )
            ),
            DiagnosticsSection(
                "Logs output", listOf(
                    DiagnosticsRow.CheckableRow(
                        DiagnosticsKey.AppLogs,
                        "App logs",
                        preferences.getBoolean(decodeString(7, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), false)
                    ),
                )
            ),
            DiagnosticsSection(
                "App lock", listOf(
                    DiagnosticsRow.CheckableRow(
                        DiagnosticsKey.DisableAppLock,
                        "Disable",
                        preferences.getBoolean(decodeString(14, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), false)
                    ),
                )
            ),
            DiagnosticsSection(
                "Enable debugging", listOf(
                    DiagnosticsRow.CheckableRow(
                        DiagnosticsKey.EnableDebugging,
                        "Enable debugging {JS, AS etc.}",
                        preferences.getBoolean(decodeString(17, charArrayOf(), arrayOfNulls<Any>(1))!!.intern(), false)
                    ),
                )
            ),
        )
    }

    // Decodes an encoded string pair by pair; each pair runs through 16 rounds done by reflectively loaded methods
    private fun decodeString(
        length: Int,
        encoded: CharArray,
        out: Array<Any?>
    ): String? {
        // The loop never advances `index` itself; only the reflective advance call at the end of
        // each pair moves `state`, so the loop depends on it to terminate.
        val state = DecodeState()
        // Two characters are read per step, so `encoded` must have an even length or `index + 1`
        // goes out of bounds.
        val decoded = CharArray(encoded.size)
        state.index = 0
        val pair = CharArray(2)
        while (state.index < encoded.size) {
            pair[0] = encoded[state.index]
            pair[1] = encoded[state.index + 1]
            // `sum` starts at a fixed value and drops by a fixed step after each round, so each of
            // the 16 rounds mixes with a different sum.
            var sum = 58224
            for (round in 0 until 16) {
                val second = pair[1]
                val first = pair[0]
                // The key character is XORed with `KEY_MASK` as a Long. `toChar` keeps only its
                // low 16 bits before they are added to the shifted first character.
                val firstMix = (first.code + sum) xor
                    ((first.code shl 4) + (firstMixKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val firstShift = first.code ushr 5
                // The round method is looked up once, stored in `ReflectionCache.methods` under
                // `ROUND_METHOD_ID`, and reused by every later round, pair and call.
                val newSecond = try {
                    var method = ReflectionCache.methods[ROUND_METHOD_ID]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            16 - Color.blue(0),
                            Gravity.getAbsoluteGravity(0, 0).toChar(),
                            310 - elapsedCpuTime.sign
                        ) as Class<*>
                        method = type.getMethod(
                            decodeMethodName(1, 0, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[ROUND_METHOD_ID] = method
                    }
                    (method as Method).invoke(null, second.code, firstMix, firstShift, firstRoundKey.code) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown inside the invoked method, so the cause
                    // is rethrown and callers see the underlying exception.
                    throw e.cause ?: e
                }
                // The new second character must be stored before the other half is mixed, because
                // `secondMix` and `secondShift` are computed from it.
                pair[1] = newSecond
                val firstChar = pair[0]
                val secondMix = (newSecond.code + sum) xor
                    ((newSecond.code shl 4) + (secondMixKey.code.toLong() xor KEY_MASK).toInt().toChar().code)
                val secondShift = newSecond.code ushr 5
                // This half mirrors the first: the updated second character is mixed into the
                // first through the same cached round method, using the other pair of keys.
                val newFirst = try {
                    var method = ReflectionCache.methods[ROUND_METHOD_ID]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            AndroidCharacter.getMirror('0').code - 32,
                            (1 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)).toChar(),
                            309 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        ) as Class<*>
                        method = type.getMethod(
                            decodeMethodName(1, 0, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[ROUND_METHOD_ID] = method
                    }
                    (method as Method).invoke(null, firstChar.code, secondMix, secondShift, secondRoundKey.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                pair[0] = newFirst
                // Both halves of the pair are updated within each round before the sum moves on to
                // the next round.
                sum -= 40503
            }
            // Decoded characters go to the same positions the encoded pair was read from.
            decoded[state.index] = pair[0]
            decoded[state.index + 1] = pair[1]
            // Moves the state on to the next pair
            try {
                // Cached under its own ID, separate from the round method. It is called statically
                // with `state` as both arguments.
                var method = ReflectionCache.methods[ADVANCE_METHOD_ID]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        56 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        509 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>
                    method = type.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                    ReflectionCache.methods[ADVANCE_METHOD_ID] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Only the first `length` characters are kept, so `length` must not exceed `encoded.size`.
        // Callers intern the result so that equal keys share one instance.
        out[0] = String(decoded, 0, length)
        val string = out[0] as String?
        return string
    }

    // Builds the name of a reflectively called method from the seed values
    private fun decodeMethodName(seed: Int, offsetSeed: Int, lengthSeed: Int): String {
        // The first character code is `seed * 2 + 119`. With `lengthSeed` 0, `last` is 0 and the
        // loop returns right after storing that one byte, so `METHOD_NAME_BYTES` is never read.
        var value = seed * 2 + 119
        val last = lengthSeed * 4
        var offset = 3 - offsetSeed * 4
        val bytes = ByteArray(last + 1)
        var index = 0
        while (true) {
            bytes[index] = value.toByte()
            if (index == last) {
                // Masking with 0xff maps each byte to a character code from 0 to 255 instead of a
                // negative value.
                return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            index++
            offset++
            value += METHOD_NAME_BYTES[offset]
        }
    }

    companion object {
        /**
         * Holds the running deltas for names longer than one character. Both calls in this class
         * pass `lengthSeed` 0, so none are read.
         */
        private val METHOD_NAME_BYTES = byteArrayOf()

        /**
         * XORed with `firstMixKey` and `secondMixKey` before truncation to a character; the round
         * keys are passed without it.
         */
        private const val KEY_MASK = -0x5BB246ABF3FF2B61L

        /**
         * Slot for the method that mixes one half of a pair; both round blocks share it.
         */
        private const val ROUND_METHOD_ID = -785470933

        /**
         * Slot for the method that moves `state` to the next pair.
         */
        private const val ADVANCE_METHOD_ID = -322230557

        /**
         * Passed unchanged as the last argument of the round call that produces the new second
         * character.
         */
        private var firstRoundKey = '\u6e79'

        /**
         * Masked key used when mixing the updated second character.
         */
        private var secondMixKey = '\u0190'

        /**
         * Masked key used when mixing the first character.
         */
        private var firstMixKey = '\u1c19'

        /**
         * Passed unchanged as the last argument of the round call that produces the new first
         * character.
         */
        private var secondRoundKey = '\ucfe0'
    }
}
