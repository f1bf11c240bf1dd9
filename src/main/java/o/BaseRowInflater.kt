/*
 * Builds list rows from a renderable nav document: it inflates a row layout, fills a ViewHolder's
 * title, subtitle, badge and image from a row info, themes the views and wires a click that
 * dispatches the document's nav events. configure must run first, because inflateRowView,
 * bindRow's click handler and buildRowNode read the document and render type it stores. loadInto
 * and fetchRowInfo set rowNode and turn on clicks. They then build a single row info, either from
 * a fixed map when the document id is "eventslist" or from the first value of the document's
 * source loader flow. renderRows binds rows into a container, reusing existing children by index
 * and removing extra ones.
 */
package o

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.ContextProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

abstract class BaseRowInflater<VH : BaseRowInflater.ViewHolder, RI : BaseRowInfo>(private val contrastModeHelper: ContrastModeHelper = AppComponents.contrastModeHelper) {

    /**
     * Sets the document and switches the row type to the cell or the row layout.
     */
    fun configure(doc: RenderableNavDoc?, rowType: RowRenderType) {
        this.renderableNavDoc = doc
        // Throws if configure is called with a null document; a grid-layout document switches the
        // row type to its cell layout.
        if (renderableDoc!!.useGridLayout()) {
            rowType.renderCellLayout()
        } else {
            rowType.renderRowLayout()
        }
        this.rowRenderType = rowType
    }

    fun inflateRowView(group: ViewGroup): View {
        // Requires configure to have run, otherwise rowRenderType is null and this throws.
        return inflateView(rowRenderType!!.resourceId, group)
    }

    fun inflateResource(group: ViewGroup, @LayoutRes resourceId: Int): View {
        return inflateView(resourceId, group)
    }

    protected open fun inflateView(@LayoutRes resourceId: Int, group: ViewGroup): View {
        // The view is not attached here (attachToRoot false) but gets layout params from the
        // group; renderRows adds it itself.
        return LayoutInflater.from(group.context).inflate(resourceId, group, false)
    }

    open fun createViewHolder(inflateRowView: View): VH {
        // The default holder is the base ViewHolder cast to VH; a subclass whose VH has extra
        // fields overrides this.
        return ViewHolder(inflateRowView) as VH
    }

    open fun bindRow(holder: VH?, rowInfo: RI?) {
        // Both the holder and the row info must be non-null.
        val rowTitle: String = rowInfo!!.title
        setTextOrHide(rowTitle, holder!!.titleView)
        val subtitle: String = rowInfo.subtitle
        setTextOrHide(subtitle, holder.subtitleView)

        val rawBadgeValue = rowInfo.badge
        holder.badgeView?.run {
            // A badge of exactly one space shows the badge view and keeps whatever text it already
            // has.
            if (rawBadgeValue == " ") {
                visibility = View.VISIBLE
            } else {
                // Trims whitespace and control characters (anything up to ' '); a null badge
                // becomes empty.
                val badgeValue = rawBadgeValue?.trim { it <= ' ' } ?: ""
                val intValue = if (badgeValue.isNotEmpty()) (CouchTyper.toFloat(badgeValue)) else null
                // Parsing keeps only the whole part of a non-zero value, so "3.7" shows "3" and
                // "0.4" shows "0", while "0", blank or an unparsed value hides the badge.
                val badgeValueStr = if (intValue != null && intValue != 0f) intValue.toInt().toString() else ""
                if (badgeValueStr.isEmpty()) {
                    // INVISIBLE rather than GONE, so the badge keeps its space in the layout.
                    visibility = View.INVISIBLE
                } else {
                    text = badgeValueStr
                    visibility = View.VISIBLE
                }
            }
        }

        val avatarUrl = rowInfo.img
        // Empty strings become null, so loadImage treats them like missing URLs.
        val url = if (avatarUrl.isNullOrEmpty()) {
            null
        } else {
            avatarUrl
        }
        val fallbackUrl = rowInfo.placeHolder
        val preview = if (fallbackUrl.isNullOrEmpty()) {
            null
        } else {
            fallbackUrl
        }
        val rowImageView = holder.imageView
        loadImage(url, rowImageView, rowInfo, preview)

        // clickable is set only by loadInto and fetchRowInfo, so rows bound without them get no
        // listener from this code.
        if (clickable) {
            val renderValues = rowInfo.rawData
            val itemView = holder.itemView
            val context = itemView.context
            itemView.setOnClickListener {
                // The document is read when the click happens, but the row's raw data is the one
                // captured at bind time.
                FunctionDispatcher.dispatchEvents(renderableDoc!!.navEventSpecs, null, renderValues, context)
            }
        }
        holder.itemView.visibility = View.VISIBLE
    }

    private fun setTextOrHide(
        text: String?,
        view: TextView?
    ) {
        view?.run {
            var rowText = text
            // Hides the view both for empty text and for a view whose maxLines is zero or less.
            if (rowText.isNullOrEmpty() || maxLines <= 0) {
                visibility = View.INVISIBLE
            } else {
                // The text is capped at 150 characters per allowed line: with maxLines 2, a
                // 320-character text is cut to 300 and ends in an ellipsis.
                val maxChars = maxLines * 150
                // The maxChars > 0 check skips truncation when the multiplication overflows to a
                // negative number for very large maxLines.
                if (maxChars > 0 && rowText.length > maxChars) {
                    rowText = rowText.substring(0, maxChars)
                    ellipsize = TextUtils.TruncateAt.END
                }
                this.text = rowText
                visibility = View.VISIBLE
            }
            // The description is set even when the view is hidden, so it is null or empty then.
            contentDescription = rowText
        }
    }

    open fun loadImage(imgSrc: String?, imageView: ImageView?, rowInfo: RI?, fallbackImgSrc: String?) {
        // With neither URL present the image is cleared, but its visibility is left unchanged.
        if (imgSrc.isNullOrEmpty() && fallbackImgSrc.isNullOrEmpty()) {
            imageView?.setImageBitmap(null)
            return
        }
        imageView?.run {
            visibility = View.VISIBLE
            // A view tagged with R.id.no_placeholder is shown empty and nothing is loaded into it.
            if (getTag(R.id.no_placeholder) != null) {
                setImageBitmap(null)
                return
            }
            ImageLoader.loadImageOrFallback(imgSrc, fallbackImgSrc, this)
        }
    }
    /**
     * Read by bindRow to decide whether to attach the click listener.
     */
    private var clickable: Boolean = false
    @JvmField
    var rowNode: JsonNode? = null
    private var renderableNavDoc: RenderableNavDoc? = null
    open val renderableDoc: RenderableNavDoc?
        get() = renderableNavDoc
    /**
     * Only configure writes this, so it stays null until configure has run.
     */
    protected var rowRenderType: RowRenderType? = null
        private set

    /**
     * Loads the row data into [layout], or into a new vertical container when none is given.
     *
     * @return the container the rows are rendered into
     */
    fun loadInto(jsonNode: JsonNode?, layout: ViewGroup? = null): ViewGroup {
        // When no layout is given, a vertical LinearLayout is built on the context from
        // ContextProvider.
        val container = layout ?: createContainer(ContextProvider.getContext())
        rowNode = jsonNode
        clickable = true

        // The container is returned at once and stays unchanged until this coroutine renders its
        // single row.
        AppComponents.scope.launch {
            // Without a configured document nothing is rendered.
            val doc = renderableDoc ?: return@launch
            if (doc.id == "eventslist") {
                val info = RowInfoProvider<RI>(doc).createRow(mapOf("title" to "section_title.other_events", "img" to "icon.spotman.all-events"))!!
                renderRows(this@BaseRowInflater, container, mutableListOf(info))
            } else {
                doc.sourceLoader?.let {
                    // A failing flow emits null instead of throwing, so an error, an empty flow or
                    // a null first value leaves the container untouched.
                    sourceFlow(it)
                        ?.catch { emit(null) }
                        ?.firstOrNull()
                        ?.let { content ->
                            val info = RowInfoProvider<RI>(
                                doc,
                            ).createRow(
                                content
                            )!!
                            renderRows(this@BaseRowInflater, container, mutableListOf(info))
                        }
                }
            }
        }
        return container
    }

    /**
     * Follows the same steps as loadInto but returns the row info instead of rendering it; the
     * result is null when there is no document or source loader, when the flow fails or emits
     * nothing, or when createRow gives null.
     */
    suspend fun fetchRowInfo(jsonNode: JsonNode?): RI? {
        rowNode = jsonNode
        clickable = true

        return renderableDoc?.let { doc ->
            if (doc.id == "eventslist") {
                RowInfoProvider<RI>(doc).createRow(mapOf("title" to "section_title.other_events", "img" to "icon.spotman.all-events"))
            } else {
                doc.sourceLoader?.let { sourceLoader ->
                    sourceFlow(sourceLoader)
                        ?.catch { emit(null) }
                        ?.firstOrNull()
                        ?.let { content ->
                            RowInfoProvider<RI>(
                                doc,
                            ).createRow(
                                content
                            )
                        }
                }
            }
        }
    }

    /** The row's data: the source loader's flow, read as one map. */
    private fun sourceFlow(sourceLoader: SourceLoader, refresh: Boolean = true): Flow<Map<String, Any?>?>? =
        sourceLoader.sourceFlow(object : TypeReference<Map<String, Any?>>() {}, refresh)

    /**
     * Builds the row node from the event theme for the current row type and node.
     */
    protected open fun buildRowNode(): JsonNode {
        val theme = themeHelper.currentTheme()
        // Requires a configured document; the row theme is chosen from the render type, the
        // current row node and the document's override.
        return theme.getRow(rowRenderType, currentNode(), renderableDoc!!.rowThemeOverride)
    }

    protected fun currentNode(): JsonNode {
        // Gives Jackson's MissingNode in place of null, so theme lookups on an unset node need no
        // null check.
        return rowNode ?: MissingNode.getInstance()
    }

    open fun applyTheme(holder: VH?, rowInfo: RI?) {
        val documentTheme = buildRowNode()
        // Without a render type the color map is empty, so every themer call receives a null
        // color.
        val colors: Map<String, ContrastModeColor> = rowRenderType?.let { RowColors.colorsFor(it) } ?: emptyMap()

        Themer.themeBackground(holder!!.itemView, documentTheme, colors["background"])
        holder.titleView?.let { Themer.themeTextView("title", it, documentTheme, colors["title"]) }
        holder.subtitleView?.let {
            Themer.themeTextView("subtitle", it, documentTheme, colors["subtitle"])
        }
        holder.badgeView?.let { Themer.themeTextView("badge", it, documentTheme, colors["badge"]) }
        holder.arrowView?.let { Themer.themeImageView("list_row", it, documentTheme) }
        holder.imageView?.let { Themer.themeImageView("image_view", it, documentTheme) }
        holder.dividerView?.let { Themer.themeBackground("divider", it, documentTheme, colors["divider"]) }
    }

    /**
     * Each field stays null when the inflated layout has no view with that id, so callers check
     * them before use.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        var titleView: TextView? = view.findViewById(R.id.title)
        @JvmField
        var subtitleView: TextView? = view.findViewById(R.id.subtitle)
        @JvmField
        var imageView: ImageView? = view.findViewById(R.id.image)
        @JvmField
        var badgeView: TextView? = view.findViewById(R.id.badge)
        @JvmField
        var arrowView: ImageView? = view.findViewById(R.id.image_arrow)

        @JvmField
        var backgroundImageView: ImageView? = view.findViewById(R.id.backgroundImage)
        @JvmField
        var backgroundOverlayView: View? = view.findViewById(R.id.backgroundOverlay)

        @JvmField
        var dividerView: View? = view.findViewById(R.id.horizontalDivider)
    }

    companion object {

        protected const val TAG = "BaseRowInflater"

        @JvmField
        var themeHelper: ThemeHelper = ThemeHelper.getInstance()

        @JvmStatic
        fun inflaterFor(rowDoc: RowNavDoc): BaseRowInflater<*, *> {
            return rowDoc.inflater
        }

        @JvmStatic
        private fun createContainer(context: Context): ViewGroup {
            return LinearLayout(context).apply {
                this.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                )
                this.orientation = LinearLayout.VERTICAL
            }
        }

        @JvmStatic
        fun <VH : ViewHolder, RI : BaseRowInfo> renderRows(inflator: BaseRowInflater<VH, RI>, container: ViewGroup, rows: List<RI?>) {
            // The visibility of the whole container is decided by the first row alone: an empty
            // list, or a first row whose raw data has "visible" set to false, hides it.
            container.visibility = if (rows.isEmpty()) {
                View.GONE
            } else {
                if (rows[0]?.rawData?.get("visible") == false) View.GONE else View.VISIBLE
            }
            rows.forEachIndexed { i, rowData ->
                val cachedView: View? = container.getChildAt(i)
                val holder = if (cachedView == null) {
                    val rowView = inflator.inflateRowView(container)
                    container.addView(rowView)
                    inflator.createViewHolder(rowView)
                } else {
                    // A reused view is themed before binding and again after it, while a new view
                    // is themed only after.
                    inflator.createViewHolder(cachedView).also { inflator.applyTheme(it, rowData) }
                }
                inflator.bindRow(holder, rowData)
                inflator.applyTheme(holder, rowData)
            }
            val lastIndex = container.childCount - 1
            if (rows.size <= lastIndex) {
                // Surplus children are removed from the end so the remaining indices stay valid:
                // with 5 children and 2 rows, indices 4, 3 and 2 are removed.
                for (i in lastIndex downTo rows.size) {
                    container.removeViewAt(i)
                }
            }
        }
    }
}
