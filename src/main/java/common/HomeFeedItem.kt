package common

import com.prirero.android.models.block.BlockInfo

/** One item of the home feed: a block of the feed's data source, keyed by the block's id. */
class HomeFeedItem(val block: BlockInfo<*, *>) {
    fun key(): Any? = block.id
}
