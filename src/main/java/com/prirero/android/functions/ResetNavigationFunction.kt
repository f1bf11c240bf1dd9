/*
 * Resets navigation to a document screen. execute looks up a document under a key produced by
 * decode, converts it to a NavDoc, and navigates there after clearing the back stack. decode
 * builds that string through two methods that it looks up by reflection and caches in
 * ReflectionCache, and decodeName supplies those methods' names. The companion's init must run
 * before decode so that decodeKey is set before any character is XORed with it.
 */
package com.prirero.android.functions

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

import java.lang.reflect.Method

import o.DecodeState
import shared.NavDocRepository
import o.NavDocNavigation
import shared.ReflectionCache

class ResetNavigationFunction : UIPrireRoFunction() {
    companion object {
        /**
         * Holds 0 until initDecodeKey runs from init, and decode mixes it into every character
         * value.
         */
        private var decodeKey: Long = 0
        /**
         * Empty; decodeName reads it only after writing its first byte, so calls with length 0
         * never touch it.
         */
        private val nameBytes = byteArrayOf()
        private val nameBase: Int
        private var decodeFlowState = 0
        private var decodeFlowSeed = 1
        private var executeFlowState = 0
        private var executeFlowSeed = 1

        init {
            nameBase = 39
            decodeFlowState = 0
            decodeFlowSeed = 1
            executeFlowState = 0
            executeFlowSeed = 1
            // Runs during class initialization, so any later decode call sees the set key rather
            // than 0.
            initDecodeKey()
            executeFlowState = (executeFlowSeed + 1) % 128
        }

        // Rebuilds an obfuscated string from its encoded characters through reflective helpers.
        private fun decode(key: Int, encoded: CharArray, out: Array<Any?>) {
            // Carries the key and the running index, and is passed as both object arguments to
            // each reflected call.
            val state = DecodeState()
            state.key = key
            val length = encoded.size
            val values = LongArray(length)
            state.index = 0
            decodeFlowState = (decodeFlowSeed + 35) % 128
            // Nothing in this loop body changes state.index directly, so the loop relies on the
            // second reflected call to move it forward.
            while (state.index < encoded.size) {
                decodeFlowState = (decodeFlowSeed + 89) % 128
                val position = state.index
                val ch = encoded[state.index]
                val value = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = ch.code
                    // Looked up once and cached under this key, so later characters and later
                    // decode calls reuse the same Method.
                    var method = ReflectionCache.methods[493820992]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val minVolume = AudioTrack.getMinVolume()
                        // Each argument adds -1, 0 or 1 to a base value according to the sign of a
                        // platform result, so the class loaded depends on those results.
                        val type = ReflectionCache.loadClass(
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 3,
                            ((if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1) + 11743).toChar(),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 752
                        ) as Class<*>
                        val b: Byte = -1
                        val b1 = (b + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b, b1.toInt(), (b1 + 1).toShort(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methods[493820992] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Reflective invocation wraps failures, so the underlying cause is rethrown
                    // when present to keep its original exception type.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Each reflected result is XORed with decodeKey XOR a fixed constant, so a change
                // to decodeKey changes every output character.
                values[position] = value xor (decodeKey xor 0x6b3ab3bdb5603702L)
                try {
                    val args = arrayOf<Any?>(state, state)
                    // Shares its cache slot with the lookup in the second loop, so whichever runs
                    // first stores the Method that both use.
                    var method = ReflectionCache.methods[-1596019853]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.loadClass(
                            4 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            248 - ImageFormat.getBitsPerPixel(0)
                        ) as Class<*>
                        val b: Byte = -1
                        val b1 = (b + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b, b1.toInt(), b1.toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1596019853] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // In this second pass only the low 16 bits of each value survive the Long to Int to
            // Char narrowing, so 0x10041 becomes char 0x0041.
            val res = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                res[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methods[-1596019853]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            3 - TextUtils.indexOf("", '0', 0, 0),
                            AndroidCharacter.getMirror('0') - 48,
                            TextUtils.getOffsetBefore("", 0) + 249
                        ) as Class<*>
                        val b: Byte = -1
                        val b1 = (b + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(b, b1.toInt(), b1.toShort(), name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1596019853] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            out[0] = String(res)
        }

        internal fun initDecodeKey() {
            decodeKey = 5355186330407572674L
        }

        // Builds a reflective member name from the seed values.
        private fun decodeName(base: Byte, length: Int, seed: Short, out: Array<Any?>) {
            val source = nameBytes
            var position = base + 4
            var value = seed * 3 + 65
            // last is length * 2, so the output holds 2 * length + 1 bytes; a length of 0 writes
            // one byte and returns before source is read.
            val last = length * 2
            val bytes = ByteArray(last + 1)
            var index = -1
            if (source == null) {
                value = position + -last
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has last + 1
                    // characters.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Each further byte is the previous value minus the next source byte, tracked as
                // an Int and truncated by toByte.
                position++
                value += -source[position]
            }
        }
    }

    override fun execute(fragment: Fragment) {
        val navController = NavHostFragment.findNavController(fragment)
        val mapper = ObjectMapperFactory.getObjectMapper()
        val docMap = NavDocRepository.instance.getNavDocs()
        val result = arrayOfNulls<Any>(1)
        // The key is 1009 whenever the jump tap timeout is below 65536, because the shift then
        // yields 0.
        decode(1009 - (ViewConfiguration.getJumpTapTimeout() shr 16), charArrayOf(), result)
        // The decoded string is interned and used as the key into the repository's map, and
        // convertValue turns that entry into a NavDoc.
        val navDoc = mapper.convertValue(docMap[(result[0] as String).intern()], NavDoc::class.java)
        val directions = NavDocNavigation.ToNavDoc(navDoc, false, false)
        // Pops up to and including the root graph without saving state, which clears the whole
        // back stack before the document is shown.
        val options = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true, false)
                .build()
        navController.navigate(directions, options)
        executeFlowSeed = (executeFlowState + 93) % 128
    }
}
