/*
 * Returns the navigation document under a response key, replacing one entry with the theme's
 * background colour when the theme holds it as text. The keys for the theme lookup and the payload
 * entry come from decodeString, which runs a 16-round block transform over pairs of ints with
 * round keys derived from keyTable. The helper methods that transform calls are found by
 * reflection, named through decodeName, and cached in ReflectionCache.methods. Unlike the other
 * actions here, the result is not passed through wrapAsMapOfEvents.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import o.CipherState
import common.ReflectionCache
import common.TranslationHelper
import java.lang.reflect.Method

/**
 * Returns the navigation document, with the background colour taken from the current theme.
 */
class HomeLauncherAction(val navDoc: Map<String, Any?>?, val themeHelper: ThemeHelper?) : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? {
        // Either constructor value being null means no response at all.
        if (navDoc == null || themeHelper == null) return null

        // Only the top level is copied, so the replacement below leaves the navDoc map itself
        // unchanged.
        val navResPayload = navDoc.toMutableMap()
        // Jackson's path returns a missing node instead of null, so the chain below runs without
        // null checks even when navs is absent.
        val navs = themeHelper.currentTheme().json.path("navs")
        // A one-slot array receives the result, because decodeString writes to out[0] instead of
        // returning it.
        val navKey = arrayOfNulls<Any>(1)
        decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 9, intArrayOf(), navKey)
        // takeIf isTextual drops missing, numeric and object nodes, so only a string colour leads
        // to the overwrite.
        val jsonNodeBackgroundColor = navs.path((navKey[0] as String).intern()).path("view").path("background_color")
            .takeIf { it.isTextual }

        // Overwrite the payload's background_color with the one from the theme
        jsonNodeBackgroundColor?.asText()?.let {
            val payloadKey = arrayOfNulls<Any>(1)
            decodeString(5 - (ViewConfiguration.getTouchSlop() shr 8), intArrayOf(), payloadKey)
            // The whole entry under the decoded key is replaced, so any other fields the document
            // had there are dropped, leaving only view.background_color.
            navResPayload[(payloadKey[0] as String).intern()] = mapOf("view" to mapOf("background_color" to it))
        }

        return mapOf(
            "response" to navResPayload
        )
    }

    companion object {
        /**
         * decodeString reads this twice through the key conversion loops, so its size fixes how
         * many round keys exist.
         */
        private var keyTable: IntArray? = null
        /**
         * Source bytes for decodeName; each output byte after the first is derived from one of
         * these.
         */
        private val nameData = byteArrayOf()

        /**
         * Runs when the companion is first initialised, before decodeString can read keyTable.
         */
        init {
            initKeyTable()
        }

        @JvmStatic
        internal fun initKeyTable() {
            keyTable = intArrayOf()
        }

        // Decodes an obfuscated string of the given length into out[0]
        private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)
            var keys = keyTable
            if (keys != null) {
                val converted = IntArray(keys.size)
                // Each key passes through a static int-to-int method found by reflection and
                // cached under its id after the first lookup.
                for (index in keys.indices) {
                    converted[index] = try {
                        var method = ReflectionCache.methods[-1600189549]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                24 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                (41006 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                                AndroidCharacter.getMirror('0').code + 1183
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 4).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), (second - 3).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1600189549] = method
                        }
                        (method as Method).invoke(null, keys[index]) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target, so the cause is
                        // rethrown to surface the original error; a throwable with no cause is
                        // rethrown as is.
                        throw e.cause ?: e
                    }
                }
                // Only the size of this converted array is used, to allocate roundKeys.
                keys = converted
            }
            // keyTable is assigned in the companion init, which is what the !! relies on.
            val roundKeys = IntArray(keys!!.size)
            var sourceKeys = keyTable
            if (sourceKeys != null) {
                val converted = IntArray(sourceKeys.size)
                for (index in sourceKeys.indices) {
                    converted[index] = try {
                        var method = ReflectionCache.methods[-1600189549]
                        // This shares its cache id with the first loop, so once that loop has run
                        // at least once this lookup block is skipped.
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val cls = ReflectionCache.loadClass(
                                24 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 41006).toChar(),
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 1230
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 4).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), (second - 3).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1600189549] = method
                        }
                        (method as Method).invoke(null, sourceKeys[index]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                sourceKeys = converted
            }
            // roundKeys is a separate array, so whatever rotateKey does to it leaves the converted
            // source keys as they were.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, roundKeys.size)
            state.index = 0
            // Nothing in the loop body changes state.index except, possibly, the reflective call
            // at its end, so the loop ends only if that call moves it forward.
            while (state.index < data.size) {
                // Each int is split into high and low 16-bit chars and rejoined below; for example
                // 0x00010002 gives chars 0x0001 and 0x0002, and (1 shl 16) + 2 restores
                // 0x00010002.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.rotateKey(roundKeys)
                // In each of 16 rounds, left is mixed with one round key and passed through
                // CipherState.round, then the halves shift so the old right becomes left and the
                // reflective result becomes right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.round(state.left)
                    val result = try {
                        var method = ReflectionCache.methods[-911864574]
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 31,
                                (42642 - Color.alpha(0)).toChar(),
                                1112 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 3).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), (second - 2).toByte(), name)
                            method = cls.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods[-911864574] = method
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // The swap undoes the halves' exchange from the last round, and the xors then use
                // round keys 16 and 17, so roundKeys needs at least 18 entries whenever data is
                // non-empty.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // Using ushr here and shr above makes no difference to the output, since toChar
                // keeps only the low 16 bits either way.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.rotateKey(roundKeys)
                // Ints i and i+1 fill chars 2i to 2i+3, so if index advanced by less than 2, later
                // blocks would overwrite earlier chars.
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                try {
                    var method = ReflectionCache.methods[-404527564]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val cls = ReflectionCache.loadClass(
                            4 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                            1151 - (KeyEvent.getMaxKeyCode() shr 16)
                        ) as Class<*>
                        val first: Byte = -1
                        val second = (first + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second.toShort(), second, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-404527564] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Cutting to length drops any trailing chars of the last block.
            out[0] = String(chars, 0, length)
        }

        // Decodes an obfuscated method name into out[0]
        private fun decodeName(offset: Byte, seed: Short, size: Byte, out: Array<Any?>) {
            var value = seed + 113
            val source = nameData
            val last = size * 4
            var position = offset + 4
            val bytes = ByteArray(last + 1)
            var index = -1
            if (source == null) {
                value = position + -last
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                // The check comes after the write, so the byte at index last is filled before the
                // string is built.
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value += -source[position]
            }
        }
    }
}
