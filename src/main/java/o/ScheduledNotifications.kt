/*
 * Fetches notifications through an app script and turns each future one into a one-shot
 * JobScheduler job for PrireRoJobService. fetchAndScheduleNotifications runs the script in the
 * injected coroutine scope and keeps only entries meant for scheduled delivery. It then cancels
 * every job the app has pending and hands each notification, or each item nested under the
 * local-notifications key, to scheduleNotification. That method stamps the current event's eid and
 * pid, renders the title and subtitle templates, and packs the fields into job extras with a delay
 * taken from the notification's timestamp. Job ids come from a counter shared by all calls on one
 * instance.
 */
package o

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.prirero.android.api.PrireRoApi
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.job.JobKindType
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.android.utils.RenderValues
import common.ContextProvider
import common.TemplateRenderer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Fetches scheduled notifications through an app script and turns each one into a JobScheduler job
 * run by PrireRoJobService.
 */
class ScheduledNotifications(
    var eventRepository: EventRepository = ServiceLocator.eventHolder(),
    var scope: CoroutineScope = ServiceLocator.scope,
    val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor,
    var gate: ScheduleGate = ScheduleGate()
) : LocalNotificationScheduler {
    companion object {
        /**
         * Created on first access with default dependencies from ServiceLocator; lazyInstance
         * hands out the Lazy itself so callers can defer that creation.
         */
        private val instanceLazy = lazy { ScheduledNotifications() }

        @JvmStatic
        fun lazyInstance(): Lazy<ScheduledNotifications> {
            return instanceLazy
        }

        @JvmStatic
        fun instance(): ScheduledNotifications {
            return instanceLazy.value
        }

        @JvmStatic
        fun cancelAll(context: Context) {
            // Cancels every job this app has scheduled, not only notification jobs.
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancelAll()
        }

        @JvmStatic
        fun logMessage(message: String) {
            AppLog.log(message)
        }
    }

    val notificationHelper = NotificationHelper.getInstance()

    /**
     * Incremented once per scheduled job and never reset, so ids keep growing across fetches on
     * the same instance; cancelAll does not rewind it.
     */
    private var nextJobId = 1

    @Suppress("UNCHECKED_CAST")
    fun fetchAndScheduleNotifications() {
        // Without a current event, or with the gate off, nothing is fetched and existing jobs are
        // left in place.
        if (eventRepository.currentEvent == null || !gate.isEnabled) {
            return
        }

        scope.launch {
            val params = mapOf("includeFutureNotifications" to true)
            val appScript = AppScriptInfo("notifications/get-all-notifications", params)
            // Only the first value the flow emits is used; a null result skips both cancelling and
            // scheduling.
            var notifications: List<Map<String, Any?>>? = executor.executeAppScriptFlow<List<Map<String, Any>>>(
                appScript
            ).firstOrNull()
            if (notifications != null) {
                // Entries whose delivery_mode is anything other than "schedule", including a
                // missing one, are dropped.
                notifications = notifications.filter { ("schedule" == it["delivery_mode"]) }
                // Samsung devices get at most 400 scheduled notifications
                if ("samsung".equals(Build.MANUFACTURER, true)) {
                    val itemsLimit = 400
                    if (notifications.size > itemsLimit) {
                        notifications = notifications.subList(0, itemsLimit)
                    }
                }

                // Clearing pending jobs before scheduling makes each fetch replace the previous
                // set instead of adding duplicates.
                cancelAll(ContextProvider.get())
                val context = ContextProvider.get()
                notifications.forEach { notification ->
                    if (notification.containsKey(PrireRoApi.FpType.LocalNotification.LOCAL_NOTIFICATIONS)) {
                        val value = notification[PrireRoApi.FpType.LocalNotification.LOCAL_NOTIFICATIONS]
                        // The entry holds either a single notification or a list of them
                        val localNotifications = when (value) {
                            // A null entry schedules nothing for that notification.
                            null -> emptyList<Any?>()
                            is List<*> -> value
                            else -> listOf(value)
                        }
                        localNotifications.forEach { localNotification ->
                            scheduleNotification(context, localNotification as MutableMap<String, Any?>)
                        }
                    } else {
                        // Entries without the key are scheduled directly, copied into a mutable
                        // map because scheduleNotification writes fields into it.
                        scheduleNotification(context, notification.toMutableMap())
                    }
                }
            }
        }
    }

    fun scheduleNotification(context: Context, notification: MutableMap<String, Any?>) {
        val timeNow = System.currentTimeMillis()
        // A timestamp that CouchTyper cannot read as a number ends scheduling for this
        // notification.
        val number = CouchTyper.toNumber(notification["timestamp"]) ?: run {
            logMessage("Unable to schedule notifications with no notify_date")
            return
        }
        // The timestamp is in seconds and its fraction is dropped before conversion; for example,
        // 12.9 becomes 12 and then 12000 ms.
        val timestamp = TimeUnit.SECONDS.toMillis(number.toInt().toLong())
        // Past times are skipped; a timestamp equal to now still passes and gets zero delay.
        if (timeNow > timestamp) {
            logMessage("Notification expired or no information available, skipping ... ")
            return
        }

        // Notifications are only stamped and scheduled while an event is current; otherwise the
        // call does nothing.
        if (eventRepository.currentEvent != null) {
            eventRepository.event.also { currentEvent ->
                notification["eid"] = currentEvent.eid
                notification["pid"] = currentEvent.pid

                val values = RenderValues()
                notification["title"]?.also { title ->
                    val rendered = TemplateRenderer.render(title as String, values)
                    notification["title"] = rendered
                }

                // The first present value among subtitle, body and text is rendered and stored as
                // subtitle, leaving body and text unchanged.
                val subtitle = notification["subtitle"]
                    ?: notification["body"]
                    ?: notification["text"]
                subtitle?.also { title ->
                    val rendered = TemplateRenderer.render(title as String, values)
                    notification["subtitle"] = rendered
                }

                val notificationPayload = NotificationPayload(notification.toMap())
                val delayMillis = timestamp - timeNow
                val serviceName = ComponentName(context, PrireRoJobService::class.java)
                // Each job takes the next counter value, so ids within one fetch are distinct.
                val jobInfo = JobInfo.Builder(nextJobId++, serviceName).run {
                    val params = PersistableBundle().apply {
                        putString("status", notificationPayload.status)
                        putString("eid", notificationPayload.eid)
                        putString("pid", notificationPayload.pid)
                        putString("title", notificationPayload.title)
                        putString("subtitle", notificationPayload.body)
                        putInt("sound", 1)
                        putInt("vibrate", 1)
                        putInt("led", 1)
                        putStringArray("urls", notificationPayload.urls)
                        // The timestamp extra is added only when the payload supplies one.
                        notificationPayload.timestamp?.also { putInt("timestamp", it) }
                        putInt(
                            "JOB_KIND",
                            JobKindType.NOTIFICATION.value
                        )
                    }
                    setExtras(params)
                    setMinimumLatency(delayMillis)
                    // The job may run from the due time up to one minute later; for example, a job
                    // due in 10000 ms gets a latency of 10000 and a deadline of 70000.
                    setOverrideDeadline(delayMillis + TimeUnit.MINUTES.toMillis(1))
                    build()
                }

                val jobScheduler =
                    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // Scheduling with an id that is already pending replaces that job.
                jobScheduler.schedule(jobInfo)
            }
        }
    }
}
