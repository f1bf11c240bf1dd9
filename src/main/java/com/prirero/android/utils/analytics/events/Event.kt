package com.prirero.android.utils.analytics.events

/** An analytics event, known by its name; the trackers send it on. */
open class Event(val eventName: String)

/** An event that waits in the tracker until it can be sent. */
interface AnalyticEvent

/**
 * An event for the app's own analytics endpoint: what was done ([action]) to what ([label], of
 * [category]), with an optional [value]. A [doNotTrack] event is not sent.
 */
open class PrireRoAnalyticsEvent @JvmOverloads constructor(
    val action: String,
    val label: String? = null,
    val category: String? = null,
    val value: Any? = null,
    val doNotTrack: Boolean = false
) : Event(action)

/** A screen (NavDoc) was opened: [documentId] of [documentType]. */
class NewNavEvent(
    action: String,
    documentId: String,
    documentType: String,
    value: Any?,
    doNotTrack: Boolean
) : PrireRoAnalyticsEvent(action, documentId, documentType, value, doNotTrack)
