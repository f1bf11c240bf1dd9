package com.prirero.android.utils.analytics.events

/**
 * A push was seen: the notification (or poll execution) [id] of [type]; [fromNotification] tells a notification's
 * push.
 */
class NotificationSeenEvent @JvmOverloads constructor(id: String?, type: String, fromNotification: Boolean = false) :
    PrireRoAnalyticsEvent("seen", id, type, fromNotification)
