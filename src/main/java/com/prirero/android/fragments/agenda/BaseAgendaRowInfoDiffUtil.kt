/*
 * Lets a RecyclerView diff lists of BaseAgendaRowInfo: rows are matched by id, then compared with
 * equals.
 */
package com.prirero.android.fragments.agenda

import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo

class BaseAgendaRowInfoDiffUtil : DiffUtil.ItemCallback<BaseAgendaRowInfo>() {

    override fun areItemsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean {
        // Rows with the same id count as one row, so a changed row is updated in place.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean {
        // Uses BaseAgendaRowInfo's own equals, so that class decides what counts as changed
        // content.
        return oldItem == newItem
    }
}
