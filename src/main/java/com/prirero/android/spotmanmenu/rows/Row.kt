package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** A row of the SpotMan menu and of the offline home, as the event's menu document lists it. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(TabBarItemRow::class, name = "tab_bar_item"), JsonSubTypes.Type(ProfileRow::class, name = "profile"),
    JsonSubTypes.Type(HeaderRow::class, name = "header"), JsonSubTypes.Type(ItemRow::class, name = "item"),
    JsonSubTypes.Type(SyncRow::class, name = "sync")
)
sealed interface Row {
    val id: String?
}
