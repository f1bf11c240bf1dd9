package blocks

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * A block of the feed's Compose form: its id, the items it is drawn from and its theme. A block is changed by copy:
 * a reply added (withInlineBlock), its content and actions updated, an item removed (replaceBlock) or updated.
 */
abstract class BaseBlock(private val blockId: String, private val blockData: Sequence<FeedBlock>, private val blockTheme: JsonNode) {
    open fun id(): String = blockId
    open fun data(): Sequence<FeedBlock> = blockData
    open fun theme(): JsonNode = blockTheme
    open fun withInlineBlock(id: String, data: Any): BaseBlock = this
    open fun updateAction(id: String, data: Any?, action: Any?, mapper: ObjectMapper): BaseBlock = this
    open fun replaceBlock(id: String): BaseBlock = this
    open fun updateBlock(id: String, content: Any): BaseBlock = this
}

/** An item of a block (a post's header, text, buttons, a reply; a card's element). */
abstract class FeedBlock {
    open fun id(): String? = null

    /** Whether the item is, or holds, the block [id]. */
    open fun id(id: String): Boolean = id() == id

    /** The item without the block [id]; null when it is that block. */
    open fun replaceBlock(id: String): FeedBlock? = if (id() == id) null else this

    open fun updateBlock(content: Any, id: String): FeedBlock = this
}
