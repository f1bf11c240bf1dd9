/*
 * Turns a transport context and an attempt number into a one-shot wakeup alarm whose broadcast
 * carries the backend name, numeric priority, optional Base64 extras and the attempt number. The
 * two-argument schedule passes force as false, so an alarm already pending for the same intent is
 * left alone. With force true, a new alarm is set regardless. The delay comes from the scheduler
 * config, fed with the event store's next call time for the context, and is added to the clock's
 * current reading to give the trigger time.
 */
package app;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

/**
 * Schedules backend uploads as one-shot AlarmManager alarms that broadcast to AlarmManagerSchedulerBroadcastReceiver.
 */
public final class AlarmManagerScheduler implements WorkScheduler {
    private final EventStore callTimeStore;
    private final Context context;
    private final Clock clock;
    private final SchedulerConfig config;
    private AlarmManager alarmManager;

    public AlarmManagerScheduler(Context context, EventStore callTimeStore, Clock clock, SchedulerConfig schedulerConfig) {
        // The public constructor looks up the alarm service from the context, so callers only
        // supply the store, clock and config.
        this(context, callTimeStore, (AlarmManager) context.getSystemService("alarm"), clock, schedulerConfig);
    }

    private AlarmManagerScheduler(Context context, EventStore callTimeStore, AlarmManager alarmManager, Clock clock, SchedulerConfig schedulerConfig) {
        this.context = context;
        this.callTimeStore = callTimeStore;
        this.alarmManager = alarmManager;
        this.clock = clock;
        this.config = schedulerConfig;
    }

    @Override
    public final void schedule(TransportContext backendContext, int attemptNumber) {
        schedule(backendContext, attemptNumber, false);
    }

    @Override
    public final void schedule(TransportContext backendContext, int attemptNumber, boolean force) {
        // Backend name, priority and extras go into the data URI because PendingIntent matching
        // compares intent data but ignores extras. The URI therefore identifies the alarm, while
        // the attempt number does not.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("backendName", backendContext.getBackendName());
        builder.appendQueryParameter("priority", String.valueOf(PriorityMapping.toInt(backendContext.getPriority())));
        if (backendContext.getExtras() != null) {
            // Flag 0 is Base64.DEFAULT. When extras are null the parameter is omitted from the
            // URI.
            builder.appendQueryParameter("extras", Base64.encodeToString(backendContext.getExtras(), 0));
        }
        Intent intent = new Intent(this.context, AlarmManagerSchedulerBroadcastReceiver.class);
        intent.setData(builder.build());
        intent.putExtra("attemptNumber", attemptNumber);
        // 536870912 is FLAG_NO_CREATE: only looks up an alarm that is already pending
        if (force || PendingIntent.getBroadcast(this.context, 0, intent, 536870912) == null) {
            Object[] args = new Object[4];
            args[0] = backendContext;
            long nextCallTime = this.callTimeStore.getNextCallTime(backendContext);
            // The delay depends on priority, the stored next call time and the attempt number, so
            // later attempts can be spaced differently.
            long scheduleDelay = this.config.getScheduleDelay(backendContext.getPriority(), nextCallTime, attemptNumber);
            args[1] = Long.valueOf(scheduleDelay);
            args[2] = Long.valueOf(nextCallTime);
            args[3] = Integer.valueOf(attemptNumber);
            // 3 is ELAPSED_REALTIME_WAKEUP
            this.alarmManager.set(3, this.clock.getTime() + scheduleDelay, PendingIntent.getBroadcast(this.context, 0, intent, 0));
            return;
        }
        Object[] pendingArgs = new Object[1];
        pendingArgs[0] = backendContext;
    }
}
