/*
 * Row holder that inflates the loading-state layout and exposes its progress bar to code in the
 * same module.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

/**
 * Inflates with attachToRoot false because RecyclerView attaches each row view to the parent
 * itself.
 */
class LoadingStateViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_loading_state, parent, false)) {
  private val binding = RowLoadingStateBinding.bind(itemView)

  internal val progressBar: ProgressBar = binding.progressBar
}
