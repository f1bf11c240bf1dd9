package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import java.io.Serializable

/**
 * One row of an agenda day, as the server sends it (snake_case keys): a session, or a master row
 * grouping others ("row_type" master or banner). The last row of a page may name the params of the
 * next page ("next_page"). The row type picks the row's class: master rows are
 * [MasterAgendaRowInfo], every other row a [RegularAgendaRowInfo]. Timestamps are in seconds.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "row_type",
    visible = true,
    defaultImpl = RegularAgendaRowInfo::class
)
@JsonSubTypes(JsonSubTypes.Type(value = MasterAgendaRowInfo::class, name = "master"))
abstract class BaseAgendaRowInfo : Serializable, AgendaDayRecyclerAdapter.AgendaBinder {
    var id: String = ""
    var rowType: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var start: String? = null
    var end: String? = null
    var startTimestamp: Long? = null
    var endTimestamp: Long? = null
    var isRegistered: Boolean = false
    var isInThePast: Boolean = false
    var actions: List<Map<String, Any?>>? = null
    var nextPage: Map<String, Any>? = null

    @JsonProperty("is_live")
    private var live: Boolean = false

    open fun isLive(): Boolean = live
}
