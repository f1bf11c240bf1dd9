/*
 * Runs PrireRoJobService.onStartJob directly with JobParameters built in the test, then reads the
 * shadow NotificationManager to see what was posted. runJob writes the extras by hand; the last
 * test instead takes the extras of a job that ScheduledNotifications actually scheduled, so
 * scheduler and job are checked together. Because onStartJob returns false, the notification is
 * already posted when the assertions run.
 */
package com.prirero.android.services.job

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.PersistableBundle
import android.preference.PreferenceManager
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import o.EventRepository
import o.ScheduledNotifications
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scheduled local notifications' job (o.ScheduledNotifications schedules it; its scheduling stops at
 * RenderValues' hidden strings once an event is loaded): run with the extras that it writes, the job posts the
 * notification.
 */
@RunWith(RobolectricTestRunner::class)
class PrireRoJobServiceTest {
    /**
     * Fetched once per test instance; each test posts into the same manager it reads.
     */
    private val manager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The job's extras as ScheduledNotifications.scheduleNotification writes them. */
    private fun runJob(status: String?, title: String? = "Keynote") {
        val extras = PersistableBundle().apply {
            // A null status is stored as an empty string; "Cancelled" is the status that stops the
            // post.
            putString("status", status.orEmpty())
            putString("eid", "e1")
            putString("pid", "p1")
            // Left out when null, so the job falls back to the app's name as the title.
            title?.let { putString("title", it) }
            putString("subtitle", "Starts in 10 minutes")
            putInt("sound", 1)
            putInt("vibrate", 1)
            putInt("led", 1)
            // Handed on to the tap intent as the notification_urls extra.
            putStringArray("urls", arrayOf("http://127.0.0.1:1/ping"))
            // Chooses the notification kind of work inside the job service.
            putInt("JOB_KIND", JobKindType.NOTIFICATION.value)
        }
        // Only the job id and the extras are filled in; the other arguments are null, zero or
        // false.
        val parameters = JobParameters(null, null, 1, extras, null, null, 0, false, false, false, null, null, null)
        val service = Robolectric.buildService(PrireRoJobService::class.java).create().get()
        // false means the job finished all its work within onStartJob, so no waiting is needed.
        assertEquals(false, service.onStartJob(parameters))
    }

    @Test
    fun aNotificationJobPostsItsNotification() {
        runJob(null)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Keynote", shadowOf(posted).contentTitle)
        assertEquals("Starts in 10 minutes", shadowOf(posted).contentText)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(arrayListOf("http://127.0.0.1:1/ping"), tap.getStringArrayListExtra("notification_urls"))
        assertEquals("e1", tap.getStringExtra("event_id"))
    }

    @Test
    fun aNotificationWithoutATitleIsTitledWithTheAppsName() {
        runJob(null, title = null)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(RuntimeEnvironment.getApplication().getString(com.prirero.android.R.string.app_name), shadowOf(posted).contentTitle)
    }

    @Test
    fun aCancelledNotificationPostsNothing() {
        runJob("Cancelled")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    /** The scheduler hands the notification's status on to its job, so a cancelled one posts nothing when it runs. */
    @Test
    fun aScheduledCancelledNotificationPostsNothing() {
        val context = RuntimeEnvironment.getApplication()
        val events = EventRepository(PreferenceManager.getDefaultSharedPreferences(context), Injection.requireDatabase)
        events.event = PrireRoEvent(eid = "e1", pid = "p1")
        // Seconds, not milliseconds, set ten minutes ahead, so the notification is still to come.
        val future = System.currentTimeMillis() / 1000 + 600
        // The map's status is passed on into the scheduled job's extras.
        ScheduledNotifications(eventRepository = events).scheduleNotification(context, mutableMapOf("timestamp" to future, "status" to "cancelled"))
        // The scheduling call leaves exactly one pending job.
        val job = context.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        // Uses the scheduled job's own id and extras, so the job runs with what the scheduler
        // wrote.
        val parameters = JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)
        Robolectric.buildService(PrireRoJobService::class.java).create().get().onStartJob(parameters)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
