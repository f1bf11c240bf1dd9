/*
 * Gives each row render type the contrast-mode colors for its parts, keyed by role names such as
 * "background", "title", "subtitle" and "divider". Each call builds a new map, and any type not
 * listed gets an empty map, so callers must handle missing keys. SyncRow and SpotManItemRow share
 * defaultColors, which alone adds a divider.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeColor.Background2
import com.prirero.android.helpers.ContrastModeColor.Background3
import com.prirero.android.helpers.ContrastModeColor.Background4
import com.prirero.android.helpers.ContrastModeColor.Foreground1
import com.prirero.android.helpers.ContrastModeColor.Foreground2
import com.prirero.android.models.navdoc.RowRenderType
import kotlin.jvm.JvmStatic

/**
 * The JvmStatic annotation lets Java callers use RowColors.colorsFor without going through
 * INSTANCE.
 */
object RowColors {
    /**
     * Returns the colors for the row type that need to use the contrast mode
     */
    @JvmStatic
    fun colorsFor(rowType: RowRenderType): Map<String, ContrastModeColor> = when (rowType) {
        // PersonRow, SpotManSectionHeaderRow and SpotManNewProfileRow get the same three entries.
        RowRenderType.PersonRow -> {
            hashMapOf(
                "background" to Background4,
                "title" to Foreground1,
                "subtitle" to Foreground2

            )
        }
        RowRenderType.SyncRow -> {
            defaultColors()
        }
        RowRenderType.SpotManSectionHeaderRow -> {
            hashMapOf(
                "background" to Background4,
                "title" to Foreground1,
                "subtitle" to Foreground2
            )
        }
        // This row has no subtitle entry, and neither does ConversationMessageRow.
        RowRenderType.SponsorRow -> {
            hashMapOf(
                "background" to Background3,
                "title" to Foreground1
            )
        }
        RowRenderType.SpotManNewProfileRow -> {
            hashMapOf(
                "background" to Background4,
                "title" to Foreground1,
                "subtitle" to Foreground2
            )
        }
        RowRenderType.TextRowApi -> {
            hashMapOf(
                "background" to Background3,
                "title" to Foreground1,
                "subtitle" to Foreground2
            )
        }
        RowRenderType.ConversationMessageRow -> {
            hashMapOf(
                "background" to Background3,
                "title" to Foreground1
            )
        }
        RowRenderType.SpotManItemRow -> {
            defaultColors()
        }
        // Only a background is given, so title or subtitle lookups return null.
        RowRenderType.ConversationRow -> {
            hashMapOf(
                "background" to Background2
            )
        }
        else -> {
            // A read-only empty map, unlike the HashMaps returned for listed types.
            emptyMap()
        }
    }

    /**
     * The subtitle uses Foreground1 here, not the Foreground2 used by the explicit maps above.
     */
    private fun defaultColors() = hashMapOf(
        "title" to Foreground1,
        "subtitle" to Foreground1,
        "background" to Background4,
        "divider" to Background3)
}
