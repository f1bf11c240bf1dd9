package com.prirero.android.helpers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import app.ApplicationContextHolder
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.atomic.AtomicInteger
import shared.NotificationHub

/** The app's notifications: the system notifications of the pushes, and the in-app ones. */
class NotificationHelper {

    /**
     * Shows a chat message's notification under its id's hashCode (the conversation cancels it by that key); a tap
     * opens the app with the message's app script ([APP_SCRIPT_INFO], as JSON), which runs once its event is the shown one.
     */
    fun showNotification(notificationId: String?, message: NotificationContent.Message?, notificationJsInfo: AppScriptInfo?, content: NotificationContent<*>) {
        val extras = bundleOf("event_id" to content.eventId, "person_id" to content.personId,
            APP_SCRIPT_INFO to notificationJsInfo?.let { ObjectMapperFactory.getObjectMapper().writeValueAsString(it) })
        showNotification(notificationId?.hashCode(), createNotificationBuilder(Priority.HIGH, message?.title, message?.body, extras).build())
    }

    enum class Priority(val value: Int) { HIGH(NotificationCompat.PRIORITY_HIGH), DEFAULT(NotificationCompat.PRIORITY_DEFAULT) }

    companion object {
        private const val CHANNEL_ID = "prirero_notifications"

        /** The extra of a notification's tap that holds the app script to run in its event. */
        const val APP_SCRIPT_INFO = "app_script_info"

        private val instance = NotificationHelper()

        /** The ids of the notifications shown without one of their own. */
        private val nextId = AtomicInteger(1)

        private val manager: NotificationManager
            get() = ApplicationContextHolder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        @JvmStatic
        fun getInstance(): NotificationHelper = instance

        /**
         * Drops the in-app notifications that are posted (NotificationHub) and not shown yet, as a
         * screen that shows their content (a conversation) opens.
         */
        @JvmStatic
        fun dismissInAppNotifications() {
            NotificationHub.events().inAppFlow.resetReplayCache()
        }

        /** The channel that the notifications are posted on. */
        @JvmStatic
        fun initChannels() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH))
            }
        }

        /** A notification of [title] and [message] whose tap opens the app with [extras]. */
        @JvmStatic
        fun createNotificationBuilder(priority: Priority, title: String?, message: String?, extras: Bundle?): NotificationCompat.Builder {
            val context = ApplicationContextHolder.context
            val intent = Intent(context, PrireRoActivity::class.java).putExtras(extras ?: Bundle())
            val tap = PendingIntent.getActivity(context, nextId.incrementAndGet(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.alert)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(priority.value)
                .setAutoCancel(true)
                .setContentIntent(tap)
        }

        /** Shows [notification] under [id], or under a new id when it has none; no notification shows nothing. */
        @JvmStatic
        fun showNotification(id: Int?, notification: Notification?) {
            if (notification == null) return
            initChannels()
            manager.notify(id ?: nextId.incrementAndGet(), notification)
        }
    }
}
