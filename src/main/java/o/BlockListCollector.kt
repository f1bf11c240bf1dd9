package o

import com.prirero.android.homefeed.EmptyState
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.flow.FlowCollector

/** Converts subsequent lists of blocks into block entries and updates the view model state. */
internal class BlockListCollector(
        private val viewModel: BlocksListViewModel,
        private val atTheBottomAlready: Boolean
) : FlowCollector<List<BlockInfo<*, *>>> {
    /**
     * Each emission is one page, which is appended when atTheBottomAlready and otherwise replaces
     * the entries.
     */
    override suspend fun emit(value: List<BlockInfo<*, *>>) {
        // Set before any mapping, so it stays true even if building entries throws.
        viewModel.loaded.set(true)
        // builds one entry per block
        val newPage = value.map { blockInfo ->
            BlockEntryFactory.dispatch(
                    arrayOf<Any?>(
                            blockInfo,
                            BlocksListViewModel.settingsOf(viewModel).isEnabled(),
                            BlocksListViewModel.dispatch(arrayOf<Any?>(viewModel), -203477268, 203477269,
                                    System.currentTimeMillis().toInt()) as List<*>
                    ),
                    254317147, -254317147, System.currentTimeMillis().toInt()
            ) as BlockEntry
        }.filter { it !is MaxRequestsEntry }
        // MaxRequestsEntry items were dropped above. Appending works on a copy of the current
        // entries, and null entries count as empty.
        val pageValues = if (atTheBottomAlready) {
            viewModel.currentValues().run {
                copy(
                        entries = entries.orEmpty().toMutableList()
                                .apply { addAll(newPage) },
                        error = null,
                        isLoading = false,
                        isRefreshing = false,
                        requestState = null
                )
            }
        } else {
            // Replacing discards earlier pages. Both branches clear the error, loading, refresh
            // and request state.
            viewModel.currentValues().copy(entries = newPage, error = null, isLoading = false, isRefreshing = false, requestState = null)
        }
        // Only the first CONFIG block is used, and this is null when the page has none.
        val configInfo = value.find { it.blockType == BlockType.CONFIG }
        val pageValuesWithEmptyState = pageValues.withConfig(configInfo).run {
            // the empty state is set when there are no entries or the last one is "no-comments"
            if (entries.isNullOrEmpty() || entries.last().entryId() == "no-comments") {
                entries?.filter { it.entryId() != "no-comments" }
                copy(
                        error = null,
                        isLoading = false,
                        isRefreshing = false,
                        requestState = when {
                            (viewModel.navDoc!! as BlocksListNavDoc).dataSource.params["author_id"] != null -> EmptyState.Authored
                            // An author_id filter takes precedence, and any non-null
                            // allowCommenting value selects PostingEnabled.
                            allowCommenting != null -> EmptyState.PostingEnabled
                            else -> EmptyState.PostingDisabled
                        }
                )
            } else this
        }
        // State is published before the next page is handed on.
        viewModel.updateValues(pageValuesWithEmptyState)
        // Taken from the last non-CONFIG block, and null when there is none or it has no next
        // page.
        val nextPage = value.findLast { it.blockType != BlockType.CONFIG }?.nextPage
        // hands the next page of the last non-config block to the view model
        BlocksListViewModel.dispatch(arrayOf<Any?>(viewModel, nextPage), 1196205670, -1196205668, System.identityHashCode(viewModel))
    }
}
