package com.prirero.android.eventlist.data

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import common.CategoryRowPair
import common.ServiceLocator
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.LinkedHashMap

/**
 * Rows are identified only by rowKey: equality and hashing ignore every other field, so rows
 * sharing a key are interchangeable in sets and maps.
 */
open class EventRowInfo : RowInfo {
    lateinit var startDate: DateTime
    @JvmField var position: Int = 0
    @JvmField var event: PrireRoEvent? = null
    @JvmField var label: String? = null
    private lateinit var rowKey: String
    @JvmField var invitationId: String? = null
    lateinit var endDate: DateTime
    lateinit var timeZone: DateTimeZone
    @JvmField var title: String? = null
    @JvmField var subtitle: String? = null
    lateinit var invitation: Invitation
    @JvmField var sortKey: String? = null
    @JvmField var stageStatus: StageStatus? = null
    @JvmField var highlighted = false
    @JvmField var imgUrl: String? = null
    @JvmField var locked = false
    @JvmField var categoryId: String? = null
    @JvmField var order = 0
    @JvmField var username: String? = null
    lateinit var type: Type

    override fun hashCode(): Int {
        return rowKey.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other !is EventRowInfo) {
            false
        } else rowKey == other.rowKey
    }

    enum class Type {
        EVENT, INVITATION, HEADER
    }

    enum class StageStatus(private val value: String) {
        PRODUCTION("PRODUCTION"),
        TESTING("TESTING"),
        UNKNOWN("UNKNOWN");


        companion object {

            @JvmStatic
            fun fromValue(value: String?): StageStatus {
                for (status in StageStatus.values()) {
                    if (status.value.equals(value, ignoreCase = true)) {
                        return status
                    }
                }
                return UNKNOWN
            }
        }
    }

    /**
     * The key is "prefix:id", so prefix "a" with id "b" gives "a:b".
     */
    constructor(type: Type, prefix: String, id: String) {
        this.type = type
        this.rowKey = prefix + ":" + id
    }

    /**
     * Header rows keep the key as given, and timeStatus() maps it back to a status.
     */
    constructor(rowKey: String) {
        this.rowKey = rowKey
        type = Type.HEADER
    }

    /**
     * Checks run in this order: header key, selected event, testing stage, unknown dates, then
     * past, upcoming or current. Non-header rows must have startDate and endDate set before this
     * call, or lateinit access throws.
     */
    fun timeStatus(): EventListViewModel.EventTimeStatus {
        if (type == Type.HEADER) {
            return EventListViewModel.EventTimeStatus.fromString(rowKey)
        }

        // Identity comparison: only the exact instance held by the session counts as selected.
        if (event != null && ServiceLocator.eventHolder().currentEvent != null && event === ServiceLocator.eventHolder().currentEvent) {
            return EventListViewModel.EventTimeStatus.SELECTED
        }

        if (stageStatus != null && stageStatus == StageStatus.TESTING) {
            return EventListViewModel.EventTimeStatus.TESTING
        }

        // Events without a known start/end time fall into the unknown category
        if (startDate === PrireRoEvent.UNKNOWN_DATE_TIME || endDate === PrireRoEvent.UNKNOWN_DATE_TIME) {
            return EventListViewModel.EventTimeStatus.UNKNOWN
        }

        // endDate is checked first, so a row whose end has passed is PAST whatever its start. A
        // row that has started and not ended is CURRENT.
        return if (endDate.isBeforeNow) {
            EventListViewModel.EventTimeStatus.PAST
        } else if (startDate.isAfterNow) {
            EventListViewModel.EventTimeStatus.UPCOMING
        } else {
            EventListViewModel.EventTimeStatus.CURRENT
        }

    }

    // The selected event and rows without an invitation are grouped by time status;
    // invitation rows use the category bound to their invitation, if any.
    fun findCategory(categoriesMap: LinkedHashMap<String, InvitationResponse.Category>, categoryBindings: LinkedHashMap<String, CategoryRowPair<InvitationResponse.Category, EventRowInfo>>): InvitationResponse.Category? {
        // Here the selected event is matched by eid rather than by instance.
        if (ServiceLocator.eventHolder().currentEvent != null && event != null
                && event!!.eid == ServiceLocator.eventHolder().currentEvent?.eid) {
            // Category keys are lowercased status names, so SELECTED looks up "selected".
            return categoriesMap[timeStatus().name.lowercase()]
        } else if (invitationId == null) {
            return categoriesMap[timeStatus().name.lowercase()]
        } else if (categoryBindings[invitationId!!] != null) {
            // A category bound to the invitation takes precedence over the time-status category.
            return categoryBindings[invitationId!!]!!.category
        } else {
            return categoriesMap[timeStatus().name.lowercase()]
        }
    }

    companion object {
        /**
         * Changing this value makes previously serialized rows unreadable.
         */
        private const val serialVersionUID = -4495443267116930104L
    }
}
