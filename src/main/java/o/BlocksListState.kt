package o

import app.BlockModelMapper
import app.UnsupportedBlockModel
import com.prirero.android.homefeed.EmptyState
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import common.HomeFeedItem
import common.Logger
import common.LeftOutFeedItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

typealias BlockEntry = HomeFeedItem

/**
 * What the home feed shows (BlocksListPresenter): its items (null until a page is there), whether it loads or refreshes,
 * its empty state, the header image, the write-a-post block's action with the attendee's picture and initials, the
 * feed's config block (posting allowed) and the buttons that new content adds.
 */
data class BlocksListState(
    val blocks: List<HomeFeedItem>? = null,
    val error: Throwable? = null,
    val promoteToReplace: Boolean = false,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val pagingError: Throwable? = null,
    val blockDisplayFlag: Boolean = false,
    val pullToRefreshEnabled: Boolean = false,
    val heroImageUrl: String? = null,
    val representationImgUrl: String? = null,
    val representationFallback: String? = null,
    val composeButtonAction: NavigationBarAction? = null,
    val navigationBarActions: List<ActionItem> = emptyList(),
    val emptyState: EmptyState? = null,
    val allowCommenting: BlockInfo<*, *>? = null
) {
    /** With the feed's config block, which allows posting. */
    fun withConfig(config: BlockInfo<*, *>?): BlocksListState = if (config != null) copy(allowCommenting = config) else this
}

/** A button that new content adds to the feed's bar: its label. */
data class ActionItem(val label: String)

/** A value that is read and set, and watched as a flow. */
class StateValue<T>(initial: T) {
    private val flow = MutableStateFlow(initial)

    fun get(): T = flow.value

    fun set(value: T) {
        flow.value = value
    }

    fun asFlow(): StateFlow<T> = flow
}

object StateHolders {
    fun <T> create(initial: T) = StateValue(initial)
}

object BlockItems {
    /**
     * The feed's item for [info], with its model (BlockModelMapper): left out when the feed's Compose form does not draw
     * its type, when its model can't be made (a block without data, or one whose mapping fails: logged) or
     * when its author is one of [blockedIds].
     */
    fun create(info: BlockInfo<*, *>, showInitials: Boolean, blockedIds: List<*>): HomeFeedItem {
        val model = runCatching { BlockModelMapper.toBlockModel(info, showInitials, blockedIds.map { it.toString() }) }
            .onFailure { Logger.error("BlockItems", info.id, it) }.getOrDefault(UnsupportedBlockModel())
        return if (model !is UnsupportedBlockModel && info.authorId !in blockedIds) HomeFeedItem(info, model) else LeftOutFeedItem(info)
    }
}
