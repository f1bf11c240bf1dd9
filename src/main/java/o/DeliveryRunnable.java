/*
 * Defers one Dispatcher.deliver call: the task's target and data, plus an exception, are captured
 * at construction and passed only when run executes.
 */
package o;

public final class DeliveryRunnable implements Runnable {
    public final Dispatcher.Task callback;
    public final Dispatcher dispatcher;
    public final Exception exception;

    public DeliveryRunnable(Dispatcher.Task task, Dispatcher dispatcher, Exception exc) {
        this.callback = task;
        this.dispatcher = dispatcher;
        this.exception = exc;
    }

    @Override
    public final void run() {
        this.dispatcher.deliver(this.callback.target, this.callback.data, this.exception);
    }
}
