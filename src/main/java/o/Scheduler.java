/*
 * Declares a scheduler tied to a Looper: it creates Tasks from int arguments, enqueues them,
 * reports idle, running and scheduled state, cancels by int and starts. A Task has one execute
 * method.
 */
package o;

import android.os.Looper;

public interface Scheduler
{
    void cancel(final int p0);
    
    Task createTask(final int p0);
    
    Task createTask(final int p0, final int p1, final int p2);
    
    boolean enqueue(final Task p0);
    
    Looper getLooper();
    
    Task getTask(final int p0, final Object p1);
    
    boolean isIdle();
    
    boolean isRunning(final int p0);
    
    boolean isScheduled(final long p0);
    
    boolean isScheduled(final java.lang.Runnable p0);
    
    void start();
    
    public interface Task
    {
        void execute();
    }
}
