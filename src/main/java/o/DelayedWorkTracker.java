/*
 * Holds the processor and clock for delayed work, plus a String-keyed map of Runnables that starts
 * empty.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class DelayedWorkTracker
{
    /**
     * The delayed Runnable reads this tag.
     */
    static final String TAG;
    final Clock clock;
    final WorkProcessor processor;
    /**
     * A plain HashMap with no locking of its own.
     */
    final Map<String, java.lang.Runnable> runnables;
    
    static {
        TAG = Action.createTag("DelayedWorkTracker");
    }
    
    public DelayedWorkTracker(final WorkProcessor processor, final Clock clock) {
        this.processor = processor;
        this.clock = clock;
        this.runnables = new HashMap<String, java.lang.Runnable>();
    }
}
