/*
 * Abstract scheduler with execute and post entry points plus an activity check.
 */
package o;

public abstract class RunnableScheduler {
    public abstract void execute(java.lang.Runnable runnable);

    public abstract boolean isActive();

    public abstract void post(java.lang.Runnable runnable);
}
