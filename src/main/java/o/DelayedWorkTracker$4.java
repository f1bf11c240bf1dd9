/*
 * Runnable that hands one captured WorkSpec to the owning tracker's processor when it runs.
 */
package o;

import androidx.work.impl.model.WorkSpec;

final class DelayedWorkTracker$4 implements java.lang.Runnable
{
    final DelayedWorkTracker tracker;
    final WorkSpec spec;
    
    DelayedWorkTracker$4(final DelayedWorkTracker tracker, final WorkSpec spec) {
        this.tracker = tracker;
        this.spec = spec;
    }
    
    @Override
    public final void run() {
        Action.logRun();
        // Leftover arguments of a stripped debug log call.
        final String tag = DelayedWorkTracker.TAG;
        final Object[] array = new Object[1];
        array[0] = this.spec.id;
        // The spec is passed on unchanged, on whatever thread runs this Runnable.
        this.tracker.processor.handleWork(this.spec);
    }
}
