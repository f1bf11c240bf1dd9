/*
 * Shows a decorated nav doc's rows in a RecyclerView by handing the nav doc's inflater the theme
 * node before it creates or binds each row. The theme node is looked up on first use and then
 * reused. Clicks go to an optional listener, and recycled rows drop their image and clear any
 * Glide load.
 */
package app

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * Supports displaying a list of BaseRowInfo items.
 */
class NavDocRowAdapter(
    private val navDoc: DecoratedNavDoc
) :
    RowListAdapter<BaseRowBinder.RowViewHolder>(RowDiffCallback) {

    /**
     * Attached only while binding, so setting it later affects only rows bound after that.
     */
    var rowClickListener: RowClickListener? = null
    private var cachedNode: JsonNode? = null

    override fun onBindViewHolder(holder: BaseRowBinder.RowViewHolder, position: Int) {
        val rowInfo: BaseRowInfo = getItem(position) as BaseRowInfo

        navDoc.inflater?.run {
            node = loadNode()
            bindRowView(holder, rowInfo)
            bindExtras(holder, rowInfo)
        }

        // Wire up rowinfo row click callback
        rowClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener.onRowClick(rowInfo) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRowBinder.RowViewHolder {
        return navDoc.inflater!!.run {
            node = loadNode()
            val view = inflateRowView(parent)
            createViewHolder(view)
        }
    }

    override fun onViewRecycled(holder: BaseRowBinder.RowViewHolder) {
        super.onViewRecycled(holder)

        // release any glide requests
        holder.imageView?.apply {
            background = null
            setImageBitmap(null)
            Glide.with(context).clear(this)
        }
    }

    // Resolves the nav theme node for this nav doc once and caches it
    private fun loadNode(): JsonNode? {
        if (cachedNode == null) {
            // A null lookup result is not cached, so the lookup runs again on the next call.
            cachedNode = ThemeHelper.theme.getStyles().getNav(navDoc as NavDoc)
        }

        return cachedNode
    }

    object RowDiffCallback : DiffUtil.ItemCallback<BaseRowInfo>() {
        /**
         * Returning false for both makes DiffUtil treat every submitted item as new, so all rows
         * rebind.
         */
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) = false

        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo) = false
    }

    interface RowClickListener {
        fun onRowClick(clickedRow: BaseRowInfo)
    }
}
