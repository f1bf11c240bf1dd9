/*
 * The aliases name block classes from blocks and o, and each data class holds the fields of one
 * block or item layout that the Compose views draw. Block models pass their id and theme to
 * BlockModel's constructor, with an empty item sequence except for cards. Item models extend
 * FeedItemModel and carry the AppScriptInfo that the views run on a tap.
 */
package app

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.models.AppScriptInfo

// The models of the feed's Compose form that BlockModelMapper makes from the blocks: a block (its id, items and theme)
// and the items a post or card is drawn from.
typealias BlockModel = blocks.BaseBlock
typealias FeedItemModel = blocks.FeedBlock
typealias CommentBlockModel = blocks.CommentBlock
typealias TopicBlockModel = o.TopicBlock

/** A block of a type the Compose form does not draw. */
class UnsupportedBlockModel : BlockModel("", emptySequence(), MissingNode.getInstance())

/**
 * The elements are also passed as the block's items, so a card's items and its elements are the
 * same sequence.
 */
data class CardBlockModel(val id: String, val elements: Sequence<FeedItemModel>, val theme: JsonNode, val action: AppScriptInfo?) :
    BlockModel(id, elements, theme)


/**
 * Every text and image field is nullable, and the view skips each missing one.
 */
data class TextBlockModel(val id: String, val theme: JsonNode, val bodyText: String?, val subtitleText: String?, val titleImageUri: String?,
                          val leftImageUri: String?, val rightImageUri: String?, val action: AppScriptInfo?) : BlockModel(id, emptySequence(), theme)

/**
 * imageUri and titleText are required, and an empty titleText hides the title.
 */
data class ImageBlockModel(val id: String, val theme: JsonNode, val imageUri: String, val contentDescription: String?, val titleText: String,
                           val action: AppScriptInfo?) : BlockModel(id, emptySequence(), theme)

data class SeparatorBlockModel(val id: String, val theme: JsonNode) : BlockModel(id, emptySequence(), theme)

data class EmptyStateBlockModel(val id: String, val theme: JsonNode, val imageUrl: String, val titleText: String, val action: AppScriptInfo?) :
    BlockModel(id, emptySequence(), theme)

data class ListHeaderBlockModel(val id: String, val theme: JsonNode, val titleText: String, val subtitle: String?, val action: AppScriptInfo?) :
    BlockModel(id, emptySequence(), theme)

/**
 * rightImageUri is non-null but may be empty, which FeedImage draws as nothing.
 */
data class ListRowBlockModel(val id: String, val theme: JsonNode, val titleText: String, val subtitleText: String, val rightImageUri: String,
                             val action: AppScriptInfo?) : BlockModel(id, emptySequence(), theme)

data class FeedChannelModel(val preposition: String?, val name: String?)

/** A mention: the label at [startIndex] of the text, whose tap runs [action]. */
data class FeedLinkModel(val label: String?, val startIndex: Int, val action: AppScriptInfo?)

data class FeedHeaderModel(val avatarUrl: String?, val titleText: String?, val subtitle: String?, val channel: FeedChannelModel?,
                           val showInitials: Boolean, val action: AppScriptInfo?) : FeedItemModel()

data class FeedBodyModel(val message: String?, val showFullText: Boolean, val imageUrl: String?, val imageAspectRatio: Float,
                         val videoUrl: String?, val videoId: String?, val links: List<FeedLinkModel>) : FeedItemModel()

data class TopicBodyModel(val titleText: String?, val description: String?, val channel: FeedChannelModel?, val showFullText: Boolean,
                          val time: String?, val imageUrl: String?, val imageAspectRatio: Float, val videoUrl: String?, val videoId: String?,
                          val links: List<FeedLinkModel>, val action: AppScriptInfo?) : FeedItemModel()

data class SupplementaryModel(val text: String?, val iconUrl: String?, val action: AppScriptInfo?) : FeedItemModel()

data class AttachmentModel(val title: String?, val subtitle: String?, val iconUrl: String?, val action: AppScriptInfo?) : FeedItemModel()

/** A reply inside a post, with its own items. */
data class InlineBlockModel(val items: Sequence<FeedItemModel>, val blockId: String, val action: AppScriptInfo?, val showInitials: Boolean,
                            val authorId: String?) : FeedItemModel() {
    // The reply's id is its own blockId, not one taken from its items.
    override fun id(): String = blockId
    // Matches the reply itself or, through each item's id(String), anything nested in it. For
    // example, a reply holding a nested reply with blockId "b2" answers true for "b2". any stops
    // at the first match.
    override fun id(id: String): Boolean = blockId == id || items.any { it.id(id) }
}

/**
 * action is required because the view's button runs it unconditionally.
 */
data class LoadPreviousModel(val label: String, val isLoading: Boolean, val action: AppScriptInfo) : FeedItemModel()

/**
 * Item actions are required while labels may be null, and the view shows a null label as empty
 * text.
 */
data class ContextualMenuModel(val items: List<Item>, val iconUrl: String?, val dismissLabel: String?) : FeedItemModel() {
    data class Item(val label: String?, val action: AppScriptInfo)
}

data class ModeratorActionModel(val label: String?, val iconUrl: String?, val isSelected: Boolean, val action: AppScriptInfo)

data class ModeratorActionsModel(val actions: List<ModeratorActionModel>) : FeedItemModel()

data class FooterBlockButtonModel(val label: String, val iconUrl: String?, val action: AppScriptInfo) : FeedItemModel()

data class FooterActionModel(val label: String, val iconUrl: String?, val action: AppScriptInfo) : FeedItemModel()
