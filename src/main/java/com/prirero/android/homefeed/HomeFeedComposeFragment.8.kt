package com.prirero.android.homefeed

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import coil.memory.MemoryCache
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.AndroidLocals
import common.Arrangements
import common.AsyncPainters
import common.AvatarViews
import common.BackgroundModifiers
import common.BaseColors
import common.ButtonStyles
import common.ButtonViews
import common.CircleCropping
import common.ClickModifiers
import common.ColorValues
import common.ComposableLambdas
import common.CompositionLocals
import common.ContrastColors
import common.ContrastLocals
import common.DefaultRowScope
import common.DensityInfo
import common.DerivedStates
import common.Dimensions
import common.HomeFeedUiState
import common.ImageLoadRequest
import common.ImageTransformation
import common.ItemListScope
import common.LayoutAlignment
import common.LayoutMaterializer
import common.LayoutNodeFactory
import common.ListItemScope
import common.MutableObservedState
import common.MutableStates
import common.NodeApplier
import common.NodeUpdater
import common.ObservedState
import common.PaddingModifiers
import common.RectShapes
import common.RememberedStates
import common.RoundedShapes
import common.RowArrangementScope
import common.RowLayout
import common.ShadowModifiers
import common.SkippableNodeUpdater
import common.TextUnits
import common.TextViews
import common.TrackedComposableLambda
import common.TransformationLists
import common.UiComposer
import common.UiModifier
import common.ViewConfigurationInfo
import common.WidthModifiers

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * First is the avatar memory cache key, second the placeholder memory cache key; both start
     * null, so no key is set until they are assigned.
     */
    private var cacheKeys: Pair<String?, String?> = Pair(null, null)

    /**
     * Adds the write-a-post row to the feed list; when the state has no write-a-post action the
     * list gets no item.
     */
    private fun writeAPostBlock(listScope: ItemListScope, uiState: HomeFeedUiState) {
        val zero = 2 % 2
        val entryValue = exitCounter + 85
        entryCounter = entryValue % 128
        val action: NavigationBarAction?
        if (entryValue % 2 != 0) {
            action = uiState.writeAPostAction
            val trap = 12 / 0
            if (action == null) {
                val exitValue = entryCounter + 43
                exitCounter = exitValue % 128
                val exitParity = exitValue % 2
                return
            }
        } else {
            action = uiState.writeAPostAction
            if (action == null) {
                val exitValue = entryCounter + 43
                exitCounter = exitValue % 128
                val exitParity = exitValue % 2
                return
            }
        }
        val content: (ListItemScope, UiComposer, Int) -> Unit = writeAPost@{ _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.isSkipping()) {
                composer.skipGroup()
                return@writeAPost
            }
            val fragment = this@HomeFeedComposeFragment
            val verticalAlignment = LayoutAlignment.centerVertically()
            val rowModifier = WidthModifiers.fillMaxWidth(PaddingModifiers.paddingDefault(ClickModifiers.clickable(ShadowModifiers.shadow(UiModifier,
                    Dimensions.dp(8.0f),
                    RoundedShapes.rounded(Dimensions.dp(8.0f)),
                    false, ColorValues.withAlpha(BaseColors.shadowColor(), 0.15f),
                    ColorValues.withAlpha(BaseColors.shadowColor(), 0.15f)), false,
                    { fragment.onWriteAPostClicked(action) }, 7), 0.0f,
                    Dimensions.dp(8.0f), 0.0f, 0.0f, 13))
            val contrastColors = composer.consume(ContrastLocals.localContrastColors()) as ContrastColors
            val backgroundModifier = PaddingModifiers.paddingSymmetric(BackgroundModifiers.background(rowModifier,
                    ContrastColors.resolve(contrastColors, ColorValues.backgroundDefault(), ContrastModeColor.Background3),
                    RectShapes.rectangle()),
                    Dimensions.dp(16.0f),
                    Dimensions.dp(12.0f))
            // Every startGroup, startReusableNode and endNode below must close in reverse order
            // (groups at 150, 171, 197, 199, 200 and the node at 198); adding or moving one
            // without its partner corrupts the slot table.
            composer.startGroup(693286680)
            val measurePolicy = RowLayout.measurePolicy(Arrangements.start(), verticalAlignment, composer)
            composer.startGroup(-1323940314)
            val density = composer.consume(CompositionLocals.localDensity()) as DensityInfo
            val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfigurationInfo
            val nodeConstructor: () -> LayoutNodeFactory = LayoutNodeFactory.nodeConstructor()
            val materializer: (SkippableNodeUpdater<LayoutNodeFactory>, UiComposer, Int) -> Unit = LayoutMaterializer.materializerOf(backgroundModifier)
            // A row node can only be applied by a NodeApplier, so any other applier fails here
            // instead of emitting a node it cannot attach.
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // The node is created on the first composition and reused on recompositions.
            if (composer.isInserting()) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // Reusing stays off while the measure policy, density, layout direction and view
            // configuration are written, so they always reach the node.
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, LayoutNodeFactory.measurePolicySetter())
            NodeUpdater.set(composer, density, LayoutNodeFactory.densitySetter())
            NodeUpdater.set(composer, layoutDirection, LayoutNodeFactory.layoutDirectionSetter())
            NodeUpdater.set(composer, viewConfiguration, LayoutNodeFactory.viewConfigurationSetter())
            composer.enableReusing()
            materializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startGroup(2058660585)
            val rowScope: RowArrangementScope = DefaultRowScope
            val derivedUrl = DerivedStates.derivedOf { uiState.avatarUrl }
            val url = derivedUrl.current() as String
            composer.startGroup(1157296644)
            // The remembered state is rebuilt only when the avatar url changes; otherwise the
            // stored state survives recomposition, so a fallback url set by onError stays in place
            // until a new url arrives.
            val urlChanged = composer.changed(url)
            var remembered = composer.rememberedValue()
            if (!urlChanged) {
                if (remembered == UiComposer.empty()) {
                    remembered = RememberedStates.hold(MutableStates.create(derivedUrl.current() as String,
                            null, false, 6, null))
                    composer.updateRememberedValue(remembered)
                }
            } else {
                remembered = RememberedStates.hold(MutableStates.create(derivedUrl.current() as String,
                        null, false, 6, null))
                composer.updateRememberedValue(remembered)
            }
            composer.endGroup()
            @Suppress("UNCHECKED_CAST")
            val urlState = remembered as MutableObservedState<String>
            val imageUrl = (urlState as ObservedState<*>).current() as String
            composer.startGroup(309201794)
            val context = composer.consume(AndroidLocals.localContext()) as Context
            val requestBuilder = ImageLoadRequest.Builder(context)
            requestBuilder.data = imageUrl
            // Falls back to another avatar url when loading fails
            requestBuilder.listener = object : ImageLoadRequest.Listener {
                override fun onError(request: ImageLoadRequest) {
                    // With no fallback url the state becomes an empty string.
                    urlState.update(uiState.avatarFallbackUrl ?: "")
                }
            }
            // Reading cacheKeys during composition means a new pair only takes effect on the next
            // recomposition of this item.
            val first = fragment.cacheKeys.first
            // A null key leaves the request without its own memory cache key.
            requestBuilder.memoryCacheKey = if (first != null) MemoryCache.Key(first) else null
            val second = fragment.cacheKeys.second
            requestBuilder.placeholderMemoryCacheKey = if (second != null) MemoryCache.Key(second) else null
            requestBuilder.resetResolvedValues()
            requestBuilder.transformations = TransformationLists.of(arrayOf<ImageTransformation>(CircleCropping()).toList())
            val painter = AsyncPainters.rememberPainter(requestBuilder.build(), composer)
            composer.endGroup()
            AvatarViews.avatar(Dimensions.dp(40.0f), painter,
                    uiState.userDisplayName ?: "", null, uiState.avatarInitials, null,
                    composer, 6, 40)
            val writeAPostText = fragment.trHelper.translate("feed.write_a_post")
            // Packed text unit: 14 in the low bits, unit type in the high bits
            val fontSize = TextUnits.fromPacked((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
            val textColor = ContrastColors.resolve(composer.consume(ContrastLocals.localContrastColors()) as ContrastColors,
                    ColorValues.fromPacked((4286414978L and 0xffffffffL) shl 32), ContrastModeColor.Foreground2)
            // Weight 1 gives the text all width left over by the avatar and the button, which
            // pushes the button to the end of the row.
            TextViews.text(writeAPostText,
                    PaddingModifiers.paddingDefault(RowArrangementScope.weight(rowScope, UiModifier, 1.0f),
                    Dimensions.dp(8.0f), 0.0f, 0.0f, 0.0f, 14),
                    textColor, fontSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3072, 0, 131056)
            // The button runs the same handler as the clickable row, so tapping either opens the
            // same write-a-post action.
            val onButtonClick: () -> Unit = { fragment.onWriteAPostClicked(action) }
            val buttonShape = RoundedShapes.rounded(Dimensions.dp(4.0f))
            val themeHelper: ThemeHelper = fragment.themeHelper
            // The parsed int color goes into the high 32 bits of the packed color value; -1 is
            // passed to parseColor as its default.
            val buttonBackground = ColorValues.fromPacked(themeHelper.parseColor(themeHelper.currentTheme()
                    .default.path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32)
            @Suppress("UNCHECKED_CAST")
            ButtonViews.button(onButtonClick, null, false, null, null, buttonShape, null,
                    ButtonStyles.colors(buttonBackground, 0L, 0L, 0L, composer, 0, 14), null,
                    ComposableLambdas.create(composer, 1506779751,
                    { _: RowArrangementScope, buttonComposer: UiComposer, buttonChanged: Int ->
                        fragment.writeAPostButtonContent(buttonComposer, buttonChanged)
                    }) as Function3<RowArrangementScope, UiComposer, Int, Unit>, composer, 805306368, 350)
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
        }
        // The fixed key identifies this lambda across recompositions, and update swaps in the
        // current content without changing that identity.
        val itemContent = TrackedComposableLambda(498895931, true)
        itemContent.update(content)
        @Suppress("UNCHECKED_CAST")
        ItemListScope.item(listScope, itemContent as Function3<ListItemScope, UiComposer, Int, Unit>)
        val exitValue = entryCounter + 43
        exitCounter = exitValue % 128
        val exitParity = exitValue % 2
    }

    /**
     * Adds the parallax header as a list item only when the state has a header image url; with no
     * url the list starts without a header.
     */
    private fun parallaxHeaderImage(listScope: ItemListScope, uiState: HomeFeedUiState) {
        val zero = 2 % 2
        val entryValue = exitCounter + 25
        entryCounter = entryValue % 128
        val entryParity = entryValue % 2
        val headerImageUrl = uiState.headerImageUrl
        if (headerImageUrl != null) {
            val content: (ListItemScope, UiComposer, Int) -> Unit = { _, composer, _ ->
                ParallaxHeaderImage(headerImageUrl, composer, 0)
            }
            val itemContent = TrackedComposableLambda(-564395937, true)
            itemContent.update(content)
            @Suppress("UNCHECKED_CAST")
            ItemListScope.item(listScope, itemContent as Function3<ListItemScope, UiComposer, Int, Unit>)
        }
        val exitValue = entryCounter + 77
        exitCounter = exitValue % 128
        if (exitValue % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        // Counters updated on entry to and exit from the feed item builders
        private var entryCounter = 0
        private var exitCounter = 0
    }
}
