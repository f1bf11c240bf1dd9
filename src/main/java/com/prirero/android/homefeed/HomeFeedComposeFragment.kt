/*
 * Shows a home feed as a Compose list inside a fragment. onCreateView builds a ComposeView that
 * collects the presenter's uiState and passes it, with a state holder made from the nav document,
 * to the composables below. The list stacks an optional header image, an optional write-a-post
 * row, the feed blocks, an empty-state panel and a loading spinner. Above the list sits a toolbar
 * that can collapse with scrolling and can open a search field. The presenter starts in onStart
 * and its loading is cancelled on a real stop and when the view is destroyed. The companion holds
 * the header height rule and the routines that build the toolbar nav ids at runtime.
 */
package com.prirero.android.homefeed

import android.graphics.Color.BLACK
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.prirero.android.R
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.HomeFeedItem
import common.SearchController
import java.lang.reflect.Method
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.BlockModelContent
import o.BlocksListPresenter
import o.DecodeState
import o.BlocksListState
import o.ImageLoader
import o.ReflectionCache
import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Avatar memory-cache keys used by WriteAPostBlock: second names the image loaded by the
     * current view, and first names the image of the view before it, which serves as the
     * placeholder.
     */
    private var cacheKeys = Pair("", "")

    /**
     * The presenter is scoped to the fragment by viewModels, so it lives through view recreation
     * and configuration changes; its factory gets the fragment and its arguments.
     */
    internal val viewModel: BlocksListPresenter by viewModels {
        BlocksListPresenter.Factory(this, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The previous second key moves to the first slot; the second gets a fresh timestamped key.
        cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
        // The composition is disposed when the view detaches from the window, so each new view
        // builds a fresh composition that collects uiState again.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                // uiState is turned into a Flow and collected as Compose state, so every new
                // BlocksListState recomposes the whole feed.
                val viewState by viewModel.uiState.asFlow().collectAsState()
                // remember keeps one holder per composition, so the search query survives
                // recomposition but is lost when the view is rebuilt.
                HomeFeedBlocksContent(viewState, remember { BlocksListStateHolder(navDoc) })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Starts the presenter on every onStart; onStop and onDestroyView stop its loading again,
        // so a return to the screen starts it anew.
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()
        val currentActivity = activity
        // A stop caused by a configuration change such as rotation leaves the load running,
        // because the presenter outlives it; any other stop, or a missing activity, does not
        // cancel here only when the activity is null.
        if (currentActivity != null && !currentActivity.isChangingConfigurations) {
            viewModel.cancelLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view teardown, including configuration changes, where onStop left the
        // load running.
        viewModel.cancelLoading()
    }

    // The feed in its refresh container, on the background of the feed's theme ("view"): a pull
    // loads the feed again while the state holder allows it; the indicator, below the toolbar,
    // follows a load of a feed that is shown.
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun HomeFeedBlocksContent(viewState: BlocksListState, stateHolder: BlocksListStateHolder) {
        // While blocks is still null the pull indicator stays hidden, so a first load shows only
        // the list's own loading item.
        val refreshing = viewState.isRefreshing && viewState.blocks != null
        // A pull calls refresh on the presenter; the state then reports isRefreshing, which drives
        // the spinner through refreshing.
        val refreshState = rememberPullRefreshState(refreshing, { viewModel.refresh() })
        // The colour is looked up under "view" in the theme that belongs to this nav document,
        // with the Background4 contrast role as the third argument.
        val background = Color(Themer.getColor("view", themeHelper.currentTheme().getNav(navDoc), ContrastModeColor.Background4))
        Box(Modifier.fillMaxSize().background(background).pullRefresh(refreshState, stateHolder.isPullToRefreshEnabled)) {
            HomeFeedContent(viewState, stateHolder)
            // The 56dp top padding equals the toolbar height used by HomeFeedContent.
            PullRefreshIndicator(refreshing, refreshState, Modifier.align(Alignment.TopCenter).padding(top = 56.dp))
        }
    }

    @Composable
    fun HomeFeedContent(viewState: BlocksListState, stateHolder: BlocksListStateHolder) {
        // The same height is the list's top padding and the toolbar's, so the first list item
        // starts below the toolbar.
        val toolbarHeight = 56.dp
        // OffsetConsumer gets the height in pixels, the same unit as the offset state, which
        // CollapsingToolbar rounds into an IntOffset.
        val toolbarHeightPx = with(LocalDensity.current) { toolbarHeight.toPx() }
        // The toolbar offset in pixels, read by CollapsingToolbar and written only by the scroll
        // connection; nothing else in this fragment changes it.
        val collapsedOffset = remember { mutableStateOf(0.0f) }

        // Only the listed nav docs scroll together with the collapsing toolbar
        val toolbarNavIds = arrayOfNulls<String>(2)
        // Each id is built at runtime by decryptString from a slice of the companion's character
        // table and then interned; the params array gives offset, length, shift and rotation.
        val firstIdOut = arrayOfNulls<Any>(1)
        // The first id is the 13 chars from offset 0, with one flag byte per char choosing its
        // mapping.
        decryptString(byteArrayOf(0, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 0, 1), false, intArrayOf(0, 13, 0, 0), firstIdOut)
        toolbarNavIds[0] = (firstIdOut[0] as String).intern()
        val secondIdOut = arrayOfNulls<Any>(1)
        // The second id is the 8 chars that start at offset 13, right after the first, again with
        // one flag byte per char.
        decryptString(byteArrayOf(1, 1, 1, 1, 1, 1, 0, 1), false, intArrayOf(13, 8, 191, 0), secondIdOut)
        toolbarNavIds[1] = (secondIdOut[0] as String).intern()
        // Only when navDoc.id matches one of the two ids does the list get a toolbar connection;
        // it is created once with the first offset state and height.
        val scrollConnection = if (listOf(*toolbarNavIds).contains(navDoc.id)) {
            remember { OffsetConsumer(collapsedOffset, toolbarHeightPx) }
        } else {
            null
        }

        val listState = rememberLazyListState()
        // Without a connection the list scrolls alone and the toolbar stays at offset 0, fully
        // shown.
        Box(Modifier.fillMaxSize().then(if (scrollConnection != null) Modifier.nestedScroll(scrollConnection) else Modifier)) {
            // Item order is header, write-a-post row, blocks, empty state, spinner; each helper
            // adds its item only when its value in the state is present or set.
            LazyColumn(Modifier.fillMaxSize(), listState, PaddingValues(top = toolbarHeight)) {
                parallaxHeaderImage(viewState)
                writeAPostBlock(viewState)
                // Each block is keyed by its own key or, when that is null, by its hashCode, so
                // the list can keep item state across updates; a null block list gives no items.
                items(viewState.blocks.orEmpty(), key = { it.key() ?: it.hashCode() }) { item -> toComposable(item) }
                viewState.emptyState?.let { emptyState(it) }
                if (viewState.isLoading) {
                    loadingIndicator()
                }
            }
            // The toolbar is drawn over the list and shares the offset that the scroll connection
            // updates.
            CollapsingToolbar(toolbarHeight, collapsedOffset, stateHolder)
        }
    }

    // A block is drawn by its model in the feed's Compose form; a tap runs its app script.
    @Composable
    fun toComposable(item: HomeFeedItem) {
        // A missing block id becomes an empty string; the callback's action supplies both the
        // script path and the action passed to runBlockScript.
        BlockModelContent(item.model) { viewModel.runBlockScript(item.blockId().orEmpty(), it.path, it) }
    }

    // The toolbar moves up with the offset that the list's scrolling gives it (0 down to minus its height).
    @Composable
    internal fun CollapsingToolbar(height: Dp, collapsedOffset: MutableState<Float>, stateHolder: BlocksListStateHolder) {
        // One SearchController per composition, built from the nav document and the presenter;
        // both the close and the search action use it.
        val searchController = remember { SearchController(navDoc, viewModel) }
        // The offset lambda reads the state during layout, so each scroll moves the bar without
        // recomposing it.
        Box(Modifier.fillMaxWidth().height(height).offset { IntOffset(0, collapsedOffset.value.roundToInt()) }) {
            // The 40% black is passed on as the search field's cursor colour; closing clears the
            // controller, and the action navigates with the holder's current query.
            TopBar(stateHolder, LocalSoftwareKeyboardController.current, Color.Black.copy(alpha = 0.4f), { searchController.clear() }) {
                SearchController.navigate(searchController, stateHolder.queryState.value)
            }
        }
    }

    // The top bar: the title or, while search is open, the search field; its action searches with
    // the query, and closing the search shows the feed without it again.
    @Composable
    private fun TopBar(
        holder: BlocksListStateHolder,
        keyboardController: SoftwareKeyboardController?,
        color: Color,
        onClose: () -> Unit,
        onAction: () -> Unit,
    ) {
        // Whether the search field replaces the title; it lives only in this composition and
        // starts closed.
        var isSearchActive by remember {
            mutableStateOf(false)
        }
        val focusRequester = remember {
            FocusRequester()
        }
        // in dark contrast mode the theme's navigation bar colour becomes the content colour
        val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
        // The bar, content and button colours all read the navigation_bar node of the default
        // theme.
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
            Color(themeHelper.parseColor(navigationBar.path("title").path("font_color").asText(), BLACK))
        }

        TopAppBar(
            title = { TopBarContent(holder, isSearchActive, focusRequester, keyboardController, color, onAction) },
            backgroundColor = primaryColor,
            contentColor = onPrimaryColor,
            // No navigation icon without hasNavIcon.
            navigationIcon = if (hasNavIcon) {
                { IconButton(onClick = { NavHostFragment.findNavController(this).navigateUp() }) { Icon(Icons.Default.ArrowBack, null) } }
            } else {
                null
            },
            actions = {
                // The search button only where the document is searchable.
                if (holder.isSearchable) {
                    // SearchButton runs its close steps first when search is open, then calls this
                    // toggle to flip the flag.
                    SearchButton(isSearchActive, { isSearchActive = !isSearchActive }, holder, keyboardController, onClose)
                }
            }
        )

        // focus the search field once search is opened
        LaunchedEffect(isSearchActive) {
            // Closing needs no focus step, since the field leaves the composition.
            if (isSearchActive) {
                focusRequester.requestFocus()
            }
        }
    }

    // The search field shows only while search is enabled and open; otherwise the title, on one line.
    @Composable
    internal fun TopBarContent(
        holder: BlocksListStateHolder,
        isSearchActive: Boolean,
        focusRequester: FocusRequester,
        keyboardController: SoftwareKeyboardController?,
        color: Color,
        onAction: () -> Unit,
    ) {
        // The field needs both flags, so a holder that is not searchable always shows the title,
        // even if isSearchActive is true.
        if (!(holder.isSearchable && isSearchActive)) {
            Text(title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
            return
        }
        // Each keystroke writes the holder's queryState, which recomposes the field with the new
        // text; submitting hides the keyboard before onAction navigates with the query.
        SearchField(
            Modifier.focusRequester(focusRequester),
            holder.queryState.value,
            { holder.queryState.value = it },
            {
                keyboardController?.hide()
                onAction()
            },
            color
        )
    }

    // A borderless field: the keyboard's search action submits the current query.
    @Composable
    private fun SearchField(
        modifier: Modifier,
        value: String,
        onValueChange: (String) -> Unit,
        onSearch: (String) -> Unit,
        accentColor: Color,
    ) {
        // The search action passes the value this call was composed with, which is the latest
        // query because each edit recomposes the field.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            placeholder = { Text(trHelper.translate("section_title.search_keywords"), color = Color.Gray) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(value) }),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = accentColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }

    /**
     * A tap while search is open hides the keyboard, empties the query and runs onClose, then
     * flips the flag; a tap while closed only flips it. The icon shows what the tap will do:
     * Search while closed, Close while open.
     */
    @Composable
    private fun SearchButton(
        isSearchActive: Boolean,
        onToggle: () -> Unit,
        holder: BlocksListStateHolder,
        keyboardController: SoftwareKeyboardController?,
        onClose: () -> Unit,
    ) {
        IconButton(
            onClick = {
                if (isSearchActive) {
                    keyboardController?.hide()
                    holder.clearSearch()
                    onClose()
                }
                onToggle()
            },
            content = {
                if (!isSearchActive) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = "Search"
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close"
                    )
                }
            }
        )
    }

    internal fun LazyListScope.parallaxHeaderImage(uiState: BlocksListState) {
        // Without heroImageUrl the list gets no header item.
        val headerImageUrl = uiState.heroImageUrl ?: return
        item { ParallaxHeaderImage(headerImageUrl) }
    }

    // The header image: its height stays between the banner's minimum and parallaxMaxHeight.
    @Composable
    private fun ParallaxHeaderImage(url: String) {
        // WRITE_ONLY stores the image in Coil's memory cache but never reads it from there, so
        // each new composition loads the image again through the other caches or the network.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(ImageLoader.resolveUrl(url))
                .memoryCachePolicy(CachePolicy.WRITE_ONLY)
                .scale(Scale.FIT)
                .build()
        )
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Rebuilt when the painter or screen width changes; null until the image has loaded.
        val maxHeight by remember(painter, screenWidthDp) {
            // derivedStateOf follows the painter's state; only a Success state gives a height,
            // taken from the loaded image's intrinsic size.
            derivedStateOf { (painter.state as? AsyncImagePainter.State.Success)?.let { parallaxMaxHeight(it.painter.intrinsicSize, screenWidthDp) } }
        }
        // Before the load both bounds are 45dp; afterwards the crop fills up to the computed
        // height. A 360dp screen and a 1000x300 image give min(108, 167.4), so the header is at
        // most 108dp.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().heightIn(BANNER_MIN_HEIGHT.dp, (maxHeight?.toInt() ?: BANNER_MIN_HEIGHT).dp),
            contentScale = ContentScale.Crop
        )
    }

    internal fun LazyListScope.writeAPostBlock(uiState: BlocksListState) {
        // The row appears only when the state carries a compose button action; that action is
        // passed on to the tap handler.
        val action = uiState.composeButtonAction ?: return
        item { WriteAPostBlock(uiState, action) }
    }

    @Composable
    private fun WriteAPostBlock(uiState: BlocksListState, action: NavigationBarAction) {
        val shadowColor = Color.Black.copy(alpha = 0.15f)
        // The 8dp rounded shadow is applied before the click area, paddings and background; 15%
        // black is used for both the ambient and the spot colour.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .shadow(8.dp, RoundedCornerShape(8.dp), false, shadowColor, shadowColor)
                .clickable { onWriteAPostClicked(action) }
                .padding(top = 8.dp)
                .fillMaxWidth()
                .background(contrastColor(Color.White, ContrastModeColor.Background3), RectangleShape)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The remembered url is rebuilt only when the avatar url changes, so a fallback url set
            // on a failed load stays until a new url arrives.
            val avatarUrl = uiState.representationImgUrl
            var url by remember(avatarUrl) { mutableStateOf(avatarUrl) }
            // The avatar is cached under cacheKeys.second, and cacheKeys.first is its placeholder
            // key, so the image stored by the previous view shows until this load ends. An error
            // sets url to a fallback path, which builds a new request.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(ImageLoader.resolveUrl(url))
                    .listener(onError = { _, _ -> url = "icon.nophoto/file.png" })
                    .memoryCacheKey(MemoryCache.Key(cacheKeys.second))
                    .placeholderMemoryCacheKey(MemoryCache.Key(cacheKeys.first))
                    .transformations(CircleCropTransformation())
                    .build()
            )
            // An empty name gives the image an empty content description; representationFallback
            // is drawn as initials until the picture loads.
            Avatar(40.dp, painter, "", uiState.representationFallback)
            // Weight 1 gives the text all width left over by the avatar and the button.
            Text(
                trHelper.translate("feed.write_a_post"),
                Modifier.weight(1.0f).padding(start = 8.dp),
                color = contrastColor(Color(0xFF7D8082), ContrastModeColor.Foreground2),
                fontSize = 14.sp
            )
            // The button runs the same handler as the clickable row.
            Button(
                onClick = { onWriteAPostClicked(action) },
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(themeHelper.parseColor(themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1))
                )
            ) {
                // The label by the "feed.post" key, in the theme accent color.
                Text(trHelper.translate("feed.post"), color = Color(Themer.getAccentColor()))
            }
        }
    }

    // The attendee's picture in a circle; their initials show while there is no picture.
    @Composable
    private fun Avatar(size: Dp, painter: AsyncImagePainter, name: String, initials: String?) {
        Box(Modifier.size(size).clip(CircleShape), contentAlignment = Alignment.Center) {
            Image(painter, contentDescription = name, modifier = Modifier.fillMaxSize())
            // Initials stay over the image while it is loading, after an error and when it is
            // empty; only a successful load hides them.
            if (initials != null && painter.state !is AsyncImagePainter.State.Success) {
                Text(initials)
            }
        }
    }

    // The write-a-post block runs its action's app script.
    private fun onWriteAPostClicked(action: NavigationBarAction) {
        // The fixed id "write_a_post" serves as both the block id and the script path; both the
        // row's click and its button end here.
        viewModel.runBlockScript("write_a_post", "write_a_post", action)
    }

    internal fun LazyListScope.emptyState(state: EmptyState) {
        // The panel is one list item, added after the blocks.
        item { EmptyStateView(state) }
    }

    // Empty state content: icon, title and subtitle by the kind of feed.
    @Composable
    private fun EmptyStateView(state: EmptyState) {
        val isDark = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
        // Both posting states share the no-results title; only Authored has its own title.
        val titleKey = if (state == EmptyState.Authored) "feed.no_activity_title" else "feed.no_results_title"
        // This when is an expression with no else, so it must cover every EmptyState value; a new
        // value fails to compile until it gets a subtitle.
        val subtitleKey = when (state) {
            EmptyState.Authored -> "feed.no_activity_subtitle"
            EmptyState.PostingEnabled -> "feed.no_results_subtitle"
            EmptyState.PostingDisabled -> "feed.results_soon_subtitle"
        }
        // Authored gets the activity icon; both posting states the posts icon.
        val icon = when (state) {
            EmptyState.Authored -> if (isDark) R.drawable.ic_no_activity_dark else R.drawable.ic_no_activity
            else -> if (isDark) R.drawable.ic_no_posts_dark else R.drawable.ic_no_posts
        }
        // The 8dp vertical padding is applied before the background and the 32dp padding after it.
        Column(
            Modifier.padding(vertical = 8.dp).fillMaxWidth()
                .background(contrastColor(Color.White, ContrastModeColor.Background3), RectangleShape)
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The icon has no content description; the title and subtitle below carry the message.
            Image(painterResource(icon), null)
            Text(
                trHelper.translate(titleKey),
                color = contrastColor(Color.Black, ContrastModeColor.Foreground1),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Text(
                trHelper.translate(subtitleKey),
                Modifier.padding(top = 8.dp),
                color = contrastColor(Color(0xFF7D8082), ContrastModeColor.Foreground2),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    private fun LazyListScope.loadingIndicator() {
        // The spinner is one list item after all others, so it sits below the blocks or the empty
        // panel.
        item {
            // Pads 64dp above and below the spinner, in the navigation bar's background colour.
            Box(Modifier.fillMaxWidth().padding(vertical = 64.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    color = Color(themeHelper.parseColor(themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1))
                )
            }
        }
    }

    // A colour of the contrast mode where one is set, else the default.
    private fun contrastColor(default: Color, role: ContrastModeColor): Color =
        if (contrastModeHelper.isCustomAppearance) Color(contrastModeHelper.colorOrDefault(role)) else default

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

        /**
         * Empties the query; SearchButton calls this when the search is closed.
         */
        fun clearSearch() {
            queryState.value = ""
        }

        /**
         * The labels are fixed strings, not taken from the property names; the values follow the
         * constructor order.
         */
        override fun toString(): String =
            "BlocksListStateHolder(native_onBookmarkMouseUpEvent=$doc" +
                ", removeAppearanceStreamGenerator=$isPullToRefreshEnabled" +
                ", ProtoBufTypeBuilder=$hasToolbar" +
                ", BuiltInFictitiousFunctionClassFactory=$isSearchable" +
                ", findIgnoreUnknownProperties=$navigationBarActions)"
    }

    companion object {

        /**
         * Screen width divided by this value is the header's greatest height: 360dp gives about
         * 167dp.
         */
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f
        /**
         * The smallest header height in dp, used both before the image loads and as the floor of
         * parallaxMaxHeight.
         */
        const val BANNER_MIN_HEIGHT = 45

        /**
         * The header's greatest height in dp: it follows the image's aspect ratio, capped at the
         * screen width / 2.15 and never below 45. Ratio 0.5 and width 400 give min(200, 186.05);
         * ratio 0.1 and width 80 give 8, which is raised to 45.
         */
        fun parallaxMaxHeight(imageSize: Size, screenWidthDp: Int): Float {
            // The ratio is computed in floats, so fractional aspect ratios stay exact up to float
            // precision before the cap and the floor apply.
            val width = screenWidthDp.toFloat()
            return max(BANNER_MIN_HEIGHT.toFloat(), min(imageSize.height / imageSize.width * width, width / DEFAULT_BANNER_IMAGE_RATIO))
        }

        /**
         * The character table that decryptString slices; when it is set, every char is first
         * mapped through a reflected method.
         */
        private var encodedChars: CharArray? = null
        private val decodeKey = byteArrayOf()
        private val encodedBytes = byteArrayOf()
        /**
         * Counters that are updated modulo 128 at each step; the parity of decodeSeed plus a
         * constant picks branches in the reverse and shift passes.
         */
        private var decodeState = 0
        private var decodeSeed = 0

        // Decodes a slice of the encoded character table into out[0].
        private fun decryptString(flags: ByteArray?, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            // params holds offset, length, shift and rotation in that order. The passes run in a
            // fixed order: table mapping, slice, flag pass, rotation, reversal, shift. Only the
            // slice always runs.
            val state = DecodeState()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = encodedChars
            // Each table char goes to a static one-int method that is looked up by reflection once
            // and stored in ReflectionCache under a fixed id; later calls reuse the cached Method.
            if (source != null) {
                val step = decodeSeed + 111
                decodeState = step % 128
                val size = source.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    val encoded = source[index]
                    val value: Char = try {
                        val args = arrayOf<Any?>(encoded.code)
                        var cached = ReflectionCache.methods.get(-1478193351)
                        if (cached == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val owner = ReflectionCache.loadClass(
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 4,
                                android.graphics.Color.alpha(0).toChar(),
                                java.lang.Long.signum(elapsedRealtime) + 1327
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0.toByte(), 0, 3, name)
                            cached = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1478193351, cached)
                        }
                        (cached as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // InvocationTargetException is unwrapped, so the caller sees the exception
                        // that the invoked method threw.
                        throw e.cause ?: e
                    }
                    decoded[index] = value
                }
                source = decoded
            }
            var chars = CharArray(length)
            // The slice is copied into a new array, so the later passes never change the table
            // itself.
            System.arraycopy(source, offset, chars, 0, length)
            // With flags, each char is mapped together with the previous output char by one of two
            // reflected two-int methods: flag 1 selects one, and any other value selects the
            // other.
            if (flags != null) {
                val step = decodeSeed + 125
                decodeState = step % 128
                val result = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (true) {
                    if (state.index >= length) {
                        chars = result
                        break
                    }
                    val loopStep = decodeSeed + 125
                    decodeState = loopStep % 128
                    if (flags[state.index].toInt() == 1) {
                        val position = state.index
                        val current = chars[state.index]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var cached = ReflectionCache.methods.get(-4906588)
                            if (cached == null) {
                                val owner = ReflectionCache.loadClass(
                                    29 - TextUtils.getOffsetBefore("", 0),
                                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 28229).toChar(),
                                    1279 - View.getDefaultSize(0, 0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0.toByte(), 0, decodeKey[3].toInt(), name)
                                cached = owner.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(-4906588, cached)
                            }
                            (cached as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = value
                    } else {
                        val position = state.index
                        val current = chars[state.index]
                        val value: Char = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            var cached = ReflectionCache.methods.get(778741041)
                            if (cached == null) {
                                val owner = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", '0', 0, 0) + 5,
                                    (61517 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                                    View.MeasureSpec.getMode(0) + 1004
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0.toByte(), 0, 0, name)
                                cached = owner.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods.put(778741041, cached)
                            }
                            (cached as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        result[position] = value
                    }
                    // The output char becomes previous, so each char's mapping depends on the one
                    // before it.
                    previous = result[state.index]
                    try {
                        // A third reflected method receives the DecodeState twice; the loop body
                        // has no increment of its own for state.index.
                        val args = arrayOf<Any?>(state, state)
                        var cached = ReflectionCache.methods.get(1105768374)
                        if (cached == null) {
                            cached = (ReflectionCache.loadClass(
                                83 - AndroidCharacter.getMirror('0').code,
                                TextUtils.indexOf("", "", 0, 0).toChar(),
                                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 136
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(1105768374, cached)
                        }
                        (cached as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            var start = 0
            // This rotates left by rotation: with length 5 and rotation 2, "abcde" becomes
            // "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Builds a reversed copy one index at a time; the parity of decodeSeed + 29 chooses
            // the branch.
            if (reverse) {
                val reversed = CharArray(length)
                restart@ while (true) {
                    state.index = start
                    while (state.index < length) {
                        val step = decodeSeed + 29
                        decodeState = step % 128
                        if (step % 2 == 0) {
                            reversed[state.index] = chars[length - state.index - 1]
                            start = state.index + 1
                            continue@restart
                        }
                        reversed[state.index] = chars[0]
                        state.index = 0
                    }
                    chars = reversed
                    break
                }
            }
            // Where the parity test passes, each char code is lowered by shift: a shift of 3 turns
            // 'd' into 'a'.
            if (shift > 0) {
                state.index = 0
                val step = decodeState + 57
                decodeSeed = step % 128
                while (state.index < length) {
                    val loopStep = decodeSeed + 11
                    decodeState = loopStep % 128
                    if (loopStep % 2 != 0) {
                        chars[state.index] = (chars[state.index].code / params[4]).toChar()
                        continue
                    }
                    chars[state.index] = (chars[state.index].code - params[2]).toChar()
                    state.index++
                }
            }
            // The result goes back through out[0] rather than a return value.
            out[0] = String(chars)
        }

        private fun decodeName(key: Byte, offset: Int, start: Int, ctx: Array<Any?>) {
            // The name has key * 3 + 1 chars. Each char after the first is the previous one minus
            // the next byte of encodedBytes, read from index 4 - offset * 4; with key 0 only the
            // first char is made.
            var value = 120 - start
            val keyBytes: ByteArray? = encodedBytes
            var index = 4 - offset * 4
            val length = key * 3 + 1
            val result = ByteArray(length)
            run fill@{
                var step: Int
                var pos: Int
                if (keyBytes == null) {
                    step = value
                    pos = 0
                    value = index
                } else {
                    result[0] = value.toByte()
                    pos = 1
                    if (pos == length) {
                        return@fill
                    }
                    step = keyBytes[index].toInt()
                }
                while (true) {
                    index++
                    value += -step
                    result[pos++] = value.toByte()
                    if (pos == length) {
                        break
                    }
                    step = keyBytes!![index].toInt()
                }
            }
            // each byte becomes one char with a zero high byte
            ctx[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
        }
    }
}
