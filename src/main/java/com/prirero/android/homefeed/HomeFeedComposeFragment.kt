package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.HomeFeedItem
import common.SearchController
import o.BlocksListViewModel
import o.HomeFeedViewState
import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    private var cacheKeys = Pair("", "")

    private val viewModel: BlocksListViewModel by viewModels {
        BlocksListViewModel.Factory(this, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The previous second key moves to the first slot; the second gets a fresh timestamped key.
        cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                val viewState by viewModel.uiState.collectAsState()
                HomeFeedContent(viewState, remember { BlocksListStateHolder(navDoc) })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.fetchFirstPageIfEmpty()
    }

    override fun onStop() {
        super.onStop()
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isChangingConfigurations) {
            viewModel.removeDataForTab()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.removeDataForTab()
    }

    // Items are added in this order: feeds, empty state, loading indicator. The empty state and
    // the loader can both appear together.
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun HomeFeedContent(viewState: HomeFeedViewState, stateHolder: BlocksListStateHolder) {
        val searchController = remember { SearchController(navDoc, viewModel) }
        Column(Modifier.fillMaxSize()) {
            TopBar(stateHolder, LocalSoftwareKeyboardController.current, Color.Black.copy(alpha = 0.4f)) {
                SearchController.navigate(searchController, stateHolder.queryState.value)
            }
            // A pull loads the feed again while the state holder allows it; the indicator follows a
            // load of a feed that is shown.
            val refreshing = viewState.isLoading && viewState.feeds != null
            val refreshState = rememberPullRefreshState(refreshing, { viewModel.reload() })
            Box(Modifier.fillMaxSize().pullRefresh(refreshState, stateHolder.isPullToRefreshEnabled)) {
                LazyColumn(Modifier.fillMaxSize()) {
                    items(viewState.feeds.orEmpty(), key = { it.key() ?: it.hashCode() }) { item -> toComposable(item) }
                    viewState.emptyState?.let { emptyState(it) }
                    if (viewState.isLoading) {
                        loadingIndicator()
                    }
                }
                PullRefreshIndicator(refreshing, refreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }

    // A block is drawn with its type's layout; a type without a layout (config, unknown) draws nothing.
    @Composable
    fun toComposable(item: HomeFeedItem) {
        val layout = item.block.blockType?.viewType ?: 0
        if (layout != 0) {
            AndroidView(factory = { LayoutInflater.from(it).inflate(layout, null, false) }, modifier = Modifier.fillMaxWidth())
        }
    }

    // The top bar of piece .6: the title or, while search is open, the search field; its action
    // searches with the query.
    @Composable
    private fun TopBar(
        holder: BlocksListStateHolder,
        keyboardController: SoftwareKeyboardController?,
        color: Color,
        onAction: () -> Unit,
    ) {
        // Plain remember, so the open search resets to closed if the fragment's composition is
        // recreated.
        var isSearchActive by remember {
            mutableStateOf(false)
        }
        // Remembered so the toolbar and the effect below share one FocusRequester instance across
        // recompositions.
        val focusRequester = remember {
            FocusRequester()
        }
        // in dark contrast mode the theme's navigation bar colour becomes the content colour
        val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
        val navigationBar = themeHelper.currentTheme().getDefault().path("navigation_bar")
        // Colours swap with contrast mode: dark mode uses Background1 for the bar and the
        // navigation bar colour for the content.
        val primaryColor = if (isDark) {
            Color(contrastModeHelper.colorOrDefault(ContrastModeColor.Background1))
        } else {
            Color(themeHelper.parseColor(navigationBar.path("background_color").asText(), -1))
        }
        val onPrimaryColor = if (isDark) {
            Color(themeHelper.parseColor(navigationBar.path("background_color").asText(), -1))
        } else {
            Color(themeHelper.parseColor(navigationBar.path("title").path("font_color").asText(), android.graphics.Color.BLACK))
        }

        TopAppBar(
            title = { CollapsingToolbar(holder, isSearchActive, focusRequester, keyboardController, color, onAction) },
            backgroundColor = primaryColor,
            contentColor = onPrimaryColor,
            // No navigation icon without hasNavIcon.
            navigationIcon = if (hasNavIcon) {
                { IconButton(onClick = { NavHostFragment.findNavController(this).navigateUp() }) { Icon(Icons.Default.ArrowBack, null) } }
            } else {
                null
            },
            actions = {
                SearchButton(isSearchActive, { isSearchActive = !isSearchActive }, holder, keyboardController)
            }
        )

        // focus the search field once search is opened
        LaunchedEffect(isSearchActive) {
            // Keyed on isSearchActive, so it restarts on every toggle. Closing does nothing here
            // because the close click already hid the keyboard.
            if (isSearchActive) {
                focusRequester.requestFocus()
            }
        }
    }

    @Composable
    private fun CollapsingToolbar(
        holder: BlocksListStateHolder,
        isSearchActive: Boolean,
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        color: Color,
        onAction: () -> Unit,
    ) {
        if (!isSearchActive) {
            Text(title.orEmpty())
            return
        }
        TextField(
            value = holder.queryState.value,
            onValueChange = { holder.queryState.value = it },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            placeholder = { Text(trHelper.translate("section_title.search_keywords"), color = color) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                keyboardController?.hide()
                onAction()
            })
        )
    }

    @Composable
    private fun SearchButton(
        isSearchActive: Boolean,
        onToggle: () -> Unit,
        holder: BlocksListStateHolder,
        keyboardController: SoftwareKeyboardController?,
    ) {
        IconButton(
            onClick = {
                if (isSearchActive) {
                    keyboardController?.hide()
                    holder.clearSearch()
                }
                onToggle()
            },
            content = {
                if (!isSearchActive) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }
        )
    }

    private fun LazyListScope.emptyState(state: EmptyState) {
        val titleKey = if (state == EmptyState.Authored) "feed.no_activity_title" else "feed.no_results_title"
        val subtitleKey = when (state) {
            EmptyState.Authored -> "feed.no_activity_subtitle"
            EmptyState.PostingEnabled -> "feed.no_results_subtitle"
            EmptyState.PostingDisabled -> "feed.results_soon_subtitle"
        }
        item {
            Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(trHelper.translate(titleKey), textAlign = TextAlign.Center)
                Text(trHelper.translate(subtitleKey), textAlign = TextAlign.Center)
            }
        }
    }

    private fun LazyListScope.loadingIndicator() {
        item {
            Box(Modifier.fillMaxWidth().padding(vertical = 64.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }

    /**
     * Each flag defaults from doc, so later changes to hasToolbar or navigationBarActions stay with
     * the holder. A null action list becomes empty. (The parcelize compiler plugin is not in the
     * build, and nothing parcels the holder, so it is a plain data class.)
     */
    data class BlocksListStateHolder(
        private val doc: BlocksListNavDoc,
        val isPullToRefreshEnabled: Boolean = doc.isPullToRefreshEnabled,
        var hasToolbar: Boolean = doc.toolbar.isNotEmpty(),
        val isSearchable: Boolean = doc.isSearchable,
        var navigationBarActions: List<NavigationBarAction> = doc.navigationBarActions ?: emptyList()) {

        // Runtime-only state: the search query.
        val queryState = mutableStateOf("")

        fun clearSearch() {
            queryState.value = ""
        }

        /**
         * Replaces the generated data-class toString. Each label is followed by its property's
         * value, in constructor order.
         */
        override fun toString(): String =
            "BlocksListStateHolder(native_onBookmarkMouseUpEvent=$doc" +
                ", removeAppearanceStreamGenerator=$isPullToRefreshEnabled" +
                ", ProtoBufTypeBuilder=$hasToolbar" +
                ", BuiltInFictitiousFunctionClassFactory=$isSearchable" +
                ", findIgnoreUnknownProperties=$navigationBarActions)"
    }

    companion object {

        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f
        const val BANNER_MIN_HEIGHT = 45
    }
}
