/*
 * Implementers supply the four ...Task methods, and each default ScheduledExecutorService method
 * forwards its arguments to the matching one unchanged. Because those defaults return the result
 * directly as a ScheduledFuture, ScheduledTask has to be a ScheduledFuture for this to compile.
 */
package app;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Routes every scheduling call to a task factory method with the task, delay, period and unit.
 */
public interface ScheduledTaskExecutor extends ScheduledExecutorService, TaskExecutor {

	ScheduledTask<?> scheduleRunnableTask(java.lang.Runnable command, long delay, TimeUnit unit);

	<V> ScheduledTask<V> scheduleCallableTask(Callable<V> callable, long delay, TimeUnit unit);

	/**
	 * The period is counted between the starts of successive runs, following the
	 * ScheduledExecutorService fixed-rate contract.
	 */
	ScheduledTask<?> scheduleAtFixedRateTask(java.lang.Runnable command, long initialDelay, long period, TimeUnit unit);

	/**
	 * The delay is counted from the end of one run to the start of the next.
	 */
	ScheduledTask<?> scheduleWithFixedDelayTask(java.lang.Runnable command, long initialDelay, long delay, TimeUnit unit);

	@Override
	default ScheduledFuture schedule(
			java.lang.Runnable command,
			long delay,
			TimeUnit unit) {
		return scheduleRunnableTask(command, delay, unit);
	}

	@Override
	default ScheduledFuture schedule(
			Callable callable,
			long delay,
			TimeUnit unit) {
		// The raw Callable is passed straight through, so the result type is not checked here.
		return scheduleCallableTask(callable, delay, unit);
	}

	@Override
	default ScheduledFuture scheduleAtFixedRate(
			java.lang.Runnable command,
			long initialDelay,
			long period,
			TimeUnit unit) {
		return scheduleAtFixedRateTask(command, initialDelay, period, unit);
	}

	@Override
	default ScheduledFuture scheduleWithFixedDelay(
			java.lang.Runnable command,
			long initialDelay,
			long delay,
			TimeUnit unit) {
		return scheduleWithFixedDelayTask(command, initialDelay, delay, unit);
	}
}
