package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.prirero.android.lock.data.LockProperties
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONArray

/**
 * An installed event: one row of the `events` table (the schema stands in PrireRoDB_Impl). The map
 * and list columns hold the JSON documents the server sent for the event.
 */
data class PrireRoEvent(
    val eid: String? = null,
    val pid: String? = null,
    val appEIDPID: String? = null,
    var actCode: String? = null,
    val authKey: String? = null,
    val imgUrl: String? = null,
    val isActivating: Boolean = false,
    val isInvitation: Boolean = false,
    val isTestEvent: Boolean = false,
    val languages: List<String?>? = null,
    val mixPanelPID: String? = null,
    val activationUUID: String? = null,
    val privateKey: String? = null,
    val manifest: Map<String, Any?>? = null,
    val nodeUrl: String? = null,
    val parentEvent: String? = null,
    val categoryId: String? = null,
    val eventDescription: Map<String, Any?>? = null,
    val eventSettings: Map<String, Any?>? = null,
    val eventConfig: Map<String, Any?>? = null,
    val eventActions: Map<String, Any?>? = null,
    val i18n: Map<String, Any?>? = null,
    val analyticsEndpoint: String? = null,
    val theme: Map<String, Any?>? = null,
    var allNavs: Map<String, Any?>? = null,
    var menuItems: Map<String, Any?>? = null,
    var bottomBarItems: Map<String, Any?>? = null,
    val offlineBannerUrl: String? = null,
    var offlineAgenda: Map<String, Any?>? = null,
    var lastOfflineRefreshMillis: Long = 0,
    val dynamicExtensions: Map<String, Any?>? = null,
    val config: Map<String, Any?>? = null,
    var user: Map<String, Any?>? = null,
    val timeZoneName: String? = null,
    val stage: String? = null,
    var activeEvent: Boolean = false,
    var isActivationStoryboardChecked: Boolean = false,
    val streamID3Enabled: Map<String, Any?>? = null,
    val anonymizedPid: String? = null,
    val lastParticipantsSync: Long = 0,
    val whiteLabelDomain: String? = null,
    val metadata: Map<String, Any?>? = null
) {
    /** The event's time zone, from its zone name; null when it has none. */
    @get:JsonIgnore
    val timeZone: DateTimeZone?
        get() = timeZoneName?.let { DateTimeZone.forID(it) }

    /** The event's database on its node (as the node's URLs name it: dbnode-ev-<eid>). */
    @get:JsonIgnore
    val remoteDbName: String
        get() = "dbnode-ev-$eid"

    /** Where the event's node revokes this activation (the logout's last call). */
    @get:JsonIgnore
    val remote: String
        get() = "$nodeUrl/api/v1/eid/$eid/activation/revoke"

    /** The headers that authenticate this device's activation to the event's node (o/EventRemovalHandler's "X-Auth-Key"). */
    @get:JsonIgnore
    val serverAuthHeaders: Map<String, String>
        get() = authKey?.let { mapOf("X-Auth-Key" to it) }.orEmpty()

    /** The node serves the event's API under its own URL (see the live-stream calls). */
    @get:JsonIgnore
    val nodeApiUrl: String?
        get() = nodeUrl

    /**
     * Whether the user is among [targets] less [exceptions]: with neither, everyone is; any rule
     * is decided by the server (Unknown sends the caller to the targeting check).
     */
    fun isUserTargeted(targets: JSONArray, exceptions: JSONArray): TargetingResult =
        if (targets.length() == 0 && exceptions.length() == 0) TargetingResult.Targeted else TargetingResult.Unknown

    /** The event's start, from its description's "start" (ISO 8601, or seconds as invitations give it). */
    @get:JsonIgnore
    val startDateTime: DateTime
        get() = descriptionDate("start")

    @get:JsonIgnore
    val endDateTime: DateTime
        get() = descriptionDate("end")

    /** The event's documents by name (the maps the server sends for it). */
    fun documents(): Map<String, Map<String, Any?>> = listOfNotNull(
        "manifest" to manifest, "eventDescription" to eventDescription, "eventSettings" to eventSettings,
        "eventConfig" to eventConfig, "eventActions" to eventActions, "i18n" to i18n, "theme" to theme,
        "allNavs" to allNavs, "menuItems" to menuItems, "bottomBarItems" to bottomBarItems, "config" to config
    ).mapNotNull { (name, document) -> document?.let { name to it } }.toMap()

    /** The event's actions by id (a nav id, or a name such as nav_agenda), each with its settings, e.g. offline_enabled. */
    @Suppress("UNCHECKED_CAST")
    fun offlineActions(): Map<String, Map<String, Any?>> = eventActions.orEmpty().filterValues { it is Map<*, *> } as Map<String, Map<String, Any?>>

    /** The event's region (the repository sends it to Datadog with the event's id): its config's "region". */
    @get:JsonIgnore
    val region: String?
        get() = eventConfig?.get("region") as? String

    /** Whether people without a picture show as their initials: its settings' "show_user_initials". */
    @get:JsonIgnore
    val shouldShowUserInitials: Boolean
        get() = eventSettings?.get("show_user_initials") == true

    /** Whether the event's settings ask for the event lock. */
    @get:JsonIgnore
    val isEventLocked: Boolean
        get() = eventSettings?.get("event_lock") == true

    /** The attendee's name and picture as the menu's profile row shows them, from the user document. */
    @get:JsonIgnore
    val representationName: String
        get() = user?.get("name") as? String ?: ""

    @get:JsonIgnore
    val representationImgUrl: String?
        get() = user?.get("imgUrl") as? String

    /** The event's name, from its description. */
    @get:JsonIgnore
    val eventName: String
        get() = eventDescription?.get("name") as? String ?: ""

    /** The event lock's settings (code type, length, attempts, fingerprint), from the event's settings. */
    @get:JsonIgnore
    val eventLockProperties: LockProperties?
        get() = (eventSettings?.get("event_lock_properties") as? Map<String, Any?>)?.let { LockProperties(it) }

    private fun descriptionDate(key: String): DateTime = when (val value = eventDescription?.get(key)) {
        is Number -> DateTime(value.toLong() * 1000)
        is String -> DateTime.parse(value)
        else -> UNKNOWN_DATE_TIME
    }

    companion object {
        /** The start or end of an event whose dates are not known; rows compare against this one instance. */
        @JvmStatic
        val UNKNOWN_DATE_TIME: DateTime = DateTime(0L)
    }
}

/** The answer of a targeting check. */
enum class TargetingResult { Targeted, NotTargeted, Unknown }
