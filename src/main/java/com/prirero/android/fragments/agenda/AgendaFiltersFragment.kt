/*
 * Shows a screen where the user turns agenda filter options on and off. Options are grouped into
 * categories, shown either as switches (List mode) or as tag chips that collapse to a fixed height
 * (Tags mode). Categories come in as a serialized list in the fragment arguments and are copied
 * into filterCategories. Each option view flips isSelected on its FilterOption and then recomputes
 * whether the clear-all label shows. Apply and clear-all write the whole list into the previous
 * back stack entry's savedStateHandle, and apply also navigates up.
 */
package com.prirero.android.fragments.agenda

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.prirero.android.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import common.AppServices
import common.HeightAnimator
import o.ToggleView as TagView
import java.util.ArrayList

class AgendaFiltersFragment : CoreFragment() {

    companion object {
        /**
         * Serves two purposes: it is the argument key for the incoming categories and the
         * savedStateHandle key under which the edited list is handed back.
         */
        const val FILTERS_CATEGORY_ARG = "FiltersCategory"
        const val FILTERS_LIST_ID_ARG = "FiltersListId"
        /**
         * These keys are passed to the translation helper to get the visible title and button
         * texts.
         */
        private const val I18N_FILTER_TITLE = "agenda_nav.filters.title"
        private const val I18N_FILTER_CLEAR_ALL = "agenda_nav.filters.clear_all"
        private const val I18N_FILTER_APPLY = "agenda_nav.filters.apply_filters"
        private const val I18N_FILTER_SHOW_ALL = "agenda_nav.filters.show_all"
    }

    private var clearAll: TextView? = null
    private var applyFiltersButton: Button? = null
    private var layout: LinearLayout? = null
    /**
     * Holds the working model that every switch and tag edits in place, and that
     * updateAgendaFilters hands back.
     */
    private var filterCategories = ArrayList<FilterCategory>()
    /**
     * Points only at the most recently built holder, because each category row overwrites it.
     */
    private var filterCategoryHolder: BaseFilterCategoryViewHolder<*>? = null
    /**
     * Keeps every tags holder, because each one registers a global layout listener that has to be
     * removed in onDestroy.
     */
    private val tagsFilterCategoryHolders = ArrayList<BaseFilterCategoryViewHolder<*>>()

    private var isAnyFilterSelected = false
    private val contrastModeHelper = AppServices.contrastModeHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view is built.
        hasToolbar = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppServices.checkpoint()
        val view = inflateFragmentView(inflater, container, R.layout.agenda_filters_fragment) as ViewGroup

        layout = view.findViewById(R.id.filtersList)

        // initViews has to run before initListeners, initFilters and showOrHideClearAll, because
        // they all dereference clearAll, applyFiltersButton or layout with !!.
        initViews(view)
        initListeners()

        initFilters()

        showOrHideClearAll()
        AppServices.checkpoint()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(AppServices.trHelper().translate(I18N_FILTER_TITLE))
        styleUIForContrastMode()
    }

    private fun initViews(view: View) {
        clearAll = view.findViewById<TextView>(R.id.agenda_filters_clear_all).also { clearAll ->
            clearAll.text = AppServices.trHelper().translate(I18N_FILTER_CLEAR_ALL)
        }
        applyFiltersButton = view.findViewById<Button>(R.id.agenda_filters_apply).also { button ->
            button.text = AppServices.trHelper().translate(I18N_FILTER_APPLY)
        }
        // The button's tint comes from the theme's navigation_bar.background_color entry, with
        // Color.WHITE given to parseColor as the default. Its text uses the navigation bar title
        // color.
        applyFiltersButton!!.apply {
            setTextColor(ThemeHelper.getInstance().navigationBarTitleColor())
            backgroundTintList = ThemeHelper.getInstance()
                .run {
                    val backgroundColor = currentTheme()
                        .getDefault()
                        .path("navigation_bar")
                        .path("background_color")
                        .asText()
                    parseColor(backgroundColor, Color.WHITE)
                }
                .run(ColorStateList::valueOf)
        }
    }

    private fun initListeners() {
        // Clears the model and the views, then pushes the result right away without leaving the
        // screen. The button is hidden directly because nothing is selected now.
        clearAll!!.setOnClickListener {
            clearAll()
            updateAgendaFilters()
            hideClearAllButton()
        }
        // The result is stored on the previous entry before navigateUp, so it is there when that
        // destination returns.
        applyFiltersButton!!.setOnClickListener {
            updateAgendaFilters()
            closeFragment()
        }
    }

    /**
     * Resets the model first and the views second. The view pass is needed because the switches
     * and tags read isSelected only when they are built.
     */
    private fun clearAll() {
        if (filterCategories.isNotEmpty()) {
            for (category in filterCategories) {
                if (category.options != null && category.options!!.isNotEmpty()) {
                    for (option in category.options!!) {
                        option.isSelected = false
                    }
                }
            }
            // Walks every row of layout. Rows where findViewById finds no R.id.options view are
            // skipped. Checkable children get isChecked false. For a SwitchCompat this also fires
            // its change listener, which sets the option false again and recomputes clear-all
            // visibility.
            for (index in 0 until layout!!.childCount) {
                val child = layout!!.getChildAt(index)
                val options: ViewGroup? = child.findViewById(R.id.options)
                options?.let { options ->
                    for (i in 0 until options.childCount) {
                        val option = options.getChildAt(i)
                        if (option is Checkable) {
                            option.isChecked = false
                        } else {
                            option.isSelected = false
                        }
                    }
                }
            }
        }
    }

    private fun initFilters() {
        getFiltersData()
        // Clears old rows so that running this again on the same instance does not duplicate them.
        // Because getFiltersData loads only into an empty list, the edited selections survive that
        // rebuild.
        layout!!.removeAllViews()
        // Resulting order: all List categories, one divider, then each Tags category followed by
        // its own divider.
        addListModeFilters()
        addHorizontalLine()
        addTagsModeFilters()
    }

    private fun getFiltersData() {
        if (filterCategories.isEmpty() && arguments != null && arguments!!.getSerializable(FILTERS_CATEGORY_ARG) != null) {
            // FILTERS_CATEGORY_ARG is both the argument key read here and the state-handle key
            // written back in updateAgendaFilters. Each category is added through copy(), and
            // entries are only loaded while filterCategories is still empty.
            val filters = arguments!!.getSerializable(FILTERS_CATEGORY_ARG) as ArrayList<FilterCategory>?

            filters?.apply {
                for (filter in this) {
                    filterCategories.add(filter.copy())
                }
            }
        }
    }

    private fun addListModeFilters() {
        val inflater = LayoutInflater.from(context)

        // Categories with null or empty options produce no row.
        for (category in filterCategories.filter { it.mode == FilterCategory.FilterCategoryMode.List }) {
            if (category.options != null && category.options!!.isNotEmpty()) {
                val nestedLayout = inflater
                        .inflate(R.layout.row_agenda_filter_category_list, layout, false)
                filterCategoryHolder = ListFilterCategoryViewHolder(nestedLayout)
                // List rows hide their header, and no category label is set on them.
                filterCategoryHolder!!.headerLayout.visibility = View.GONE
                filterCategoryHolder!!.addOptions(category.options!!)

                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    filterCategoryHolder!!.title.setTextColor(
                            contrastModeHelper
                                    .colorOrDefault(
                                            ContrastModeColor.Foreground1, Color.WHITE))
                }
                layout!!.addView(filterCategoryHolder!!.itemView)
            }
        }
    }

    private fun addTagsModeFilters() {
        val inflater = LayoutInflater.from(context)

        for (category in filterCategories.filter { it.mode == FilterCategory.FilterCategoryMode.Tags }) {
            if (category.options != null && category.options!!.isNotEmpty()) {
                val nestedLayout = inflater
                        .inflate(R.layout.row_agenda_filter_category_tags, layout, false)
                filterCategoryHolder = TagsFilterCategoryViewHolder(nestedLayout)
                // Recorded before filterCategoryHolder is reassigned by the next category, so its
                // listener can still be removed later.
                tagsFilterCategoryHolders.add(filterCategoryHolder!!)
                filterCategoryHolder!!.headerLayout.visibility = View.VISIBLE
                filterCategoryHolder!!.title.text = category.label
                filterCategoryHolder!!.addOptions(category.options!!)

                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    filterCategoryHolder!!.title.setTextColor(
                            contrastModeHelper
                                    .colorOrDefault(
                                            ContrastModeColor.Foreground1, Color.WHITE))
                }
                layout!!.addView(filterCategoryHolder!!.itemView)
                addHorizontalLine()
            }
        }
    }

    /**
     * Inflates with layout as the parent so the divider gets proper layout params, then appends
     * it.
     */
    private fun addHorizontalLine() {
        val inflater = LayoutInflater.from(context)
        val nestedLayout = inflater
                .inflate(R.layout.horizontal_line, layout, false)
        layout!!.addView(nestedLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing here covers the tags layout listeners, which stay registered on the options
        // view's tree observer.
        removeListeners()
    }

    private fun removeListeners() {
        tagsFilterCategoryHolders.forEach { it.removeListeners() }
        tagsFilterCategoryHolders.clear()
        // The last tags holder is also in tagsFilterCategoryHolders. Its removeListeners nulls its
        // own field first, so this second call does nothing.
        filterCategoryHolder?.removeListeners()
        filterCategoryHolder = null
    }

    /**
     * Each row layout must contain views with the ids title, options and headerLayout. The options
     * view must be of type VG, which is LinearLayout for switch rows and FlexboxLayout for tag
     * rows.
     */
    abstract class BaseFilterCategoryViewHolder<VG : ViewGroup>(var itemView: View) {
        var title: TextView = itemView.findViewById(R.id.title)
        var optionsLayout: VG = itemView.findViewById(R.id.options)
        var headerLayout: RelativeLayout = itemView.findViewById(R.id.headerLayout)

        abstract fun addOptions(options: List<FilterCategory.FilterOption>)

        abstract fun removeListeners()
    }

    private inner class ListFilterCategoryViewHolder(view: View) : BaseFilterCategoryViewHolder<LinearLayout>(view) {
        /**
         * ColorStateList uses the first state set that matches. Unchecked thumbs are white and
         * checked thumbs use the accent color.
         */
        private val switchThumbColors = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(Color.WHITE, Themer.getAccentColor())
        )
        var colorList = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        private val switchTrackColors = ColorStateList(
            colorList,
            intArrayOf(0xFF9B9B9B.toInt(), resources.let {
                ColorUtils.setAlphaComponent(Themer.getAccentColor(), 138)
            })
        )

        /**
         * Builds one SwitchCompat per option. It inflates with the fragment's layout as the parent
         * to get params, but adds the switch to optionsLayout.
         */
        override fun addOptions(options: List<FilterCategory.FilterOption>) {

            val inflater = LayoutInflater.from(context)

            for (category in options) {
                val switch = inflater.inflate(R.layout.row_agenda_filter_item, layout,
                        false) as SwitchCompat
                switch.setThumbTintList(switchThumbColors)
                switch.setTrackTintList(switchTrackColors)
                switch.text = category.label
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    switch.setTextColor(
                            contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1,
                                    Color.WHITE))
                }
                switch.contentDescription = category.label
                // The checked state is set before the listener is attached, so the initial value
                // does not write to the model or recompute clear-all.
                switch.isChecked = category.isSelected
                // Writes the new state straight into the FilterOption, so the shared
                // filterCategories list changes without any copy-back step.
                switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    buttonView.isChecked = isChecked
                    category.isSelected = isChecked
                    showOrHideClearAll()
                }
                optionsLayout.addView(switch)
            }
        }

        /**
         * The switch listeners live only on the switch views, so nothing is detached here.
         */
        override fun removeListeners() {
        }
    }

    private inner class TagsFilterCategoryViewHolder(view: View) : BaseFilterCategoryViewHolder<FlexboxLayout>(view) {
        private val VIEW_HEIGHT_THRESHOLD_DP = 75
        /**
         * Converts 75dp with the system density. At density 2.0 this gives 150 px.
         */
        private var heightThresholdInPixel: Int = (Resources.getSystem().displayMetrics.density * VIEW_HEIGHT_THRESHOLD_DP).toInt()
        /**
         * Becomes true once the user taps show all and never resets, so the container is not
         * collapsed again afterwards.
         */
        private var shouldExpand: Boolean = false
        /**
         * Records the natural height measured just before collapsing, which is the target height
         * when expanding.
         */
        private var heightExpandedInPixel: Int = 0
        private var showMoreLabel: TextView? = null
        private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

        /**
         * The base class has already looked up title, optionsLayout and headerLayout. initViews
         * must run before initListeners, which dereferences showMoreLabel.
         */
        init {
            initViews(view)
            initListeners()
        }

        private fun initViews(view: View) {
            showMoreLabel = view.findViewById<TextView>(R.id.showMoreTextView).also { label ->
                label.text = AppServices.trHelper().translate(I18N_FILTER_SHOW_ALL)
            }
            showMoreLabel!!.apply {
                // In contrast mode the label uses Foreground1, otherwise black.
                val color =
                    if (AppServices.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        AppServices.contrastModeHelper.colorOrDefault(
                            ContrastModeColor.Foreground1
                        )
                    } else {
                        Color.BLACK
                    }
                setTextColor(color)
            }
        }

        private fun initListeners() {
            // Runs on every layout pass of the tree, so the height check repeats after each
            // relayout.
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                collapseTagViewEventually()
            }
            optionsLayout.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

            showMoreLabel!!.setOnClickListener {
                // Set before expanding so that later layout passes no longer shrink the container.
                shouldExpand = true
                HeightAnimator.expand(optionsLayout, heightExpandedInPixel)
                hideExpandLabel()
            }
        }

        private fun showExpandLabel() {
            showMoreLabel!!.visibility = View.VISIBLE
        }

        private fun hideExpandLabel() {
            showMoreLabel!!.visibility = View.GONE
        }

        override fun removeListeners() {
            // The local copy allows a null check on the mutable field. Clearing the field first
            // makes any repeat call a no-op.
            val onGlobalLayoutListener = onGlobalLayoutListener
            if (onGlobalLayoutListener != null) {
                this.onGlobalLayoutListener = null
                optionsLayout.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
            }
        }

        private fun collapseTagViewEventually() {
            // Example at density 2: the threshold is 150 px, and tags that wrap to 320 px store
            // 320, show the label and pin the height to 150. On the next pass the height of 150 is
            // not greater than 150, so nothing happens.
            if (optionsLayout.height > heightThresholdInPixel && !shouldExpand) {
                heightExpandedInPixel = optionsLayout.height
                showExpandLabel()
                updateTagViewContainerHeight(heightThresholdInPixel)
            }
        }

        private fun updateTagViewContainerHeight(heightThreshold: Int) {
            // Replaces the whole layout params object, so margins are set again here: 16dp left
            // and right, 4dp top, 0 bottom. At density 3 that is 48, 12, 48 and 0 px.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightThreshold)
            val density = Resources.getSystem().displayMetrics.density
            layoutParams.setMargins((16 * density).toInt(), (4 * density).toInt(), (16 * density).toInt(), (0 * density).toInt())
            optionsLayout.layoutParams = layoutParams
        }

        override fun addOptions(options: List<FilterCategory.FilterOption>) {
            // A 6dp gap placed on the right and bottom of each chip. At density 2 this is 12 px.
            val flexPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f, context!!.resources.displayMetrics)
                .toInt()
            // The gray color is the default text color outside contrast mode, and it is also the
            // fallback when the option's fontColor cannot be parsed.
            val grayProfileColor = ContextCompat.getColor(requireContext(), R.color.gray_profile)
            val labelDefaultFontColor =
                grayProfileColor
                .run {
                    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, this)
                    } else {
                        this
                    }
                }

            for (option in options) {
                val layoutParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, flexPadding, flexPadding)

                // Running inside ThemeHelper puts its parseColor in scope. Unparsable
                // backgroundColor values fall back to the accent color.
                val label = ThemeHelper.getInstance()
                    .run {
                        TagView(requireContext())
                            .apply {
                                this.layoutParams = layoutParams
                                setText(option.label)
                                setDefaultTextColor(labelDefaultFontColor)
                                setSelectedTextColor(parseColor(option.fontColor, grayProfileColor))
                                setColor(parseColor(option.backgroundColor, Themer.getAccentColor()))
                                setChecked(option.isSelected)
                                // Flips the model first, then mirrors it on the chip and refreshes
                                // clear-all visibility.
                                setOnClickListener {
                                    option.isSelected = !option.isSelected
                                    setChecked(option.isSelected)
                                    showOrHideClearAll()
                                }
                            }
                    }

                optionsLayout.addView(label)
            }
        }
    }

    private fun updateAgendaFilters() {
        // If there is no previous back stack entry, nothing is written and the edits are not
        // handed back.
        val navigationController = NavHostFragment.findNavController(this@AgendaFiltersFragment).previousBackStackEntry
        navigationController?.run {
            savedStateHandle.set(FILTERS_CATEGORY_ARG, filterCategories)
        }
    }

    private fun styleUIForContrastMode() {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
            // Called from onViewCreated, so view is non-null here. Only the scroll view's
            // background changes in contrast mode.
            Themer.themeBackground(view!!.findViewById(R.id.agendaFiltersSV), NullNode.instance,
                    ContrastModeColor.Background3)
    }

    private fun showOrHideClearAll() {
        // If anyone filter is select, show clear all
        // Stops at the first selected option. With no categories or no options, the result is
        // false and the button is hidden.
        isAnyFilterSelected = filterCategories.flatMap { it.options.orEmpty() }.any { it.isSelected }

        when {
            isAnyFilterSelected -> showClearAllButton()
            else -> hideClearAllButton()
        }
    }

    private fun showClearAllButton() {
        clearAll!!.visibility = View.VISIBLE
    }

    private fun hideClearAllButton() {
        // INVISIBLE rather than GONE keeps the label's space, so the header does not shift when it
        // toggles.
        clearAll!!.visibility = View.INVISIBLE
    }

    private fun closeFragment() {
        // Pops back to the screen that opened the filters, which can then read the stored list.
        NavHostFragment.findNavController(this).navigateUp()
    }
}
