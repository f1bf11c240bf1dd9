/*
 * Draws an offline home screen by emitting layout nodes straight through the composer: a column
 * holding a header image, a message card and a lazy list. The card holds a row with a tinted icon
 * and a bold title, then a message line and a button whose click handler is built from the
 * fragment's view model. Most literal colours switch on showOffline, while the button uses the
 * caller's bgColor and contentColor. The image's height limits come from a provider remembered
 * against the painter and screen width. Every group and node opened on the composer is closed in
 * reverse order before invoke returns.
 */
package com.prirero.android.offline

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.unit.LayoutDirection
import coil.request.CachePolicy
import coil.size.Scale
import com.prirero.android.R
import kotlin.jvm.internal.Lambda
import shared.Arrangement
import shared.Backgrounds
import o.BannerView
import shared.ButtonComposable
import shared.ButtonStyles
import shared.ColorSpec
import shared.ColumnLayout
import shared.ComposableCache
import shared.ComposableLambdas
import shared.ComposeLambda
import shared.ComposeStateSetter
import shared.CompositionLocals
import shared.ContentScope
import shared.Density
import shared.DpUnit
import shared.FontWeights
import shared.IconComposable
import shared.ImageComposable
import shared.ImageLoaders
import shared.ImageResources
import shared.ImageScaling
import shared.ImageSizes
import shared.LayoutArrangement
import shared.LayoutBuilder
import shared.LazyLists
import shared.Localizer
import shared.Modifier
import shared.NodeApplier
import shared.OfflinePage
import shared.Paddings
import shared.RemoteImagePainter
import shared.RemoteImagePainters
import shared.RemoteImageRequest
import shared.RowLayout
import shared.Shapes
import shared.Sizing
import shared.StateDerivation
import shared.TextUnits
import shared.UiComposer
import shared.UiCompositionLocals
import shared.UiNode
import shared.ViewConfiguration2

/**
 * Has the three-argument composable lambda shape: content scope, composer and a change bitmask.
 * Lambda(3) records that arity.
 */
internal class OfflineHomeLambda(
    binding: OfflinePage,
    showOffline: Boolean,
    behavior: Localizer,
    bgColor: Long,
    contentColor: Long,
    fragment: OfflineHomeFragment,
    holder: BannerView
) : Lambda<Unit>(3), Function3<ContentScope, UiComposer, Int, Unit> {
    /**
     * Constructor values are kept in private fields that invoke only reads. binding supplies the
     * image URL and is also handed to the button content and to the list lambda.
     */
    private var binding: OfflinePage = binding
    private var showOffline: Boolean = showOffline
    private var behavior: Localizer = behavior
    private var bgColor: Long = bgColor
    private var contentColor: Long = contentColor
    private var fragment: OfflineHomeFragment = fragment
    private var holder: BannerView = holder

    /**
     * Every nested container follows the same sequence. It opens two groups, checks the applier
     * and creates or reuses a node. It then pushes measure policy, density, layout direction and
     * view configuration, runs the materializer and opens a content group before emitting
     * children.
     */
    override fun invoke(scope: ContentScope, composer: UiComposer, changed: Int) {
        // When the change flags match this pattern and the composer reports it may skip, the whole
        // body is skipped and the earlier output stays. Otherwise the full tree is emitted again.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Outer column
            composer.startReplaceableGroup(-483455358)
            // The column stacks children from the top with start alignment. Its policy is computed
            // inside the group opened just above, which the closing calls at the end of invoke
            // mirror.
            val columnPolicy = ColumnLayout.measurePolicy(
                LayoutArrangement.top(),
                Arrangement.Companion.start(),
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read from composition locals,
            // so the node gets the values current at this point in the tree. The casts throw
            // ClassCastException if a local holds another type.
            val density = composer.consume(UiCompositionLocals.localDensity()) as Density
            val layoutDirection = composer.consume(UiCompositionLocals.localLayoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(UiCompositionLocals.localViewConfiguration()) as ViewConfiguration2
            val nodeFactory = UiNode.Companion.nodeFactory()
            val columnContent = ComposableLambdas.materializer(Modifier.Companion)
            // This check runs before any node is created. A composer whose applier is not a
            // NodeApplier stops the screen with IllegalStateException.
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.startReusableNode()
            // On first composition a fresh node comes from the factory. On recomposition the node
            // already in this slot is reused, so the updates below then apply to that existing
            // node.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Reuse is turned off around the four setter updates and back on afterwards, so these
            // calls must stay in this order.
            composer.disableReusing()
            ComposeStateSetter.update(
                composer,
                columnPolicy,
                UiNode.Companion.measurePolicySetter()
            )
            ComposeStateSetter.update(
                composer,
                density,
                UiNode.Companion.densitySetter()
            )
            ComposeStateSetter.update(
                composer,
                layoutDirection,
                UiNode.Companion.layoutDirectionSetter()
            )
            ComposeStateSetter.update(
                composer,
                viewConfiguration,
                UiNode.Companion.viewConfigurationSetter()
            )
            composer.enableReusing()
            // Runs the materializer built from the plain Modifier against the column node, after
            // its properties are set.
            columnContent.invoke(ComposeLambda(composer), composer, 0)
            // Opens the content group that the first of the four closing calls at the end of
            // invoke ends.
            composer.startReplaceableGroup(2058660585)

            // Header image, read from the cache only
            val context = composer.consume(CompositionLocals.localContext()) as Context
            // The request bypasses the memory cache entirely and reads the disk cache without ever
            // writing to it. It uses the image URL itself as the cache key, so only a disk entry
            // stored under that same URL matches.
            val requestBuilder = RemoteImageRequest.Builder(context)
            requestBuilder.data = binding.imageUrl
            requestBuilder.memoryCachePolicy = CachePolicy.DISABLED
            requestBuilder.cacheKey = binding.imageUrl
            requestBuilder.diskCachePolicy = CachePolicy.READ_ONLY
            // ORIGINAL size with FIT scale requests the image at its own dimensions, fitted rather
            // than cropped.
            val sizedBuilder = requestBuilder.size(ImageSizes.ORIGINAL)
            sizedBuilder.scale = Scale.FIT
            val request = sizedBuilder.build()
            // The painter is remembered against this request and the default loader. Its state
            // later decides the image's height bounds.
            val painter = RemoteImagePainters.rememberPainter(request, ImageLoaders.defaultLoader(), null, null, null, 0, composer, 60)
            val screenWidthDp = (composer.consume(CompositionLocals.localConfiguration()) as Configuration).screenWidthDp
            composer.startReplaceableGroup(511388516)
            // Plain or evaluates both changed calls on every pass, so the composer records both
            // keys each time. Short-circuiting would skip the second call whenever the first key
            // changed, leaving the recorded slots out of step.
            val keysChanged = composer.changed(painter) or composer.changed(screenWidthDp)
            var maxHeightProvider = composer.rememberedValue()
            // A new provider is built on the first pass, when the slot still holds the empty
            // marker, or when the painter or screen width changes. Otherwise the earlier provider
            // is reused.
            if (keysChanged || maxHeightProvider === UiComposer.Companion.empty()) {
                maxHeightProvider = OfflineHomeLambdaMaxHeight(painter, screenWidthDp)
                composer.updateRememberedValue(maxHeightProvider)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val maxHeightState = StateDerivation.derive(maxHeightProvider as () -> Float?)
            val imageScale = ImageScaling.Companion.fillWidth()
            val imageWidth = Sizing.fillMaxWidth(Modifier.Companion)
            // The image collapses when it could not be loaded
            val minHeight = if (painter.state.current() is RemoteImagePainter.State.Error) {
                DpUnit.of(0f)
            } else DpUnit.of(45f)
            // Example: a derived value of 212.8f is truncated by toInt to a 212 dp cap. A null
            // value falls back to 45 dp, equal to the minimum, so the image stays exactly 45 dp
            // high.
            val maxHeight = if (painter.state.current() is RemoteImagePainter.State.Error) {
                DpUnit.of(0f)
            } else {
                val measured = maxHeightState.current() as Float?
                DpUnit.of(measured?.toInt() ?: 45)
            }
            // heightIn is layered on fillMaxWidth, giving full width with height clamped between
            // the two bounds.
            val imageModifier = Sizing.heightIn(
                imageWidth,
                minHeight,
                maxHeight
            )
            // Draws the painter with the clamped modifier and fillWidth scaling.
            ImageComposable.image(
                painter,
                null,
                imageModifier,
                null,
                imageScale,
                0f,
                null,
                composer,
                24624,
                104
            )

            // Message card
            val cardModifier =
                Paddings.paddingEdges(Modifier.Companion, 0f, DpUnit.of(12f), 0f, 0f, 13)
            // The colour literal is masked to its low 32 bits and shifted into the upper half of
            // the 64-bit word passed to fromBits. Every literal colour below uses the same
            // packing.
            val cardColor = if (showOffline) {
                ColorSpec.fromBits((4280624679L and 0xFFFFFFFFL) shl 32)
            } else {
                ColorSpec.Companion.white()
            }
            // The background is applied before the 16 dp padding, so the coloured rectangle also
            // covers that inner padding. The 12 dp edge from cardModifier lies outside the colour.
            val cardContentModifier =
                Paddings.paddingAll(Backgrounds.background(cardModifier, cardColor, Shapes.rectangle()), DpUnit.of(16f))
            // The card is its own column node, opened with the same group sequence as the outer
            // column and closed by the four calls after the button.
            composer.startReplaceableGroup(-483455358)
            val cardPolicy = ColumnLayout.measurePolicy(
                LayoutArrangement.top(),
                Arrangement.Companion.start(),
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            val cardDensity = composer.consume(UiCompositionLocals.localDensity()) as Density
            val cardLayoutDirection = composer.consume(UiCompositionLocals.localLayoutDirection()) as LayoutDirection
            val cardViewConfiguration = composer.consume(UiCompositionLocals.localViewConfiguration()) as ViewConfiguration2
            val cardNodeFactory = UiNode.Companion.nodeFactory()
            val cardContent = ComposableLambdas.materializer(cardContentModifier)
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(cardNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeStateSetter.update(
                composer,
                cardPolicy,
                UiNode.Companion.measurePolicySetter()
            )
            ComposeStateSetter.update(
                composer,
                cardDensity,
                UiNode.Companion.densitySetter()
            )
            ComposeStateSetter.update(
                composer,
                cardLayoutDirection,
                UiNode.Companion.layoutDirectionSetter()
            )
            ComposeStateSetter.update(
                composer,
                cardViewConfiguration,
                UiNode.Companion.viewConfigurationSetter()
            )
            composer.enableReusing()
            // Applies the padded, coloured card modifier to the card node.
            cardContent.invoke(ComposeLambda(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Title row with the offline icon
            val verticalAlignment = Arrangement.Companion.centerVertically()
            // Only the fourth of the four edge values is 12 dp.
            val rowModifier =
                Paddings.paddingEdges(Modifier.Companion, 0f, 0f, 0f, DpUnit.of(12f), 7)
            // The row places children from the start and centres them vertically. It is closed by
            // the four calls right after the title text.
            composer.startReplaceableGroup(693286680)
            val rowPolicy =
                RowLayout.measurePolicy(LayoutArrangement.start(), verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowDensity = composer.consume(UiCompositionLocals.localDensity()) as Density
            val rowLayoutDirection = composer.consume(UiCompositionLocals.localLayoutDirection()) as LayoutDirection
            val rowViewConfiguration = composer.consume(UiCompositionLocals.localViewConfiguration()) as ViewConfiguration2
            val rowNodeFactory = UiNode.Companion.nodeFactory()
            val rowContent = ComposableLambdas.materializer(rowModifier)
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(rowNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            ComposeStateSetter.update(
                composer,
                rowPolicy,
                UiNode.Companion.measurePolicySetter()
            )
            ComposeStateSetter.update(
                composer,
                rowDensity,
                UiNode.Companion.densitySetter()
            )
            ComposeStateSetter.update(
                composer,
                rowLayoutDirection,
                UiNode.Companion.layoutDirectionSetter()
            )
            ComposeStateSetter.update(
                composer,
                rowViewConfiguration,
                UiNode.Companion.viewConfigurationSetter()
            )
            composer.enableReusing()
            rowContent.invoke(ComposeLambda(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The icon drawable stays the same in both modes; only its tint changes with
            // showOffline.
            val offlineIcon = ImageResources.painter(R.drawable.ic_offline, composer, 0)
            val iconTint = if (showOffline) {
                ColorSpec.fromBits((4293191403L and 0xFFFFFFFFL) shl 32)
            } else {
                ColorSpec.fromBits((4290691009L and 0xFFFFFFFFL) shl 32)
            }
            // The icon is 36 dp square, with 12 dp as the third of its edge values.
            IconComposable.icon(
                offlineIcon,
                null,
                Sizing.size(
                    Paddings.paddingEdges(
                        Modifier.Companion,
                        0f,
                        0f,
                        DpUnit.of(12f),
                        0f,
                        11
                    ),
                    DpUnit.of(36f)
                ),
                iconTint,
                composer,
                440,
                0
            )
            // Title and message texts are whatever the Localizer returns for these keys.
            val title = behavior.translate("offline.notification.title")
            // 17.sp packed as a text unit
            val titleSize = TextUnits.fromBits((17f.toBits().toLong() and 0xFFFFFFFFL) or 0x100000000L)
            val titleColor = if (showOffline) {
                ColorSpec.fromBits((4293191403L and 0xFFFFFFFFL) shl 32)
            } else {
                ColorSpec.fromBits((4279835162L and 0xFFFFFFFFL) shl 32)
            }
            LayoutBuilder.text(
                title,
                null,
                titleColor,
                titleSize,
                null,
                FontWeights.Companion.bold(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                131026
            )
            // Closes the row in reverse order: its content group, the node, then the two groups
            // opened before the node.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Message and retry button
            val message = behavior.translate("offline.home.message")
            val messageColor = if (showOffline) {
                ColorSpec.fromBits((4289835960L and 0xFFFFFFFFL) shl 32)
            } else {
                ColorSpec.fromBits((4283124814L and 0xFFFFFFFFL) shl 32)
            }
            // 14.sp packed as a text unit
            val messageSize = TextUnits.fromBits((14f.toBits().toLong() and 0xFFFFFFFFL) or 0x100000000L)
            // The message carries 12 dp on its fourth edge value and is sized 14 sp, with no
            // explicit font weight.
            LayoutBuilder.text(
                message,
                Paddings.paddingEdges(
                    Modifier.Companion,
                    0f,
                    0f,
                    0f,
                    DpUnit.of(12f),
                    7
                ),
                messageColor,
                messageSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3120,
                0,
                131056
            )
            // contentColor fills both the second and fourth positions, and the third is a fixed
            // gray.
            val buttonColors = ButtonStyles.colors(
                bgColor,
                contentColor,
                ColorSpec.Companion.gray(),
                contentColor,
                composer,
                384,
                0
            )
            // A new click handler is built from fragment.viewModel on every composition. The
            // button's content is cached under a fixed key and built from the localizer,
            // contentColor and binding.
            ButtonComposable.button(
                OfflineHomeLambdaOnClick(fragment.viewModel),
                Modifier.Companion,
                false,
                null,
                null,
                null,
                null,
                buttonColors,
                null,
                ComposableCache.lambda(
                    composer,
                    608405357,
                    OfflineHomeLambdaSetup(behavior, contentColor, binding)
                ),
                composer,
                805306416,
                380
            )
            // Closes the card node and its groups, matching the order in which the card column
            // opened them.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Offline content list
            LazyLists.lazyColumn(
                Paddings.paddingEdges(Modifier.Companion, 0f, DpUnit.of(12f), 0f, 0f, 13),
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                OfflineHomeLambdaScroll(binding, holder),
                composer,
                6,
                254
            )
            // The lazy column above gets its items from the lambda built from binding and holder.
            // These four calls close the outer column in reverse order of opening; dropping or
            // reordering any of them leaves the composer's groups unbalanced.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
