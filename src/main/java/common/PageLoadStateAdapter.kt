/*
 * Holds one PageLoadState and shows it as at most one row at position 0, leaving view creation and
 * binding to subclasses, which receive the current state. setState compares whether the row was
 * and will be visible and sends the matching insert, remove or change notification.
 */
package common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// Shows a single item while the state is Loading or Failed, none otherwise.
abstract class PageLoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * Starts hidden, so the item count is 0 until a Loading or Failed state is set.
     */
    private var state: PageLoadState = PageLoadState.Idle(false)

    fun setState(newState: PageLoadState) {
        // An equal state sends no notification.
        if (state == newState) {
            return
        }

        val old = state is PageLoadState.Loading || state is PageLoadState.Failed
        val new = newState is PageLoadState.Loading || newState is PageLoadState.Failed

        if (old && !new) {
            notifyItemRemoved(0)
        } else if (new && !old) {
            notifyItemInserted(0)
        } else if (old) {
            notifyItemChanged(0)
        }

        state = newState
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createStateViewHolder(parent, state)
    }

    abstract fun createStateViewHolder(parent: ViewGroup, state: PageLoadState): VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindStateViewHolder(holder, state)
    }

    abstract fun bindStateViewHolder(holder: VH, state: PageLoadState)

    /**
     * One view type, so the holder is built from whatever state is current when it is created.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return if (state is PageLoadState.Loading || state is PageLoadState.Failed) 1 else 0
    }
}
