package common

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

/**
 * The contrast-mode colours a block's views take, by role (title, background), as o.RowColors
 * gives them for rows.
 */
object BlockDefaultColors {
    @JvmStatic
    fun forBlockType(blockType: BlockType): Map<String, ContrastModeColor> = hashMapOf(
        "background" to ContrastModeColor.Background3,
        "title" to ContrastModeColor.Foreground1,
    )
}
