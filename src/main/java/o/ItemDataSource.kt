package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

interface ItemDataSource {
    fun isHighlighted(row: ItemRow): Boolean
    /**
     * A null result is allowed and is distinct from an empty map, so callers must handle both.
     */
    suspend fun fetchParams(id: String): Map<String, Any>?
    fun isVisible(bbItem: BottomNavItem): Boolean
}
