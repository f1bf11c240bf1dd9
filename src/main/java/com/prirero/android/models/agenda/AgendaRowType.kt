/*
 * Ties each agenda row type to a layout resource, which also serves as its view type, and to the
 * view holder for that layout. fromTypeString picks the type from a row's "row_type", fromViewType
 * maps a view type back to its row type, and createViewHolder inflates the layout.
 */
package com.prirero.android.models.agenda

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter

/** An agenda row's type ("row_type"), its layout (the view type) and its view holder. */
enum class AgendaRowType(val typeString: String?, val viewType: Int) {
    MASTER("master", R.layout.row_agenda_master),
    BANNER("banner", R.layout.row_agenda_banner),
    REGULAR(null, R.layout.row_agenda_regular);

    fun createViewHolder(parent: ViewGroup): AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder {
        // Inflated without attaching to the parent, since the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (this) {
            MASTER -> AgendaDayRecyclerAdapter.MasterAgendaViewHolder(view)
            BANNER -> AgendaDayRecyclerAdapter.BannerAgendaViewHolder(view)
            REGULAR -> AgendaDayRecyclerAdapter.RegularAgendaViewHolder(view)
        }
    }

    companion object {
        /** Any other row type, or none, is a regular row. */
        @JvmStatic
        fun fromTypeString(type: String?): AgendaRowType = values().firstOrNull { it.typeString != null && it.typeString == type } ?: REGULAR

        @JvmStatic
        fun fromViewType(viewType: Int): AgendaRowType = values().firstOrNull { it.viewType == viewType } ?: REGULAR
    }
}
