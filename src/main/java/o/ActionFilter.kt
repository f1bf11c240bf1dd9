package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

/** The offline rule of the menu's rows and the bottom bar's tabs, as o.ActionFilterImpl implements it. */
interface ActionFilter {
    fun isOfflineAvailable(row: ItemRow): Boolean
    /**
     * A null result is allowed and is distinct from an empty map, so callers must handle both.
     */
    suspend fun fetchParams(id: String): Map<String, Any>?
    fun isNavItemOfflineAvailable(bbItem: BottomNavItem): Boolean
}
