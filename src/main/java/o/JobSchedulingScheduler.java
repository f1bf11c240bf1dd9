/*
 * Schedules delivery jobs for transport contexts through Android's JobScheduler, targeting
 * JobInfoSchedulerService. Each context maps to a fixed job id, so a context has at most one
 * pending job. Before scheduling, the pending jobs are checked, and the call is dropped when the
 * existing job already carries an equal or higher attempt number, unless force is set. The delay
 * comes from the event store's next call time, and the scheduler config fills in the builder. The
 * extras store the attempt number, backend name, priority and Base64 extras for the job to read
 * back.
 */
package o;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.zip.Adler32;

public final class JobSchedulingScheduler implements Scheduler {
  private final Context context;
  private final EventStore eventStore;
  private final SchedulerConfig schedulerConfig;

  public JobSchedulingScheduler(
      Context context, EventStore eventStore, SchedulerConfig schedulerConfig) {
    this.context = context;
    this.eventStore = eventStore;
    this.schedulerConfig = schedulerConfig;
  }

  /**
   * Adler32 checksum over the package name, the backend name, the priority as four big-endian
   * bytes and any extras, so equal contexts in one app always get the same id.
   */
  private int jobId(TransportContext transportContext) {
    Adler32 checkedSum = new Adler32();
    checkedSum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
    checkedSum.update(transportContext.getBackendName().getBytes(Charset.forName("UTF-8")));
    checkedSum.update(
        ByteBuffer.allocate(4).putInt(PriorityMapping.toInt(transportContext.getPriority())).array());

    if (transportContext.getExtras() != null) {
      checkedSum.update(transportContext.getExtras());
    }

    // The 32-bit checksum is narrowed to int, so values above Integer.MAX_VALUE become negative
    // ids.
    return (int) checkedSum.getValue();
  }

  private static boolean hasReachedAttemptLimit(
      JobScheduler jobScheduler, int jobId, int attemptMax) {
    for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
      int attemptNumber = jobInfo.getExtras().getInt("attemptNumber");
      if (jobInfo.getId() == jobId) {
        // Only the job with the matching id is consulted; a job with no stored attemptNumber reads
        // as 0.
        return attemptNumber >= attemptMax;
      }
    }
    return false;
  }

  @Override
  public final void schedule(TransportContext transportContext, int attemptNumber) {
    // Unforced by default.
    schedule(transportContext, attemptNumber, false);
  }

  /**
   * Schedules a job with the {@link JobScheduler}.
   *
   * @param force Schedule for execution even if the limit for the attempt number has been reached
   * @see Scheduler#schedule
   */
  @Override
  public final void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
    ComponentName component =
      new ComponentName(context, JobInfoSchedulerService.class);
    JobScheduler jobScheduler =
      (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    int jobId = jobId(transportContext);

    if (!force && hasReachedAttemptLimit(jobScheduler, jobId, attemptNumber)) {
      Object[] skippedLogArgs = new Object[]{transportContext};
      return;
    }

    final long timeBackoff =
      eventStore.getNextCallTime(transportContext);
    final JobInfo.Builder jobInfoBuilder = schedulerConfig.ayl_(
      new JobInfo.Builder(jobId, component),
      transportContext.getPriority(),
      timeBackoff,
      attemptNumber
    );

    final PersistableBundle extras = new PersistableBundle();
    extras.putInt("attemptNumber", attemptNumber);
    extras.putString("backendName", transportContext.getBackendName());
    extras.putInt("priority", PriorityMapping.toInt(transportContext.getPriority()));
    if (transportContext.getExtras() != null) {
      extras.putString(
        "extras", Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
    }
    jobInfoBuilder.setExtras(extras);

    JobInfo jobInfo = jobInfoBuilder.build();
    Object[] logArgs = new Object[]{transportContext, jobId,
      schedulerConfig.BuiltInFictitiousFunctionClassFactory(
        transportContext.getPriority(), timeBackoff, attemptNumber), timeBackoff,
      attemptNumber};

    // Scheduling an id that is already pending replaces that job.
    jobScheduler.schedule(jobInfo);
  }
}
