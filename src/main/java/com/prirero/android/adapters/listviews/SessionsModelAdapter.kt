/*
 * Turns a flat list of session rows into expandable groups once, at construction, and serves them
 * to an expandable list. Each group and child row is drawn with the inflater of its session type's
 * render type. The full grouping stays in allGroups. On each pass, SessionsFilter builds a reduced
 * copy from it, and publishResults swaps that copy into groups, which every count and getter
 * reads. The setters only store values, so a new filter pass must run before they show, and
 * listener then hears how that pass ended.
 */
package com.prirero.android.adapters.listviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import com.prirero.android.adapters.listviews.FilteringFinishedListener.FilterResult
import com.prirero.android.adapters.recyclerviews.RowFilters
import com.prirero.android.fragments.SessionsNavFragment.SessionType
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import o.BaseRowInflater

/**
 * The sessions of one page: a master session is a group over the sessions that follow it, any
 * other session before the first master is a group of its own. Each row draws with the row type
 * of its session type; the search text and the selected filters keep the rows that pass them,
 * and how a pass ended goes to [listener].
 */
class SessionsModelAdapter(
    private val listener: FilteringFinishedListener?,
    private val context: Context?,
    private val navDoc: SessionsNavDoc,
    rows: List<BaseRowInfo>?
) : BaseExpandableListAdapter(), Filterable {

    /** A row with the rows under it; [expanded] is the master's starting state. */
    class Item(@JvmField val row: BaseRowInfo, @JvmField val children: List<Item> = emptyList()) {
        @JvmField
        val renderValues: RenderValues? = row.rawData

        /**
         * The row's "expanded" value is read as text, so only text equal to "true" in any letter
         * case gives true. A missing value gives false.
         */
        @JvmField
        val expanded: Boolean = row.rawData?.get("expanded")?.toString().toBoolean()
    }

    /**
     * Grouped once from the constructor's rows. A null list gives no groups.
     */
    private val allGroups: List<Item> = group(rows.orEmpty())
    /**
     * All groups are shown until a filter pass publishes a reduced list.
     */
    private var groups: List<Item> = allGroups
    private val filter = SessionsFilter()

    /**
     * Rows A, M1, B, C, M2, D, where the M rows are Master sessions, give the groups A, M1[B, C]
     * and M2[D]. A row before the first master becomes its own childless group, and a master with
     * no following rows is a group with no children.
     */
    private fun group(rows: List<BaseRowInfo>): List<Item> {
        val result = ArrayList<Item>()
        var master: BaseRowInfo? = null
        val children = ArrayList<Item>()
        // Adds the open master with a copy of its children, because the children list is cleared
        // and reused for the next master. Before any master is seen, it only clears.
        fun close() {
            master?.let { result.add(Item(it, ArrayList(children))) }
            children.clear()
        }
        for (row in rows) {
            if (SessionType.fromMap(row.rawData ?: emptyMap()) == SessionType.Master) {
                close()
                master = row
            } else if (master != null) {
                children.add(Item(row))
            } else {
                result.add(Item(row))
            }
        }
        // Closes the last master, whose collected children would otherwise never be added.
        close()
        return result
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].children.size

    override fun getGroup(groupPosition: Int): Item = groups[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Item = groups[groupPosition].children[childPosition]

    /**
     * Ids are positions, not tied to rows, which agrees with hasStableIds returning false. After a
     * filter pass, the same id can name a different row.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * convertView is never reused, so every call inflates, binds and themes a new row view.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
        rowView(getGroup(groupPosition).row, parent)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        rowView(getChild(groupPosition, childPosition).row, parent)

    @Suppress("UNCHECKED_CAST")
    private fun rowView(row: BaseRowInfo, parent: ViewGroup): View {
        val type = SessionType.fromMap(row.rawData ?: emptyMap())
        // The inflater comes from the nav doc's render type for this row's session type. The cast
        // lets bindRow and applyTheme take the row as a BaseRowInfo.
        val inflater = navDoc.getRowRenderType(type.getAgendaType()).getInflater(navDoc)
            as BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>
        val holder = inflater.createViewHolder(inflater.inflateRowView(parent))
        inflater.bindRow(holder, row)
        inflater.applyTheme(holder, row)
        return holder.itemView
    }

    override fun getFilter(): SessionsFilter = filter

    /** The search text (through the search template) and the selected filters that the rows must pass. */
    inner class SessionsFilter : Filter() {
        /**
         * These are read by performFiltering, which Filter runs on a worker thread, and by
         * publishResults. Setting them does not start a pass.
         */
        private var searchTemplate: String? = null
        private var searchText: String? = null
        private var selectedFilters: FiltersDocument? = null

        fun setSearchTemplate(searchTemplate: String?) {
            this.searchTemplate = searchTemplate
        }

        fun setSearchText(searchText: String?) {
            this.searchText = searchText
        }

        fun setSelectedFilters(filtersDocument: FiltersDocument?) {
            selectedFilters = filtersDocument
        }

        /**
         * A row must pass both the selected filters and the search.
         */
        private fun passes(row: BaseRowInfo): Boolean =
            RowFilters.passesFilters(navDoc, selectedFilters, row) && RowFilters.passesSearch(searchTemplate, searchText, row)

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A group is kept if it passes itself or has any passing child, and only the passing
            // children are kept under it. A passing master whose children all fail stays with no
            // children.
            val kept = allGroups.mapNotNull { group ->
                val children = group.children.filter { passes(it.row) }
                // A new Item is built so that allGroups keeps its full child lists for later
                // passes.
                if (passes(group.row) || children.isNotEmpty()) Item(group.row, children) else null
            }
            return FilterResults().apply { values = kept; count = kept.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Filter runs publishResults on the main thread, so the swap and the redraw happen
            // there.
            groups = results.values as List<Item>
            notifyDataSetChanged()
            // Every row from the unfiltered grouping, masters and children alike.
            val rows = allGroups.flatMap { listOf(it) + it.children }.map { it.row }
            val result = when {
                // A page with no rows at all counts as a match, so it is never reported as a
                // failed search or filter.
                rows.isEmpty() || groups.isNotEmpty() -> FilterResult.SOMETHING_MATCHES
                // The filters are blamed only when some filter is selected and no row passes the
                // filters alone. For example, if the filters pass 3 rows but none of them matches
                // the search, the result is NOTHING_MATCH_SEARCH.
                selectedFilters?.hashSelectedFilters() == true && rows.none { RowFilters.passesFilters(navDoc, selectedFilters, it) } ->
                    FilterResult.NOTHING_MATCH_FILTERS
                else -> FilterResult.NOTHING_MATCH_SEARCH
            }
            // With no listener, the result is not reported.
            listener?.onFilteringFinished(result)
        }
    }
}
