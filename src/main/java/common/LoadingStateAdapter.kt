package common

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/** The footer of a paged list (row_loading_state): its progress bar runs while the next page loads. */
class LoadingStateAdapter : LoadStateAdapter<LoadingStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadingStateViewHolder = LoadingStateViewHolder(parent)

    override fun onBindViewHolder(holder: LoadingStateViewHolder, loadState: LoadState) {
        holder.progressBar.isIndeterminate = loadState is LoadState.Loading
    }
}
