package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonIgnore
import kotlin.random.Random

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
) : Event(action) {
    /** How long the sender waits before posting, up to a second, so that devices don't post all at once. */
    @get:JsonIgnore
    val jitter: Long = Random.nextLong(1000)
}

/** A screen (NavDoc) was opened: [documentId] of [documentType]. */
class NewNavEvent(
    action: String,
    documentId: String,
    documentType: String,
    value: Any?,
    doNotTrack: Boolean
) : PrireRoAnalyticsEvent(action, documentId, documentType, value, doNotTrack) {
    /** The view of [navDoc], by its analytics parameters (as NavFrg tracks a screen). */
    constructor(navDoc: com.prirero.android.models.navdoc.NavDoc) : this(
        "view",
        navDoc.analyticParams?.get("document_id") as? String ?: "",
        navDoc.analyticParams?.get("document_type") as? String ?: "",
        null,
        navDoc.analyticParams?.get("do_not_track") as? Boolean ?: false,
    )
}
