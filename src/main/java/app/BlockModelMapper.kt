/*
 * Turns block descriptions (BlockInfo objects with a BlockType, theme JSON, content and actions)
 * into view models for comments, topics, cards, images, text, lists, separators and empty states.
 * The public entries toBlockModel, buildCardInfo, buildCommentItems, buildTopicItems and
 * buildInlineItem lead into private builders, and several builders are reached only through
 * dispatch, which unpacks an Array<Any?> of arguments for the chosen target. Comments and topics
 * become ordered sequences of FeedItemModel parts built from content first and actions second, and
 * inline replies are built recursively. Several text fields pass through TemplateRenderer unless
 * the block's data source declines. Link metadata is stored under a key from decodeString, which
 * calls reflectively resolved helpers, and every call updates the object's shared counter fields.
 */
package app

import common.TemplateRenderer
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.data.CardBlockAction
import com.prirero.android.cardblock.data.CardBlockData
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.cardblock.elements.CardElementImpl
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.FeedAttachment
import com.prirero.android.models.LinkedText
import com.prirero.android.models.actions.LoadPreviousAction
import com.prirero.android.models.block.BlockData
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.EmptyStateBlockInfo
import com.prirero.android.models.block.EmptyStateContent
import com.prirero.android.models.block.ImageBlockInfo
import com.prirero.android.models.block.ImageContent
import com.prirero.android.models.block.ListRowBlockContent
import com.prirero.android.models.block.ListRowBlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SingleActionBlockData
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.block.TextContent
import com.prirero.android.models.block.common.ListHeaderBlockInfo
import com.prirero.android.models.block.common.ListHeaderContent
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import com.prirero.android.modules.feed.data.FeedChannel
import com.prirero.android.modules.feed.data.FeedContextualMenu
import com.prirero.android.modules.feed.data.FeedContextualMenuAction
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.utils.RenderValues
import java.lang.reflect.Method
import o.createCardElement

object BlockModelMapper {
    /**
     * Table of 16-bit entries that decodeString reads, backwards from state.index, whenever
     * encodedBytes is null.
     */
    private var encodedShorts: ShortArray? = null
    /**
     * Source array for decodeBytes; with a length argument of 0, decodeBytes returns before
     * indexing it, so its emptiness does not stop a call.
     */
    private val emptyBytes: ByteArray = byteArrayOf()
    private val keyLength: Int = 105
    /**
     * Second pair of counters, used only inside decodeString: stateLow starts even and stateHigh
     * odd, and each update adds an odd number to the other one modulo 128, so both keep their
     * starting parity.
     */
    private var stateLow: Int = 0
    private var stateHigh: Int = 1

    // Branch state: branchCounter always stays even and branchCounterAlt odd,
    // so every check against them takes the same branch.
    private var branchCounter: Int = 0
    private var branchCounterAlt: Int = 1
    /**
     * Passed with start to the index helper, and on the short-table path XORed with the long
     * constant and added to start to find the length entry and the first read position.
     */
    private var decodeOffsetKey: Int = 1188400359
    /**
     * Byte table for decodeString; while it is non-null the byte path is taken, otherwise
     * encodedShorts is read. It starts as an empty array rather than null.
     */
    private var encodedBytes: ByteArray? = byteArrayOf()
    /**
     * Second argument of the length helper; on the table path it is XORed with the long constant
     * and added to the table entry to give the length.
     */
    private var decodeLengthKey: Int = 518155935
    /**
     * Passed together with seedArg to the helper that fills in the first character of a decoded
     * string.
     */
    private var decodeSeedKey: Int = -536104980

    // Routes the call to one of the builders by an opcode computed from the three int arguments.
    @JvmStatic
    fun dispatch(os: Array<Any?>, v: Int, a: Int, opc: Int): Any? {
        val notA = a.inv()
        val notOpc = opc.inv()
        // The bitwise terms reduce to v + a for every input: checking all eight combinations of
        // one bit of v, a and opc gives 50v - 97a + 98X - 49Y + 49Z equal to v + a. The third
        // argument therefore drops out, and the current-time value the callers pass never changes
        // the route.
        val opcode = v * 50 + a * -97 +
            ((notA or notOpc).inv() or (notA or v).inv()) * 98 +
            ((notOpc or v.inv()).inv() or notA or (v or opc).inv()) * -49 +
            ((v or a).inv() or (opc or notA).inv()) * 49
        // Worked routes: toBlockModel passes 254317147 and -254317147 (sum 0, buildDefault);
        // comment sequences pass 335218016 and -335218014 (sum 2); list rows pass 1562914707 and
        // -1562914704 (sum 3); moderator actions pass 1195318019 and -1195318018 (sum 1). The os
        // array must match the layout the chosen builder casts, or a ClassCastException or index
        // error follows.
        return when (opcode) {
            1 -> moderatorActionsFrom(os)
            2 -> commentSequenceFrom(os)
            3 -> listRowFrom(os)
            else -> buildDefault(os)
        }
    }

    /**
     * Target of sum 0, with os laid out as [BlockInfo, Boolean showInitials, List]. It returns one
     * BlockModel per block type. A null type, FEED_INLINE and every type without a dedicated
     * builder map to UnsupportedBlockModel. Because the when is an expression covering null and
     * every constant, adding a BlockType constant requires a branch here.
     */
    private fun buildDefault(os: Array<Any?>): Any {
        val info = os[0] as BlockInfo<*, *>
        val showInitials = os[1] as Boolean
        val blockedIds = os[2] as List<*>
        val blockType = info.blockType
        val model: BlockModel = when (blockType) {
            null -> UnsupportedBlockModel()
            // Comment blocks take their item sequence from commentSequenceFrom via dispatch (sum
            // 2). The block-level action is read only when actions is a MultipleActionBlockData
            // Actions instance; any other actions object leaves it null.
            BlockType.FEED_COMMENT -> {
                val id: String = info.id
                val sequence = dispatch(arrayOf<Any?>(info, showInitials), 335218016, -335218014,
                    System.currentTimeMillis().toInt()) as Sequence<FeedItemModel>
                val blockTheme: JsonNode = info.embeddedBlockData.blockTheme
                val actions = info.embeddedBlockData.actions
                val actions1: MultipleActionBlockData<*>.Actions? =
                    if (actions is MultipleActionBlockData<*>.Actions) actions else null
                val blockAction: AppScriptInfo?
                if (actions1 != null) {
                    branchCounter = (branchCounterAlt + 125) % 128
                    blockAction = actions1.blockAction
                } else {
                    blockAction = null
                }
                val authorId = info.authorId
                // showInitials goes both into the block model and, through the sequence builder,
                // into each header it creates; the author id is copied from the block.
                CommentBlockModel(id, sequence, blockTheme, blockAction, showInitials, authorId)
            }
            BlockType.CARD -> buildCardInfo(info, showInitials)
            // Topic blocks mirror comment blocks, but the sequence comes from buildTopicSequence
            // directly and TopicBlockModel receives no author id.
            BlockType.FEED_TOPIC -> {
                val id: String = info.id
                val sequence = buildTopicSequence(info, showInitials)
                val blockTheme: JsonNode = info.embeddedBlockData.blockTheme
                val actions = info.embeddedBlockData.actions
                val actions1: MultipleActionBlockData<*>.Actions?
                if (actions is MultipleActionBlockData<*>.Actions) {
                    val step = branchCounterAlt + 15
                    branchCounter = step % 128
                    if (step % 2 != 0) {
                        throw NullPointerException()
                    }
                    actions1 = actions
                } else {
                    actions1 = null
                }
                val info1 = actions1?.blockAction
                TopicBlockModel(id, sequence, blockTheme, info1, showInitials)
            }
            BlockType.FEED_INLINE -> UnsupportedBlockModel()
            // Text blocks keep their strings as stored; unlike the image, list-row, list-header
            // and empty-state builders, buildTextInfo does not call renderIfNeeded.
            BlockType.TEXT -> {
                val model = buildTextInfo(info)
                branchCounter = (branchCounterAlt + 67) % 128
                model
            }
            BlockType.IMAGE -> buildImageInfo(info)
            BlockType.EMPTY_STATE -> buildEmptyState(info)
            BlockType.LIST_HEADER -> buildListHeader(info)
            BlockType.SEPARATOR -> buildSeparator(info)
            // List rows go through dispatch with a sum of 3, which reaches listRowFrom; the cast
            // expects that builder to return a ListRowBlockModel.
            BlockType.LIST_ROW -> dispatch(arrayOf<Any?>(info), 1562914707, -1562914704,
                System.currentTimeMillis().toInt()) as ListRowBlockModel
            BlockType.BANNER_IMAGE -> UnsupportedBlockModel()
            BlockType.LIST -> UnsupportedBlockModel()
            BlockType.SLIDER -> UnsupportedBlockModel()
            BlockType.EDIT_TEXT -> UnsupportedBlockModel()
            BlockType.TOGGLE -> UnsupportedBlockModel()
            BlockType.ATTACHMENT -> UnsupportedBlockModel()
            BlockType.MEETING -> UnsupportedBlockModel()
            BlockType.SELECT -> UnsupportedBlockModel()
            BlockType.UNKNOWN -> UnsupportedBlockModel()
            BlockType.CONFIG -> UnsupportedBlockModel()
        }
        return model
    }

    /**
     * Joins time, company and position in that order, skipping null or empty parts, with a literal
     * appended between parts: one after the time when a non-empty company follows, and one before
     * a non-empty position when a company or time precedes it. For example, time T with no company
     * and position P gives T, the literal, then P; a company alone gives just the company.
     */
    private fun buildCommentSubtitle(content: CommentContent): String {
        val builder = StringBuilder()
        val time: CharSequence? = content.time
        if (time != null && time.length != 0) {
            builder.append(content.time)
            branchCounterAlt = (branchCounter + 11) % 128
        }
        val time1: CharSequence? = content.time
        if (time1 != null && time1.length != 0) {
            branchCounterAlt = (branchCounter + 97) % 128
            val company: CharSequence? = content.company
            if (company != null) {
                // branchCounter is even here, so step is odd and only the else branch runs: the
                // literal follows the time exactly when the company is non-empty.
                val step = branchCounter + 81
                branchCounterAlt = step % 128
                if (step % 2 == 0) {
                    val length = company.length
                    84 / 0
                    if (length != 0) {
                        builder.append("")
                    }
                } else if (company.length != 0) {
                    builder.append("")
                }
            }
        }
        // A non-empty company is appended after the time; with branchCounterAlt odd, step is even,
        // so the append at the end of this block is the one that takes effect.
        val company: CharSequence? = content.company
        if (company != null && company.length != 0) {
            val step = branchCounterAlt + 77
            branchCounter = step % 128
            if (step % 2 != 0) {
                builder.append(content.company)
                throw NullPointerException()
            }
            builder.append(content.company)
        }
        // A separator before the position is only considered after a company or a time.
        val company1: CharSequence? = content.company
        var hasLeadingPart = false
        if (company1 != null) {
            val step = branchCounterAlt + 65
            branchCounter = step % 128
            if (step % 2 != 0) {
                company1.length
                throw NullPointerException()
            }
            hasLeadingPart = company1.length != 0
        }
        if (!hasLeadingPart) {
            val time2: CharSequence? = content.time
            if (time2 != null && time2.length != 0) {
                branchCounterAlt = (branchCounter + 17) % 128
                hasLeadingPart = true
            }
        }
        if (hasLeadingPart) {
            val position: CharSequence? = content.position
            if (position != null && position.length != 0) {
                // step is even under the counters' parity, so the literal goes in before a
                // non-empty position whenever a company or time came first.
                val step = branchCounterAlt + 5
                branchCounter = step % 128
                if (step % 2 == 0) {
                    builder.append("")
                }
            }
        }
        // The position is appended last, whether or not anything preceded it.
        val position: CharSequence? = content.position
        if (position != null) {
            branchCounter = (branchCounterAlt + 61) % 128
            if (position.length != 0) {
                branchCounterAlt = (branchCounter + 3) % 128
                builder.append(content.position)
            }
        }
        return builder.toString()
    }

    /**
     * Returns the text passed through TemplateRenderer with a newly created RenderValues when the
     * block has no data source or its data source's shouldRenderResponse() returns true; otherwise
     * the text comes back unchanged.
     */
    private fun renderIfNeeded(info: BlockInfo<*, *>, text: String): String {
        branchCounter = (branchCounterAlt + 109) % 128
        var s = text
        if (info.dataSource == null || info.dataSource!!.shouldRenderResponse()) {
            s = TemplateRenderer.render(s, RenderValues())
        }
        val step = branchCounterAlt + 115
        branchCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return s
    }

    /**
     * An IMAGE block must be an ImageBlockInfo, or the cast throws ClassCastException. The image
     * URI and title are rendered; the content description and actions pass through as stored.
     */
    private fun buildImageInfo(info: BlockInfo<*, *>): ImageBlockModel {
        val info1 = info as ImageBlockInfo
        val embeddedBlockData: SingleActionBlockData<ImageContent> = info1.embeddedBlockData
        val id: String = info1.id
        val blockTheme: JsonNode = embeddedBlockData.blockTheme
        val imageUri: String = embeddedBlockData.content.imageUri
        val renderedImageUri = renderIfNeeded(info, imageUri)
        val contentDescription = embeddedBlockData.content.contentDescription
        val titleText: String = embeddedBlockData.content.titleText
        val renderedTitleText = renderIfNeeded(info, titleText)
        val actions = embeddedBlockData.actions
        val model = ImageBlockModel(id, blockTheme, renderedImageUri, contentDescription, renderedTitleText, actions)
        branchCounterAlt = (branchCounter + 95) % 128
        return model
    }

    /**
     * Separators carry only the block id and theme; no content is read and no cast is made, so any
     * BlockInfo subtype works here.
     */
    private fun buildSeparator(info: BlockInfo<*, *>): SeparatorBlockModel {
        val id: String = info.id
        val blockTheme: JsonNode = info.embeddedBlockData.blockTheme
        val model = SeparatorBlockModel(id, blockTheme)
        branchCounter = (branchCounterAlt + 67) % 128
        return model
    }

    /**
     * Empty-state blocks must be EmptyStateBlockInfo. Image URL and title are rendered, and the
     * block action is read only when actions is non-null; otherwise the model gets null.
     */
    private fun buildEmptyState(info: BlockInfo<*, *>): EmptyStateBlockModel {
        branchCounter = (branchCounterAlt + 69) % 128
        val info1 = info as EmptyStateBlockInfo
        val embeddedBlockData: MultipleActionBlockData<EmptyStateContent> = info1.embeddedBlockData
        val id: String = info1.id
        val blockTheme: JsonNode = embeddedBlockData.blockTheme
        val imageUrl: String = embeddedBlockData.content.imageUrl
        val renderedImageUrl = renderIfNeeded(info, imageUrl)
        val titleText: String = embeddedBlockData.content.titleText
        val renderedTitleText = renderIfNeeded(info, titleText)
        val actions = embeddedBlockData.actions
        val blockAction: AppScriptInfo?
        if (actions != null) {
            branchCounterAlt = (branchCounter + 49) % 128
            blockAction = actions.blockAction
        } else {
            blockAction = null
        }
        return EmptyStateBlockModel(id, blockTheme, renderedImageUrl, renderedTitleText, blockAction)
    }

    /**
     * List headers must be ListHeaderBlockInfo. Only the title is rendered; the subtitle is passed
     * as stored, and a missing actions object leaves the block action null.
     */
    private fun buildListHeader(info: BlockInfo<*, *>): ListHeaderBlockModel {
        branchCounterAlt = (branchCounter + 71) % 128
        val info1 = info as ListHeaderBlockInfo
        val embeddedBlockData: MultipleActionBlockData<ListHeaderContent> = info1.embeddedBlockData
        val id: String = info1.id
        val blockTheme: JsonNode = embeddedBlockData.blockTheme
        val subtitle = embeddedBlockData.content.subtitle
        val titleText: String = embeddedBlockData.content.titleText
        val renderedTitleText = renderIfNeeded(info, titleText)
        val actions = embeddedBlockData.actions
        val blockAction: AppScriptInfo?
        if (actions != null) {
            val step = branchCounter + 45
            branchCounterAlt = step % 128
            if (step % 2 == 0) {
                actions.blockAction
                throw NullPointerException()
            }
            blockAction = actions.blockAction
            branchCounter = (branchCounterAlt + 49) % 128
        } else {
            blockAction = null
        }
        return ListHeaderBlockModel(id, blockTheme, renderedTitleText, subtitle, blockAction)
    }

    /**
     * Target of sum 3, with os laid out as [BlockInfo]. The block must be a ListRowBlockInfo.
     * Subtitle, title and right image URI are each rendered, in that order, and the actions object
     * is passed through whole.
     */
    private fun listRowFrom(os: Array<Any?>): Any {
        val info = os[0] as BlockInfo<*, *>
        val info1 = info as ListRowBlockInfo
        val embeddedBlockData: SingleActionBlockData<ListRowBlockContent> = info1.embeddedBlockData
        val id: String = info1.id
        val blockTheme: JsonNode = embeddedBlockData.blockTheme
        val subtitleText: String = embeddedBlockData.content.subtitleText
        val renderedSubtitleText = renderIfNeeded(info, subtitleText)
        val titleText: String = embeddedBlockData.content.titleText
        val renderedTitleText = renderIfNeeded(info, titleText)
        val rightImageUri: String = embeddedBlockData.content.rightImageUri
        val renderedRightImageUri = renderIfNeeded(info, rightImageUri)
        val actions = embeddedBlockData.actions
        val model = ListRowBlockModel(id, blockTheme, renderedTitleText, renderedSubtitleText, renderedRightImageUri, actions)
        val step = branchCounterAlt + 107
        branchCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return model
    }

    /**
     * Text blocks must be TextBlockInfo; body, subtitle and the three image URIs are copied
     * without rendering.
     */
    private fun buildTextInfo(info: BlockInfo<*, *>): TextBlockModel {
        val info1 = info as TextBlockInfo
        val embeddedBlockData: SingleActionBlockData<TextContent> = info1.embeddedBlockData
        val id: String = info1.id
        val blockTheme: JsonNode = embeddedBlockData.blockTheme
        val bodyText = embeddedBlockData.content.bodyText
        val subtitleText = embeddedBlockData.content.subtitleText
        val titleImageUri = embeddedBlockData.content.titleImageUri
        val leftImageUri = embeddedBlockData.content.leftImageUri
        val rightImageUri = embeddedBlockData.content.rightImageUri
        val actions = embeddedBlockData.actions
        val model = TextBlockModel(id, blockTheme, bodyText, subtitleText, titleImageUri, leftImageUri,
            rightImageUri, actions)
        branchCounterAlt = (branchCounter + 29) % 128
        return model
    }

    /**
     * Builds a card model from any BlockInfo. Only a CardBlockInfo supplies elements; any other
     * type, or missing embedded data or element list, yields an empty item sequence. Each element
     * becomes one FeedItemModel through createCardElement with isPreview, in element order. The
     * card action is set only when the embedded data is CardBlockData with a non-null
     * cardBlockAction.
     */
    @JvmStatic
    fun buildCardInfo(info: BlockInfo<*, *>, isPreview: Boolean): CardBlockModel {
        val step = branchCounter + 79
        branchCounterAlt = step % 128
        var info1: AppScriptInfo? = null
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val info2: CardBlockInfo?
        if (info is CardBlockInfo) {
            branchCounter = (branchCounterAlt + 99) % 128
            info2 = info
        } else {
            info2 = null
        }
        var elements: List<CardElementImpl<*>>? = info2?.embeddedBlockData?.elements
        if (elements == null) {
            branchCounterAlt = (branchCounter + 85) % 128
            elements = emptyList()
        }
        val id: String = info.id
        // Presized to the element count; the sequence returned later wraps this list after it is
        // fully built.
        val collection = ArrayList<FeedItemModel>(elements.size)
        for (element in elements) {
            collection.add(createCardElement(element, isPreview))
            branchCounterAlt = (branchCounter + 3) % 128
        }
        val sequence = collection.asSequence()
        val blockTheme: JsonNode = info.embeddedBlockData.blockTheme
        val embeddedBlockData1: BlockData<*, *> = info.embeddedBlockData
        val data = embeddedBlockData1 as? CardBlockData
        if (data != null) {
            val cardBlockAction: CardBlockAction? = data.cardBlockAction
            if (cardBlockAction != null) {
                val actionPath: String = cardBlockAction.actionPath
                // Jackson's convertValue, on an ObjectMapper created for each call, turns
                // actionParams into a Map<String, Any>; the anonymous TypeReference subclass keeps
                // the generic map type available at runtime.
                info1 = AppScriptInfo.fromPathAndParams(actionPath,
                    ObjectMapper().convertValue(cardBlockAction.actionParams,
                        object : TypeReference<Map<String, Any>>() {}))
            }
        }
        return CardBlockModel(id, sequence, blockTheme, info1)
    }

    // Decodes a string with helpers that are resolved by reflection and cached.
    private fun decodeString(start: Int, xorKey: Byte, seedArg: Int, lengthArg: Int, delta: Short, out: Array<Any?>) {
        // DecoderState carries the read index, the running count and the current and previous
        // characters between the helper call and the loop below.
        val state = DecoderState()
        val builder = StringBuilder()
        val lengthKey = decodeLengthKey
        // The length comes from a helper found by name on a class from ReflectionCache.loadClass;
        // the code stores the found Method under -2068119193 and checks that key first. Reflection
        // wraps exceptions thrown by the helper, and the catch rethrows their cause, or the
        // exception itself when it has none.
        var length: Int = try {
            val args = arrayOf<Any?>(lengthArg, lengthKey)
            var method = ReflectionCache.methodCache.get(-2068119193)
            if (method == null) {
                val classArg = KeyEvent.getDeadChar(0, 0) + 4
                val maxVolume = AudioTrack.getMaxVolume()
                val owner = ReflectionCache.loadClass(classArg,
                    (50818 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                    1079 - Color.blue(0)) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeBytes(0, 0, 0, name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache.put(-2068119193, method)
            }
            (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // A result of -1 sends the code to read the length from the tables instead, and isMinusOne
        // then adds 1 to the start of reading below.
        val isMinusOne: Int
        if (length == -1) {
            stateHigh = (stateLow + 103) % 128
            isMinusOne = 1
        } else {
            stateLow = (stateHigh + 35) % 128
            isMinusOne = 0
        }
        if (isMinusOne != 0) {
            var bytes = encodedBytes
            if (bytes != null) {
                // stateHigh is odd, so step is even and the copy starts at index 0: every byte
                // goes through the one-argument helper cached under -1764961517.
                val step = stateHigh + 115
                stateLow = step % 128
                val size = bytes.size
                val copy = ByteArray(size)
                var index = if (step % 2 != 0) 1 else 0
                while (index < size) {
                    val value = bytes[index]
                    val decoded = try {
                        val args = arrayOf<Any?>(value.toInt())
                        var method = ReflectionCache.methodCache.get(-1764961517)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.loadClass(
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 3,
                                (53861 - View.resolveSize(0, 0)).toChar(), Color.green(0) + 1263) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 3, 0, name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1764961517, method)
                        }
                        (method as Method).invoke(null, *args) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    copy[index] = decoded
                    index++
                }
                bytes = copy
            }
            // With a byte table, the length is the entry at the helper-computed index, XORed with
            // the long constant and cut to a byte, plus the length key XORed the same way, with
            // the sum cut to a byte again. Without a byte table, the same arithmetic runs on the
            // short table at start plus the XORed offset key, with the results cut to a short.
            if (bytes != null) {
                val source = encodedBytes
                val offsetKey = decodeOffsetKey
                // The index helper uses the same cache key and the same two-int signature as the
                // length helper above, so both lookups read and write one cache entry.
                val sourceIndex = try {
                    val args = arrayOf<Any?>(start, offsetKey)
                    var method = ReflectionCache.methodCache.get(-2068119193)
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(4 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 50817).toChar(),
                            1079 - (ViewConfiguration.getKeyRepeatDelay() shr 16)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-2068119193, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                length = ((source!![sourceIndex].toLong() xor -0x12d18fefe11d9173L).toInt().toByte() +
                    (decodeLengthKey.toLong() xor -0x12d18fefe11d9173L).toInt()).toByte().toInt()
            } else {
                length = ((encodedShorts!![start + (decodeOffsetKey.toLong() xor -0x12d18fefe11d9173L).toInt()].toLong()
                    xor -0x12d18fefe11d9173L).toInt().toShort() +
                    (decodeLengthKey.toLong() xor -0x12d18fefe11d9173L).toInt()).toShort().toInt()
            }
        }
        // A length of zero or less skips all reading and leaves an empty string in out[0].
        if (length > 0) {
            // Reading begins at start + length - 2 plus the XORed offset key plus isMinusOne, and
            // the loop moves toward lower indexes from there.
            state.index = start + length - 2 + (decodeOffsetKey.toLong() xor -0x12d18fefe11d9173L).toInt() + isMinusOne
            val seedKey = decodeSeedKey
            // The four-argument helper, cached under 390499283, receives the state, seedArg, the
            // seed key and the builder. The code casts its result to StringBuilder, appends
            // state.current to it and copies that character into state.previous.
            val result = try {
                val args = arrayOf<Any?>(state, seedArg, seedKey, builder)
                var method = ReflectionCache.methodCache.get(390499283)
                if (method == null) {
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val owner = ReflectionCache.loadClass(
                        4 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 56039).toChar(),
                        AndroidCharacter.getMirror('0').code + 1223) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(0, 2, 0, name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Any::class.java)
                    ReflectionCache.methodCache.put(390499283, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (result as StringBuilder).append(state.current)
            state.previous = state.current
            var bytes = encodedBytes
            if (bytes != null) {
                val step = stateLow + 67
                stateHigh = step % 128
                val size = bytes.size
                val copy = ByteArray(size)
                for (i in 0 until size) {
                    copy[i] = (bytes[i].toLong() xor -0x12d18fefe11d9173L).toInt().toByte()
                }
                bytes = copy
            }
            // useBytes records whether encodedBytes is non-null, and that choice of byte table or
            // short table holds for the whole loop.
            val useBytes: Int
            if (bytes != null) {
                stateLow = (stateHigh + 7) % 128
                useBytes = 1
            } else {
                useBytes = 0
            }
            // count starts at 1 because the helper step supplied one character, so the loop adds
            // length - 1 more. Each new character is the previous one plus ((entry + delta), cut
            // to the table's width, XORed with xorKey), so every character depends on the one
            // before and the reading order matters.
            state.count = 1
            while (state.count < length) {
                val step = stateLow + 109
                stateHigh = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                if (useBytes != 0) {
                    val value = (encodedBytes!![state.index--].toLong() xor -0x12d18fefe11d9173L).toInt().toByte()
                    state.current = (state.previous.code + ((value + delta).toByte().toInt() xor xorKey.toInt())).toChar()
                } else {
                    val value = (encodedShorts!![state.index--].toLong() xor -0x12d18fefe11d9173L).toInt().toShort()
                    state.current = (state.previous.code + ((value + delta).toShort().toInt() xor xorKey.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        // The result goes back through out[0] rather than a return value; the callers read os[0]
        // and intern it.
        out[0] = builder.toString()
    }

    /**
     * Target of sum 2, with os laid out as [BlockInfo, Boolean]. It returns an empty sequence when
     * the content is not CommentContent or the actions are not a MultipleActionBlockData Actions;
     * otherwise it delegates to buildCommentItems.
     */
    private fun commentSequenceFrom(os: Array<Any?>): Any {
        val info = os[0] as BlockInfo<*, *>
        val showInitials = os[1] as Boolean
        val content = info.embeddedBlockData.content
        var actions: MultipleActionBlockData<*>.Actions? = null
        val content1: CommentContent?
        if (content is CommentContent) {
            val step = branchCounterAlt + 109
            branchCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            content1 = content
        } else {
            content1 = null
        }
        if (content1 == null) {
            branchCounter = (branchCounterAlt + 1) % 128
            return emptySequence<FeedItemModel>()
        }
        val actions1 = info.embeddedBlockData.actions
        if (actions1 is MultipleActionBlockData<*>.Actions) {
            branchCounterAlt = (branchCounter + 27) % 128
            actions = actions1
        }
        if (actions == null) {
            return emptySequence<FeedItemModel>()
        }
        // The cast to Actions of CommentContent is not checked at runtime because of type erasure;
        // it only narrows the generic type for the call.
        return buildCommentItems(content1, actions as MultipleActionBlockData<CommentContent>.Actions, showInitials)
    }

    /**
     * Topic counterpart of commentSequenceFrom, called directly rather than through dispatch: it
     * needs TopicContent plus an Actions instance, or it returns an empty sequence.
     */
    private fun buildTopicSequence(info: BlockInfo<*, *>, showInitials: Boolean): Sequence<FeedItemModel> {
        branchCounter = (branchCounterAlt + 109) % 128
        val content = info.embeddedBlockData.content
        var actions: MultipleActionBlockData<*>.Actions? = null
        val content1: TopicContent? = if (content is TopicContent) content else null
        if (content1 == null) {
            return emptySequence()
        }
        val actions1 = info.embeddedBlockData.actions
        if (actions1 is MultipleActionBlockData<*>.Actions) {
            branchCounterAlt = (branchCounter + 109) % 128
            actions = actions1
        }
        if (actions == null) {
            branchCounter = (branchCounterAlt + 93) % 128
            return emptySequence()
        }
        val sequence = buildTopicItems(content1, actions as MultipleActionBlockData<TopicContent>.Actions, showInitials)
        branchCounterAlt = (branchCounter + 111) % 128
        return sequence
    }

    /**
     * Builds the parts of a comment in a fixed order: header, body, supplementary row, inline
     * replies and attachments from content, then contextual menu, footer block buttons, footer
     * actions and moderator actions from actions. With null content, only the parts derived from
     * actions are produced.
     */
    @JvmStatic
    fun buildCommentItems(content: CommentContent?, actions: MultipleActionBlockData<CommentContent>.Actions,
                          showInitials: Boolean): Sequence<FeedItemModel> {
        val list = ArrayList<FeedItemModel>()
        if (content != null) {
            // A header is added when there is an avatar URL or a title; only both being null drops
            // it.
            var hasHeader = true
            if (content.avatarUrl == null) {
                branchCounter = (branchCounterAlt + 35) % 128
                if (content.titleText == null) {
                    hasHeader = false
                }
            }
            if (hasHeader) {
                val avatarUrl = content.avatarUrl
                val titleText = content.titleText
                // The header subtitle is the joined time, company and position string, and a
                // channel model is built only when a feed channel exists.
                val subtitle = buildCommentSubtitle(content)
                val feedChannel: FeedChannel? = content.feedChannel
                val channel: FeedChannelModel? = if (feedChannel != null) {
                    FeedChannelModel(feedChannel.preposition, feedChannel.name)
                } else {
                    null
                }
                val feedProfile: AppScriptInfo? = actions.feedProfile
                list.add(FeedHeaderModel(avatarUrl, titleText, subtitle, channel, showInitials, feedProfile))
            }
            // A body is added when a message, an image URL or a video URL is present; all three
            // null drops it.
            var hasBody = true
            if (content.message == null && content.commentImageUrl == null) {
                val step = branchCounter + 31
                branchCounterAlt = step % 128
                if (step % 2 == 0) {
                    content.videoUrl
                    throw NullPointerException()
                }
                if (content.videoUrl == null) {
                    hasBody = false
                }
            }
            if (hasBody) {
                val message = content.message
                val showFullText: Boolean
                // The text starts collapsed only when the content does not ask for full text and
                // the message, with null counted as empty, is longer than 200 characters: 250
                // characters gives showFullText false, while exactly 200 gives true.
                if (!content.isShowFullText) {
                    branchCounter = (branchCounterAlt + 57) % 128
                    var message1: String? = content.message
                    if (message1 == null) {
                        branchCounterAlt = (branchCounter + 37) % 128
                        message1 = ""
                    }
                    if (message1.length > 200) {
                        branchCounterAlt = (branchCounter + 97) % 128
                        showFullText = false
                    } else {
                        showFullText = true
                    }
                } else {
                    showFullText = true
                }
                val commentImageUrl = content.commentImageUrl
                var number: Number? = content.imageAspectRatio
                // The aspect ratio is required; a null value throws here through !!.
                val doubleValue = number!!.toDouble()
                var d = 1.0
                var keepRatio = false
                // With branchCounterAlt odd, step is even, so keepRatio is set whenever the ratio
                // exceeds 1.0, and any ratio of 1.0 or below is replaced by 1.0. For example, 1.5
                // stays 1.5f and 0.75 becomes 1.0f.
                if (doubleValue > 1.0) {
                    val step = branchCounterAlt + 41
                    branchCounter = step % 128
                    if (step % 2 == 0) {
                        keepRatio = true
                    }
                }
                if (!keepRatio) {
                    branchCounter = (branchCounterAlt + 15) % 128
                    number = null
                }
                if (number != null) {
                    // step is even here too, so the else branch reads the kept ratio into d.
                    val step = branchCounterAlt + 105
                    branchCounter = step % 128
                    if (step % 2 != 0) {
                        d = number.toDouble()
                        79 / 0
                    } else {
                        d = number.toDouble()
                    }
                }
                val imageAspectRatio = d.toFloat()
                val videoUrl = content.videoUrl
                val videoId = content.videoId
                var links: List<LinkedText>? = content.links
                if (links == null) {
                    val step = branchCounterAlt + 57
                    branchCounter = step % 128
                    if (step % 2 != 0) {
                        emptyList<LinkedText>()
                        throw NullPointerException()
                    }
                    links = emptyList()
                }
                // Each LinkedText becomes a FeedLinkModel with its label and start index. When the
                // actions include a links action, the link gets the result of AppScriptInfo.clone
                // with a params map holding the label under text and, if present, the metadata
                // under the key decodeString returns. Without a links action, the link has no
                // action.
                val linkModels = links.map { text ->
                    val label = text.label
                    val startIndex = text.startIndex
                    val links1: AppScriptInfo? = actions.links
                    val info: AppScriptInfo?
                    if (links1 != null) {
                        // Each link gets its own params map, built by toMutableMap from the
                        // clone's params (an empty map when they are null) and then assigned to
                        // the clone.
                        info = AppScriptInfo.clone(links1)
                        var params = info.params
                        if (params == null) {
                            params = emptyMap()
                        }
                        val map = params.toMutableMap()
                        map["text"] = text.label
                        val metadata = text.metadata
                        if (metadata != null) {
                            branchCounter = (branchCounterAlt + 71) % 128
                            val maxVolume = AudioTrack.getMaxVolume()
                            val i3 = -1480057449 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                            val b = (TextUtils.lastIndexOf("", '0', 0) - 53).toByte()
                            val i4 = 18235148 - Color.alpha(0)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val i5 = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) - 10
                            val s = ((ViewConfiguration.getDoubleTapTimeout() shr 16) - 4).toShort()
                            val os = arrayOfNulls<Any>(1)
                            // The decoded key is read from os[0] and interned before the metadata
                            // is stored under it.
                            decodeString(i3, b, i4, i5, s, os)
                            map[(os[0] as String).intern()] = metadata
                        }
                        info.params = map
                    } else {
                        info = null
                    }
                    FeedLinkModel(label, startIndex, info)
                }
                list.add(FeedBodyModel(message, showFullText, commentImageUrl, imageAspectRatio, videoUrl, videoId, linkModels))
            }
            // The cast requires the comment content to also be a TopLevelFeedContent; both the
            // supplementary row and the attachments read from it.
            val content1 = content as TopLevelFeedContent
            val supplementary = buildSupplementary(content1, actions)
            if (supplementary != null) {
                list.add(supplementary)
            }
            val inlineBlocks: List<InlineBlockInfo> = content.inlineBlocks
            // Inline replies whose content is missing build to null and are dropped, and each
            // reply is built with its own author id.
            val inlineItems = inlineBlocks.mapNotNull { info -> buildInlineItem(info, showInitials, info.authorId) }
            list.addAll(inlineItems)
            list.addAll(buildAttachments(content1))
        }
        // These parts are added even when content is null. The moderator row comes from dispatch
        // with a sum of 1 and is added only when that builder returns non-null.
        val contextualMenu = buildContextualMenu(actions)
        if (contextualMenu != null) {
            list.add(contextualMenu)
        }
        list.addAll(buildFooterBlock(actions))
        list.addAll(buildFooterActions(actions))
        val moderatorActions = dispatch(arrayOf<Any?>(actions), 1195318019, -1195318018,
            System.currentTimeMillis().toInt()) as ModeratorActionsModel?
        if (moderatorActions != null) {
            list.add(moderatorActions)
        }
        return list.asSequence()
    }

    /**
     * Topic counterpart of buildCommentItems: it adds no header and no contextual menu, the body
     * is a TopicBodyModel that also carries time, channel and the block action, and attachments
     * come before inline replies, the reverse of the comment order.
     */
    @JvmStatic
    fun buildTopicItems(content: TopicContent?, actions: MultipleActionBlockData<TopicContent>.Actions,
                        showInitials: Boolean): Sequence<FeedItemModel> {
        val list = ArrayList<FeedItemModel>()
        if (content != null) {
            // The body is dropped only when both the title and the description are null.
            var hasBody = true
            if (content.titleText == null) {
                val step = branchCounterAlt + 45
                branchCounter = step % 128
                if (step % 2 != 0) {
                    content.description
                    throw NullPointerException()
                }
                if (content.description == null) {
                    hasBody = false
                }
            }
            if (hasBody) {
                val titleText = content.titleText
                val description = content.description
                val feedChannel: FeedChannel? = content.feedChannel
                val channel: FeedChannelModel? = if (feedChannel != null) {
                    FeedChannelModel(feedChannel.preposition, feedChannel.name)
                } else {
                    null
                }
                val showFullText: Boolean
                // Same 200-character rule as for comments, applied to the description: a longer
                // description with isShowFullText false starts collapsed.
                if (!content.isShowFullText) {
                    var description1: String? = content.description
                    if (description1 == null) {
                        val alt = branchCounterAlt
                        branchCounter = (alt + 53) % 128
                        branchCounter = (alt + 105) % 128
                        description1 = ""
                    }
                    if (description1.length > 200) {
                        branchCounterAlt = (branchCounter + 117) % 128
                        showFullText = false
                    } else {
                        showFullText = true
                    }
                } else {
                    showFullText = true
                }
                val time = content.time
                val imageUrl = content.imageUrl
                var number: Number? = content.imageAspectRatio
                val doubleValue = number!!.toDouble()
                val d = 1.0
                val keepRatio: Int
                // Ratios above 1.0 are kept and all others become 1.0, so 2.0 stays 2.0f and 0.5
                // becomes 1.0f; a null ratio has already thrown at the !! above.
                if (doubleValue > 1.0) {
                    branchCounterAlt = (branchCounter + 49) % 128
                    keepRatio = 1
                } else {
                    keepRatio = 0
                }
                if (keepRatio == 0) {
                    number = null
                }
                val imageAspectRatio = (number?.toDouble() ?: d).toFloat()
                val videoUrl = content.videoUrl
                val videoId = content.videoId
                var links: List<LinkedText>? = content.links
                if (links == null) {
                    branchCounterAlt = (branchCounter + 95) % 128
                    links = emptyList()
                }
                // Links are built as in buildCommentItems: a clone of the links action, a new
                // params map with the label under text and any metadata under the decoded key, or
                // no action when the links action is missing.
                val linkModels = links.map { text ->
                    val label = text.label
                    val startIndex = text.startIndex
                    val links1: AppScriptInfo? = actions.links
                    val info: AppScriptInfo?
                    if (links1 != null) {
                        info = AppScriptInfo.clone(links1)
                        var params = info.params
                        if (params == null) {
                            branchCounter = (branchCounterAlt + 93) % 128
                            params = emptyMap()
                        }
                        val map = params.toMutableMap()
                        map["text"] = text.label
                        val metadata = text.metadata
                        if (metadata != null) {
                            branchCounterAlt = (branchCounter + 1) % 128
                            val i4 = View.resolveSize(0, 0) - 1480057450
                            val b = (-54 - Color.alpha(0)).toByte()
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val i5 = 18235148 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                            val complexToFraction1 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val i6 = (if (complexToFraction1 > 0.0f) 1 else if (complexToFraction1 == 0.0f) 0 else -1) - 10
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val s = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 5).toShort()
                            val os = arrayOfNulls<Any>(1)
                            decodeString(i4, b, i5, i6, s, os)
                            map[(os[0] as String).intern()] = metadata
                        }
                        info.params = map
                    } else {
                        info = null
                    }
                    FeedLinkModel(label, startIndex, info)
                }
                val blockAction: AppScriptInfo? = actions.blockAction
                list.add(TopicBodyModel(titleText, description, channel, showFullText, time, imageUrl, imageAspectRatio, videoUrl, videoId,
                    linkModels, blockAction))
            }
            val content1 = content as TopLevelFeedContent
            val supplementary = buildSupplementary(content1, actions)
            if (supplementary != null) {
                list.add(supplementary)
            }
            list.addAll(buildAttachments(content1))
            val inlineBlocks: List<InlineBlockInfo> = content.inlineBlocks
            val inlineItems = inlineBlocks.mapNotNull { info -> buildInlineItem(info, showInitials, info.authorId) }
            list.addAll(inlineItems)
        }
        // Footer parts and moderator actions are added even when content is null, so a topic
        // without content can still produce a toolbar.
        list.addAll(buildFooterBlock(actions))
        list.addAll(buildFooterActions(actions))
        val moderatorActions = dispatch(arrayOf<Any?>(actions), 1195318019, -1195318018,
            System.currentTimeMillis().toInt()) as ModeratorActionsModel?
        if (moderatorActions != null) {
            list.add(moderatorActions)
            branchCounterAlt = (branchCounter + 93) % 128
        }
        return list.asSequence()
    }

    /**
     * Builds one inline reply, returning null when its content is null; the cast fails for content
     * of another type. The sequence holds an optional load-previous row, a header, a body, footers
     * when actions exist, then nested replies built by calling this method again for each child,
     * so the nesting depth follows the data.
     */
    @JvmStatic
    fun buildInlineItem(info: InlineBlockInfo, showInitials: Boolean, authorId: String?): InlineBlockModel? {
        val list = ArrayList<FeedItemModel>()
        val content = info.embeddedBlockData.content as InlineContent?
        if (content == null) {
            return null
        }
        val actions = info.embeddedBlockData.actions
        // A load-previous row appears only when there is a loadPrevious action and a non-empty
        // previousPage map.
        if (actions?.loadPrevious != null) {
            val previousPage = content.previousPage
            if (previousPage != null && !previousPage.isEmpty()) {
                branchCounter = (branchCounterAlt + 79) % 128
                if (actions != null) {
                    val loadPrevious: AppScriptInfo? = actions.loadPrevious
                    if (loadPrevious != null) {
                        // The page map goes under page into the map from cloneParams, and that map
                        // is assigned back to the loadPrevious object taken from actions, so that
                        // object itself carries the page afterwards.
                        val map = loadPrevious.cloneParams()
                        val previousPage1: Map<String, Any> = content.previousPage
                        map.put("page", previousPage1)
                        loadPrevious.params = map
                        val loadPrevious1: LoadPreviousAction? = actions.loadPrevious
                        // A missing label becomes an empty string, and the row is created with
                        // false as its second argument.
                        var label: String? = loadPrevious1?.label
                        if (label == null) {
                            branchCounterAlt = (branchCounter + 33) % 128
                            label = ""
                        }
                        list.add(LoadPreviousModel(label, false, loadPrevious))
                    }
                }
            }
        }
        val avatarUrl = content.avatarUrl
        val titleText = content.titleText
        val time = content.time
        val feedProfile: AppScriptInfo?
        if (actions != null) {
            val step = branchCounter + 45
            branchCounterAlt = step % 128
            if (step % 2 == 0) {
                actions.feedProfile
                throw NullPointerException()
            }
            feedProfile = actions.feedProfile
        } else {
            feedProfile = null
        }
        // The header uses the reply's time as its subtitle and has no channel.
        list.add(FeedHeaderModel(avatarUrl, titleText, time, null, showInitials, feedProfile))
        val message = content.message
        val imageUrl = content.imageUrl
        var number: Number? = content.imageAspectRatio
        // As in the other builders, a null ratio throws, ratios above 1.0 are kept and all others
        // become 1.0.
        val doubleValue = number!!.toDouble()
        val d = 1.0
        if (!(doubleValue > 1.0)) {
            number = null
        }
        val imageAspectRatio = (number?.toDouble() ?: d).toFloat()
        val videoUrl = content.videoUrl
        val videoId = content.videoId
        var links: List<LinkedText>? = content.links
        if (links == null) {
            branchCounterAlt = (branchCounter + 15) % 128
            links = emptyList()
        }
        val linkModels = links.map { text ->
            val label = text.label
            val startIndex = text.startIndex
            // Unlike the comment and topic builders, actions may be null here, so the links action
            // is read with a safe call and a missing one leaves the link without an action.
            val links1: AppScriptInfo? = actions?.links
            val info1: AppScriptInfo?
            if (links1 != null) {
                branchCounter = (branchCounterAlt + 115) % 128
                info1 = AppScriptInfo.clone(links1)
                var params = info1.params
                if (params == null) {
                    params = emptyMap()
                }
                val map = params.toMutableMap()
                map["text"] = text.label
                val metadata = text.metadata
                if (metadata != null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val i3 = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) - 1480057450
                    val b = (-54 - Drawable.resolveOpacity(0, 0)).toByte()
                    val i4 = (android.os.Process.myPid() shr 22) + 18235148
                    val maxVolume = AudioTrack.getMaxVolume()
                    val i5 = -9 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val s1 = (-5 - TextUtils.indexOf("", '0', 0, 0)).toShort()
                    val os = arrayOfNulls<Any>(1)
                    decodeString(i3, b, i4, i5, s1, os)
                    map[(os[0] as String).intern()] = metadata
                }
                info1.params = map
                branchCounterAlt = (branchCounter + 23) % 128
            } else {
                info1 = null
            }
            FeedLinkModel(label, startIndex, info1)
        }
        // showFullText is passed as false for every reply, with no length check on the message.
        list.add(FeedBodyModel(message, false, imageUrl, imageAspectRatio, videoUrl, videoId, linkModels))
        if (actions != null) {
            list.addAll(buildFooterBlock(actions))
            list.addAll(buildFooterActions(actions))
        }
        val inlineBlocks: List<InlineBlockInfo> = content.inlineBlocks
        val inlineItems = ArrayList<InlineBlockModel>()
        // Children are built depth-first in list order, and null results are skipped.
        for (info1 in inlineBlocks) {
            val item = buildInlineItem(info1, showInitials, info1.authorId)
            if (item != null) {
                branchCounter = (branchCounterAlt + 15) % 128
                inlineItems.add(item)
                branchCounter = (branchCounterAlt + 7) % 128
            }
        }
        list.addAll(inlineItems)
        val sequence = list.asSequence()
        val id: String = info.id
        // The third argument is always null here, and the author id is whatever the caller passed;
        // the callers in this object pass the reply's own authorId.
        return InlineBlockModel(sequence, id, null, showInitials, authorId)
    }

    /**
     * Turns a FeedContextualMenu into a ContextualMenuModel with one Item per action, in order,
     * each holding an AppScriptInfo built from the action's path and params. It returns null when
     * the actions carry no menu.
     */
    private fun buildContextualMenu(actions: MultipleActionBlockData<*>.Actions): ContextualMenuModel? {
        val feedContextualMenu: FeedContextualMenu? = actions.feedContextualMenu
        val menu: ContextualMenuModel?
        if (feedContextualMenu != null) {
            val menuActions: List<FeedContextualMenuAction> = feedContextualMenu.actions
            val items = ArrayList<ContextualMenuModel.Item>(menuActions.size)
            for (action in menuActions) {
                val label = action.label
                val info = AppScriptInfo.fromPathAndParams(action.path, action.params)
                items.add(ContextualMenuModel.Item(label, info))
                branchCounter = (branchCounterAlt + 113) % 128
            }
            val iconUrl = feedContextualMenu.iconUrl
            val dismissLabel = feedContextualMenu.dismissLabel
            menu = ContextualMenuModel(items, iconUrl, dismissLabel)
        } else {
            branchCounter = (branchCounterAlt + 9) % 128
            menu = null
        }
        return menu
    }

    /**
     * Returns null unless the content has a non-empty supplementary icon URL or non-empty
     * supplementary text. When either is present, both are passed as stored, so the other may
     * still be null or empty.
     */
    private fun buildSupplementary(content: TopLevelFeedContent,
                                   actions: MultipleActionBlockData<*>.Actions): SupplementaryModel? {
        val supplementaryIconUrl: CharSequence? = content.supplementaryIconUrl
        var hasIcon = false
        if (supplementaryIconUrl != null) {
            val step = branchCounterAlt + 89
            branchCounter = step % 128
            if (step % 2 != 0) {
                supplementaryIconUrl.length
                throw NullPointerException()
            }
            hasIcon = supplementaryIconUrl.length != 0
        }
        if (!hasIcon) {
            val supplementaryText: CharSequence? = content.supplementaryText
            if (supplementaryText == null || supplementaryText.length == 0) {
                branchCounter = (branchCounterAlt + 35) % 128
                branchCounterAlt = (branchCounter + 63) % 128
                return null
            }
        }
        val supplementaryIconUrl1 = content.supplementaryIconUrl
        val supplementaryText = content.supplementaryText
        val supplementary: AppScriptInfo? = actions.supplementary
        return SupplementaryModel(supplementaryText, supplementaryIconUrl1, supplementary)
    }

    /**
     * Maps each FeedAttachment one-to-one onto an AttachmentModel; a null attachment list yields
     * an empty list.
     */
    private fun buildAttachments(content: TopLevelFeedContent): List<AttachmentModel> {
        branchCounter = (branchCounterAlt + 115) % 128
        var attachments: List<FeedAttachment>? = content.attachments
        if (attachments == null) {
            branchCounter = (branchCounterAlt + 45) % 128
            attachments = emptyList()
            branchCounter = (branchCounterAlt + 125) % 128
        }
        return attachments.map { attachment ->
            AttachmentModel(attachment.title, attachment.subtitle, attachment.iconUrl, attachment.action)
        }
    }

    /**
     * Target of sum 1, with os laid out as [Actions]. Null moderator actions count as none, and an
     * empty mapped list becomes null, so callers add a ModeratorActionsModel only when at least
     * one button exists.
     */
    private fun moderatorActionsFrom(os: Array<Any?>): Any? {
        val actions = os[0] as MultipleActionBlockData<*>.Actions
        var moderatorActions: List<AppScriptButton>? = actions.moderatorActions
        if (moderatorActions == null) {
            val step = branchCounterAlt + 97
            branchCounter = step % 128
            if (step % 2 != 0) {
                emptyList<AppScriptButton>()
                throw NullPointerException()
            }
            moderatorActions = emptyList()
        }
        var list: List<ModeratorActionModel>? = moderatorActions.map { button ->
            ModeratorActionModel(button.label, button.iconUrl, button.isSelected, button.action)
        }
        if (list!!.isEmpty()) {
            val step = branchCounter + 101
            var next = step % 128
            branchCounterAlt = next
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            next += 57
            branchCounter = next % 128
            list = null
        }
        return if (list != null) ModeratorActionsModel(list) else null
    }

    /**
     * Footer block buttons come from feedToolbarActions.footerBlock; a missing toolbar or list
     * gives an empty list, and orEmpty turns a null label into an empty one.
     */
    private fun buildFooterBlock(actions: MultipleActionBlockData<*>.Actions): List<FooterBlockButtonModel> {
        val feedToolbarActions: FeedToolbarActions? = actions.feedToolbarActions
        val footerBlock: List<AppScriptButton>?
        if (feedToolbarActions != null) {
            branchCounter = (branchCounterAlt + 15) % 128
            footerBlock = feedToolbarActions.footerBlock
        } else {
            footerBlock = null
        }
        val list = (footerBlock ?: emptyList()).map { button ->
            val label: String = button.label.orEmpty()
            val iconUrl = button.iconUrl
            val action = button.action
            FooterBlockButtonModel(label, iconUrl, action)
        }
        val step = branchCounterAlt + 3
        branchCounter = step % 128
        if (step % 2 != 0) {
            25 / 0
        }
        return list
    }

    /**
     * Same mapping as buildFooterBlock, but over footerActions, producing FooterActionModel items.
     */
    private fun buildFooterActions(actions: MultipleActionBlockData<*>.Actions): List<FooterActionModel> {
        val step = branchCounterAlt + 123
        branchCounter = step % 128
        val feedToolbarActions: FeedToolbarActions?
        if (step % 2 != 0) {
            feedToolbarActions = actions.feedToolbarActions
            71 / 0
        } else {
            feedToolbarActions = actions.feedToolbarActions
        }
        val footerActions: List<AppScriptButton>?
        if (feedToolbarActions != null) {
            footerActions = feedToolbarActions.footerActions
            branchCounterAlt = (branchCounter + 5) % 128
        } else {
            branchCounterAlt = (branchCounter + 101) % 128
            footerActions = null
        }
        return (footerActions ?: emptyList()).map { button ->
            val label: String = button.label.orEmpty()
            val iconUrl = button.iconUrl
            val action = button.action
            FooterActionModel(label, iconUrl, action)
        }
    }

    /**
     * Public entry: reaches buildDefault through dispatch with a sum of 0, passing the block,
     * showInitials and blockedIds in the order buildDefault reads them.
     */
    @JvmStatic
    fun toBlockModel(info: BlockInfo<*, *>, showInitials: Boolean, blockedIds: List<String>): BlockModel {
        return dispatch(arrayOf<Any?>(info, showInitials, blockedIds), 254317147, -254317147,
            System.currentTimeMillis().toInt()) as BlockModel
    }

    /**
     * Typed wrappers over dispatch with sums 3, 2 and 1, for list rows, comment sequences and
     * moderator actions; each cast expects the result type of the builder that sum reaches.
     */
    private fun buildListRow(info: BlockInfo<*, *>): ListRowBlockModel {
        return dispatch(arrayOf<Any?>(info), 1562914707, -1562914704,
            System.currentTimeMillis().toInt()) as ListRowBlockModel
    }

    private fun buildCommentSequence(info: BlockInfo<*, *>, showInitials: Boolean): Sequence<FeedItemModel> {
        return dispatch(arrayOf<Any?>(info, showInitials), 335218016, -335218014,
            System.currentTimeMillis().toInt()) as Sequence<FeedItemModel>
    }

    private fun buildModeratorActions(actions: MultipleActionBlockData<*>.Actions): ModeratorActionsModel? {
        return dispatch(arrayOf<Any?>(actions), 1195318019, -1195318018,
            System.currentTimeMillis().toInt()) as ModeratorActionsModel?
    }

    // Builds a short string from emptyBytes; names the reflectively resolved helpers.
    private fun decodeBytes(len: Byte, seed: Byte, key: Byte, os: Array<Any?>) {
        // Every call in this object passes len 0, so last is 0 and out holds one byte: the loop
        // writes seed + 98 at position 0 and returns before reading data, which is why the empty
        // emptyBytes is never indexed.
        var idx = 3 - key * 4
        var state = seed + 98
        val data: ByteArray? = emptyBytes
        val last = len * 3
        val out = ByteArray(last + 1)
        var pos = 0
        if (data == null) {
            state += idx
        }
        while (true) {
            idx++
            out[pos] = state.toByte()
            if (pos == last) {
                // java.lang.String(byte[], int) makes one char per byte with the given high byte,
                // here 0.
                os[0] = java.lang.String(out, 0).toString()
                return
            }
            pos++
            state = data!![idx] + state
        }
    }
}
