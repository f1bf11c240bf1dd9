/*
 * Builds a paging adapter's rows with one NavDoc's row inflater, whatever the view type. Each
 * bound row hands its item to the click listener that is set when it is tapped. The diff callback
 * matches rows by their raw _id.
 */
package shared

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.BaseRowInflater

/** The rows of a paginated list NavDoc, drawn by its row type's inflater; each reports its clicks. */
class PaginatedListAdapter(private val navDoc: RenderableNavDoc) :
    PagingDataAdapter<BaseRowInfo, BaseRowInflater.ViewHolder>(RowDiff) {

    fun interface OnRowClickListener {
        fun onRowClick(clickedItem: BaseRowInfo?)
    }

    var onRowClickListener: OnRowClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRowInflater.ViewHolder {
        val inflater = navDoc.getInflater()
        return inflater.createViewHolder(inflater.inflateRowView(parent))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseRowInflater.ViewHolder, position: Int) {
        val row = getItem(position)
        (navDoc.getInflater() as BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>).bindRow(holder, row)
        // The listener is read on each click rather than at bind time, so one set or replaced
        // later still receives clicks.
        holder.itemView.setOnClickListener { onRowClickListener?.onRowClick(row) }
    }

    private object RowDiff : DiffUtil.ItemCallback<BaseRowInfo>() {
        /**
         * A row without an _id never matches, not even an identical one, so it is treated as a new
         * item.
         */
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) =
            oldItem.rawData?.get("_id") != null && oldItem.rawData?.get("_id") == newItem.rawData?.get("_id")

        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) = oldItem.toString() == newItem.toString()
    }
}
