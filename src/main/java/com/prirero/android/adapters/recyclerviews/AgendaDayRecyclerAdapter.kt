/*
 * Shows one agenda day's rows from paged data and picks a layout for each row from its rowType.
 * getItemViewType returns a layout resource id. onCreateViewHolder inflates that id and chooses
 * the holder class from it, so the two mappings must stay in step. Each row binds itself through
 * bindToViewHolder with the day's info string. Clicks on master rows go to the row's onClick.
 * Other rows open offline session details or dispatch the row's actions.
 */
package com.prirero.android.adapters.recyclerviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import o.FunctionDispatcher

class AgendaDayRecyclerAdapter(
    private val isInOfflineMode: Boolean,
    private val simpleDayInfo: String
) : PagingDataAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(
    BaseAgendaRowInfoDiffUtil()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAgendaRowViewHolder {
        // The view type is the layout id itself, so it is inflated directly.
        val rootView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.row_agenda_banner -> BannerAgendaViewHolder(rootView)
            R.layout.row_agenda_master -> MasterAgendaViewHolder(rootView)
            else -> RegularAgendaViewHolder(rootView)
        }
    }

    override fun onBindViewHolder(holder: BaseAgendaRowViewHolder, position: Int) {
        // The row must already be loaded, because !! throws if paging returns a null placeholder.
        val data = getItem(position)!!
        data.bindToViewHolder(holder, simpleDayInfo)
        // A new listener is set on each bind and replaces the old one, so it always uses this
        // position's data.
        holder.itemView.setOnClickListener {
            when (holder) {
                is MasterAgendaViewHolder -> (data as MasterAgendaRowInfo).onClick(holder.binding)
                else -> {
                    if (isInOfflineMode) {
                        // The details are built from the row and the day info and passed under the
                        // key "ARGS_SESSION_DETAILS".
                        val arg = Bundle().apply {
                            putParcelable(
                                "ARGS_SESSION_DETAILS",
                                SessionDetailsFragment.createSessionDetails(data, simpleDayInfo)
                            )
                        }
                        Navigation.findNavController(holder.itemView)
                            .navigate(R.id.to_fragment_session_details, arg, null)
                    } else {
                        // Each action map is copied into a new HashMap and dispatched in order;
                        // when actions is null, nothing runs.
                        data.actions?.forEach { action -> FunctionDispatcher.dispatchMap(HashMap(action)) }
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (getItem(position)!!.rowType) {
            "master" -> return R.layout.row_agenda_master
            "banner" -> return R.layout.row_agenda_banner
            else -> return R.layout.row_agenda_regular
        }
    }

    /**
     * Contract for filling a holder from row data plus the day info string.
     */
    interface AgendaBinder {
        fun bindToViewHolder(holder: BaseAgendaRowViewHolder, simpleDayInfo: String)
    }

    /**
     * A common base lets one adapter type hold all three row kinds.
     */
    open class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        /**
         * The binding is created once per holder from its inflated row view.
         */
        val binding = RowAgendaRegularBinding.bind(itemView)
    }

    class MasterAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaMasterBinding.bind(itemView)
    }

    class BannerAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaBannerBinding.bind(itemView)
    }
}
