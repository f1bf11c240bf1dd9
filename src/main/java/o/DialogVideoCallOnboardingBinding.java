/*
 * Pairs an executor with the task meant to run on it; neither field changes after construction.
 */
package o;

import java.util.concurrent.Executor;

final class DialogVideoCallOnboardingBinding {
    final Executor executor;
    final java.lang.Runnable task;

    DialogVideoCallOnboardingBinding(Executor executor, java.lang.Runnable task) {
        this.executor = executor;
        this.task = task;
    }
}
