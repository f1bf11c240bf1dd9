package com.prirero.android.api

/** Names of the event server's fields. */
object PrireRoApi {
    object FpType {
        object LocalNotification {
            /** A scheduled notification's own local notifications (one, or a list of them). */
            const val LOCAL_NOTIFICATIONS = "local_notifications"
        }
    }
}
