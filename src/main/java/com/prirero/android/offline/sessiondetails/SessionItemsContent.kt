/*
 * Composes one rounded, colored label for each session model, in list order. Text and background
 * colors come from the session's color strings through ThemeHelper's parseColor. Each resulting
 * Int is shifted into the upper half of a Long before conversion. The whole loop is skipped when
 * the changed mask and the composer allow it. The sessions list is fixed when the object is
 * constructed.
 */
package com.prirero.android.offline.sessiondetails

import com.prirero.android.helpers.ThemeHelper
import kotlin.jvm.functions.Function3
import repackaged.BackgroundModifiers
import repackaged.ColorSpec
import repackaged.ColorUtils
import androidx.compose.runtime.Composer
import repackaged.Dimens
import repackaged.ItemScope
import androidx.compose.ui.Modifier
import repackaged.ModifierDefaults
import repackaged.RoundedShapes
import repackaged.SessionDetailsState
import o.TabTextComposable

internal class SessionItemsContent(
    private val sessions: List<SessionDetailsState.SessionItemModel>
) : Function3<ItemScope, Composer, Int, Unit> {
    override fun invoke(scope: ItemScope, composer: Composer, changed: Int) {
        // Nothing relevant changed since the last composition: skip the group.
        if (changed and 81 == 16 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            // Labels are emitted in a plain loop without keys, so their identity follows list
            // position. An empty list emits nothing.
            for (session in this.sessions) {
                // 13 sp, packed as float bits plus the unit type in the upper half
                val textSize = ColorUtils.toColor(13.0f.toRawBits().toLong() and 0xffffffffL or 0x100000000L)
                // toLong sign-extends the Int, then shl 32 drops those extension bits, leaving the
                // 32 color bits in the upper half and zeros below. For example, -16777216 becomes
                // 0xFFFFFFFFFF000000 and then 0xFF00000000000000.
                val textColor = ColorSpec.toColorLong(
                    ThemeHelper.Companion.getInstance().parseColor(
                        session.textColor,
                        -16777216
                    ).toLong() shl 32
                )
                TabTextComposable.text(
                    session.name,
                    ModifierDefaults.padding(
                        BackgroundModifiers.background(
                            ModifierDefaults.padding(
                                Modifier.Companion,
                                Dimens.dp(4.0f)
                            ), ColorSpec.toColorLong(
                                ThemeHelper.Companion.getInstance().parseColor(
                                    session.backgroundColor,
                                    -16777216
                                ).toLong() shl 32
                            ), RoundedShapes.rounded(Dimens.dp(14.0f))
                        ), Dimens.dp(8.0f)
                    ),
                    textColor,
                    textSize,
                    null, null, null,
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
                    3072, 0,
                    131056
                )
            }
        }
    }
}
