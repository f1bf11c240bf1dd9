/*
 * Keeps the rows' infos in one mutable list that backs the item count, getItem and positions. Each
 * mutator changes the list first and then sends the matching RecyclerView notification, so the
 * view stays in step with the data. Theming reads the current theme's directives for the NavDoc on
 * every call, so rowDirectives and themeView need a non-null navDoc.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.RowInfo

/**
 * A RecyclerView adapter whose rows are held in [RecyclerModelAdapter.ViewHolder]s; with a
 * [navDoc], it keeps the rows' infos in [list] and themes them by the NavDoc's theme.
 */
abstract class RecyclerModelAdapter<VH : RecyclerModelAdapter.ViewHolder> @JvmOverloads constructor(
    val navDoc: RenderableNavDoc? = null
) : RecyclerView.Adapter<VH>() {

    /**
     * Subclasses read this list directly. A change made to it without a notify call leaves the
     * RecyclerView out of step.
     */
    val list: MutableList<RowInfo> = ArrayList()

    /** The theme of the NavDoc's rows. */
    val rowDirectives: JsonNode
        get() = ThemeHelper.getInstance().currentTheme().getNav(navDoc!!)

    override fun getItemCount(): Int = list.size

    fun isEmpty(): Boolean = list.isEmpty()

    fun getItem(position: Int): RowInfo = list[position]

    /**
     * This is -1 when the list is empty.
     */
    fun getLastPosition(): Int = list.size - 1

    /**
     * Replaces the whole contents and redraws every row, because no per-item change is worked out.
     */
    fun setList(rows: List<RowInfo>) {
        list.clear()
        list.addAll(rows)
        notifyDataSetChanged()
    }

    /**
     * position may run from 0 to size. Outside that range, add throws before any notification is
     * sent.
     */
    fun addItem(position: Int, item: RowInfo) {
        list.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * position must already exist, from 0 up to size - 1.
     */
    fun replaceItem(item: RowInfo, position: Int) {
        list[position] = item
        notifyItemChanged(position)
    }

    /**
     * The default styles the whole row view with Background3 and ignores data. Overrides can use
     * data.
     */
    open fun themeView(holder: VH, data: RowInfo) {
        Themer.themeView("row", holder.itemView, rowDirectives, ContrastModeColor.Background3)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
