/*
 * Renders one entry of an indexed list by taking items[indexedIndex], building a rounded, padded
 * modifier sized through measurer and coloured from the current ContrastPalette, and handing it
 * with provider to renderItemContentIndicator. Calls follow the Compose changed-flag convention,
 * so composer must be non-null and skipArgs carries change bits for each argument.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.prirero.android.helpers.ContrastModeColor

class IndexedItemLayout(
    private val items: List<SystemNotification>,
    private val provider: Function2<getAvailableLocales, Int, Unit>,
    private val measurer: Float,
    private val parentChanged: Int
) : Function4<getNameId, Int, getAvailableLocales?, Int, Unit> {

    override operator fun invoke(
        itemIndex: getNameId,
        indexedIndex: Int,
        composer: getAvailableLocales?,
        skipArgs: Int
    ) {
        val launcher = composer!!
        var newSkip = skipArgs
        // When the 14 bits of skipArgs are zero, the composer is asked whether itemIndex changed
        // (4) or not (2). The 112 bits do the same for indexedIndex (32 or 16).
        if (skipArgs and 14 == 0) {
            newSkip = skipArgs or if (launcher.changed(itemIndex)) 4 else 2
        }
        if (skipArgs and 112 == 0) {
            newSkip = newSkip or if (launcher.changed(indexedIndex)) 32 else 16
        }
        // Skip the item when neither the scope nor the index changed
        if (newSkip and 731 != 146 || !launcher.skipping) {
            // This branch runs unless the masked flags equal 146. For skipArgs 0 with both
            // arguments unchanged, newSkip is 18, and 18 and 731 is still 18, so the item
            // composes.
            val item = items[indexedIndex]
            val sizedModifier = glVertexAttrib3fv.toViewConnectivity(
                glVertexAttrib3fv.findIgnoreUnknownProperties(
                    fi.native_onBookmarkMouseUpEvent(
                            Modifier,
                            Dp(8.0f),
                            RoundedCornerShape(Dp(8.0f)),
                            false,
                            i8.effectTypeIsVoIP(shadowBaseColor, 0.15f),
                            i8.effectTypeIsVoIP(shadowBaseColor, 0.15f)
                        ).padding(end = Dp(8.0f)),
                    0.0f,
                    Dp(116.0f), 1
                ),
                measurer
            )
            val palette: ContrastPalette = launcher.consume(LocalContrastPalette)
            // The flags shift parentChanged right by 3, keep the 112 bits and set 8. For example,
            // a parentChanged of 128 gives 16, which becomes 24.
            renderItemContentIndicator(
                item = item, content = provider,
                modifier = sizedModifier.background(palette.colorFor(
                            i8.findIgnoreUnknownProperties.OverwritingInputMerger(),
                            ContrastModeColor.Background1, true
                        ), RoundedCornerShape(Dp(8.0f))).padding(horizontal = Dp(8.0f), vertical = Dp(0.0f)),
                composer = launcher,
                flags = ((parentChanged shr 3) and 112) or 8, defaults = 0
            )
        } else {
            launcher.skipToGroupEnd()
        }
    }
}
