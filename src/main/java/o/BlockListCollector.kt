package o

import com.prirero.android.homefeed.EmptyState
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import common.LeftOutFeedItem
import kotlinx.coroutines.flow.FlowCollector

/** Converts subsequent lists of blocks into block entries and updates the view model state. */
internal class BlockListCollector(
        private val viewModel: BlocksListPresenter,
        private val atTheBottomAlready: Boolean
) : FlowCollector<List<BlockInfo<*, *>>> {
    /**
     * Each emission is one page, which is appended when atTheBottomAlready and otherwise replaces
     * the entries.
     */
    override suspend fun emit(value: List<BlockInfo<*, *>>) {
        // Set before any mapping, so it stays true even if building entries throws.
        viewModel.flag.set(true)
        // builds one entry per block
        val newPage = value.map { blockInfo ->
            BlockItems.create(blockInfo, viewModel.currentState().blockDisplayFlag, viewModel.itemIds)
        }.filter { it !is LeftOutFeedItem }
        // LeftOutFeedItem items were dropped above. Appending works on a copy of the current
        // entries, and null entries count as empty.
        val pageValues = if (atTheBottomAlready) {
            viewModel.currentState().run {
                copy(
                        blocks = blocks.orEmpty().toMutableList()
                                .apply { addAll(newPage) },
                        error = null,
                        isLoading = false,
                        isRefreshing = false,
                        emptyState = null
                )
            }
        } else {
            // Replacing discards earlier pages. Both branches clear the error, loading, refresh
            // and request state.
            viewModel.currentState().copy(blocks = newPage, error = null, isLoading = false, isRefreshing = false, emptyState = null)
        }
        // Only the first CONFIG block is used, and this is null when the page has none.
        val configInfo = value.find { it.blockType == BlockType.CONFIG }
        val pageValuesWithEmptyState = pageValues.withConfig(configInfo).run {
            // the empty state is set when there are no entries or the last one is "no-comments"
            if (blocks.isNullOrEmpty() || blocks.last().blockId() == "no-comments") {
                copy(
                        blocks = blocks?.filter { it.blockId() != "no-comments" },
                        error = null,
                        isLoading = false,
                        isRefreshing = false,
                        emptyState = when {
                            viewModel.navDoc!!.dataSource.params["author_id"] != null -> EmptyState.Authored
                            // An author_id filter takes precedence, and any non-null
                            // allowCommenting value selects PostingEnabled.
                            allowCommenting != null -> EmptyState.PostingEnabled
                            else -> EmptyState.PostingDisabled
                        }
                )
            } else this
        }
        // State is published before the next page is handed on.
        viewModel.updateState(pageValuesWithEmptyState)
        // Taken from the last non-CONFIG block, and null when there is none or it has no next
        // page.
        val nextPage = value.findLast { it.blockType != BlockType.CONFIG }?.nextPage
        // hands the next page of the last non-config block to the view model
        viewModel.setNextPage(nextPage)
    }
}
