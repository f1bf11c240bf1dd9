/*
 * Provides a shared base for feed block creators that keeps a block's content in step with reload
 * and notification events, and offers helpers for laying out its action toolbars. Reload triggers
 * come from the block info's reloadOn setting when it is present. The reload receiver sends
 * document changes and plain notifies to onReloadTriggered. Typed notification data goes to
 * onNotificationData, after which createInnerBlocks is posted to the block view.
 * onNotificationData edits the shared blockContent's inline block list, or merges JSON updates
 * into blockContent and actions through the companion's ObjectMapper.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.feed.data.BaseFeedContent
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.IOException
import java.lang.reflect.Method
import java.util.HashMap
import o.DecodeState
import support.AppLogger
import support.BlockNotificationReceiver
import support.ReflectionRegistry

/**
 * C is the feed content type held in blockContent and H is the view holder. Subclasses supply
 * createInnerBlocks, which this class calls after notification data arrives.
 */
abstract class BaseFeedBlockCreator<C : BaseFeedContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {

    override val reloadTriggers: ReloadTriggers get() {
        // getBlockInfo() is asserted non-null on both reads, so a missing block info throws
        // instead of falling back to the parent triggers; only a null reloadOn selects
        // super.reloadTriggers.
        val result = if (getBlockInfo()!!.reloadOn != null) {
            val reloadOn = getBlockInfo()!!.reloadOn
            ReloadTriggers(reloadOn)
        } else {
            super.reloadTriggers
        }
        return result
    }

    override val blockReloadReceiver: BaseAppReloadReceiver get() {
        // A new receiver object is built on every read of this property, so each caller gets its
        // own instance bound to this creator.
        return object : BlockNotificationReceiver() {
            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                this@BaseFeedBlockCreator.onReloadTriggered()
            }

            override fun onNotify() {
                this@BaseFeedBlockCreator.onReloadTriggered()
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                this@BaseFeedBlockCreator.onNotificationData(notificationType, notificationData)
                // The post runs createInnerBlocks on the block view's queue after
                // onNotificationData returns, so inner blocks are rebuilt for every notification
                // type, including updates and unknown types that skip the direct call at the end
                // of onNotificationData.
                this@BaseFeedBlockCreator.viewHolder.blockView.post { createInnerBlocks() }
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }
    }

    /**
     * needReloadView matters only in the update branch; insert and remove fall through to
     * createInnerBlocks, and every other path returns early.
     */
    private fun onNotificationData(notificationType: String, notificationData: Map<String, Any?>) {
        var needReloadView = true
        when (notificationType) {
            "blocks:insert" -> {
                // Insert applies only when the notification's target equals this block's id
                // ignoring case; a null target never matches a non-null id, so the notification is
                // ignored.
                if (!id.equals(notificationData["target"] as String?, ignoreCase = true)) {
                    return
                }
                // Jackson converts the raw block map into an InlineBlockInfo; the contains check
                // uses InlineBlockInfo's equals, so inserting an equal block twice adds it once.
                val value = objectMapper.convertValue(notificationData["block"], InlineBlockInfo::class.java
                )
                if (!blockContent!!.inlineBlocks.contains(value)) {
                    blockContent!!.inlineBlocks.add(value)
                }
            }
            "blocks:remove" -> {
                // Remove is not checked against this block's id: target names the inline block to
                // drop from this block's list.
                val target = notificationData["target"] as String?
                val iterator = blockContent!!.inlineBlocks.iterator()
                // The loop advances until the first inline block whose id equals target ignoring
                // case; if none matches, the method returns without rebuilding, and only that
                // first match is removed.
                do {
                    if (!iterator.hasNext()) {
                        return
                    }
                } while (!iterator.next().id.equals(target, ignoreCase = true))
                // iterator.remove drops the element last returned by next, which is the match that
                // ended the loop.
                iterator.remove()
            }
            "blocks:update" -> {
                // Update targets this block itself; a mismatched target returns with no change.
                if (id.equals(notificationData["target"] as String?, ignoreCase = true)) {
                    // updates is asserted non-null, so a matching target without an updates map
                    // throws; an absent content entry leaves blockContent untouched.
                    val updates = notificationData["updates"] as Map<String, Any>?
                    val content = updates!!["content"] as Map<String, Any>?
                    val actionsUpdate = updates[decryptString(
                        (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        Color.blue(0),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 7
                    ).intern()] as Map<String, Any>?

                    try {
                        if (content != null) {
                            // readerForUpdating merges into the existing blockContent object
                            // rather than building a new one: the map is serialized to bytes and
                            // read back onto it, so properties missing from the update keep their
                            // values, and an update with one key changes just that property.
                            objectMapper.readerForUpdating(blockContent).readValue<Any>(objectMapper.writeValueAsBytes(content))
                        }
                    } catch (e: IOException) {
                        // A failed content merge only logs and suppresses setupBlockView; the
                        // actions merge below is still attempted.
                        AppLogger.log(this@BaseFeedBlockCreator.javaClass
                                .toString(), "Parsing failed onUpdate")
                        needReloadView = false
                    }

                    run {
                        // A failed actions merge logs and returns from onNotificationData,
                        // skipping setupBlockView even if the content merged.
                        try {
                            if (actionsUpdate != null) {
                                objectMapper.readerForUpdating(actions).readValue<Any>(objectMapper.writeValueAsBytes(actionsUpdate))
                            }
                        } catch (e: IOException) {
                            AppLogger.log(this@BaseFeedBlockCreator.javaClass
                                    .toString(), "Parsing failed onUpdate")
                            return
                        }
                    }
                    // On this path createInnerBlocks is not called directly; only the receiver's
                    // posted call rebuilds inner blocks.
                    if (needReloadView) {
                        setupBlockView()
                    }
                }
                return
            }
            else -> {
                return
            }
        }

        // Reached only after an insert whose target matched or a removal that found its block.
        createInnerBlocks()
    }

    /**
     * Priority order: non-empty footerActions, then non-empty footerBlock, otherwise leftActions,
     * which may itself be empty. For example, empty footerActions and two footerBlock buttons
     * yield those two buttons.
     */
    internal fun getFooterActionList(multipleBlockDataActions: MultipleActionBlockData<*>.Actions): List<AppScriptButton> {
        val feedToolbarActions = multipleBlockDataActions.feedToolbarActions

        return if (hasFooterActions(feedToolbarActions)) {
            feedToolbarActions.footerActions
        } else if (hasBlockActions(feedToolbarActions)) {
            feedToolbarActions.footerBlock
        } else {
            multipleBlockDataActions.leftActions
        }
    }

    internal fun hasFooterActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.footerActions.isEmpty()
    }

    internal fun hasBlockActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return !feedToolbarActions.footerBlock.isEmpty()
    }

    internal fun hasLeftActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return !feedActions.leftActions.isEmpty()
    }

    internal fun hasRightActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return !feedActions.rightActions.isEmpty()
    }

    internal fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    /**
     * A container with no actions becomes GONE, taking no layout space, rather than INVISIBLE.
     */
    internal fun showOrHideActionContainer(actions: List<*>, actionsContainer: ViewGroup) {
        if (!isActionListEmpty(actions)) {
            actionsContainer.visibility = View.VISIBLE
        } else {
            actionsContainer.visibility = View.GONE
        }
    }

    internal fun isActionListEmpty(actions: List<*>): Boolean {
        return actions.isEmpty()
    }

    protected abstract fun createInnerBlocks()

    /**
     * getDimension returns a pixel value already scaled for the device's density.
     */
    internal fun getFooterToolbarTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.textSize_14)
    }

    internal fun getFooterBlockTextSize(context: Context): Float {
        return context.resources.getDimension(R.dimen.textSize_12)
    }

    companion object {
        /**
         * decryptString reads its input characters from this array, starting at the offset it is
         * given.
         */
        private val encryptedChars = charArrayOf()
        /**
         * Passed unchanged to the reflectively resolved mixing call for every character.
         */
        private val decryptionKey = -6959141087434852577L
        private val nameBytes = byteArrayOf()
        /**
         * Each use subtracts 4 from this value to form the seed handed to decodeName.
         */
        private val nameSeed = 4

        /**
         * One mapper is shared by all instances for both conversions and in-place merge updates.
         */
        private val objectMapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()

        // Decodes an encoded string constant through helper methods that are resolved reflectively and cached.
        private fun decryptString(key: Char, offset: Int, length: Int): String {
            // The loop index lives in DecodeState and is advanced by a reflectively resolved call
            // rather than incremented here, so each loop ends only if that call moves
            // counter.index forward.
            val counter = DecodeState()
            // The first pass fills one long per output character; the second pass narrows each one
            // to a Char.
            val decoded = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val position = counter.index
                val encrypted = encryptedChars[offset + counter.index]
                try {
                    // Each helper Method is looked up once and stored in
                    // ReflectionRegistry.methodCache under a fixed integer key, so later
                    // characters and later calls reuse it without loading the class again.
                    var charMethod: Any? = ReflectionRegistry.methodCache[-1822279401]
                    if (charMethod == null) {
                        val loaded = ReflectionRegistry.loadClass(
                            Color.alpha(0) + 4,
                            (26350 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                            KeyEvent.keyCodeFromString("") + 1227
                        ) as Class<*>
                        val seed = (nameSeed - 4).toByte()
                        val start = (-nameBytes[1]).toByte()
                        charMethod = loaded.getMethod(
                            decodeName(seed.toShort(), start, (start - 1).toByte()),
                            Int::class.javaPrimitiveType
                        )
                        ReflectionRegistry.methodCache[-1822279401] = charMethod
                    }
                    // Invoking with a null receiver requires a static method; the result is cast
                    // to Long, so any other return type throws ClassCastException.
                    val charValue = (charMethod as Method).invoke(null, encrypted.code) as Long

                    var mixMethod: Any? = ReflectionRegistry.methodCache[1151833555]
                    if (mixMethod == null) {
                        val loaded = ReflectionRegistry.loadClass(
                            Drawable.resolveOpacity(0, 0) + 20,
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 22471).toChar(),
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 450
                        ) as Class<*>
                        val seed = (nameSeed - 4).toByte()
                        mixMethod = loaded.getMethod(
                            decodeName(seed.toShort(), seed, seed),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionRegistry.methodCache[1151833555] = mixMethod
                    }
                    // The mixing call receives the character value, the current index,
                    // decryptionKey and the key argument's code.
                    decoded[position] = (mixMethod as Method).invoke(
                        null, charValue, counter.index.toLong(), decryptionKey, key.code
                    ) as Long

                    var advanceMethod: Any? = ReflectionRegistry.methodCache[-797633434]
                    if (advanceMethod == null) {
                        advanceMethod = (ReflectionRegistry.loadClass(
                            Color.argb(0, 0, 0, 0) + 11,
                            (Process.myPid() shr 22).toChar(),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 60
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionRegistry.methodCache[-797633434] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception, or the original
                    // when there is no cause.
                    throw e.cause ?: e
                }
            }

            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                // toInt then toChar keeps only the low 16 bits of each decoded long.
                chars[counter.index] = decoded[counter.index].toInt().toChar()
                try {
                    // This uses the same cache key as the first pass, so the lookup normally finds
                    // the method stored during the first loop.
                    var advanceMethod: Any? = ReflectionRegistry.methodCache[-797633434]
                    if (advanceMethod == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        advanceMethod = (ReflectionRegistry.loadClass(
                            10 - Process.getGidForName(""),
                            ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                            60 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionRegistry.methodCache[-797633434] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        // Builds a helper method name from the encoded name bytes.
        private fun decodeName(seed: Short, start: Byte, offset: Byte): String {
            // Each output byte is a running value: the first is start*2+97, and each later one is
            // the previous value minus the next source byte, read from offset*3+4 onward.
            val source = nameBytes
            // The length is 1 - 3*seed, so a seed of 0 gives length 1, and the single start byte
            // is returned without reading the source.
            val length = 1 - seed * 3
            var value = start * 2 + 97
            var position = offset * 3 + 4
            val result = ByteArray(length)
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                // The method stops once length bytes are written, before reading another source
                // byte, so a result of n bytes reads n-1 source bytes.
                if (next == length) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned code, after
                    // toByte has already wrapped each value modulo 256.
                    return String(result, Charsets.ISO_8859_1)
                }
                val current = source[position]
                position++
                value = -current + value
                index = next
            }
        }
    }
}
