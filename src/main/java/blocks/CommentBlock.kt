/*
 * CommentBlock is an immutable feed block that holds a sequence of child FeedBlocks plus a theme.
 * Every change returns a new instance built through copyWith, or the same instance when nothing
 * matches. withInlineBlock appends one item, updateAction rebuilds comment items from
 * Jackson-converted payloads, and replaceBlock and updateBlock hand the work to the first matching
 * child. The companion object produces strings at runtime by pushing characters through static
 * methods found by reflection. Those methods are cached in ReflectionCache.methodCache, and two
 * counters in the companion are shared by every call.
 */
package blocks

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import app.BlockModelMapper
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import java.lang.reflect.Method
import kotlin.sequences.Sequence
import o.DecodeState

/**
 * id, data and theme are also passed to BaseBlock. The other three fields are kept only here and
 * are carried into each copy by copyWith.
 */
data class CommentBlock(
    private val id: String,
    private val data: Sequence<FeedBlock>,
    private val theme: JsonNode,
    private val blockAction: AppScriptInfo?,
    private val shouldShowUserInitials: Boolean,
    private val authorId: String?,
) : BaseBlock(id, data, theme) {
    override fun data(): Sequence<FeedBlock> = data
    override fun id(): String = id
    override fun theme(): JsonNode = theme
    fun blockActionOrNull(): AppScriptInfo? = blockAction
    fun authorIdOrNull(): String? = authorId

    /**
     * Only the children change. Every mutation goes through this, so id, theme, blockAction,
     * shouldShowUserInitials and authorId survive each copy.
     */
    private fun copyWith(data: Sequence<FeedBlock>) =
        CommentBlock(id, data, theme, blockAction, shouldShowUserInitials, authorId)

    /**
     * If data is not an InlineBlockInfo, the safe cast gives null and this is returned unchanged.
     * For example, with children answering ids a and b, a call for id c with an InlineBlockInfo
     * returns a copy with three children, and the new item is last.
     */
    override fun withInlineBlock(id: String, data: Any): BaseBlock {
        // Asks each child through its id(id) check. One match is enough to skip the insert, so the
        // same inline item is never added twice.
        fun containsBlock(): Boolean = this.data().any { it.id(id) }
        return if (!containsBlock()) {
            val blockInfo = data as? InlineBlockInfo
            val inlineBlock = blockInfo?.let {
                // The author id comes from the InlineBlockInfo, not from this block's authorId
                // field.
                BlockModelMapper.buildInlineItem(it, shouldShowUserInitials, it.authorId)
            }
            inlineBlock?.let {
                copyWith(data = this.data().toMutableList().apply { add(it) }.asSequence())
            } ?: this
        } else this
    }

    override fun updateAction(
        id: String,
        data: Any?,
        action: Any?,
        mapper: ObjectMapper,
    ): BaseBlock {
        // Only a call aimed at this block's own id rebuilds its comment items.
        if (this.id() == id) {
            val comment = data?.let {
                // comment is null when data is null or when Jackson cannot convert it to
                // CommentContent, and buildCommentItems receives that null.
                runCatching { mapper.convertValue(it, object : TypeReference<CommentContent>() {}) }.getOrNull()
            }
            // decodeString writes the map key at runtime, the action payload is placed under it,
            // and the map is converted into MultipleActionBlockData. Any Throwable here, including
            // one from decoding the key, makes the method return this unchanged.
            val blockData = runCatching {
                val key = arrayOfNulls<Any>(1)
                decodeString(byteArrayOf(), intArrayOf(), false, key)
                mapper.convertValue(
                    mapOf(
                        (key[0] as String).intern() to action,
                    ),
                    object : TypeReference<MultipleActionBlockData<CommentContent>>() {},
                )
            }.getOrNull() ?: return this
            val actions = blockData.actions
            val inlineBlocks = BlockModelMapper.buildCommentItems(comment, actions, shouldShowUserInitials)
            // Only the runtime classes of the new items are collected, because existing children
            // are matched by class, not by id.
            val newInlineBlocks = inlineBlocks.map {
                it.javaClass
            }
            return copyWith(
                this.data().toMutableList().apply {
                    // Any child whose class equals a new item's class is dropped, and the new
                    // items are then appended. For example, children of classes A, B, B plus new
                    // items of class B give A followed by the new B items.
                    removeAll { newInlineBlocks.contains(it.javaClass) }
                    addAll(inlineBlocks)
                }.asSequence(),
            )
        }
        // For any other id, the result is still a new instance holding the same child elements.
        return copyWith(
            data = this.data().map { if (it.id() == id) it else it },
        )
    }

    override fun replaceBlock(id: String): BaseBlock {
        // Only the first child that matches is affected. A negative index from indexOfFirst turns
        // into null, so a missing id returns this.
        return data().indexOfFirst { it.id(id) }.takeIf { it >= 0 }?.let { index ->
            copyWith(
                data = data().toMutableList().apply {
                    // The child decides its own fate. A null result removes it from the list;
                    // otherwise the returned block takes its slot, so the order is kept.
                    val new = data().elementAt(index).replaceBlock(id)
                    if (new != null) set(index, new) else removeAt(index)
                }.asSequence(),
            )
        } ?: this
    }

    override fun updateBlock(id: String, content: Any): BaseBlock {
        val updated = data().indexOfFirst { it.id(id) }.takeIf { it >= 0 }
            ?.let { index ->
                copyWith(
                    data = data().toMutableList().apply {
                        // The child is called with content first and id second, the reverse of
                        // this method's own parameter order.
                        val newBlock = data().elementAt(index).updateBlock(content, id)
                        set(index, newBlock)
                    }.asSequence(),
                )
            }
        return updated ?: this
    }

    /**
     * These tables and counters are shared across all CommentBlock instances and are read and
     * written on every decodeString call.
     */
    companion object {
        private val nameTable: ByteArray? = byteArrayOf()
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        private val charTable: CharArray? = charArrayOf()

        // Decodes an encoded string: maps the chars through methods resolved at runtime, then rotates, reverses and shifts them
        private fun decodeString(mask: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            val holder = DecodeState()
            // params must hold at least four ints. Offset and length pick a slice of the table,
            // shift is subtracted from each char, and rotation moves the leading chars to the end.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            // The mapped characters go into a new local array. charTable itself is never
            // reassigned, so every call starts from the same table.
            if (table != null) {
                val tableLength = table.size
                val decoded = CharArray(tableLength)
                var position = 0
                while (position < tableLength) {
                    // The parity of this counter picks the branch. For example, when
                    // decodeCounterB is 1 the counter is 122, which is even, so the else branch
                    // runs. Both branches share cache key -1478193351, so whichever resolves first
                    // serves both afterwards.
                    val counter = decodeCounterB + 121
                    decodeCounterA = counter % 128
                    if (counter % 2 != 0) {
                        val current = table[position]
                        val charValue = try {
                            // On a cache miss, the class comes from resolveClass with arguments
                            // computed from platform calls. Its name comes from decodeName, and it
                            // must have a static method taking a single int, because it is invoked
                            // with a null receiver.
                            var method = ReflectionCache.methodCache.get(-1478193351)
                            if (method == null) {
                                val cls = ReflectionCache.resolveClass(
                                    (KeyEvent.getMaxKeyCode() shr 16) + 4,
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                                    1327 - KeyEvent.getModifierMetaStateMask().toByte(),
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1478193351, method)
                            }
                            (method as Method).invoke(null, current.code) as Char
                        } catch (e: Throwable) {
                            // Rethrows the cause so that the target's own exception surfaces
                            // rather than the reflection wrapper. If there is no cause, the
                            // original Throwable is rethrown.
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                        position--
                    } else {
                        val current = table[position]
                        val charValue = try {
                            var method = ReflectionCache.methodCache.get(-1478193351)
                            if (method == null) {
                                val resolvedLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 4
                                val resolvedChar = TextUtils.indexOf("", "", 0).toChar()
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val cls = ReflectionCache.resolveClass(
                                    resolvedLength,
                                    resolvedChar,
                                    1328 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-1478193351, method)
                            }
                            (method as Method).invoke(null, current.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[position] = charValue
                        position++
                    }
                }
                table = decoded
            }
            var chars = CharArray(length)
            // Takes chars offset through offset plus length minus one of the possibly mapped
            // table. offset plus length must stay within the table.
            System.arraycopy(table, offset, chars, 0, length)
            // mask must be at least length long. A byte of 1 routes that position to one two-int
            // method, and any other byte routes it to a second one.
            if (mask != null) {
                val masked = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    if (mask[holder.index] == 1.toByte()) {
                        val position = holder.index
                        val current = chars[holder.index]
                        val charValue = try {
                            var method = ReflectionCache.methodCache.get(-4906588)
                            if (method == null) {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val cls = ReflectionCache.resolveClass(
                                    30 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                    ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 28229).toChar(),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 1279,
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 1, name)
                                method = cls.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                )
                                ReflectionCache.methodCache.put(-4906588, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = charValue
                    } else {
                        val position = holder.index
                        val current = chars[holder.index]
                        val charValue = try {
                            var method = ReflectionCache.methodCache.get(778741041)
                            if (method == null) {
                                val cls = ReflectionCache.resolveClass(
                                    Color.argb(0, 0, 0, 0) + 4,
                                    (TextUtils.indexOf("", '0', 0) + 61518).toChar(),
                                    1004 - KeyEvent.keyCodeFromString(""),
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 3, name)
                                method = cls.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                )
                                ReflectionCache.methodCache.put(778741041, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = charValue
                    }
                    // previous is the value just written, and it starts as the zero char for the
                    // first position.
                    previous = masked[holder.index]
                    // The loop body never increments holder.index itself. It moves only if this
                    // reflective call, which receives holder twice, changes it.
                    try {
                        var method = ReflectionCache.methodCache.get(1105768374)
                        if (method == null) {
                            method = (
                                ReflectionCache.resolveClass(
                                    Drawable.resolveOpacity(0, 0) + 35,
                                    View.getDefaultSize(0, 0).toChar(),
                                    TextUtils.indexOf("", "") + 136,
                                ) as Class<*>
                                ).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1105768374, method)
                        }
                        (method as Method).invoke(null, holder, holder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = masked
            }
            var index = 0
            // Rotation must not exceed length, or split turns negative. For example, length 5 with
            // rotation 2 turns abcde into cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Writes char i of the result from position length minus i minus one, so abc becomes
            // cba. Index is stored in holder on each step, keeping holder.index equal to the loop
            // position.
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    holder.index = index
                    if (holder.index >= length) {
                        break
                    }
                    reversed[holder.index] = chars[length - holder.index - 1]
                    index = holder.index + 1
                }
                chars = reversed
            }
            // Each char code is lowered by shift. For example, d with shift 3 becomes a. The
            // counters change here but do not affect the chars.
            if (shift > 0) {
                holder.index = 0
                var counter = decodeCounterA + 21
                decodeCounterB = counter % 128
                while (holder.index < length) {
                    counter = decodeCounterB + 47
                    decodeCounterA = counter % 128
                    chars[holder.index] = chars[holder.index] - shift
                    holder.index++
                }
            }
            // The caller reads this slot as a String, so out needs at least one element.
            out[0] = String(chars)
        }

        // Builds a method name from the byte table, used by the reflective lookups above
        private fun decodeName(count: Byte, start: Int, base: Short, out: Array<Any?>) {
            // The result has count times three plus one bytes. The first byte is value, and each
            // later byte subtracts the next table byte, read from index start times three plus
            // four onward. With count 0, the size is 1, so the method returns after one byte and
            // never reads the table.
            var value = base + 117
            val size = count * 3 + 1
            var position = start * 3 + 4
            val table = nameTable
            val result = ByteArray(size)
            var index = 0
            // When nameTable is null, the starting value is taken from the read position minus
            // size instead of from base.
            if (table == null) {
                val saved = position
                position++
                value = saved + -size
            }
            while (true) {
                result[index] = value.toByte()
                if (++index == size) {
                    // ISO-8859-1 maps each byte to the char with the same code, so the string has
                    // exactly size characters.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val next = table!![position]
                position++
                value += -next
            }
        }
    }
}
