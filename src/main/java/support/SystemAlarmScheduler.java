/*
 * Schedules and cancels work by starting a service with an intent built for each work id, one
 * startService call per WorkSpec. It holds the application context, not the caller's, so the
 * scheduler is not tied to an Activity's lifetime.
 */
package support;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.model.WorkSpec;

public final class SystemAlarmScheduler implements WorkScheduler {
    private final Context appContext;

    static {
        Action.createTag("SystemAlarmScheduler");
    }

    @Override // support.WorkScheduler
    public final boolean hasLimitedSlots() {
        // Always true, so callers treat this scheduler as having a bounded number of slots.
        return true;
    }

    public SystemAlarmScheduler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override // support.WorkScheduler
    public final void schedule(WorkSpec... workSpecArr) {
        for (WorkSpec workSpec : workSpecArr) {
            Object[] args = new Object[1];
            Action.logger();
            args[0] = workSpec.id;
            Intent scheduleIntent = AlarmIntents.createScheduleIntent(this.appContext, workSpec.id);
            this.appContext.startService(scheduleIntent);
        }
    }

    @Override // support.WorkScheduler
    public final void cancel(String str) {
        Intent cancelIntent = AlarmIntents.createCancelIntent(this.appContext, str);
        this.appContext.startService(cancelIntent);
    }
}
