package app;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Routes every scheduling call to a task factory method; the task, delay, period and unit
 * arguments are not passed on.
 */
public interface ScheduledTaskExecutor extends ScheduledExecutorService, TaskExecutor {

	ScheduledTask<?> scheduleRunnableTask();

	<V> ScheduledTask<V> scheduleCallableTask();

	ScheduledTask<?> scheduleAtFixedRateTask();

	ScheduledTask<?> scheduleWithFixedDelayTask();

	@Override
	default ScheduledFuture schedule(
			java.lang.Runnable command,
			long delay,
			TimeUnit unit) {
		return scheduleRunnableTask();
	}

	@Override
	default ScheduledFuture schedule(
			Callable callable,
			long delay,
			TimeUnit unit) {
		return scheduleCallableTask();
	}

	@Override
	default ScheduledFuture scheduleAtFixedRate(
			java.lang.Runnable command,
			long initialDelay,
			long period,
			TimeUnit unit) {
		return scheduleAtFixedRateTask();
	}

	@Override
	default ScheduledFuture scheduleWithFixedDelay(
			java.lang.Runnable command,
			long initialDelay,
			long delay,
			TimeUnit unit) {
		return scheduleWithFixedDelayTask();
	}
}
