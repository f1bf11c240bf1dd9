package com.prirero.android.ui.views.agenda

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * The titles of a pager's pages, the selected one in its own colour (the page-title indicator of
 * viewpagerindicator, which no registry serves): a Material TabLayout set up with the pager, its
 * footer the tab indicator.
 */
class TitlePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    enum class IndicatorStyle { None, Triangle, Underline }

    private var pager: ViewPager? = null
    private var titlePadding = 0
    private var textColor = Color.BLACK
    private var selectedColor = Color.BLACK

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        setupWithViewPager(viewPager)
    }

    /** The space on each side of a title, in pixels. */
    fun setTitlePadding(padding: Float) {
        titlePadding = padding.toInt()
        for (i in 0 until tabCount) getTabAt(i)?.view?.setPadding(titlePadding, 0, titlePadding, 0)
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        tab.view.setPadding(titlePadding, 0, titlePadding, 0)
    }

    fun setTextColor(color: Int) {
        textColor = color
        setTabTextColors(textColor, selectedColor)
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        setTabTextColors(textColor, selectedColor)
    }

    fun setFooterColor(color: Int) = setSelectedTabIndicatorColor(color)

    fun setFooterIndicatorStyle(style: IndicatorStyle) {
        if (style == IndicatorStyle.None) setSelectedTabIndicator(null)
    }

    /** Page changes of the pager that this indicator shows. */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        pager?.addOnPageChangeListener(listener)
    }
}
