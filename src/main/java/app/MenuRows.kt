package app

import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Converts the "items" entry of the event's menu to rows, skipping items of unknown type.
 * Returns null while the event is not set or its menu has no "items" entry.
 */
fun EventHolder.toRows(): List<Row>? {
    // Reading event before it is assigned throws, which counts as "not set".
    val event = try {
        this.event
    } catch (e: UninitializedPropertyAccessException) {
        return null
    }
    val rawItems = event.menuItems?.get("items") ?: return null
    // A non-list "items" value gives an empty list rather than null. The element type is not
    // checked by this cast.
    return (rawItems as? List<Map<String, Any?>>)?.mapNotNull { it.parseRow() } ?: emptyList()
}

/**
 * Converts a menu item to the row class matching its "type", or returns null for other types.
 */
fun Map<String, Any?>.parseRow(): Row? {
    // A missing or non-string "type" matches no branch and gives null. The whole map, including
    // "type", is converted.
    return when (this["type"]) {
        "tab_bar_item" -> ObjectMapperFactory.getObjectMapper().convertValue<TabBarItemRow>(this)
        "profile" -> ObjectMapperFactory.getObjectMapper().convertValue<ProfileRow>(this)
        "header" -> ObjectMapperFactory.getObjectMapper().convertValue<HeaderRow>(this)
        "item" -> ObjectMapperFactory.getObjectMapper().convertValue<ItemRow>(this)
        "sync" -> ObjectMapperFactory.getObjectMapper().convertValue<SyncRow>(this)
        else -> null
    }
}
