/*
 * Shows a sessions navigation screen as a pager of session pages, with a search action and a
 * filters menu item. While allDaysSessionData is still null, onCreateView builds a new pager
 * adapter and launches a coroutine that picks a row source: enum data, a locally run navigation
 * action, a stored GET response kept fresh by a request, or a POST request. Rows from that source
 * are handed to SessionsNavRowsCallback. When the view is recreated and pages are already stored
 * in sessionPagesList, the pager is refilled from that list and moved back to the page recorded in
 * onStop. Two local broadcasts keyed by the nav doc id clear the filters or the search; they are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.prirero.android.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.RenderValues
import java.lang.reflect.Method
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.MainApplication
import support.ReflectionCache
import o.SessionsNavViewHolder as SessionsNavView
import common.Logger
import o.EventRepository
import common.Logger.logDebug
import common.TemplateRenderer
import kotlinx.coroutines.flow.mapNotNull
import o.DeviceUtils.hideKeyboard
import o.DeviceUtils.hideKeyboardFromFocus

class SessionsNavFragment :
    FilterableNavFragment<SessionsNavDoc, SessionsNavView>() {

    /**
     * All rows added through addSessionsInList. Its null state decides which branch onCreateView
     * takes: load from the source, or restore from sessionPagesList.
     */
    @JvmField
    var allDaysSessionData: MutableList<BaseSessionRowInfo>? =
        null

    /**
     * Appends pages to the adapter, then replaces sessionPagesList with a read-only snapshot of
     * every page the adapter now holds, not only the new ones. pagerAdapter must already exist, or
     * the !! throws.
     */
    internal fun addInSessionPagesList(pages: List<SessionsNavFragment.SessionPage>?) {
        if (sessionPagesList == null) {
            sessionPagesList = mutableListOf()
        }
        addInPagerList(pages)
        // The LinkedList copy detaches the snapshot from the adapter's own list. This matters
        // because onCreateView clears the adapter before refilling it from this snapshot.
        sessionPagesList = Collections.unmodifiableList(LinkedList(pagerAdapter!!.sessionPages))
    }

    private fun addInPagerList(pages: List<SessionsNavFragment.SessionPage>?) {
        pagerAdapter!!.addList(pages)
    }

    /**
     * Created only in the loading branch of onCreateView. The restore branch reuses it, so that
     * branch depends on an earlier load in the same fragment instance.
     */
    internal var pagerAdapter: SessionsViewPagerAdapter? = null

    /**
     * Pager position recorded in onStop. On restore it is applied again, and slideToCurrentDay
     * prefers it over the start page key.
     */
    protected var currentPage: Int? = null

    var sessionPagesList: List<SessionsNavFragment.SessionPage>? =
        null

    /**
     * Current query. It is saved under "search_query" when not empty and restored in onCreate,
     * before the menu reapplies it.
     */
    var searchText: String? = null

    private var searchView: SearchView? = null

    private var searchItem: MenuItem? =
        null

    /**
     * Creates the list on first use. baseRowInfos must not be null, or the !! throws.
     */
    fun addSessionsInList(baseRowInfos: List<BaseSessionRowInfo>?) {
        if (allDaysSessionData == null) {
            allDaysSessionData = ArrayList()
        }
        allDaysSessionData!!.addAll(baseRowInfos!!)
    }

    /**
     * Acts only when a filters document is set: it clears the selected filters, then runs
     * SessionsNavLoadingCallback for this fragment so the pages are rebuilt.
     */
    private val clearFiltersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            filtersDocument?.run {
                clearSelectedFilters()
                SessionsNavLoadingCallback(this@SessionsNavFragment).execute()
            }
        }
    }

    private val clearSearchReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            clearSearch()
        }
    }

    /**
     * Empties the query and collapses the search view to its icon. It needs searchView, which is
     * set only by initSearchView or setSearchView, so a broadcast that arrives before the menu is
     * built makes the !! throw.
     */
    fun clearSearch() {
        searchText = ""
        searchView!!.isIconified = true
    }

    /**
     * The query is restored here so that showSearchTextIfNecessary can reapply it once the menu is
     * built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appContext: Context = MainApplication.getInstance()
        savedInstanceState?.run {
            searchText = getString("search_query")
        }
        // navDoc must not be null. Without an id, no receiver is registered; onDestroy makes the
        // same check, so it never unregisters a receiver that was not registered.
        if (navDoc!! .getId() != null) {
            // Prefixing the action with the doc id means each screen only hears broadcasts meant
            // for its own nav doc.
            val filter = IntentFilter("${navDoc!! .getId()}doc_of_filters_with_choices")
            LocalBroadcastManager.getInstance(appContext).registerReceiver(clearFiltersReceiver, filter)
            val filter2 = IntentFilter("${navDoc!!.getId()}clear_search_broadcast")
            LocalBroadcastManager.getInstance(appContext).registerReceiver(clearSearchReceiver, filter2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_sessions_nav)
        SessionsNavView(this, navDoc, view!!)

        if (allDaysSessionData == null) {
            val appContext: Context = MainApplication.getInstance()
            pagerAdapter = SessionsViewPagerAdapter(childFragmentManager, appContext, navDoc)
            pagerAdapter!!.notifyDataSetChanged()
            navView?.pagerAdapter = pagerAdapter
            navView?.setupPager()
            // A new adapter always opens on the first page.
            navView?.holder?.pager?.setCurrentItem(FIRST_PAGE_POSITION)
            // The job runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed.
            sourceLoaderJob = viewLifecycleOwner.lifecycle.coroutineScope.launch {
                val sessionsDoc: SessionsNavDoc = navDoc
                // Without a source loader nothing is loaded, and the pager is still shown by the
                // call after this launch.
                val sessionsSourceLoader = sessionsDoc.getSourceLoader() ?: return@launch
                val isNeedToLoadHome = true
                // On the home screen with delayed preloading enabled, the load waits the
                // configured number of milliseconds first.
                if (isHome && sessionsSourceLoader.delayedPreloadManager.isDelayEnabled()) {
                    val time = sessionsSourceLoader.configurationManager.loadDelayMillis()
                    kotlinx.coroutines.delay(time)
                }
                var source: Flow<Any?>? = null

                // Enum sources are read by the loader on its own dispatcher; no event or request
                // is involved.
                if (DataSource.Type.Enum == sessionsSourceLoader.dataSource.getSourceType()) {
                    val type = object : TypeReference<Any?>() {}

                    source = kotlinx.coroutines.flow.flow {
                        emit(sessionsSourceLoader.readEnumData(type))
                    }.flowOn(sessionsSourceLoader.dispatcher)
                } else if (sessionsSourceLoader.repository.hasEvent) {
                    val event: PrireRoEvent = sessionsSourceLoader.repository.event
                    // For a JavaScript source, a local navigation action chosen from the rendered
                    // script path is tried before any request.
                    if (DataSource.Type.JavaScript == sessionsSourceLoader.dataSource.getSourceType()) {
                        val executor: LocalAppScriptsExecutor = sessionsSourceLoader.localAppScriptExecutor
                        val info = AppScriptInfo(
                            sessionsSourceLoader.getRenderedString(sessionsSourceLoader.dataSource.getJsPath()),
                            sessionsSourceLoader.renderedParams
                        )
                        var javaScriptResult: List<*>? = null
                        // Navigation actions are run locally when the executor allows it
                        if (executor.repository.hasEvent
                            && executor.configurationManager.isLocalNavigationEnabled()) {
                            // from returns null when the path names no known action; the request
                            // path below then handles it.
                            val actionType = NavigationActionType.from(info.path)
                            if (actionType != null) {
                                // A failing action is caught and logged, and it counts as no
                                // result, so the request path runs instead.
                                val actionResult = runCatching {
                                    when (actionType) {
                                        NavigationActionType.MorselVisibility -> {
                                            val action: NavigationAction = MorselVisibilityAction()
                                            action.handleSourceLoad(
                                                executor.repository.event,
                                                info,
                                                executor.trHelper,
                                                executor.configurationManager
                                            )
                                        }
                                        else -> null
                                    }
                                }
                                actionResult.exceptionOrNull()?.let {
                                    Logger.logError("Exception in executeSourceLoadLocally: $it")
                                }
                                // Only a List result is used. Any other result leaves
                                // javaScriptResult null and falls through to the request.
                                javaScriptResult = actionResult.getOrNull() as? List<*>
                            }
                        }
                        if (javaScriptResult != null) {
                            source = flowOf(javaScriptResult)
                        }
                    }

                    // Builds a request when no local result was produced: a method, a URL and
                    // optional params, chosen by source type.
                    if (source == null) {
                        val headers = sessionsSourceLoader.renderedHeaders
                        val sourceType = sessionsSourceLoader.dataSource.getSourceType()
                        val rMethod: String
                        val rUrl: String
                        val rParams: Map<String, Any?>?
                        if (sourceType == DataSource.Type.JavaScript) {
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            val jsPath = sessionsSourceLoader.getRenderedString(sessionsSourceLoader.dataSource.getJsPath())
                            // The script url builder is resolved by reflection and cached by id
                            rUrl = try {
                                // The method is looked up in ReflectionCache.methodCache by a
                                // fixed id; the first call resolves it and stores it for later
                                // calls.
                                var buildScriptUrl = ReflectionCache.methodCache[30250465]
                                if (buildScriptUrl == null) {
                                    val classId = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 32
                                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    buildScriptUrl = (ReflectionCache.loadClass(
                                        classId,
                                        (1 - (if (currentThreadTimeMillis < -1L) -1
                                        else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                                        1532 - (if (complexToFraction > 0.0f) 1
                                        else if (complexToFraction == 0.0f) 0 else -1)
                                    ) as Class<*>)
                                        .getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java,
                                            String::class.java)
                                    ReflectionCache.methodCache[30250465] = buildScriptUrl
                                }
                                (buildScriptUrl as Method).invoke(null, nodeUrl, eid, jsPath) as String
                            } catch (e: Throwable) {
                                // Rethrows the cause when there is one, so a failure inside the
                                // invoked method surfaces as its own exception rather than the
                                // reflection wrapper.
                                throw e.cause ?: e
                            }
                            rParams = sessionsSourceLoader.renderedParams
                            rMethod = "POST"
                        } else if (sourceType == null || sourceType == DataSource.Type.Enum) {
                            throw IllegalStateException("Unknown ds type for: ${sessionsSourceLoader.docId} - ${sessionsSourceLoader.dataSource.getSourceType()}")
                        } else {
                            // Other types take their HTTP method from the data source,
                            // upper-cased. A null method becomes "", which is neither GET nor
                            // POST, so the check further down throws.
                            val method = sessionsSourceLoader.dataSource.getMethod()
                            rMethod = (method ?: "").uppercase(Locale.getDefault())
                            val nodeUrl = event.nodeUrl
                            val eid = event.eid
                            // The event url builder is resolved by reflection and cached by id
                            val baseUrl: String? = try {
                                // Same cache pattern as the script URL, under its own id; the base
                                // URL comes from the node URL and event id.
                                var buildEventUrl = ReflectionCache.methodCache[578190016]
                                if (buildEventUrl == null) {
                                    buildEventUrl = (ReflectionCache.loadClass(
                                        TextUtils.getTrimmedLength("") + 32,
                                        Gravity.getAbsoluteGravity(0, 0).toChar(),
                                        1580 - AndroidCharacter.getMirror('0').code
                                    ) as Class<*>)
                                        .getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
                                    ReflectionCache.methodCache[578190016] = buildEventUrl
                                }
                                (buildEventUrl as Method).invoke(null, nodeUrl, eid) as String?
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The final URL is the base URL followed by the rendered source URL.
                            rUrl = "$baseUrl${sessionsSourceLoader.getRenderedString(sessionsSourceLoader.dataSource.getSourceUrl())}"
                            rParams = null
                        }

                        // GET reads the stored response for this URL from the database and emits
                        // again whenever that stored row changes.
                        if (rMethod == "GET") {
                            val repository = sessionsSourceLoader.repository
                            if (isNeedToLoadHome) {
                                // With no event, the key falls back to an empty EID/PID.
                                var appEidPid = ""
                                if (repository.hasEvent) {
                                    appEidPid = repository.event.appEIDPID.orEmpty()
                                }
                                val type = object : TypeReference<Any?>() {}
                                // distinctUntilChanged skips identical stored rows, and mapNotNull
                                // drops missing ones, so an empty table emits nothing until a
                                // response is stored.
                                source = repository.database.dao().getResponseFlow(rUrl, 0, appEidPid)
                                    .distinctUntilChanged()
                                    .mapNotNull { it?.let { EventRepository.objectMapper().readValue(it.responseJson, type) } }
                                    .flowOn(repository.dispatcher)
                                    .onStart {
                                        // a failed fetch is logged, so that the stored answer still shows
                                        try {
                                            // The request runs when collection starts and stores
                                            // its answer, which the database flow then emits. A
                                            // failure is only logged, so a response already stored
                                            // still shows.
                                            repository.cachedRequest("GET", rUrl, extraHeaders = headers, useCache = isNeedToLoadHome)
                                        } catch (e: Exception) {
                                            Logger.error(e)
                                        }
                                    }
                            } else {
                                val type = object : TypeReference<Any?>() {}
                                source = flow {
                                    emit(EventRepository.objectMapper().readValue(repository.cachedRequest("GET", rUrl, extraHeaders = headers, useCache = isNeedToLoadHome), type))
                                }.catch {
                                    Logger.log("Unable to load $rUrl", it)
                                }.flowOn(repository.dispatcher)
                            }
                        } else {
                            // Only GET and POST are supported; anything else throws with the doc
                            // id.
                            if (rMethod != "POST") {
                                throw IllegalStateException("Unknown method type for: ${sessionsSourceLoader.docId}")
                            }
                            val repository = sessionsSourceLoader.repository
                            // Null params become an empty map before buildParams adds its own
                            // values.
                            @Suppress("UNCHECKED_CAST")
                            val requestParams = repository.buildParams(rParams ?: emptyMap<String, Any?>()) as Map<String, Any>
                            val type = object : TypeReference<Any?>() {}
                            // The POST emits once. A failure ends the flow and reaches the catch
                            // below.
                            source = flow {
                                emit(EventRepository.objectMapper().readValue(repository.cachedRequest("POST", rUrl, requestParams, headers, isNeedToLoadHome), type))
                            }
                        }
                    }
                } else {
                    // No event: nothing to load.
                    source = emptyFlow()
                }

                // On any source error, the pager is shown as it stands. Results are observed
                // through LiveData tied to the view lifecycle, so updates stop with the view.
                source?.catch {
                    navView?.showPager()
                }?.run {
                    asLiveData()
                        .observe(viewLifecycleOwner, Observer { rows ->
                            (rows as? List<*>)?.let { SessionsNavRowsCallback(this@SessionsNavFragment)(it.filterIsInstance<Map<String, Any>>()) }
                        })
                }
            }


            // The pager is shown right away, without waiting for the first rows.
            navView?.showPager()
        } else if (sessionPagesList != null) {
            navView?.pagerAdapter = pagerAdapter
            pagerAdapter!!.clear()
            addInPagerList(sessionPagesList)
            navView?.showPager()
            currentPage?.run {
                slideToCurrentDay(navDoc!!.getRenderInfo().getPaginationTemplates())
                navView?.holder?.pager?.setCurrentItem(this)
            }
        }
        return navView?.getView()
    }

    /**
     * Search is offered only when navDoc exists and is searchable; otherwise the search item is
     * hidden. The filters item is added either way.
     */
    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.list_nav_options) ?: return
        val isShowSearchMenuItem: Boolean =
            (navDoc != null) && navDoc.isSearchable()

        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
        searchItem = menu.findItem(R.id.menu_search)

        searchItem?.let { Themer.tintMenuItem(it, ContrastModeColor.Primary) }
        if (!isShowSearchMenuItem) {
            searchItem?.run {
                setVisible(false)
            }
        }

        // The title is translated. If the menu has no search item, nothing more is set up and the
        // menu is not tinted.
        if (isShowSearchMenuItem) {
            searchItem?.run {
                title = getTrHelper().translate("general.search")
            } ?: return



            searchItem!!.setOnActionExpandListener(
                object : MenuItem.OnActionExpandListener {
                    // Collapsing resets the pager search to an empty query so all rows show again.
                    // The view check keeps the adapter untouched once the view is gone.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        if (view != null) {
                            navView?.run {
                                logDebug(SessionsNavView.TAG, "Searching for: ")
                                this.pagerAdapter.search("")
                            }
                        }
                        return true
                    }

                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {

                        // Returning true lets the search view expand.
                        return true
                    }
                })
            initSearchView()
        }

        Themer.tintMenu(menu, ContrastModeColor.Primary)
    }

    /**
     * The item's action view must be a SearchView, or the cast throws. Input uses the filter text
     * variation, and the extract UI flag keeps the keyboard from going fullscreen.
     */
    private fun initSearchView() {
        searchView =
            searchItem!!.actionView as SearchView
        Themer.tintSearchView(searchView!!, ContrastModeColor.Primary)
        searchView!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Listeners must be set before showSearchTextIfNecessary, because its submitting setQuery
        // goes through onQueryTextSubmit to filter the pager.
        addListeners()
        showSearchTextIfNecessary()
    }


    /**
     * The filters item is hidden while search is open and shown again on close. Returning false
     * from the close listener keeps the search view's own close handling.
     */
    fun addListeners() {
        searchView!!.setOnSearchClickListener { hideFilterMenuItem() }
        searchView!!.setOnCloseListener {
            showFilterMenuItem()
            false
        }

        searchView!!.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Submit filters the pager like a text change does, and also hides the keyboard.
            override fun onQueryTextSubmit(s: String): Boolean {
                hideKeyboardFromFocus(activity as Activity?)

                searchText = s
                if (view != null) {
                    navView?.run {
                        logDebug(SessionsNavView.TAG, "Searching for: $searchText")
                        this.pagerAdapter.search(searchText)
                    }
                }
                return true
            }

            // Every keystroke filters the pager immediately.
            override fun onQueryTextChange(s: String): Boolean {
                searchText = s
                if (view != null) {
                    navView?.run {
                        logDebug(SessionsNavView.TAG, "Searching for: $searchText")
                        this.pagerAdapter.search(searchText)
                    }
                }
                return true
            }
        })

        // The keyboard is hidden whenever the query field loses focus.
        searchView!!.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                hideKeyboard(
                    MainApplication.getInstance().applicationContext, v
                )
            }
        }
    }

    /**
     * Reapplies a restored query. It submits the query, opens the field, focuses it and hides the
     * filters item; a null or empty query changes nothing.
     */
    fun showSearchTextIfNecessary() {
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, true)
            searchView!!.isIconified = false
            searchView!!.requestFocus()
            hideFilterMenuItem()
        }
    }

    fun hideFilterMenuItem() {
        if (this.filtersMenuItem.isVisible) {
            this.filtersMenuItem.setVisible(false)
        }
    }

    /**
     * The filters item only returns when a filters document exists, so screens without filters
     * keep it hidden.
     */
    fun showFilterMenuItem() {
        if (!this.filtersMenuItem.isVisible && this.filtersDocument != null) {
            this.filtersMenuItem.setVisible(true)
        }
    }

    /**
     * Clears the pager search when the menu goes away, so the pages don't stay filtered without a
     * visible query.
     */
    override fun onDestroyOptionsMenu() {
        if (view != null) {
            navView?.run {
                logDebug(SessionsNavView.TAG, "Searching for: ")
                this.pagerAdapter.search("")
            }
        }
        super.onDestroyOptionsMenu()
    }

    /**
     * Records the pager position so onCreateView can return to it.
     */
    override fun onStop() {
        super.onStop()
        currentPage = navView?.holder?.pager?.currentItem
    }

    /**
     * Only a non-empty query is saved, so an empty search restores as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
        }
    }

    /**
     * The receivers are registered on the application context, so they must be removed here with
     * the same id check used in onCreate.
     */
    override fun onDestroy() {
        if (navDoc!!.getId() != null) {
            val appContext: Context = MainApplication.getInstance()
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(clearFiltersReceiver)
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(clearSearchReceiver)
        }

        super.onDestroy()
    }

    /**
     * Reload goes through the nav doc's source loader; with no loader, nothing happens.
     */
    override fun onReloadTriggered() {
        navDoc.getSourceLoader()?.reload()
    }

    /**
     * A recorded page always wins and is applied without animation. Otherwise the start page key
     * is rendered with empty values and looked up. Because getPageFromKey never returns a negative
     * number, a key that is not found moves to page 0. A rendering failure is logged and leaves
     * the pager where it is.
     */
    internal fun slideToCurrentDay(pagination: RenderableNavDoc.RowRenderInfo.PaginationTemplates) {
        if (currentPage != null) {
            navView?.run { holder?.pager?.setCurrentItem(currentPage!!, false) }
            return
        }
        try {

            val keyDay: String = TemplateRenderer.render(pagination.getStartPageKey(),
                RenderValues()
            )
            val pagePosition = getPageFromKey(keyDay)
            if (pagePosition >= 0) {
                navView?.run { holder?.pager?.setCurrentItem(pagePosition, false) }
                return
            }
        } catch (e: Exception) {
            Logger.logWarning("Unable to find startpage key, no changes done to mActivationsAdapter")
        }
    }

    /**
     * Linear search by page key. It returns 0 when there is no adapter, no pages, or no match. For
     * example, with keys "d1", "d2" and "d3", "d2" gives 1 and "d9" gives 0.
     */
    private fun getPageFromKey(key: String): Int {
        if (pagerAdapter == null || pagerAdapter!!.sessionPages == null || (pagerAdapter!!.sessionPages
                .size == 0)
        ) {
            return 0
        } else {
            val size: Int = pagerAdapter!!.sessionPages.size
            for (i in 0 until  size) {
                if ((key == pagerAdapter!!.sessionPages[i].key)) return i
            }
            return 0
        }
    }

    /**
     * Rows live inside the pager's pages, so there is no single list to return.
     */
    override fun getRecyclerView(): RecyclerView? = null

    /**
     * The fragment always adds its own options menu, which setNavMenu fills.
     */
    override fun providesOptionsMenu(): Boolean = true

    fun getFiltersMenuItem(): MenuItem? {
        return this.filtersMenuItem
    }

    fun setFiltersMenuItem(filtersMenuItem: MenuItem?) {
        this.filtersMenuItem = filtersMenuItem
    }

    fun setFilterDocument(filterDocument: FiltersDocument?) {
        this.filtersDocument = filterDocument
    }

    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }

    /**
     * Pairs a list of rows with the key of the page they belong to; both are fixed at
     * construction.
     */
    class SessionRowsHolder(rows: List<BaseSessionRowInfo>?, key: String) {
        val rows: List<BaseSessionRowInfo>?
        val key: String

        init {
            this.rows = rows
            this.key = key
        }
    }

    /**
     * Equality, hashing and ordering all use the key alone, so two pages with the same key but
     * different titles or rows count as the same page.
     */
    class SessionPage(
        @JvmField internal val key: String,
        @JvmField val title: String,
        rows: List<BaseRowInfo>
    ) :
        Comparable<Any?> {

        /**
         * The cast does not copy: rows shares the caller's list, so adding to it works only if
         * that list allows changes.
         */
        @JvmField
        val rows: MutableList<BaseRowInfo> = rows as MutableList<BaseRowInfo>

        /**
         * other must be a non-null SessionPage; null fails on the !!, and any other type fails the
         * cast. Keys compare as strings, so "a" sorts before "b".
         */
        override fun compareTo(other: Any?): Int {
            val ip =
                other as SessionPage?
            return this.key.compareTo(ip!!.key)
        }

        override fun toString(): String {
            return key
        }

        /**
         * Equal only for the same class with an equal key.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val ip =
                other as SessionPage?
            return this.key == ip?.key
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    /**
     * Links each agenda type string to the row render type used to draw it; Regular is the
     * fallback in every lookup.
     */
    enum class SessionType constructor(@JvmField val agenda_type: String, @JvmField val renderType: RowRenderType) {
        Regular("regular", RowRenderType.RegularSession2Row),
        Master("master", RowRenderType.MasterSession2Row),
        Track("track", RowRenderType.TrackSession2Row);

        fun getAgendaType(): String {
            return agenda_type
        }

        companion object {

            @JvmStatic
            fun fromMap(typesMap: Map<String, Any?>): SessionType {
                return typesMap["agenda_type"].let {
                    fromAgendaType(it as String?)
                }
            }

            @JvmStatic
            fun fromAgendaType(agendaType: String?): SessionType {
                agendaType?.run {
                    values().forEach {
                        if (it.agenda_type.equals(agendaType, ignoreCase = true)) {
                            return it
                        }
                    }
                } ?: return Regular

                return Regular
            }

            @JvmStatic
            fun fromRenderType(renderType: RowRenderType?): SessionType {
                renderType?.run {
                    values().forEach {
                        if (it.renderType == renderType) {
                            return it
                        }
                    }
                } ?: return Regular

                return Regular
            }
        }
    }

    companion object {
        /**
         * Same key that fromMap reads from a types map.
         */
        const val AGENDA_TYPE = "agenda_type"
        /**
         * Page a newly built adapter opens on.
         */
        private const val FIRST_PAGE_POSITION = 0
    }
}
