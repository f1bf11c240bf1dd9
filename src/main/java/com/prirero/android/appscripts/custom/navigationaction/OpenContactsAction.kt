/*
 * Builds a navigation event for an app script from a stored navigation document. The document's
 * key string is produced at run time by decodeString, which runs sixteen rounds over each pair of
 * characters using the four companion keys. Each round calls helpers found by reflection, whose
 * names come from decodeName, and keeps them in ReflectionCache under fixed integer ids.
 * handleAppScript copies the document it finds, removes the web platform's nav bar actions, and
 * sets one top-level nav bar action. It returns null when no document matches the key.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.Color
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import java.lang.reflect.Method
import o.CipherState
import shared.NavDocRepository
import shared.ReflectionCache
import shared.TranslationHelper

class OpenContactsAction : NavigationAction() {

    companion object {
        // Same bits as 0xa44db9540c00d49f
        private const val KEY_MASK: Long = -0x5bb246abf3ff2b61L
        /**
         * These keys are zero until initKeys runs. key0 and key2 are XORed with KEY_MASK and cut
         * to 16 bits before use, while key1 and key3 are passed unchanged to the reflective round
         * helper.
         */
        private var key0: Char = '\u0000'
        private var key1: Char = '\u0000'
        private var key2: Char = '\u0000'
        private var key3: Char = '\u0000'
        /**
         * decodeName reads this table starting at index offset*2+4 and takes one byte for each
         * output character after the first.
         */
        private val nameTable: ByteArray = byteArrayOf()

        /**
         * Runs once when the companion is first used, so the keys are set before decodeString
         * reads them.
         */
        init {
            initKeys()
        }

        internal fun initKeys() {
            key1 = '\ud9e1'
            key2 = '\u2fb5'
            key0 = '\u5095'
            key3 = '\u96dc'
        }

        // Decodes an obfuscated string; the round function is looked up reflectively and cached.
        private fun decodeString(length: Int, encoded: CharArray, out: Array<Any?>) {
            val state = CipherState()
            val decoded = CharArray(encoded.size)
            state.index = 0
            val block = CharArray(2)
            // Each pass reads the characters at state.index and state.index+1, so the encoded
            // array needs an even length. state.index is not changed in this loop; only the
            // reflective call after each block can move it forward.
            while (state.index < encoded.size) {
                block[0] = encoded[state.index]
                block[1] = encoded[state.index + 1]
                // sum starts at 58224 and drops by 40503 each round: 17721 after the first round,
                // -22782 after the second, and so on for all 16.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    val left = block[0]
                    // The left half is mixed with sum and the masked key0. The helper then
                    // receives the old right half, this mixed value, left shifted by 5 and key1,
                    // and returns the new right half.
                    val mixedLeft = (left.code + sum) xor
                        ((left.code shl 4) + (key0.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val firstKey = key1
                    val newRight = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = firstKey.code
                        args[2] = shiftedLeft
                        args[1] = mixedLeft
                        args[0] = right.code
                        // On a cache miss the class is loaded from three computed arguments and
                        // the method is resolved by a name from decodeName, taking four ints. It
                        // is then stored so later rounds skip the lookup.
                        var method: Any? = ReflectionCache.methods.get(-785470933)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = ReflectionCache.loadClass(
                                16 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (Process.myPid() shr 22).toChar(),
                                310 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(1, 0, 0, name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-785470933, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrows the wrapped cause so callers see the helper's own exception
                        // rather than the reflection wrapper.
                        throw e.cause ?: e
                    }
                    // The new right half must be stored first, because the second half-round below
                    // mixes it instead of the old value.
                    block[1] = newRight
                    val newLeftBase = block[0]
                    val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (key2.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val secondKey = key3
                    val newLeft = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondKey.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = newLeftBase.code
                        // Uses the same cache id as the first half-round, so both halves share one
                        // resolved Method.
                        var method: Any? = ReflectionCache.methods.get(-785470933)
                        if (method == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val cls = ReflectionCache.loadClass(
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 15,
                                Color.argb(0, 0, 0, 0).toChar(),
                                309 - View.MeasureSpec.getSize(0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(1, 0, 0, name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-785470933, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    sum -= 40503
                    round++
                }
                // The finished pair goes to the same two positions it was read from, so decoded
                // keeps the input layout.
                decoded[state.index] = block[0]
                decoded[state.index + 1] = block[1]
                try {
                    // The same state object is passed as both arguments to this per-block helper.
                    // It is the only step that can advance state.index.
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = ReflectionCache.methods.get(-322230557)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.loadClass(
                            56 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            Color.blue(0).toChar(),
                            509 - TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-322230557, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length characters are kept, so length must not exceed the encoded
            // size.
            out[0] = String(decoded, 0, length)
        }

        // Builds a reflective method name from the name table.
        private fun decodeName(seed: Byte, offset: Int, lengthCode: Int, out: Array<Any?>) {
            // The first output byte is seed*2+119, and the output holds lengthCode*2+1 bytes; for
            // example, lengthCode 2 gives 5 bytes.
            var value = seed * 2 + 119
            val length = lengthCode * 2 + 1
            var index = offset * 2 + 4
            val table = nameTable
            val result = ByteArray(length)
            var position: Int
            // With a null table the start value is negated and offset by the index, and reading
            // begins one byte later.
            if (table == null) {
                value = -value + index
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                // Returns once length bytes are written. ISO-8859-1 turns each byte into exactly
                // one character.
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the previous value minus the next table byte, computed as an
                // Int and truncated by toByte.
                value = -table[index] + value
                index++
                position = next
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: TranslationHelper
    ): Map<String, Any>? {
        val documents: Map<String, Map<String, Any?>> = NavDocRepository.instance.getNavDocs()
        val key = arrayOfNulls<Any>(1)
        // The key's length comes from the jump tap timeout shifted right by 16, plus 18.
        decodeString((ViewConfiguration.getJumpTapTimeout() shr 16) + 18, charArrayOf(), key)
        // The key is interned before the lookup. A missing document ends the action with null and
        // no event.
        val document = documents[(key[0] as String).intern()] ?: return null
        // Copies the stored document so the edits below leave the repository's maps untouched.
        val navigation: MutableMap<String, Any?> = document.toMutableMap()
        // If platform or web is missing or not a map, nothing is removed and the navigation's
        // platform entry stays as it was.
        val platform = (navigation["platform"] as? Map<*, *>)?.toMutableMap()
        val web = (platform?.get("web") as? Map<*, *>)?.toMutableMap()
        web?.remove("nav_bar_actions")
        if (web != null) {
            platform?.put("web", web)
        }
        if (platform != null) {
            navigation["platform"] = platform
        }
        // Replaces any top-level nav bar actions with this single entry. Its URL placeholders are
        // left as written.
        navigation["nav_bar_actions"] = listOf(
            mapOf(
                "icon_url" to "{{couchbase_url}}/{{default_db}}/bcx-icon.toolbar.plus/file.png",
                "target" to "actions/scan-bcx"
            )
        )
        val params: Map<String, Any?>? = appScriptInfo.params
        // presentNav is chosen only when params has source equal to "spotman". Null params, a
        // missing source or any other value give openNav.
        val method = if ((params ?: emptyMap()).getOrDefault("source", "") == "spotman") "presentNav" else "openNav"
        // Wraps the single method-and-params map through the base class into the returned event
        // map.
        return wrapAsMapOfEvents(listOf(mapOf("method" to method, "params" to navigation)))
    }
}
