/*
 * An agenda row that groups other rows and shows them inside its own layout when tapped.
 * bindToViewHolder fills the header views from the row's fields. When expanded is set, it also
 * draws the child rows into binding.list. onClick flips expanded and either draws those children
 * or clears them. If no children are held yet, loadSlotsFromDs fetches them in a coroutine, stores
 * them in inlineRows and draws them, and isLive is true if this row or any held child row is live.
 */
package com.prirero.android.models.agenda

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.MasterAgendaViewHolder
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import androidx.navigation.Navigation
import common.CallRouter
import common.CallTargets
import o.FunctionDispatcher
import core.Logger
import core.ServiceLocator
import util.makeGone
import util.setVisibleOrGone

/**
 * Used for group sessions inline.
 * On click it displays other rows inline.
 */
class MasterAgendaRowInfo : BaseAgendaRowInfo() {

    // Slots as datasource
    private var slotDs: DataSource? = null

    // Slots as rows data
    var inlineRows: List<BaseAgendaRowInfo>? = null
        /**
         * Written only by loadSlotsFromDs after a non-null result; while it is null or empty,
         * displaySlotRows fetches instead of drawing.
         */
        private set

    /**
     * Set from the JSON key "expanded" and flipped by onClick; bindToViewHolder reads it, so the
     * state survives a rebind of a recycled view.
     */
    @set:JsonProperty("expanded")
    var expanded: Boolean = false

    private var binding: RowAgendaMasterBinding? = null

    /**
     * Kept from the last bind so that child rows drawn later, including after an async load, get
     * the same day string.
     */
    private var simpleDayInfo: String? = null

    /**
     * The JSON key "in_slots_ds" maps to this setter; the source is read only in the first branch
     * of loadSlotsFromDs.
     */
    @JsonProperty("in_slots_ds")
    fun setSlotDs(slotDs: DataSource?) {
        this.slotDs = slotDs
    }

    override fun bindToViewHolder(holder: BaseAgendaRowViewHolder, simpleDayInfo: String) {
        // A row bound to any other holder type leaves that holder untouched.
        if (holder !is MasterAgendaViewHolder) return

        this.simpleDayInfo = simpleDayInfo

        val binding = holder.binding
        // Here the borders follow expanded alone, without checking whether children exist, unlike
        // onClick.
        binding.trackBorderGroup.setVisibleOrGone(expanded)

        binding.liveIndicator.liveIndicatorTv.text =
            ServiceLocator.trHelper().getString("agenda_discover.live")
        // isLive also checks the held child rows, so a group can show as live when only a child is
        // live.
        binding.liveIndicator.root.setVisibleOrGone (
            isLive()
        )
        binding.startTime.text = start
        binding.endTime.setVisibleOrGone(end.isNullOrEmpty().not())
        binding.endTime.text = end
        binding.title.text = title
        binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        hideSubtitleIfNullOrEmpty(binding)


        // Clears children left from an earlier bind of a recycled view before choosing what to
        // show.
        binding.list.removeAllViews()
        if (expanded) {
            // 180 degrees marks expanded and 0 marks collapsed, matching the animations in onClick
            // and displaySlotRows.
            binding.expandCollapse.rotation = 180f
            // If inlineRows is still null or empty, this starts an async load instead of drawing.
            displaySlotRows(inlineRows, binding)
        } else {
            binding.expandCollapse.rotation = 0f
            hideSlots(binding)
        }

        // Tints the loading spinner black regardless of contrast mode.
        binding.progressBar.indeterminateDrawable.setColorFilter(
            Color.BLACK,
            PorterDuff.Mode.SRC_ATOP
        )

        themeForContrastMode(binding)

        this.binding = binding
    }

    private fun themeForContrastMode (
        binding: RowAgendaMasterBinding
    ) {
        // Background colours change only under a custom appearance, while the four text views are
        // themed in every case.
        ServiceLocator.contrastModeHelper.also { helper ->
            if (helper.isCustomAppearance) {
                listOf(
                    binding.horizontalDivider,
                    binding.leftTrackBorder,
                    binding.rightTrackBorder,
                    binding.topTrackBorder
                ).forEach {
                    // The divider and the three track borders share Background2, set apart from
                    // the Background1 container.
                    it.setBackgroundColor (
                        helper.colorOrDefault(ContrastModeColor.Background2)
                    )
                }

                binding.rowAgendaContainer.setBackgroundColor (
                    helper.colorOrDefault(ContrastModeColor.Background1)
                )
            }

            // The start time, end time and subtitle get Foreground2; the title gets Foreground1.
            Themer.themeTextView(
                null,
                binding.startTime,
                NullNode.getInstance(),
                ContrastModeColor.Foreground2
            )

            Themer.themeTextView(
                null,
                binding.endTime,
                NullNode.getInstance(),
                ContrastModeColor.Foreground2
            )

            Themer.themeTextView(
                null,
                binding.subtitle,
                NullNode.getInstance(),
                ContrastModeColor.Foreground2
            )

            Themer.themeTextView(
                null,
                binding.title,
                NullNode.getInstance(),
                ContrastModeColor.Foreground1
            )
        }
    }


    private fun hideSubtitleIfNullOrEmpty(binding: RowAgendaMasterBinding) {
        // TextUtils.isEmpty is true for both null and "", so either case hides the view and keeps
        // its old text.
        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = subtitle
        }
    }

    /**
     * Toggles the inline children for the given binding; nested group rows reach it through the
     * click listener set in displaySlotRows.
     */
    fun onClick(binding: RowAgendaMasterBinding) {
        if (!expanded) {
            // The borders show at once only if children are already held; otherwise
            // loadSlotsFromDs shows them after the fetch.
            binding.trackBorderGroup.setVisibleOrGone(!inlineRows.isNullOrEmpty())
            expanded = true
            displaySlotRows(inlineRows, binding)
        } else {
            expanded = false
            binding.trackBorderGroup.makeGone()
            // Brings the arrow back in case a pending load left it invisible.
            binding.expandCollapse.visibility = View.VISIBLE

            // Rotating back to 0 degrees marks the collapsed state.
            binding.expandCollapse.animate()
                .rotation(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())

            hideSlots(binding)
        }
    }

    private fun hideSlots(binding: RowAgendaMasterBinding) {
        binding.list.removeAllViews()
    }

    /**
     * With no rows this hands off to loadSlotsFromDs, which calls back here only with a non-empty
     * result, so one load leads to at most one redraw.
     */
    private fun displaySlotRows(agendaRows: List<BaseAgendaRowInfo>?, binding: RowAgendaMasterBinding) {
        if (agendaRows.isNullOrEmpty()) {
            loadSlotsFromDs(binding)
        } else {
            binding.list.removeAllViews()

            for (rowInfo in agendaRows) {
                val rowType = rowInfo.rowType
                // The type string maps to a view type and back to a row type, which creates a
                // holder under binding.list; the holder's view is then added by hand rather than
                // through a RecyclerView.
                val viewHolder: BaseAgendaRowViewHolder = AgendaRowType.fromTypeString(rowType)
                    .viewType.run {
                        AgendaRowType.fromViewType(this)
                    }.createViewHolder(binding.list)

                rowInfo.bindToViewHolder(viewHolder, simpleDayInfo.orEmpty())

                viewHolder.itemView.setOnClickListener {
                    // A nested group toggles inline; the cast relies on a MasterAgendaViewHolder
                    // being created only for MasterAgendaRowInfo rows.
                    if (viewHolder is MasterAgendaViewHolder) {
                        (rowInfo as MasterAgendaRowInfo).onClick(viewHolder.binding)
                    } else {
                        // The routed Boolean picks the action: false opens session details, and
                        // true dispatches the row's actions.
                        val args = arrayOfNulls<Any>(1)
                        // Obfuscated indirect call on the context object
                        if (!(CallRouter.route(
                                args, 789345958, -789345957,
                                System.identityHashCode(CallTargets.target().also { args[0] = it })
                            ) as Boolean)
                        ) {
                            val bundle = Bundle()
                            // The details are built from the tapped child row and from the day
                            // string kept at the last bind.
                            bundle.putParcelable(
                                "ARGS_SESSION_DETAILS",
                                SessionDetailsFragment.createSessionDetails(rowInfo, simpleDayInfo.orEmpty())
                            )
                            Navigation.findNavController(viewHolder.itemView)
                                .navigate(
                                    R.id.to_fragment_session_details,
                                    bundle
                                )
                        } else {
                            rowInfo.actions?.forEach {
                                // Each action map is copied into a new HashMap before dispatch;
                                // null actions dispatch nothing.
                                FunctionDispatcher.dispatchMap(HashMap(it))
                            }
                        }
                    }
                }
                // Children are added in list order, so the display order follows inlineRows.
                binding.list.addView(viewHolder.itemView)
            }

            // Reached only with a non-empty list, so the arrow turns to expanded only when
            // children were actually drawn.
            binding.expandCollapse.animate()
                .rotation(180f)
                .setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    /**
     * The spinner shows and the arrow hides until a result arrives; if the load yields null, both
     * stay that way.
     */
    private fun loadSlotsFromDs(binding: RowAgendaMasterBinding) {
        binding.progressBar.visibility = View.VISIBLE
        binding.expandCollapse.visibility = View.INVISIBLE

        ServiceLocator.selectableContent.scope.launch {
            val args = arrayOfNulls<Any>(1)
            // Obfuscated indirect call on the context object
            val slots = if (CallRouter.route(
                    args, 789345958, -789345957,
                    System.identityHashCode(CallTargets.target().also { args[0] = it })
                ) as Boolean
            ) {
                // This is the same routed Boolean check as in the click listener: true loads from
                // slotDs, false reads the cached offline agenda.
                val dataSource = slotDs!!
                val loader = SourceLoader(dataSource, null)
                // catch logs the error and ends the flow, and firstOrNull then gives null, so a
                // failed load leaves the row in its loading state.
                loader.load<List<BaseAgendaRowInfo>>()
                    .catch { Logger.error(it) }
                    .firstOrNull()
            } else {
                // The cached group is looked up by this row's id under "trackSessions"; a missing
                // map, a missing id or a non-list value gives null.
                val trackSessions = ServiceLocator.eventRepository().event
                    .offlineAgenda?.get("trackSessions") as? Map<String, *>
                (trackSessions?.get(id) as? List<*>)?.let {
                    val mapper = ObjectMapperFactory.getObjectMapper()
                    // Jackson converts the raw list into BaseAgendaRowInfo objects.
                    mapper.convertValue(it,
                        object : TypeReference<List<BaseAgendaRowInfo>>() {}
                    )
                }
            }
            slots?.let { rows ->
                inlineRows = rows
                // An empty result still hides the spinner and shows the arrow, but keeps the
                // borders hidden.
                binding.trackBorderGroup.setVisibleOrGone(rows.isNotEmpty())
                binding.liveIndicator.root.setVisibleOrGone(isLive())
                binding.progressBar.visibility = View.GONE
                binding.expandCollapse.visibility = View.VISIBLE

                binding.expandCollapse.animate()
                    .rotation(180f)
                    .setInterpolator(AccelerateDecelerateInterpolator())

                // An empty result would otherwise trigger another load right away
                if (rows.isNotEmpty()) {
                    // inlineRows is now non-empty, so displaySlotRows draws it directly instead of
                    // loading again.
                    displaySlotRows(inlineRows, binding)
                }
            }
        }
    }

    /**
     * For example, a group that is not live itself but whose second child is live returns true;
     * before its children load, only super decides.
     */
    override fun isLive(): Boolean {
        if (super.isLive()) return true

        val inlineRows = inlineRows.orEmpty()
        for (row in inlineRows) {
            if (row.isLive()) return true
        }
        return false
    }

    companion object {
        /**
         * A fixed serial version for Java serialization of this row type.
         */
        private const val serialVersionUID = -9032894892149478369L
    }
}
