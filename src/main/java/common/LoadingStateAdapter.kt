package common

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** The footer of a paged list: a progress bar while its next page loads. */
class LoadingStateAdapter : LoadStateAdapter<LoadingStateAdapter.ViewHolder>() {

    class ViewHolder(val progressBar: ProgressBar) : RecyclerView.ViewHolder(progressBar)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder = ViewHolder(ProgressBar(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.progressBar.isIndeterminate = loadState is LoadState.Loading
    }
}
