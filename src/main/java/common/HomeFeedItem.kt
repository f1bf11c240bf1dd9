package common

import app.BlockModel
import app.UnsupportedBlockModel
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.block.BlockInfo

/**
 * One item of the home feed: a block of the feed's data source, keyed by the block's id, with its model in the feed's
 * Compose form (app.BlockModelMapper), which draws it. The changes that app events make to a block's items (a reply
 * added, updated or removed) are made on the model.
 */
open class HomeFeedItem(val block: BlockInfo<*, *>, val model: BlockModel) {
    fun key(): Any? = block.id

    fun blockId(): String? = block.id

    fun children() = model.data()

    fun withData(id: String?, data: Any?): HomeFeedItem =
        if (id == null || data == null) this else HomeFeedItem(block, model.updateBlock(id, data))

    fun withInlineBlock(id: String, data: Any): HomeFeedItem = HomeFeedItem(block, model.withInlineBlock(id, data))

    fun removeChild(id: String): HomeFeedItem = HomeFeedItem(block, model.replaceBlock(id))

    fun withUpdates(id: String, content: Any?, action: Any?, mapper: ObjectMapper): HomeFeedItem =
        HomeFeedItem(block, model.updateAction(id, content, action, mapper))
}

/** A block the feed leaves out: one its Compose form does not draw (a config block, a meeting, ...) or a blocked person's. */
class LeftOutFeedItem(block: BlockInfo<*, *>) : HomeFeedItem(block, UnsupportedBlockModel())
