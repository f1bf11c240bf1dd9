/*
 * Handles an in-app notification by building an InAppNotificationIntent from the payload's name
 * and data map, then starting it through the navigator.
 */
package app

import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationHandler(notification: InAppNotificationContent): NotificationHandler<InAppNotificationContent.InAppNotificationData>(notification) {
    override fun handle() {
        val data = content.data
        val intent = InAppNotificationIntent(data.notificationName, data.notificationData as HashMap<*, *>)
        navigator().startActivity(intent)
    }
}
