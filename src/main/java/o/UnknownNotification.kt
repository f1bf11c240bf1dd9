/*
 * Fallback push notification whose handling only logs the bundle's text, captured at construction.
 */
package o

import android.os.Bundle

class UnknownNotification(
        notification: Bundle,
        private val text: String = notification.toString()
) : PushNotification() {
    override fun handle() {
        AppLog.log("Unknown notification type. GCM data: $text")
    }
}
