package com.prirero.android.helpers

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import common.ServiceLocator
import o.ProgressBarView

/**
 * Applies the theme directives of a NavDoc, row or block to views. A directive node holds, per
 * element key ("title", "navigation_bar", "view", ...), "font_color", "font_size",
 * "background_color", "text_shadow_color"/"text_shadow" and "hidden". In the contrast (dark or
 * light) appearance the given ContrastModeColor wins over the directives.
 */
object Themer {

    /** Sub-nodes that style a second variant of an element, e.g. the end time of a session. */
    enum class SpecificThemeSelector(@JvmField val key: String) {
        Secondary("_secondary")
    }

    /** The navigation bar directives of the current screen (CoreFragment sets them). */
    private var navigationBar: JsonNode = MissingNode.getInstance()

    private val themeHelper: ThemeHelper
        get() = ThemeHelper.getInstance()

    /** Element [key]'s node in [directives] (the directives themselves without a key). */
    fun findNode(key: String?, directives: JsonNode?): JsonNode = when {
        directives == null -> MissingNode.getInstance()
        key.isNullOrEmpty() -> directives
        else -> directives.path(key)
    }

    private fun isBackground(color: ContrastModeColor) = color.name.startsWith("Background")

    /** The contrast colour, when the contrast appearance is on and a colour is asked for. */
    private fun contrastColor(color: ContrastModeColor?): Int? {
        color ?: return null
        val helper = ServiceLocator.contrastModeHelper
        return if (helper.isCustomAppearance) helper.colorOrDefault(color) else null
    }

    private fun parse(node: JsonNode, attribute: String): Int? =
        themeHelper.parseColorOrNull(node.path(attribute).asText(null))

    /**
     * The colour of element [key]: the contrast colour if any, else its background or font colour
     * (by the family of [color]), else white for a background and black for text.
     */
    @JvmStatic
    fun getColor(key: String?, directives: JsonNode?, color: ContrastModeColor): Int {
        val background = isBackground(color)
        return contrastColor(color)
            ?: parse(findNode(key, directives), if (background) "background_color" else "font_color")
            ?: if (background) Color.WHITE else Color.BLACK
    }

    @JvmStatic
    fun getPrimaryColor(): Int = contrastColor(ContrastModeColor.Primary) ?: themeHelper.navigationBarBackgroundColor()

    /** The colour that marks active things: the navigation bar's, or its title's when the bar is white. */
    @JvmStatic
    fun getAccentColor(): Int = contrastColor(ContrastModeColor.Primary) ?: themeHelper.navigationBarColor()

    // The reads of o.ThemeColorProvider (the Compose screens' theme colours and text styles).
    /** An element's font size, when it gives one. */
    fun numberOf(element: JsonNode): Number? = if (element.has("font_size")) element.path("font_size").floatValue() else null

    /** Element [key]'s background colour, else the primary colour. */
    fun colorOf(key: String?, directives: JsonNode?): Int = parse(findNode(key, directives), "background_color") ?: getPrimaryColor()

    /** Element [key]'s font colour, when it gives one. */
    fun colorNumberOf(key: String?, directives: JsonNode?): Int? = parse(findNode(key, directives), "font_color")

    @JvmStatic
    @JvmOverloads
    fun applyTextColor(key: String?, view: TextView?, directives: JsonNode?, color: ContrastModeColor? = null) {
        view ?: return
        (contrastColor(color) ?: parse(findNode(key, directives), "font_color"))?.let { view.setTextColor(it) }
    }

    /** Font colour, size and shadow of element [key]. */
    @JvmStatic
    @JvmOverloads
    fun applyTextStyle(key: String?, view: TextView?, directives: JsonNode?, color: ContrastModeColor? = null) {
        view ?: return
        val element = findNode(key, directives)
        applyTextColor(key, view, directives, color)
        if (element.has("font_size")) {
            ThemeHelper.setTextSize(element.path("font_size").floatValue(), view)
        }
        if (element.has("text_shadow_color")) {
            themeHelper.setTextShadow(element.path("text_shadow_color").asText(), element.path("text_shadow").asText(null), view)
        }
    }

    /** The text style and visibility of element [key]. */
    @JvmStatic
    @JvmOverloads
    fun themeTextView(key: String?, view: TextView?, directives: JsonNode?, color: ContrastModeColor? = null) {
        view ?: return
        applyTextStyle(key, view, directives, color)
        applyVisibility(findNode(key, directives), view)
    }

    private fun applyVisibility(element: JsonNode, view: View) {
        if (element.path("hidden").asBoolean(false)) {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    @JvmOverloads
    fun themeBackground(key: String?, view: View?, directives: JsonNode?, color: ContrastModeColor? = null) {
        view ?: return
        (contrastColor(color) ?: parse(findNode(key, directives), "background_color"))?.let { view.setBackgroundColor(it) }
    }

    @JvmStatic
    fun themeBackground(view: View?, directives: JsonNode?, color: ContrastModeColor?) =
        themeBackground(null, view, directives, color)

    /** Background and visibility of element [key]. */
    @JvmStatic
    @JvmOverloads
    fun themeView(key: String?, view: View?, directives: JsonNode?, color: ContrastModeColor? = null) {
        view ?: return
        themeBackground(key, view, directives, color)
        applyVisibility(findNode(key, directives), view)
    }

    @JvmStatic
    fun themeView(view: View?, directives: JsonNode?, color: ContrastModeColor?) = themeView(null, view, directives, color)

    /** Image element [key] (a pager of images as wide as [width]): its background. */
    @JvmStatic
    @JvmOverloads
    fun themeImageView(key: String?, view: View?, directives: JsonNode?, width: Int = 0) = themeView(key, view, directives)

    /** The page indicator of a pager (element [key]): its background. */
    @JvmStatic
    fun themePageControl(key: String?, view: View?, directives: JsonNode?) = themeView(key, view, directives)

    /** A button (element [key]): its background and text style. */
    @JvmStatic
    fun themeButton(key: String?, button: TextView?, directives: JsonNode?) {
        themeBackground(key, button, directives)
        themeTextView(key, button, directives)
    }

    /** A row's check mark on the right (element "checkmark_right"): tinted with its font colour. */
    @JvmStatic
    fun applyCheckMarkTheme(view: ImageView?, directives: JsonNode?) = applyIconStyle("checkmark_right", view, directives)

    /** An icon of element [key]: tinted with the element's font colour. */
    @JvmStatic
    fun applyIconStyle(key: String?, view: ImageView?, directives: JsonNode?) {
        view ?: return
        parse(findNode(key, directives), "font_color")?.let { view.setColorFilter(it, PorterDuff.Mode.SRC_ATOP) }
    }

    /**
     * A tag (element [key]): its text style, then the row's own colours where it gives them: text in
     * [textColor], a rounded box of [backgroundColor] with a [borderColor] line.
     */
    @JvmStatic
    fun applyTagStyle(key: String?, view: TextView?, directives: JsonNode?, backgroundColor: String?, textColor: String?, borderColor: String?) {
        view ?: return
        applyTextStyle(key, view, directives)
        themeHelper.parseColorOrNull(textColor)?.let { view.setTextColor(it) }
        val background = themeHelper.parseColorOrNull(backgroundColor)
        val border = themeHelper.parseColorOrNull(borderColor)
        if (background == null && border == null) return
        val density = view.resources.displayMetrics.density
        view.background = GradientDrawable().apply {
            cornerRadius = 4 * density
            setColor(background ?: Color.TRANSPARENT)
            border?.let { setStroke(density.toInt().coerceAtLeast(1), it) }
        }
    }

    /** A row's separator line (element "separator"): its background and visibility. */
    @JvmStatic
    fun applySeparatorStyle(view: View?, directives: JsonNode?) = themeView("separator", view, directives)

    @JvmStatic
    fun themeProgressBar(key: String?, progressBar: ProgressBar?, directives: JsonNode?) {
        progressBar ?: return
        val element = findNode(key, directives)
        val color = contrastColor(ContrastModeColor.Primary)
            ?: parse(element.path("title"), "font_color")
            ?: parse(element, "font_color")
            ?: getAccentColor()
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    /** A horizontal progress bar (element [key]): its background and visibility, its fill in the font colour. */
    @JvmStatic
    fun styleProgressView(key: String?, view: ProgressBarView?, directives: JsonNode?) {
        view ?: return
        themeView(key, view, directives)
        parse(findNode(key, directives), "font_color")?.let { view.setProgressColor(it) }
    }

    /** The height of element [key]: its "height" in percent of [screenHeight] ("40" or "40%"), where it gives one. */
    @JvmStatic
    fun styleLayoutHeight(key: String?, view: View?, directives: JsonNode?, screenHeight: Int) {
        val percent = findNode(key, directives).path("height").asText().removeSuffix("%").toFloatOrNull() ?: return
        val params = view?.layoutParams ?: return
        params.height = (screenHeight * percent / 100).toInt()
        view.layoutParams = params
    }

    /** Takes the navigation bar directives of the current theme again, after the theme changed. */
    @JvmStatic
    fun reload() {
        navigationBar = themeHelper.currentTheme().getDefault().path("navigation_bar")
    }

    @JvmStatic
    fun applyNavigationBarTheme(navigationBarDirectives: JsonNode?) {
        navigationBar = navigationBarDirectives ?: MissingNode.getInstance()
    }

    private fun navigationBarTitleColor(): Int =
        contrastColor(ContrastModeColor.Primary)
            ?: parse(navigationBar.path("title"), "font_color")
            ?: themeHelper.navigationBarTitleColor()

    /** Bar and title colours of the navigation bar; the icons take the title colour. */
    @JvmStatic
    fun themeToolbar(toolbar: Toolbar) {
        val background = contrastColor(ContrastModeColor.Background3)
            ?: parse(navigationBar, "background_color")
            ?: themeHelper.navigationBarBackgroundColor()
        val title = navigationBarTitleColor()
        toolbar.setBackgroundColor(background)
        toolbar.setTitleTextColor(title)
        toolbar.navigationIcon?.mutate()?.setColorFilter(title, PorterDuff.Mode.SRC_ATOP)
        toolbar.overflowIcon?.mutate()?.setColorFilter(title, PorterDuff.Mode.SRC_ATOP)
        tintMenu(toolbar.menu, title)
    }

    private fun tintColor(color: ContrastModeColor): Int = contrastColor(color) ?: navigationBarTitleColor()

    private fun tintMenu(menu: Menu, color: Int) {
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    @JvmStatic
    fun tintMenu(menu: Menu, color: ContrastModeColor) = tintMenu(menu, tintColor(color))

    @JvmStatic
    fun tintMenuItem(item: MenuItem, color: ContrastModeColor) {
        item.icon?.mutate()?.setColorFilter(tintColor(color), PorterDuff.Mode.SRC_ATOP)
    }

    /** The query text and the search view's icons take the colour. */
    @JvmStatic
    fun tintSearchView(searchView: SearchView, contrastModeColor: ContrastModeColor) {
        val tint = tintColor(contrastModeColor)
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.let {
            it.setTextColor(tint)
            it.setHintTextColor(Color.argb(128, Color.red(tint), Color.green(tint), Color.blue(tint)))
        }
        listOf(androidx.appcompat.R.id.search_button, androidx.appcompat.R.id.search_close_btn, androidx.appcompat.R.id.search_mag_icon)
            .forEach { id -> searchView.findViewById<ImageView>(id)?.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP) }
    }
}
