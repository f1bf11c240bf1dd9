/*
 * Composes a text label and a rotating icon in the same colour. The label text comes from strings
 * under the refresh key. The icon's angle comes from an infinite transition obtained in this
 * composition, and its value is read on each composition to rotate the icon.
 */
package com.prirero.android.offline

import com.prirero.android.R
import common.AnimationSpecs
import common.ComposeConversion
import common.Composer
import common.CompositionHelper
import common.CompositionHelpers
import common.Dimens
import common.Easings
import o.IconPainterFactory
import common.InfiniteTransition
import common.ListState
import common.ModifierExtensions
import common.ScopeContext
import o.StateHolder
import common.StringResources
import common.Transforms
import common.UiModifier

/**
 * Refresh label followed by the refresh icon. The icon's rotation animates towards 360
 * with a repeating 1000 ms tween while [ListState.expanded] is set, and towards 0 otherwise.
 */
internal class OfflineRefreshIconLambda(
    private val strings: StringResources,
    private val colorValue: Long,
    private val listState: ListState
) : Function3<ScopeContext, Composer, Int, Unit> {
    override operator fun invoke(event: ScopeContext, locales: Composer, intValue: Int) {
        // The body is skipped only when the bits of intValue under mask 0x51 equal 16 and the
        // composer is skipping. For example, intValue 16 while skipping jumps to the group end.
        if (intValue and 0x51 != 16 || !locales.getSkipping()) {
            ComposeConversion.Text(
                strings.getString("offline.notification.refresh"),
                ModifierExtensions.padding(UiModifier.EMPTY, 0.0f, 0.0f, Dimens.dp(8.0f), 0.0f, 11),
                colorValue,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                locales,
                48,
                0,
                131064
            )

            val infiniteTransition: InfiniteTransition =
                CompositionHelper.rememberInfiniteTransition(locales)

            // The target angle is chosen anew on each composition, so toggling expanded takes
            // effect on the next recomposition.
            val rotation: StateHolder<Float> = CompositionHelper.createTransition(
                infiniteTransition,
                if (listState.expanded) {
                    360f
                } else {
                    0f
                },
                AnimationSpecs.infiniteRepeatable(
                    AnimationSpecs.tween(
                        1000,
                        0,
                        Easings.linearEasing(),
                        2
                    ),
                    null,
                    0L,
                    6
                ),
                locales
            )
            // Reading rotation.value here ties the icon's angle to the animation state.
            CompositionHelpers.Icon(
                IconPainterFactory.create(R.drawable.ic_offline_refresh, locales, 0),
                null,
                Transforms.rotate(
                    UiModifier.EMPTY,
                    rotation.value
                ),
                colorValue,
                locales,
                56,
                0
            )
        } else {
            locales.skipToGroupEnd()
        }
    }
}
