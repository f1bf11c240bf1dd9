/*
 * TopicBlock holds an ordered sequence of feed blocks and returns edited copies instead of
 * mutating itself. Each update method matches an id against its own id or a child's. On a match it
 * turns the sequence into a mutable list, edits it, and wraps the result in a new copy; with no
 * match it returns the same instance. updateAction converts push payloads with a Jackson
 * ObjectMapper and rebuilds child items through BlockModelMapper, using a map key built at runtime
 * by decodeString. decodeString and decodeName build strings from companion arrays and methods
 * resolved by reflection and cached in ReflectionCache.methodCache.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import app.BlockModelMapper
import blocks.BaseBlock
import blocks.FeedBlock
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.TopicContent
import java.lang.reflect.Method
import kotlin.collections.removeAll
import kotlin.sequences.Sequence

/**
 * shouldShowUserInitials is not exposed but is passed to every BlockModelMapper builder call
 * below, so copies keep the same setting.
 */
data class TopicBlock(
    val id: String,
    val data: Sequence<FeedBlock>,
    val theme: JsonNode,
    val blockAction: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean
) : BaseBlock(id, data, theme) {

    /**
     * Only reacts when blockId equals this block's own id; child ids are handled by updateBlock
     * and replaceBlock.
     */
    override fun updateAction(
        blockId: String,
        pushDataInstance: Any?,
        pushDataJson: Any?,
        mapper: ObjectMapper
    ): BaseBlock = if (id == blockId) {
        // Any conversion failure, including a null pushDataInstance hitting !!, becomes null
        // rather than an exception; a null topicContent is still handed to buildTopicItems.
        val topicContent = runCatching {
            mapper.convertValue(pushDataInstance!!, object : TypeReference<TopicContent>() {})
        }.getOrNull()
        // A failure while building the key or converting the payload yields null, and the block is
        // then returned unchanged.
        val actionBlockData = runCatching {
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            // Single-slot output array that decodeString fills with the resulting string.
            val key = arrayOfNulls<Any>(1)
            decodeString(
                (packedPosition.compareTo(0L) + 15938).toChar(),
                ImageFormat.getBitsPerPixel(0) + 1,
                MotionEvent.axisFromString("") + 8,
                key
            )
            // pushDataJson is wrapped in a one-entry map under the built key so Jackson can bind
            // it as MultipleActionBlockData; intern() returns the canonical instance of that key.
            mapper.convertValue(
                mapOf((key[0] as String).intern() to pushDataJson),
                object : TypeReference<MultipleActionBlockData<TopicContent>>() {}
            )
        }.getOrNull()
        if (actionBlockData == null) {
            this
        } else {
            val topicActions = BlockModelMapper.buildTopicItems(
                topicContent,
                actionBlockData.actions,
                shouldShowUserInitials
            )

            // Replacement works by runtime class, not id: the classes of the new items decide
            // which old children are dropped.
            val actionBlockTypes = topicActions.map { it.javaClass }

            copy(
                data = data
                    .toMutableList()
                    .apply {
                        // Removing same-class children first means repeated pushes replace earlier
                        // items instead of piling up. The new items are appended at the end, so
                        // order can change: with children [A, X, B] and a new item Y of X's class,
                        // the result is [A, B, Y].
                        removeAll { block -> block.javaClass in actionBlockTypes }
                        addAll(topicActions)
                    }
                    .asSequence()
            )
        }
    } else {
        // Elements pass through unchanged.
        copy(data = data.map { block ->
            block.id() == blockId
            block
        })
    }

    /**
     * Finds the first child whose id(blockId) check passes and hands newData to that child's own
     * updateBlock. Only that index is replaced and the other children keep their order; with no
     * match, this instance is returned.
     */
    override fun updateBlock(blockId: String, newData: Any): BaseBlock {
        return data
            .indexOfFirst { it.id(blockId) }
            .takeIf { it >= 0 }
            ?.let { index ->
                copy(
                    data = data
                        .toMutableList()
                        .apply {
                            // elementAt reads the original sequence, so the child is updated from
                            // its pre-copy state.
                            this[index] = data
                                .elementAt(index)
                                .updateBlock(newData, blockId)
                        }
                        .asSequence()
                )
            } ?: this
    }

    /**
     * The matching child decides its own fate: its replaceBlock may return a replacement or null.
     */
    override fun replaceBlock(deletedBlockId: String): BaseBlock {
        return data
            .indexOfFirst { it.id(deletedBlockId) }
            .takeIf { it >= 0 }
            ?.let { index ->
                copy(
                    data = data
                        .toMutableList()
                        .apply {
                            val newBlock = data
                                .elementAt(index)
                                .replaceBlock(deletedBlockId)

                            // For children [A, B, C] with B matching, a non-null result gives [A,
                            // B', C] and null gives [A, C].
                            if (newBlock != null) {
                                this[index] = newBlock
                            } else {
                                removeAt(index)
                            }
                        }
                        .asSequence()
                )
            } ?: this
    }

    /**
     * Refuses to insert when any child already answers to blockId, which prevents duplicate inline
     * blocks.
     */
    override fun withInlineBlock(blockId: String, newBlock: Any): BaseBlock {
        if (data.any { it.id(blockId) }) return this

        // A newBlock that is not an InlineBlockInfo, or a null result from buildInlineItem, falls
        // through to return this.
        val blocksSequence: Sequence<FeedBlock> = (newBlock as? InlineBlockInfo)?.let { info ->
            BlockModelMapper.buildInlineItem(
                info,
                shouldShowUserInitials,
                info.authorId
            )
        }?.let { block ->
            data.toMutableList().apply {
                // Inline items always go at the end of the sequence.
                add(block)
            }.asSequence()
        } ?: return this

        return copy(
            data = blocksSequence
        )
    }

    companion object {
        /**
         * Source data read only by decodeName and decodeString; the values are used as they stand.
         */
        private val NAME_BYTES = byteArrayOf()
        private val ENCODED_CHARS = charArrayOf()
        private const val DECODE_KEY = -8020772676959393821L

        /** Decodes an obfuscated string by passing each encoded char through reflectively resolved helpers. */
        private fun decodeString(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            // The loop never increments cursor.index itself; only the reflective call with cursor
            // as both arguments advances it, so the loop ends only through that call.
            val cursor = DecodeState()
            val decoded = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val position = cursor.index
                val encoded = ENCODED_CHARS[offset + cursor.index]
                val mixed: Long
                try {
                    val args = arrayOf<Any?>(encoded.code)
                    // Methods are resolved once per integer key and then reused from methodCache
                    // on later iterations and calls.
                    var method = ReflectionCache.methodCache.get(-1822279401)
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(
                            3 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (26350 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                            1227 - Color.argb(0, 0, 0, 0)
                        ) as Class<*>
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        // With seed 0, lastIndex in decodeName is 0, so the name is a single byte.
                        decodeName(zero, minusOne, minusOne + 1, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1822279401, method)
                    }
                    // Each encoded char's code is turned into a Long by the first resolved method.
                    mixed = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target, so rethrowing the cause
                    // surfaces the original exception to the runCatching in updateAction.
                    throw e.cause ?: e
                }
                val step = cursor.index.toLong()
                val key = DECODE_KEY
                val value: Long
                try {
                    // The argument order matches the getMethod signature (long, long, long, int):
                    // the mixed value, the position, DECODE_KEY and the seed's code.
                    val args = arrayOfNulls<Any>(4)
                    args[3] = seed.code
                    args[2] = key
                    args[1] = step
                    args[0] = mixed
                    var method = ReflectionCache.methodCache.get(1151833555)
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(
                            20 - (ViewConfiguration.getEdgeSlop() shr 16),
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 22471).toChar(),
                            (Process.myPid() shr 22) + 451
                        ) as Class<*>
                        val zero: Byte = 0
                        val minusOne = (zero - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(zero, minusOne, -minusOne, name)
                        method = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(1151833555, method)
                    }
                    value = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stored under the position captured before the cursor call, so the slot does not
                // depend on how far that call advances the index.
                decoded[position] = value
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.methodCache.get(-797633434)
                    if (method == null) {
                        val elapsed = SystemClock.elapsedRealtime()
                        method = (ReflectionCache.resolveClass(
                            11 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                            elapsed.compareTo(0L) + 59
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-797633434, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            // Reset before the second pass, which uses the same cursor-advancing method (same
            // cache key) to walk the decoded values.
            cursor.index = 0
            while (cursor.index < length) {
                // Converting through Int to Char keeps only the low 16 bits of each decoded Long.
                chars[cursor.index] = decoded[cursor.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.methodCache.get(-797633434)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = (ReflectionCache.resolveClass(
                            11 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                            Color.alpha(0) + 60
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-797633434, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result reaches the caller only through out[0]; nothing is returned.
            out[0] = String(chars)
        }

        /** Builds a reflective member name from [NAME_BYTES]. */
        private fun decodeName(seed: Byte, start: Byte, shift: Int, out: Array<Any?>) {
            // keyIndex is incremented before each read, so the first byte read from NAME_BYTES is
            // at start + 5.
            var keyIndex = start + 4
            // Produces lastIndex + 1 bytes. The first is 99 - shift * 2, and each later byte adds
            // the next NAME_BYTES entry to the previous value.
            val lastIndex = seed * 2
            var value = 99 - shift * 2
            val key = NAME_BYTES
            val bytes = ByteArray(lastIndex + 1)
            var index = -1
            while (true) {
                index++
                keyIndex++
                bytes[index] = value.toByte()
                // When seed is 0 this exits after the first byte, before NAME_BYTES is ever read.
                if (index == lastIndex) {
                    // ISO_8859_1 maps every byte to exactly one char, so the string length equals
                    // the byte count.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += key[keyIndex]
            }
        }
    }
}
