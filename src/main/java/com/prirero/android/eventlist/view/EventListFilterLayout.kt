/*
 * A horizontal row of tappable text filters, one for each FilterType, built and styled from the
 * current theme when the view is constructed. Each button stores its FilterType as its tag. A
 * click reads the tag, updates the shared filterType and refreshes every button's selected state
 * through filterViews. The listener is called only when the selection actually changes. Setup must
 * create the buttons before the first selection update, because updateSelection dereferences
 * filterViews.
 */
package com.prirero.android.eventlist.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import common.ServiceLocator

class EventListFilterLayout : LinearLayout {

    enum class FilterType {
        ALL, TESTING, ONGOING, FUTURE, PAST
    }

    private var listener: FilterListener? = null

    /**
     * Tapping the filter that is already selected returns early, so neither the selection nor the
     * listener changes.
     */
    private inner class FilterClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val type = view.getTag() as FilterType
            if (filterType == type) {
                return
            }

            filterType = type
            updateSelection()

            listener?.onFilterChanged(type)
        }
    }

    interface FilterListener {
        fun onFilterChanged(type: EventListFilterLayout.FilterType)
    }

    /**
     * Stays null until addFilters runs, and updateSelection uses !! on it.
     */
    private var filterViews: ArrayList<TextView>? = null
    private var filterType: FilterType? = null
    private var clickListener = FilterClickListener()

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp()
    }

    /**
     * Setting null stops notifications. The initial ALL selection made in setUp never reaches a
     * listener.
     */
    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    private fun setUp() {
        clickListener = FilterClickListener()

        addFilters(ThemeHelper.getInstance().currentTheme())
        // The TESTING button is hidden but stays in filterViews, so it can still hold the selected
        // state.
        findViewWithTag<View>(FilterType.TESTING)?.visibility = View.GONE
        filterType = FilterType.ALL
        updateSelection()

        gravity = Gravity.CENTER_VERTICAL

        // This converts 16dp using the system display density, not the context's, so a density of
        // 2.0 gives 32px.
        val paddingStart = (16f * Resources.getSystem().displayMetrics.density).toInt()
        setPadding(paddingStart, 0, 0, 0)
    }

    private fun addFilters(theme: EventTheme) {
        filterViews = java.util.ArrayList()

        addFilter(FilterType.ALL, "eventslist.filters.all", theme)
        addFilter(FilterType.TESTING, "eventslist.filters.testing", theme)
        addFilter(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        addFilter(FilterType.FUTURE, "eventslist.filters.future", theme)
        addFilter(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun addFilter(type: FilterType, labelKey: String, theme: EventTheme) {
        val button = TextView(context)
        button.setAllCaps(false)
        val buttonText = ServiceLocator.trHelper().translate(labelKey)
        button.text = buttonText
        button.contentDescription = buttonText
        button.tag = type
        button.setOnClickListener(clickListener)

        // Selected buttons use the theme's button font color, with white as the fallback. Other
        // buttons use gray_mid.
        val titleColors = intArrayOf(ThemeHelper.getInstance().parseColor(theme.activationScreens.path("button").path("title").path("font_color").asText(), Color.WHITE), ContextCompat.getColor(context, R.color.gray_mid))
        // The empty set matches any state, so it must come after the selected state.
        val stateSet = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())

        button.setTextColor(ColorStateList(stateSet, titleColors))

        val background = StateListDrawable()
        val attrs = intArrayOf(android.R.attr.selectableItemBackground)
        // This reads the theme's selectableItemBackground as the unselected background. The
        // TypedArray is recycled right after the drawable is taken.
        val transparentBackground = context.obtainStyledAttributes(attrs)
        val drawable = transparentBackground.getDrawable(0)
        transparentBackground.recycle()

        val buttonColor = ThemeHelper.getInstance().parseColor(theme.activationScreens.path("button").path("background_color").asText(), ContextCompat.getColor(context, R.color.app_primary_color))

        val selectedIndicator = context.resources.getDrawable(R.drawable.background_event_list_filter_button_selected)
        // SRC_ATOP tints the selected indicator with the theme button color, or app_primary_color
        // as the fallback.
        selectedIndicator.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP)

        // StateListDrawable uses the first matching state, and WILD_CARD matches everything, so
        // the selected state has to be added first.
        background.addState(intArrayOf(android.R.attr.state_selected), selectedIndicator)
        background.addState(StateSet.WILD_CARD, drawable)

        background.setExitFadeDuration(200)

        button.background = background

        button.elevation = 0f
        ViewCompat.setTranslationZ(button, 0f)
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The 10dp right margin also uses the system density, so a density of 3.0 gives 30px.
        params.rightMargin = (10f * Resources.getSystem().displayMetrics.density).toInt()
        button.layoutParams = params

        addView(button)
        filterViews!!.add(button)
    }

    private fun updateSelection() {
        for (button in filterViews!!) {
            // Every FilterType tag is unique, so only the button whose tag equals filterType ends
            // up selected.
            button.isSelected = button.tag == filterType
        }
    }

    companion object

}
