/*
 * Renders one filter category as a horizontal row of tappable entries, each showing a small icon
 * and a label. ScreenContent walks the category's items in list order and hands each to
 * ItemContent along with the category name and the shared callback. A tap reports the category and
 * that entry's filterItem back to the caller. The highlight follows item.checked.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.models.AppScriptInfo

@Composable
fun ScreenContent(
    item: FilterCategory,
    rawOnCheckedChange: (category: String, filterItem: AppScriptInfo) -> Unit
) {
    Row(
        modifier = Modifier.padding(top = 16.dp)
    ) {
        // An empty items list yields an empty row that still keeps its top padding.
        for (filterItem in item.items) {
            ItemContent(
                item.category,
                filterItem,
                rawOnCheckedChange
            )
        }
    }
}

@Composable
fun RowScope.ItemContent(
    category: String,
    item: FilterCategoryItem,
    rawOnCheckedChange: (category: String, filterItem: AppScriptInfo) -> Unit
) {
    // weight(1f) inside RowScope splits the width equally, so three entries get a third each; it
    // comes after padding, so the padding sits inside each share.
    Row(
        modifier = Modifier
            .clickable {
                // Nothing here changes item.checked, so the highlight moves only when the caller
                // passes items with a new checked value.
                rawOnCheckedChange(category, item.filterItem)
            }
            // Checked items get a light grey background
            .background(if (item.checked) Color(0xFFF2F2F2) else Color.Transparent)
            .padding(8.dp)
            .weight(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val source = iconSourceOf(item.icon)
        Image(
            painter = iconPainter(source),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        // A null label shows as empty text, while the icon is still drawn.
        Text(
            text = item.label ?: ""
        )
    }
}
