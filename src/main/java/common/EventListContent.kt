/*
 * Immutable holder of event rows and invitation categories; both lists default to empty, and
 * toString prints the two lists.
 */
package common

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

data class EventListContent(
        val eventRows: List<EventRowInfo> = arrayListOf(),
        val categories: List<InvitationResponse.Category> = arrayListOf()
) {
    override fun toString(): String =
            "DateFormat(BuiltInFictitiousFunctionClassFactory=$eventRows, native_onBookmarkMouseUpEvent=$categories)"
}
