package o

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A list's adapter whose rows are the differ's current list; the screen hands it new lists (differ.submitList). */
abstract class ListAdapter<T, VH : RecyclerView.ViewHolder>(callback: DiffUtil.ItemCallback<T>) : RecyclerView.Adapter<VH>() {

    @JvmField
    val differ = AsyncListDiffer(this, callback)

    override fun getItemCount() = differ.currentList.size
}
