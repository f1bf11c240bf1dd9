package o;

/**
 * For a {@code true} input, schedules a delayed task and returns its result; otherwise
 * returns an immediate {@code null} result.
 */
public final class ScheduleFunction implements ToSubscription {

    public ScheduleFunction(DelayedTasks.Config worker) {
        this.config = worker;
    }

    public final DelayedTasks.Config config;

    @Override
    public Subscription apply(Object o) {
        // This cast unboxes the input: null throws NullPointerException and a non-Boolean throws
        // ClassCastException.
        boolean shouldSchedule = (boolean) o;
        DelayedTasks.Config md = this.config;
        if (shouldSchedule) {
            long delayMs = md.delayMillis;
            DelayedTasks.Task task = new DelayedTasks.Task(delayMs, new ScheduleListener(md));
            md.scheduler.schedule(task);
            // The caller gets the task's future once the task is handed to the scheduler.
            return task.future;
        } else {
            return Subscriptions.of((Object) null);
        }
    }

}
