package com.prirero.android.helpers

import shared.NotificationHub

/** The app's notifications. */
class NotificationHelper {

    companion object {
        /**
         * Drops the in-app notifications that are posted (NotificationHub) and not shown yet, as a
         * screen that shows their content (a conversation) opens.
         */
        @JvmStatic
        fun dismissInAppNotifications() {
            NotificationHub.events().inAppFlow.resetReplayCache()
        }
    }
}
