/*
 * Binds the agenda screen's views for a navigation fragment. A nested holder looks up each child
 * view once and tints the filters chip. Setup then applies the theme, the background colors chosen
 * by the contrast mode, and the calendar's elevation. The constructor must build the holder before
 * setup runs, because setup reads it.
 */
package app

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.DayPickerView
import com.google.android.material.chip.Chip

import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.AgendaNavDoc
import o.DisplayUnits
import o.NavView

class AgendaNavBinder(fragment: AgendaNavFragment?, content: AgendaNavDoc, private val isAgendaEnabled: Boolean, viewIn: View) : NavView<AgendaNavDoc, AgendaNavFragment?>(fragment, content, viewIn) {

    /**
     * Each lookup is cast to a non-null type, so a layout that lacks any of these ids throws while
     * the holder is being built.
     */
    class ViewHolder(agendaView: View) : NavView.ViewHolder(agendaView) {
        var agendaLayout: CoordinatorLayout
        var swipeRefresh: SwipeRefreshLayout
        var sessionsPager: ViewPager
        var offlineBanner: ComposeView
        var newContentBanner: ComposeView
        var calendarFrame: DayPickerView
        var noDataImage: ImageView
        var noDataDescription: TextView
        var appliedFiltersChip: Chip

        init {
            agendaLayout = agendaView.findViewById<View?>(R.id.agendaCL) as CoordinatorLayout
            swipeRefresh = agendaView.findViewById<View?>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
            sessionsPager = agendaView.findViewById<View?>(R.id.sessions_pager) as ViewPager
            offlineBanner = agendaView.findViewById<View?>(R.id.offlineBanner) as ComposeView
            newContentBanner = agendaView.findViewById<View?>(R.id.newContentBanner) as ComposeView
            calendarFrame = agendaView.findViewById<View?>(R.id.flCalendar) as DayPickerView
            noDataImage = agendaView.findViewById<View?>(R.id.noDataImage) as ImageView
            noDataDescription = agendaView.findViewById<View?>(R.id.noDataDescription) as TextView
            appliedFiltersChip = agendaView.findViewById<View?>(R.id.appliedFiltersChip) as Chip
            // The chip gets the accent color once, when the holder is created; setupView does not
            // touch it again.
            appliedFiltersChip.setChipBackgroundColor(ColorStateList.valueOf(Themer.getAccentColor()))
        }
    }

    @JvmField
    var viewHolder: ViewHolder

    override fun setupView() {
        super.setupView()
        val contrastModeHelper = Injection.contrastModeHelper
        applyTheme()
        Themer.themeBackground(viewHolder.agendaLayout, NullNode.instance, ContrastModeColor.Background4)
        // Only a contrast appearance other than Default repaints the calendar frame, using
        // Background3 or white when the helper has no color for it; with the default appearance
        // this step is skipped.
        if (contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
            val calendarFrame = viewHolder.calendarFrame
            calendarFrame.setBackgroundColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.WHITE))
        }

        // The 4 dp elevation becomes pixels, e.g. 8 px at density 2.
        viewHolder.calendarFrame.elevation = DisplayUnits.dpToPx(4).toFloat()
    }

    override fun clearReferences() {
        super.clearReferences()
    }

    /**
     * Gives the base class this binder's holder, typed as the base holder.
     */
    override fun getViewHolder(): NavView.ViewHolder {
        return viewHolder
    }

    /**
     * The holder is assigned before setupView is called, since setupView reads its views; swapping
     * these two lines would make setupView read the property before it is set.
     */
    init {
        viewHolder = ViewHolder(viewIn)
        setupView()
    }
}
