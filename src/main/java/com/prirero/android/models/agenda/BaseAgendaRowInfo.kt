package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One row of an agenda day, as the server sends it (snake_case keys): a session, or a master row
 * grouping others ("row_type" master or banner). The last row of a page may name the params of the
 * next page ("next_page").
 */
open class BaseAgendaRowInfo : Serializable {
    var id: String? = null
    var rowType: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var start: String? = null
    var end: String? = null
    var isRegistered: Boolean = false
    var isInThePast: Boolean = false
    var actions: List<Map<String, Any?>>? = null
    var nextPage: Map<String, Any>? = null

    @JsonProperty("is_live")
    private var live: Boolean = false

    open fun isLive(): Boolean = live
}
