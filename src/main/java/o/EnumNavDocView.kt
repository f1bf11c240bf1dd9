/*
 * Builds a scrolling navigation screen from an EnumNavDoc, listing its header rows first and then
 * every element not flagged for the nav bar. The init block only styles the scroll container, so
 * the row list stays empty until buildRows runs, either directly or through refresh. When banner
 * layout is on, the single profile row gets a new render type, and the theme entry for the old
 * type is copied under the new key so styling still resolves.
 */
package o

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc

class EnumNavDocView(fragment: EnumNavFragment, navDoc: EnumNavDoc, view: View) : NavView<EnumNavDoc, EnumNavFragment>(fragment, navDoc, view) {

    private val contentHolder: ContentHolder
    private val rowBuilder: RowViewCache

    /** Dropped when the home menu's document changes, so that the next refresh builds afresh. */
    var cachedState: Any? = null

    init {
        contentHolder = ContentHolder(getView())
        rowBuilder = RowViewCache()
        super.applyTheme()
        val navConfig = ThemeHelper.getInstance().currentTheme().getNav(this.navDoc)
        Themer.themeView("view", contentHolder.scrollView, navConfig, ContrastModeColor.Background4)
    }

    /**
     * Each call inflates the full row list again from the current theme config and document.
     */
    fun buildRows() {
        var config = ThemeHelper.getInstance().currentTheme().getNav(navDoc)
        val elements = ArrayList<RowNavDoc>()
        elements.addAll(navDoc!!.headers)
        val nonNavBarRows = nonNavBarRows(navDoc)
        val enumDoc = navDoc!!
        if (enumDoc.isBannerLayoutEnabled) {
            // Give the single profile row its own render type and a matching theme entry
            renameProfileRow(nonNavBarRows)
            // This writes into the ObjectNode returned by getNav instead of into a copy, and it
            // copies the existing profilerow_nav entry so the renamed row is styled the same way.
            config = (config as ObjectNode).set("profile_new_row_nav", config.get("profilerow_nav"))
        }
        elements.addAll(nonNavBarRows)
        val rowViews = rowBuilder.inflateRows(elements, config)
        // Clearing first means repeated calls replace the rows instead of adding them a second
        // time.
        contentHolder.contentLayout.removeAllViews()
        for (row in rowViews) {
            contentHolder.contentLayout.addView(row)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        val config = ThemeHelper.getInstance().currentTheme().getNav(navDoc)
        Themer.themeView("view", contentHolder.scrollView, config, ContrastModeColor.Background4)
    }

    override fun refresh() {
        super.refresh()
        // Rows are rebuilt before theming, so the scroll view is styled again after its contents
        // change.
        buildRows()
        super.applyTheme()
        val config = ThemeHelper.getInstance().currentTheme().getNav(navDoc)
        Themer.themeView("view", contentHolder.scrollView, config, ContrastModeColor.Background4)
    }

    override fun getViewHolder(): NavView.ViewHolder {
        return contentHolder
    }

    inner class ContentHolder(view: View) : NavView.ViewHolder(view) {

        internal val scrollView = view.findViewById<View>(com.prirero.android.R.id.scroller) as ScrollView
        internal val contentLayout = view.findViewById<View>(com.prirero.android.R.id.content) as LinearLayout

    }

    companion object {

        private fun nonNavBarRows(navDoc: EnumNavDoc?): List<SpotManRowNavDoc> {
            if (navDoc == null) return emptyList()
            // Every element is cast, so any element that is not a SpotManRowNavDoc throws
            // ClassCastException.
            return navDoc.elements.filterNot { (it as SpotManRowNavDoc).isInNavBar }.map { it as SpotManRowNavDoc }
        }

        /**
         * Renames the profilerow_nav row to profile_new_row_nav.
         *
         * @param rows All nav rows.
         */
        private fun renameProfileRow(rows: List<SpotManRowNavDoc>) {
            // Only renamed when exactly one row has the profilerow_nav type
            rows.singleOrNull { it.renderInfo.rowNavRenderType == "profilerow_nav" }?.renderInfo?.rowNavRenderType = "profile_new_row_nav"
        }
    }
}
