package shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues

/** The rows of a paginated list NavDoc: each shows its title and subtitle and reports its clicks. */
class PaginatedListAdapter(navDoc: NavDoc) :
    PagingDataAdapter<PaginatedListAdapter.Row, PaginatedListAdapter.RowViewHolder>(RowDiff) {

    fun interface OnRowClickListener {
        fun onRowClick(clickedItem: Row?)
    }

    var onRowClickListener: OnRowClickListener? = null

    /** One row as the data source answers it. */
    class Row(val data: Map<String, Any?>) {
        /** The row's values, for the templates of the NavDoc's events. */
        val rowData: RenderValues
            get() = RenderValues().apply { putAll(data) }
    }

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val row = getItem(position)
        holder.title.text = row?.data?.get("title")?.toString().orEmpty()
        holder.subtitle.text = row?.data?.get("subtitle")?.toString().orEmpty()
        holder.itemView.setOnClickListener { onRowClickListener?.onRowClick(row) }
    }

    private object RowDiff : DiffUtil.ItemCallback<Row>() {
        override fun areItemsTheSame(oldItem: Row, newItem: Row) =
            oldItem.data["id"] != null && oldItem.data["id"] == newItem.data["id"]

        override fun areContentsTheSame(oldItem: Row, newItem: Row) = oldItem.data == newItem.data
    }
}
