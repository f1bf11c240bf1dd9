/*
 * Turns a home-feed navigation request into a script response. response either asks for a
 * navigation reset or builds a document with updateNavDoc. updateNavDoc copies params, puts the
 * event's banner into the parallax header, flags the document searchable and attaches analytic
 * parameters. The analytic document id comes from the companion's decodeString, which maps each
 * char through a reflectively loaded method with decryptionKey, then rotates and optionally
 * reverses the buffer. Reflected methods are cached in ReflectionCache.methodCache under fixed
 * ids, so later calls reuse them instead of resolving them again.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import guard.DecoderState
import guard.ReflectionCache
import java.lang.reflect.Method

data class HomeFeedCustomAction(
        val event: PrireRoEvent,
        val params: Map<String, Any>
) : CustomAppScriptAction() {

    /**
     * Only the presence of navtype is checked, not its value. When navtype is present and source
     * is "home-launcher", the document is returned bare under "response". Any other or missing
     * source wraps it as a single presentNav event.
     */
    override val response: Map<String, Any>
        get() {
            if (params["navtype"] == null) {
                return wrapAsMapOfEvents(listOf(
                        mapOf(
                                "method" to "resetnavigation",
                                "params" to emptyMap<String, Any>()
                        )
                ))
            }

            val modifiedNavDoc = updateNavDoc(event, params)
            return if ((params["source"] == "home-launcher"))
                mapOf<String, Any>(
                        "response" to modifiedNavDoc)
            else wrapAsMapOfEvents(listOf(
                    mapOf(
                            "method" to "presentNav",
                            "params" to modifiedNavDoc
                    )
            ))
        }


    /**
     * Works on a copy of params, so the caller's map is left unchanged. Each key written here
     * overrides a same-named key taken from params.
     */
    private fun updateNavDoc(event: PrireRoEvent, params: Map<String, Any>): MutableMap<String, Any> {
        val mutableMap = params.toMutableMap()

        val linkImage = findBannerLink(event)
        if (linkImage != null) {
            // If parallax_header is absent or not a map, copyParallax is null and the header
            // becomes an empty map, so the banner only lands in a header that already exists as a
            // map.
            val copyParallax = (mutableMap["parallax_header"] as? Map<String, Any?>)?.toMutableMap()
            copyParallax?.put("image_url", linkImage)
            mutableMap["parallax_header"] = copyParallax ?: emptyMap<String, Any>()
        }

        // Mark this action as searchable
        mutableMap["searchable"] = true

        // Looks up the nested source cache key; the result is not used
        if (mutableMap["cache_key"] as? String != null) {
            (mutableMap[""] as? Map<String, Any?>)?.apply {
                this["source"]?.let { (it as? Map<String, Any?>)
                        ?.get("params")?.let { (it as? Map<String, Any?>)
                                ?.get("_cache_key")?.let { it as? String }
                        }
                }
            }
        }

        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // rotation is seven plus the sign of the packed child position, so it is 6, 7 or 8. offset
        // adds 277 to the mode of a zero spec, and length adds 13 to the edge slop shifted right
        // by 16 bits.
        val rotation = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 7
        val offset = View.MeasureSpec.getMode(0) + 277
        val length = (ViewConfiguration.getEdgeSlop() shr 16) + 13
        val documentId = arrayOfNulls<Any>(1)
        decodeString(charArrayOf(), rotation, false, offset, length, documentId)
        mutableMap["analytic_params"] = mapOf(
            "document_id" to (documentId[0] as String).intern(),
            "document_type" to "nav"
        )

        return mutableMap
    }



    private fun findBannerLink(event: PrireRoEvent): String? {
        // Returns null when eventSettings is null, when its home-feed entry is missing or not a
        // map, or when banner is not a String. getAndCast is reified, so its type check is real at
        // runtime.
        val settings = event.eventSettings.orEmpty()["home-feed"] as? Map<String, Any?> ?: return null
        return settings.getAndCast("banner")
    }

    companion object {
        // Encoded bytes of the reflective char transform's method name
        private val methodNameBytes = byteArrayOf()
        /**
         * Set from the companion initializer, so it already holds its value before any
         * decodeString call, which passes it as the second argument to the transform.
         */
        private var decryptionKey = 0

        init {
            initDecryptionKey()
        }

        private fun initDecryptionKey() {
            decryptionKey = 1420538798
        }

        /** Decodes an encoded char array into a string stored in out[0] */
        private fun decodeString(chars: CharArray, rotation: Int, reverse: Boolean, offset: Int, length: Int, out: Array<Any?>) {
            // DecoderState carries the loop index, the current char and the rotation, so the
            // reflected advance method can act on them.
            val state = DecoderState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index]
                // Each char is first shifted up by offset, then replaced by the transform's result
                // for that shifted code and the key.
                result[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encoded = result[position]
                val key = decryptionKey
                try {
                    var transform = ReflectionCache.methodCache[741952433]
                    // The Method is resolved only when the cache has no entry for this id. Later
                    // chars and later calls reuse the cached Method.
                    if (transform == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val holder = ReflectionCache.loadClass(
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 17,
                                Drawable.resolveOpacity(0, 0).toChar(),
                                1058 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
                        val nameSeed = (methodNameBytes[1] + 1).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeMethodName(nameSeed.toInt(), nameSeed.toInt(), nameSeed, methodName)
                        transform = holder.getMethod(methodName[0] as String, Int::class.java, Int::class.java)
                        ReflectionCache.methodCache[741952433] = transform
                    }
                    result[position] = (transform as Method).invoke(null, encoded.code, key) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown inside the target in
                    // InvocationTargetException. Rethrowing its cause surfaces the original error
                    // to the caller.
                    throw e.cause ?: e
                }
                // The loop never changes state.index itself. It only ends if the reflected advance
                // method, called with state as both arguments, moves the index forward.
                try {
                    var advance = ReflectionCache.methodCache[1400973352]
                    if (advance == null) {
                        val classId = 37 - TextUtils.lastIndexOf("", '0', 0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        advance = (ReflectionCache.loadClass(classId,
                                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 65133).toChar(),
                                View.resolveSize(0, 0)) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1400973352] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates the buffer left by state.rotation: with length 5 and rotation 2, "abcde"
            // becomes "cdeab". The rotation must not exceed length, or the array copies go out of
            // range.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            // Writes the chars back to front into a new buffer. This loop again relies on the
            // advance method to step the index.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        var advance = ReflectionCache.methodCache[1400973352]
                        if (advance == null) {
                            advance = (ReflectionCache.loadClass(37 - ExpandableListView.getPackedPositionChild(0L),
                                    (65134 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                                    ExpandableListView.getPackedPositionGroup(0L)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1400973352] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                result = reversed
            }
            // The result is handed back through out[0] rather than as a return value.
            out[0] = String(result)
        }

        /** Decodes the method name of the char transform into out[0] */
        private fun decodeMethodName(seed: Int, lengthSeed: Int, offsetSeed: Byte, out: Array<Any?>) {
            val bytes = methodNameBytes
            // The caller passes the same seed for all three parameters. Bytes come from a running
            // value: the first is seed*4+103, and each later one subtracts the next entry of
            // methodNameBytes. Because position is incremented at the top of the loop, the first
            // index read is 4-3*offsetSeed.
            var position = 3 - offsetSeed * 3
            // The output has 1-2*lengthSeed bytes, so a lengthSeed of -2 gives five bytes and 0
            // gives one.
            val length = 1 - lengthSeed * 2
            var value = seed * 4 + 103
            val decoded = ByteArray(length)
            var count = 0
            while (true) {
                position++
                val next = count + 1
                decoded[count] = value.toByte()
                // The length check runs after the write, so exactly length bytes are stored.
                // ISO-8859-1 then maps each byte to one char.
                if (next == length) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                value = -bytes[position] + value
                count = next
            }
        }
    }

}
