/*
 * Runs scheduled jobs: when the job's JOB_KIND extra maps to NOTIFICATION, it reads a
 * NotificationPayload from the job parameters and then either reports the payload's URLs or builds
 * and shows a local notification. onStartJob returns false, which tells the system that no work
 * continues after the call. onStopJob returns false, so a stopped job is not rescheduled.
 */
package com.prirero.android.services.job

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.TargetEventInfo
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import common.CombinationSupport
import common.Logger
import common.UrlReporter
import o.NotificationPayload

@Suppress("DEPRECATION")
class PrireRoJobService : JobService() {
    private var json: ObjectMapper = ObjectMapperFactory.getObjectMapper()

    override fun onCreate() {
        super.onCreate()
    }

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        if (jobParameters == null)
            throw RuntimeException("JobParameters are NULL!")
        if (jobParameters == null)
            throw RuntimeException("JobParameters are NULL!")

        // Throws if the job has no extras; kinds other than NOTIFICATION are ignored.
        when (JobKindType.fromValue(jobParameters!!.extras!!.getInt("JOB_KIND"))) {
            JobKindType.NOTIFICATION -> createNotification(jobParameters!!)
            else -> { }
        }
        return false
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        return false
    }

    private fun createNotification(jobParameters: JobParameters) {
        NotificationHelper.getInstance()
        val job = NotificationPayload(jobParameters)
        // A missing status or "cancelled" in any letter case ends the job without reporting or
        // notifying.
        if (job.status == null || job.status!!.equals("cancelled", ignoreCase = true)) {
            Logger.logError("Notification params are not valid!")
            return // nothing to do
        }

        val urls = job.urls.asList()
        // A set forceDisplay always leads to a notification; otherwise URLs are only reported when
        // backend ping reporting is supported.
        val notification = if (job.forceDisplay == null && CombinationSupport.canReportPingsFromBackend()) {
            // Only the URLs are reported, no notification is shown
            UrlReporter.reportUrls(urls)
            null
        } else {
            val target = TargetEventInfo(job.eid, job.pid)

            // The URLs plus event and person ids travel with the notification as extras.
            val bundle = if (urls != null) {
                val params = Bundle()
                params.putStringArrayList("notification_urls", ArrayList(urls))
                params.putString("event_id", target.eventId)
                params.putString("person_id", target.personId)
                params
            } else null

            val builder = NotificationHelper.createNotificationBuilder(NotificationHelper.Priority.DEFAULT, job.title, job.body, bundle)

            val ringtoneUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Only the presence of sound matters; the default notification tone is used.
            if (job.sound != null)
                builder.setSound(ringtoneUrl)

            if (job.vibrate != null) {
                // Waits 200 ms, vibrates 200 ms, pauses 200 ms, vibrates 200 ms.
                val pattern = longArrayOf(200, 200, 200, 200)
                builder.setVibrate(pattern)
            }

            if (job.led != null) {
                // White light blinking 200 ms on, 200 ms off.
                builder.setLights(Color.parseColor("#FFFFFF"), 200, 200)
            }

            builder.build()
        }
        // In the reporting branch this receives a null notification.
        NotificationHelper.showNotification(null, notification)
    }
}
