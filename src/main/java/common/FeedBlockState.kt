/*
 * Holds the display state of one feed section: its blocks, title and header flags, pin flag, tags
 * and an optional navigation action, which getComposeAction can fill from a block's config.
 */
package common

import com.prirero.android.homefeed.EmptyState
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.feed.ConfigBlockInfo

data class FeedBlockState(
    val blocks: List<FeedBlock>? = null,
    var title: String? = null,
    val showTitle: Boolean = false,
    val showHeader: Boolean = false,
    var collapsed: Boolean = false,
    val subtitle: String? = null,
    val iconUrl: String? = null,
    val linkUrl: String? = null,
    val isPinned: Boolean,
    val headItems: List<HeadItem> = emptyList(),
    val tags: List<String> = emptyList(),
    val action: NavigationBarAction? = null,
    val emptyState: EmptyState? = null
) {

    fun getComposeAction(block: BlockInfo<*, *>?): FeedBlockState {
        // A null block, a block that is not a ConfigBlockInfo, or no action whose path equals
        // "actions/compose-post" all give null; with several matches the first one wins.
        val composeAction = block
            ?.let { blockContent ->
                runCatching { blockContent as? ConfigBlockInfo }.getOrNull()
                    ?.embeddedBlockData
                    ?.actions
                    ?.find { navAction -> navAction.path == "actions/compose-post" }
            }

        // When nothing matched, this same instance is returned, so later changes to the var fields
        // title or collapsed still reach the caller's object.
        return if (composeAction != null) copy(action = composeAction) else this
    }

    /**
     * Prints every property in declaration order, under labels that differ from the property
     * names.
     */
    override fun toString(): String =
        "getInjectableValues(findIgnoreUnknownProperties=$blocks, setIconSize=$title" +
            ", OverwritingInputMerger=$showTitle, removeAppearanceStreamGenerator=$showHeader" +
            ", updateHead=$collapsed, toViewConnectivity=$subtitle" +
            ", native_onBookmarkMouseUpEvent=$iconUrl, onScreenBlur=$linkUrl" +
            ", setCurrentDocument=$isPinned, scheduleImpl=$headItems" +
            ", BuiltInFictitiousFunctionClassFactory=$tags, effectTypeIsVoIP=$action" +
            ", ProtoBufTypeBuilder=$emptyState)"
}
