package shared

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Where in-app notifications are posted (by the post-notification action and by the socket's
 * in-app signal) for the screen that shows them to collect.
 */
class NotificationHub private constructor() {
    /** Holds up to 16 notifications that no one has collected yet; tryEmit drops one past that. */
    val inAppFlow = MutableSharedFlow<InAppNotificationEvent>(extraBufferCapacity = 16)

    companion object {
        private val instance = NotificationHub()

        @JvmStatic
        fun events(): NotificationHub = instance
    }
}
