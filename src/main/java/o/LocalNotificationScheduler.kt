package o

import app.ApplicationContextHolder
import com.prirero.android.R

/** What schedules the event's local notifications (o.ScheduledNotifications). */
interface LocalNotificationScheduler

/** Whether local notifications are scheduled at all: only while the device lets the app post notifications. */
class ScheduleGate {
    val isEnabled: Boolean
        get() = NotificationHelper.from(ApplicationContextHolder.context).areNotificationsEnabled()
}

/** The title of a notification that comes without one: the app's name. */
class TitleProvider private constructor() {
    fun defaultTitle(): String = ApplicationContextHolder.context.getString(R.string.app_name)

    companion object {
        @JvmField
        val instance = TitleProvider()
    }
}
