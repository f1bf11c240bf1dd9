/*
 * Presents a filterable list screen and the panels shown when it has no rows or no matches.
 * Construction sets the layout manager. bindDocument then picks the adapter and, for indexed or
 * grouped documents, a section header decoration. addToDataSourceLegacy loads rows into the
 * adapter, recomputes the header filter chips, and shows either the rows or a nothing-found panel.
 * Search text is debounced through a Handler, and filters and header selections go to the adapter.
 * Refresh, header selection and no-results handling are routed through the companion's dispatch,
 * which picks an action from the sum of two integer codes. The companion also builds strings at
 * run time from key characters and helper methods it finds by reflection and caches.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.NavFragment.DecorationType
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.NoDataPlaceholder
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import java.lang.reflect.Method
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.CipherState
import o.FilterableNavPresenter
import o.FunctionDispatcher
import o.NavView

class NoDataListSheet(fragment: ListNavFragment, navDoc: DecoratedNavDoc, view: View) : FilterableNavPresenter<DecoratedNavDoc, ListNavFragment>(fragment, navDoc, view) {
    /**
     * Stays null until bindDocument runs. Search, loading and header-filter methods use it with
     * !!, so bindDocument must be called before any of them.
     */
    private var adapter: FilterableListRecyclerAdapter<*>? = null
    /**
     * Built from the same view given to the superclass. holder and getViewHolder both return this
     * object.
     */
    private var viewHolder = ViewHolder(view)
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * sheet, so search messages are handled on that thread.
     */
    private val handler = SearchHandler()
    /**
     * Set only for indexed and grouped documents and stays null for plain lists, which is why
     * callers check it before clearing its header cache.
     */
    private var sectionDecoration: SectionHeaderDecoration? = null
    /**
     * Read only by showNoResults, which attaches it to the empty-state button. A listener set
     * later takes effect at the next no-results text update.
     */
    private var clickListener: View.OnClickListener? = null

    fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    fun getFilterableAdapter(): FilterableListRecyclerAdapter<*>? {
        return adapter
    }

    /**
     * Indexed and grouped documents both get a GroupedListRecyclerAdapter plus a header decoration
     * built on that same adapter. Any other type gets a plain filterable adapter. Every branch
     * assigns adapter, so the !! uses after the when hold.
     */
    fun bindDocument(doc: DecoratedNavDoc) {
        when (doc.decorationType) {
            DecorationType.IndexedDecoration -> {
                adapter = GroupedListRecyclerAdapter(doc)
                sectionDecoration = SectionHeaderDecoration(adapter as SectionedAdapter)
                viewHolder.recyclerView.setAdapter(adapter)
                viewHolder.recyclerView.addItemDecoration(
                        sectionDecoration!!)
            }
            DecorationType.GroupedDecoration -> {
                adapter = GroupedListRecyclerAdapter(doc)
                sectionDecoration = SectionHeaderDecoration(adapter as SectionedAdapter)
                viewHolder.recyclerView.setAdapter(adapter)
                viewHolder.recyclerView.addItemDecoration(
                        sectionDecoration!!)
            }
            else -> {
                adapter = FilterableListRecyclerAdapter<Any?>(doc)
                viewHolder.recyclerView.setAdapter(adapter)
            }
        }
        // Filtering completion is reported to the fragment.
        adapter!!.filteringFinishedListener = fragment
        adapter!!.setOnItemClickListener(object : ListRecyclerAdapter.OnItemClickListener {
            // A click runs the events of the sheet's own navDoc, not of the doc argument, with the
            // clicked row's raw data as input. rowInfo must be non-null or the !! throws.
            override fun onItemClick(rowInfo: BaseRowInfo?) {
                FunctionDispatcher.dispatchEvents(navDoc.navEventSpecs, null, rowInfo!!.rawData, context)
            }
        })
    }

    /**
     * Gives callers the concrete ViewHolder type. getViewHolder returns the same object typed as
     * the base NavView.ViewHolder.
     */
    val holder: ViewHolder
        get() = viewHolder

    override fun getViewHolder(): NavView.ViewHolder {
        return holder
    }

    /**
     * Called only from init. Grid documents get two vertical columns, and their decoration type is
     * forced to plain. Later checks in collectSections and hideHeaderFilters therefore take the
     * plain path, so grid lists never get header chips. Linear lists get divider lines in the
     * manager's orientation instead.
     */
    private fun setupLayoutManager() {
        val context: Context = fragment.requireContext()
        if (navDoc!!.useGridLayout()) {
            val layoutManager: GridLayoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            viewHolder.recyclerView.setLayoutManager(layoutManager)
            navDoc!!.setDecorationType(DecorationType.PlainDecoration)
        } else {
            val manager = LinearLayoutManager(context)
            viewHolder.recyclerView.setLayoutManager(manager)
            val decoration: DividerItemDecoration?
            decoration = DividerItemDecoration(context, manager.getOrientation())
            viewHolder.recyclerView.addItemDecoration(decoration)
        }
    }

    fun onLoaded() {
        applyTheme()
    }

    override fun applyTheme() {
        super.applyTheme()
        setupToolbar()
        val contrastModeHelper = Injection.contrastModeHelper
        // Any non-default appearance themes both the list and the container with Background4,
        // falling back to white when the helper has no color.
        if (contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
            Themer.themeBackground(viewHolder.recyclerView, NullNode.instance, ContrastModeColor.Background4)
            viewHolder.containerView.setBackgroundColor(
                    contrastModeHelper.colorOrDefault(ContrastModeColor.Background4, Color.WHITE))
        } else {
            viewHolder.containerView.setBackgroundColor(
                    ThemeHelper.getInstance().parseColor("", Color.WHITE))
        }
        setupToolbar()
        if (viewHolder.titleView != null) {
            // Text colors are replaced only under a non-default appearance; otherwise the colors
            // from the layout stay.
            if (contrastModeHelper.appearance !== ContrastModeHelper.Appearance.Default) {
                viewHolder.titleView.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE))
                viewHolder.descriptionView.setTextColor(contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground2, Color.WHITE))
            }
            val themeHelper = this.themeHelper
            // The button is tinted with the current theme's navigation_bar.background_color (white
            // if unparsable) and given the navigation bar's title color, so it matches the
            // navigation bar.
            viewHolder.button.setBackgroundTintList(
                    ColorStateList.valueOf(themeHelper
                            .parseColor(themeHelper
                                    .currentTheme()
                                    .getDefault()
                                    .path("navigation_bar")
                                    .path("background_color")
                                    .asText(), Color.WHITE)))
            viewHolder.button.setTextColor(
                    this.themeHelper.navigationBarTitleColor())
        }
    }

    fun showList() {
        fadeIn(holder.recyclerView)
    }

    fun hideList() {
        fadeOut(viewHolder.recyclerView)
    }

    /**
     * hideHeaderFilters decides whether the filter bar is visible, then a non-empty section list
     * gets the translated "filters.all" label prepended. For example, sections [Work, Home] are
     * passed as [all-label, Work, Home]. showSearchResults matches that same label to reset the
     * filter.
     */
    fun updateHeaderFilters() {
        hideHeaderFilters()
        val sections = collectSections()
        if (!sections.isEmpty()) {
            sections.addFirst(translator.translate("filters.all"))
            fragment
                    .addHeaderFilters(sections)
        }
    }

    /**
     * Returns an empty list unless four conditions hold: the document is indexed or grouped, the
     * adapter has more than one section, the fragment allows header filters, and the layout is not
     * a grid. For example, one section yields an empty list and so no chips.
     */
    private fun collectSections(): LinkedList<String> {
        val linkedList = LinkedList<String>()
        if (navDoc!!.decorationType === DecorationType.IndexedDecoration
                || navDoc!!.decorationType === DecorationType.GroupedDecoration) {
            // The nullable cast followed by !! throws if bindDocument has not yet created the
            // grouped adapter.
            val groupedListRecyclerAdapter = adapter as GroupedListRecyclerAdapter?
            val sections = groupedListRecyclerAdapter!!.getSections()
            if (sections.size > 1 && fragment.shouldShowHeaderFilters()) {
                if (!navDoc.useGridLayout()) {
                    linkedList.addAll(sections)
                }
            }
        }
        return linkedList
    }

    /**
     * Despite its name, this calls showHeaderFilters when the same four conditions as
     * collectSections hold, and hideHeaderFilters otherwise. Each path makes exactly one fragment
     * call.
     */
    private fun hideHeaderFilters() {
        if (navDoc!!.decorationType === DecorationType.IndexedDecoration
                || navDoc!!.decorationType === DecorationType.GroupedDecoration) {
            val groupedListRecyclerAdapter = adapter as GroupedListRecyclerAdapter?
            val sections = groupedListRecyclerAdapter!!.getSections()
            if (sections.size > 1) {
                if (fragment.shouldShowHeaderFilters()) {
                    if (!navDoc.useGridLayout()) {
                        fragment.showHeaderFilters()
                        return
                    }
                }
                fragment.hideHeaderFilters()
                return
            }
            fragment.hideHeaderFilters()
            return
        }
        fragment.hideHeaderFilters()
    }

    /**
     * Shows a loaded list: each item becomes a row through the doc's row calculator, and the rows
     * replace those shown before.
     */
    suspend fun addToDataSourceLegacy(items: List<Map<String, Any?>>, firstLoading: Boolean) {
        val calculator = navDoc.rowRenderType.getRowInfoCalculator<BaseRowInfo>(navDoc)
        // Rows are computed on the Default dispatcher, off the UI thread, in input order.
        // Execution resumes on the caller's context, so the view updates below must be started
        // from the UI thread.
        val rows = withContext(Dispatchers.Default) { items.map { calculator.preCalculateRow(RenderValues(it)) } }
        fragment.baseRowInfos?.clear()
        getFilterableAdapter()!!.clear()
        fragment.addListSourceItems(rows, firstLoading)
        // Header chips are rebuilt from the new sections. A null or empty fragment row list shows
        // the nothing-found panel; otherwise the panel is hidden.
        fragment.onDsLoadFinished()
        updateHeaderFilters()
        if (fragment.baseRowInfos.isNullOrEmpty()) showFilters() else hideNoData()
    }

    /**
     * Each call cancels any pending message with what 0 and posts a new one after 500 ms. Typing
     * "a", "ab", "abc" less than 500 ms apart runs only search("abc"). A null query is passed on
     * as null.
     */
    fun updateSearch(cs: String?) {
        handler.removeMessages(0)
        handler.sendMessageDelayed(handler.obtainMessage(0, cs), 500)
    }

    /**
     * Does nothing before bindDocument. After filtering, the header cache is cleared so headers
     * cached for the previous item set are not reused.
     */
    override fun applyFilters(document: FiltersDocument?) {
        if (adapter != null) {
            adapter?.filter(document)
            val sectionDecoration = this.sectionDecoration
            if (sectionDecoration != null) {
                sectionDecoration.headerCache.clear()
            }
        }
    }

    /**
     * Despite its name, this shows the nothing-found panel. It hides the progress bar, sets the
     * texts and button action, then picks an image. If the fragment has no context it returns
     * after setting the texts, leaving the image unchanged.
     */
    fun showFilters() {
        if (getViewHolder().progressBar != null) {
            getViewHolder().progressBar.setVisibility(View.GONE)
        }
        showNothingFound()
        val context: Context = fragment.getContext() ?: return
        val dark = Injection.contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
        viewHolder.containerView.setVisibility(View.VISIBLE)
        val id = navDoc!!.id
        // Picks the empty-state image by comparing the document id with encrypted ids
        var index = 0
        // The hash picks a candidate, then the full id is compared with a decoded string, since
        // different ids can share a hash. index 0, 1 or 2 selects the notes, chats or bookmarks
        // image, and -1 hides the image.
        when (id.hashCode()) {
            444959427 -> {
                val uptime = SystemClock.uptimeMillis()
                // Uptime is positive on a running device, so the sign term is 1 and 13 decoded
                // characters are kept.
                val length = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 12
                val out = arrayOfNulls<Any>(1)
                decrypt(length, charArrayOf(), out)
                if (id != (out[0] as String).intern()) {
                    index = -1
                }
            }
            463027711 -> {
                // For any key-repeat timeout below 65536 ms the shift yields 0, so 9 decoded
                // characters are kept.
                val length = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 9
                val out = arrayOfNulls<Any>(1)
                decrypt(length, charArrayOf(), out)
                index = if (id == (out[0] as String).intern()) 1 else -1
            }
            682939873 -> {
                val threadTime = SystemClock.currentThreadTimeMillis()
                // Thread CPU time is never below -1, so the sign term is 1 and 13 characters are
                // kept.
                val length = 14 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                val out = arrayOfNulls<Any>(1)
                decrypt(length, charArrayOf(), out)
                index = if (id == (out[0] as String).intern()) 2 else -1
            }
            else -> index = -1
        }
        when (index) {
            0 -> {
                if (dark) {
                    viewHolder.imageView.setImageDrawable(context.getDrawable(R.drawable.ic_no_notes_dark))
                } else {
                    viewHolder.imageView.setImageDrawable(context.getDrawable(R.drawable.ic_empty_notes))
                }
                fadeIn(viewHolder.imageView)
            }
            1 -> {
                if (dark) {
                    viewHolder.imageView.setImageDrawable(context.getDrawable(R.drawable.ic_no_chats_dark))
                } else {
                    viewHolder.imageView.setImageDrawable(context.getDrawable(R.drawable.ic_empty_chats))
                }
                fadeIn(viewHolder.imageView)
            }
            2 -> {
                if (dark) {
                    viewHolder.imageView.setImageDrawable(context.getDrawable(R.drawable.ic_no_bookmarks_dark))
                } else {
                    viewHolder.imageView.setImageDrawable(context.getDrawable(R.drawable.ic_empty_bookmarks))
                }
                fadeIn(viewHolder.imageView)
            }
            else -> viewHolder.imageView.setVisibility(View.GONE)
        }
        fadeIn(viewHolder.titleView)
        fadeIn(viewHolder.descriptionView)
        // The button fades in only when the nothing-found placeholder carries events. Otherwise it
        // becomes INVISIBLE, keeping its layout space, unlike the GONE used in hideNoData.
        val placeholder: NoDataPlaceholder? = navDoc!!.nothingFoundPlaceholder
        if (placeholder != null && !placeholder.navEventSpecs.isEmpty()) {
            fadeIn(viewHolder.button)
            return
        }
        viewHolder.button.setVisibility(View.INVISIBLE)
    }

    /**
     * Hides the whole panel with GONE, so it takes no layout space while rows are shown.
     */
    fun hideNoData() {
        viewHolder.imageView.setVisibility(View.GONE)
        viewHolder.containerView.setVisibility(View.GONE)
        viewHolder.titleView.setVisibility(View.GONE)
        viewHolder.descriptionView.setVisibility(View.GONE)
        viewHolder.button.setVisibility(View.GONE)
    }

    private inner class SearchHandler : Handler() {
        override fun handleMessage(message: Message) {
            // Runs on the handler's looper thread with the query carried in the message's obj. The
            // cache is cleared after searching because the visible items may have changed.
            getFilterableAdapter()!!.search(message.obj as String?)
            if (sectionDecoration != null) {
                sectionDecoration!!.headerCache.clear()
            }
        }
    }

    /**
     * The codes sum to 0, which dispatch sends to its else branch: showNoResultsViews sets the
     * no-results texts and then reveals the panel.
     */
    fun onNoResults() {
        dispatch(arrayOf<Any?>(this), 193804512, -193804512, System.identityHashCode(this))
    }

    /**
     * The codes sum to 3, so dispatch calls showNoResults.
     */
    private fun updateNoResultsTexts() {
        dispatch(arrayOf<Any?>(this), 361287661, -361287658, System.identityHashCode(this))
    }

    /**
     * The codes sum to 1, so dispatch runs the base refresh and then reapplies the theme.
     */
    override fun refresh() {
        dispatch(arrayOf<Any?>(this), -1436581633, 1436581634, System.identityHashCode(this))
    }

    /**
     * The codes sum to 2, so dispatch passes the header to showSearchResults.
     */
    fun selectHeaderFilter(header: String?) {
        dispatch(arrayOf<Any?>(this, header), 669793951, -669793949, System.identityHashCode(this))
    }

    /**
     * Exposes the base refresh to the companion, which cannot call super on an instance.
     */
    private fun superRefresh() {
        super.refresh()
    }

    /**
     * Starts from translated defaults, and each non-null placeholder field replaces its default on
     * its own. A placeholder with only a title keeps the default description and caption. A click
     * action is attached only when the placeholder has events; otherwise the button keeps any
     * listener set before.
     */
    private fun showNothingFound() {
        var title: String? = translator.translate("list_nav.nocontents.title")
        var description: String? = translator.translate("list_nav.nocontents.subtitle")
        var button: String? = translator.translate("list_nav.nocontents.button")
        val placeholder: NoDataPlaceholder? = navDoc!!.nothingFoundPlaceholder
        if (placeholder != null) {
            if (placeholder.title != null) {
                title = placeholder.title
            }
            if (placeholder.description != null) {
                description = placeholder.description
            }
            if (placeholder.buttonCaption != null) {
                button = placeholder.buttonCaption
            }
        }
        viewHolder.titleView.text = title
        viewHolder.descriptionView.text = description
        viewHolder.button.text = button
        if (placeholder != null && !placeholder.navEventSpecs.isEmpty()) {
            // The events run with empty render values, since no row is involved.
            viewHolder.button.setOnClickListener { view -> FunctionDispatcher.dispatchEvents(placeholder.navEventSpecs, null, RenderValues(), context) }
        }
    }

    /**
     * Views are looked up once. swipeRefreshLayout is declared nullable, so a layout without it
     * yields null there. The other lookups are used without null checks.
     */
    class ViewHolder(view: View) : NavView.ViewHolder(view) {
        val swipeRefreshLayout: SwipeRefreshLayout? = view.findViewById(R.id.swipeRefreshLayout)
        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        internal val imageView = view.findViewById<ImageView>(R.id.noDataImg)
        internal val titleView = view.findViewById<TextView>(R.id.no_data_title)
        internal val descriptionView = view.findViewById<TextView>(R.id.no_data_description)
        internal val button = view.findViewById<Button>(R.id.no_data_button)
        internal val containerView = view.findViewById<ViewGroup>(R.id.noDataCL)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so viewHolder
     * already exists when this block configures it.
     */
    init {
        setupLayoutManager()
    }

    companion object {
        private val ENCODED_NAMES = byteArrayOf()
        private var key0 = '\u0000'
        private var key1 = '\u0000'
        private var key2 = '\u0000'
        private var key3 = '\u0000'

        /**
         * Runs on first use of the companion, so the keys are set before decrypt reads them.
         */
        init {
            initKeys()
        }

        // Runs the operation selected by the sum of the two codes; the hash takes no part in the choice
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            // The sums used in this file are 0 (onNoResults), 1 (refresh), 2 (selectHeaderFilter)
            // and 3 (updateNoResultsTexts). Any other sum also takes the else branch. The result
            // is always null.
            when (first + second) {
                1 -> {
                    val sheet = args[0] as NoDataListSheet
                    sheet.superRefresh()
                    sheet.applyTheme()
                }
                2 -> showSearchResults(args[0] as NoDataListSheet, args[1] as String?)
                3 -> showNoResults(args[0] as NoDataListSheet)
                else -> showNoResultsViews(args[0] as NoDataListSheet)
            }
            return null
        }

        /**
         * The header is compared, ignoring case, with the translated "filters.all" label: a match
         * resets header filtering, and any other header filters by that section. The cast requires
         * the grouped adapter, and a null header throws.
         */
        private fun showSearchResults(sheet: NoDataListSheet, header: String?) {
            if (header!!.equals(sheet.translator.translate("filters.all"), ignoreCase = true)) {
                (sheet.getFilterableAdapter() as GroupedListRecyclerAdapter).resetFilterByHeader()
                return
            }
            (sheet.getFilterableAdapter() as GroupedListRecyclerAdapter).filterByHeader(header)
        }

        /**
         * Uses the same per-field override as showNothingFound, but with the noresults keys and
         * nothingMatchPlaceholder. The button always receives the sheet's clickListener, even when
         * that is null.
         */
        private fun showNoResults(sheet: NoDataListSheet) {
            var title: String? = sheet.translator.translate("list_nav.noresults.title")
            var description: String? = sheet.translator.translate("list_nav.noresults.subtitle")
            var button: String? = sheet.translator.translate("list_nav.noresults.button")
            val placeholder: NoDataPlaceholder? = sheet.navDoc!!.nothingMatchPlaceholder
            if (placeholder != null) {
                if (placeholder.title != null) {
                    title = placeholder.title
                }
                if (placeholder.description != null) {
                    description = placeholder.description
                }
                if (placeholder.buttonCaption != null) {
                    button = placeholder.buttonCaption
                }
            }
            sheet.viewHolder.titleView.text = title
            sheet.viewHolder.descriptionView.text = description
            sheet.viewHolder.button.text = button
            sheet.viewHolder.button.setOnClickListener(sheet.clickListener)
        }

        private fun showNoResultsViews(sheet: NoDataListSheet) {
            // Texts are filled through dispatch (codes summing to 3) before the container and its
            // views are made visible.
            dispatch(arrayOf<Any?>(sheet), 361287661, -361287658, System.identityHashCode(sheet))
            sheet.viewHolder.containerView.setVisibility(View.VISIBLE)
            sheet.fadeIn(sheet.viewHolder.titleView)
            sheet.fadeIn(sheet.viewHolder.descriptionView)
            sheet.fadeIn(sheet.viewHolder.button)
        }

        @JvmStatic
        internal fun initKeys() {
            key1 = '\ufe64'
            key2 = '\u2cea'
            key0 = '\uc18f'
            key3 = '\u80a5'
        }

        // Decrypts a string block by block through helper methods resolved by reflection
        private fun decrypt(length: Int, data: CharArray, out: Array<Any?>) {
            val state = CipherState()
            val result = CharArray(data.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < data.size) {
                var sum = 58224
                block[0] = data[state.index]
                block[1] = data[state.index + 1]
                var round = 0
                while (round < 16) {
                    val right = block[1]
                    val left = block[0]
                    // The mask is reduced to its low 16 bits by toChar before being added to the
                    // shifted left half, then XORed with the left half plus sum.
                    val mixed = (left.code + sum) xor ((left.code shl 4) + (key0.code.toLong() xor 0xa44db9540c00d49fuL.toLong()).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val firstKey = key1
                    val decoded: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = firstKey.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = right.code
                        // The helper is looked up once and cached under this key. Both halves use
                        // the same key, so whichever half resolves it first fills the cache for
                        // the other.
                        var method: Any? = ReflectionCache.methods.get(-785470933)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(ExpandableListView.getPackedPositionGroup(0L)
                                    + 16, Color.blue(0).toChar(), 309 - TextUtils.getOffsetBefore("", 0)) as Class<*>
                            val seed: Byte = 1
                            val zero = (seed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, zero.toInt(), zero.toInt(), name)
                            method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
                            ReflectionCache.methods.put(-785470933, method)
                        }
                        decoded = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the helper's exceptions in InvocationTargetException.
                        // Rethrowing the cause surfaces the helper's own exception.
                        throw e.cause ?: e
                    }
                    block[1] = decoded
                    val nextLeft = block[0]
                    val mixedRight = (decoded.code + sum) xor ((decoded.code shl 4) + (key2.code.toLong() xor 0xa44db9540c00d49fuL.toLong()).toInt().toChar().code)
                    val shiftedRight = decoded.code ushr 5
                    val secondKey = key3
                    val decodedLeft: Char
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondKey.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = nextLeft.code
                        var method: Any? = ReflectionCache.methods.get(-785470933)
                        if (method == null) {
                            val scale = TypedValue.complexToFloat(0)
                            val size = (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1) + 16
                            val marker = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                            val uptime = SystemClock.uptimeMillis()
                            val type = ReflectionCache.loadClass(size, marker,
                                    310 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)) as Class<*>
                            val seed: Byte = 1
                            val zero = (seed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, zero.toInt(), zero.toInt(), name)
                            method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE)
                            ReflectionCache.methods.put(-785470933, method)
                        }
                        decodedLeft = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = decodedLeft
                    // Sum is updated only after both halves of a round; Int arithmetic lets it
                    // pass below zero.
                    sum -= 40503
                    round++
                }
                // The pair is written back to the same positions it was read from.
                result[state.index] = block[0]
                result[state.index + 1] = block[1]
                try {
                    // This is the only call inside the loop that receives state, so it is what
                    // moves state.index forward. The loop ends once the index reaches data.size.
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = ReflectionCache.methods.get(-322230557)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(56
                                - KeyEvent.normalizeMetaState(0),
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(), 509 - Color.red(0)) as Class<*>
                        val seed: Byte = 0
                        val zero = seed
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed, zero.toInt(), zero.toInt(), name)
                        // The helper takes two Object parameters and is cached under its own key,
                        // separate from the per-half helper.
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-322230557, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length characters of the result.
            out[0] = String(result, 0, length)
        }

        // Builds a reflective method name from the encoded byte table
        private fun decodeName(seed: Byte, offset: Int, length: Int, out: Array<Any?>) {
            // The first byte is seed*2+119, and each later byte adds the next table entry. With
            // length 0, as in every call here, last is 0, so one byte is written and the method
            // returns before reading the table.
            var value = seed * 2 + 119
            var position = 3 - offset * 4
            val source = ENCODED_NAMES
            val scaled = length * 4
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index: Int
            if (source == null) {
                index = 0
                value += last
            } else {
                index = 0
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    // The hibyte constructor sets each char's high byte to zero and reads each
                    // byte as unsigned, giving a range of 0 to 255.
                    out[0] = java.lang.String(bytes, 0) as String
                    return
                }
                val next = source[position]
                index++
                value += next
            }
        }
    }
}
