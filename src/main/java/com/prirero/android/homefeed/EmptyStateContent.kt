/*
 * Composable lambda that draws the feed's empty state as a column holding an icon, a title and a
 * subtitle, all chosen by the EmptyState value. The title text, subtitle text and icon resource
 * each sit in their own remembered slot, keyed on the state. The icon also depends on whether the
 * contrast helper reports a dark appearance. Colors come from the contrast palette. The column
 * node is created or reused through the composer, and its children are emitted between matching
 * start and end calls.
 */
package com.prirero.android.homefeed

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import kotlin.jvm.internal.Lambda
import lib.Alignments
import lib.Arrangements
import lib.Backgrounds
import lib.ColumnPolicies
import lib.ContrastPalette
import androidx.compose.ui.unit.Density as DensityInfo
import lib.DpUnits
import lib.Images
import lib.LayoutScope
import lib.Materializers
import androidx.compose.runtime.Applier as NodeApplier
import lib.NodeUpdater
import lib.Paddings
import lib.Painters
import lib.Shapes
import lib.SizeModifiers
import lib.TextAlignment
import lib.TextUnits
import lib.TextWeight
import lib.Texts
import lib.ThemeLocals
import androidx.compose.ui.graphics.Color as UiColor
import androidx.compose.runtime.Composer as UiComposer
import lib.UiLocals
import androidx.compose.ui.Modifier as UiModifier
import lib.UiNode
import lib.Updaters
import androidx.compose.ui.platform.ViewConfiguration as ViewConfig

/**
 * Empty state content: icon, title, and subtitle based on [EmptyState].
 */
internal class EmptyStateContent(
    private val state: EmptyState,
    private val fragment: HomeFeedComposeFragment
) : Lambda<Unit>(3), Function3<LayoutScope, UiComposer, Int, Unit> {
    override fun invoke(scope: LayoutScope, composer: UiComposer, changed: Int) {
        // When the change flags under mask 0x51 equal 16 and the composer allows skipping, the
        // previous output is kept and nothing below runs.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Both values come from composition locals; the appearance picks the icon variant and the
        // palette resolves every color below.
        val themeHelper = composer.readLocal(ThemeLocals.contrastModeHelper()) as ContrastModeHelper
        val colorHelper = composer.readLocal(ThemeLocals.palette()) as ContrastPalette
        val isDark = themeHelper.appearance == ContrastModeHelper.Appearance.Dark

        val titleHost: CoreFragment = fragment
        composer.startGroup(1157296644)
        val titleChanged = composer.hasChanged(state)
        var title = composer.rememberedValue()
        // Recompute on first composition, when the slot still holds the empty sentinel, or when
        // the state differs from last time; for example, going from Authored to PostingEnabled
        // re-translates the title to feed.no_results_title.
        if (titleChanged || title === UiComposer.Companion.empty()) {
            val titleTranslations = titleHost.trHelper
            // Both posting states share one title key, and only Authored has its own.
            val titleKey = when (state) {
                EmptyState.Authored -> "feed.no_activity_title"
                EmptyState.PostingEnabled, EmptyState.PostingDisabled -> "feed.no_results_title"
            }
            title = titleTranslations.translate(titleKey)
            composer.updateRememberedValue(title)
        }
        composer.endGroup()
        val titleText = title as String

        val subtitleHost: CoreFragment = fragment
        composer.startGroup(1157296644)
        val subtitleChanged = composer.hasChanged(state)
        var subtitle = composer.rememberedValue()
        if (subtitleChanged || subtitle === UiComposer.Companion.empty()) {
            val subtitleTranslations = subtitleHost.trHelper
            // Unlike the title, each state has its own subtitle key, so PostingDisabled reads
            // differently from PostingEnabled.
            val subtitleKey = when (state) {
                EmptyState.Authored -> "feed.no_activity_subtitle"
                EmptyState.PostingEnabled -> "feed.no_results_subtitle"
                EmptyState.PostingDisabled -> "feed.results_soon_subtitle"
            }
            subtitle = subtitleTranslations.translate(subtitleKey)
            composer.updateRememberedValue(subtitle)
        }
        composer.endGroup()
        val subtitleText = subtitle as String

        composer.startGroup(1157296644)
        val iconChanged = composer.hasChanged(state)
        var icon = composer.rememberedValue()
        // This slot is keyed on state alone; isDark is only read at the moment the slot is
        // recomputed.
        if (iconChanged || icon === UiComposer.Companion.empty()) {
            // Authored picks the no-activity drawable and every other state the no-posts drawable,
            // each in a dark or light variant.
            icon = when (state) {
                EmptyState.Authored -> if (isDark) com.prirero.android.R.drawable.ic_no_activity_dark
                    else com.prirero.android.R.drawable.ic_no_activity
                else -> if (isDark) com.prirero.android.R.drawable.ic_no_posts_dark
                    else com.prirero.android.R.drawable.ic_no_posts
            }
            composer.updateRememberedValue(icon)
        }
        composer.endGroup()
        // The resource id is stored boxed in the slot and unboxed back to an Int here.
        val iconRes = (icon as Number).toInt()

        val horizontalAlignment = Alignments.Companion.centerHorizontally()
        val verticalPadding = DpUnits.of(8.0f)
        // The modifier chain is built inside out: symmetric padding (0dp horizontal, 8dp
        // vertical), full width, a palette-resolved background with a rectangle shape, then 32dp
        // padding on all sides.
        val paddedModifier = SizeModifiers.fillWidth(
            Paddings.symmetric(UiModifier.Companion, DpUnits.of(0.0f), verticalPadding)
        )
        val columnModifier = Paddings.all(
            Backgrounds.background(
                paddedModifier,
                colorHelper.resolve(UiColor.Companion.backgroundDefault(), ContrastModeColor.Background3, true),
                Shapes.rectangle()
            ),
            DpUnits.of(32.0f)
        )
        // The column's measure policy stacks children from the top and centers them horizontally.
        composer.startGroup(-483455358)
        val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.top(), horizontalAlignment, composer)
        composer.startGroup(-1323940314)
        val density = composer.readLocal(UiLocals.density()) as DensityInfo
        val layoutDirection = composer.readLocal(UiLocals.layoutDirection()) as LayoutDirection
        val viewConfig = composer.readLocal(UiLocals.viewConfiguration()) as ViewConfig
        val nodeFactory = UiNode.Companion.factory()
        val materializer = Materializers.of(columnModifier)
        // Emitting a node requires the composer's applier to be a NodeApplier; otherwise
        // composition fails here with an IllegalStateException.
        if (composer.currentApplier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On first insertion a new node is built from the factory; on recomposition the existing
        // node is reused.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // Reuse is switched off while the measure policy, density, layout direction and view
        // configuration are written to the node, then switched back on.
        composer.disableReusing()
        Updaters.set(composer, measurePolicy, UiNode.Companion.measurePolicySetter())
        Updaters.set(composer, density, UiNode.Companion.densitySetter())
        Updaters.set(composer, layoutDirection, UiNode.Companion.layoutDirectionSetter())
        Updaters.set(composer, viewConfig, UiNode.Companion.viewConfigurationSetter())
        composer.enableReusing()
        // The column modifier is materialized onto the node before the children group opens.
        materializer.invoke(NodeUpdater(composer), composer, 0)
        composer.startGroup(2058660585)

        // Draws the icon from the remembered resource id, passing null or default values for the
        // other arguments.
        Images.image(Painters.resource(iconRes, composer, 0), null, null, null, null, 0.0f, null, composer, 56, 124)

        // 24sp, packed as a text unit
        val titleSize = TextUnits.pack(24.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
        // The title resolves the default foreground against Foreground1, while the subtitle below
        // uses Foreground2 with a fixed base color.
        val titleColor = colorHelper.resolve(UiColor.Companion.foregroundDefault(), ContrastModeColor.Foreground1, true)
        val titleWeight = TextWeight.Companion.semiBold()
        Texts.text(
            titleText, null, titleColor, titleSize, null, titleWeight, null, 0L,
            null, TextAlignment.of(TextAlignment.Companion.center()),
            0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130514
        )

        // 15sp, packed as a text unit
        val subtitleSize = TextUnits.pack(15.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
        // The fixed 32-bit color value is shifted into the upper half of the 64-bit color.
        val subtitleColor = colorHelper.resolve(
            UiColor.of((4286414978uL and 0xffffffffuL) shl 32),
            ContrastModeColor.Foreground2, true
        )
        // Padding with 8dp in the second edge argument and 0 in the others.
        val subtitleModifier = Paddings.edges(UiModifier.Companion, 0.0f, DpUnits.of(8.0f), 0.0f, 0.0f, 13)
        Texts.text(
            subtitleText, subtitleModifier, subtitleColor, subtitleSize, null, null, null, 0L,
            null, TextAlignment.of(TextAlignment.Companion.center()),
            0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130544
        )

        // Closes, in reverse order, the children group, the column node and the two layout groups
        // opened above; each start needs its matching end.
        composer.endGroup()
        composer.endNode()
        composer.endGroup()
        composer.endGroup()
    }
}
