/*
 * Runs registered per-frame callbacks on the current thread. Each thread gets its own dispatcher
 * with its own callback list, delay map and scheduler. A scheduler, either Choreographer-based or
 * Handler-based, calls Runner.dispatch. Dispatch stamps the frame time, runs every non-null
 * callback whose target time has passed, removes null slots if flagged, and schedules the next
 * pass while any callbacks remain.
 */
package app;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

final class FrameCallbackDispatcher {
    private static ThreadLocal<FrameCallbackDispatcher> instances = new ThreadLocal<>();
    final ArrayList<Callback> callbacks = new ArrayList<>();
    /**
     * When true, dispatch removes null slots after its loop, so slots can be nulled out without
     * shifting indices mid-iteration.
     */
    boolean hasDeadCallbacks = false;
    /**
     * Maps a callback to an uptime in milliseconds it must pass before running; dispatch drops the
     * entry once the callback runs.
     */
    final CompactMap<Callback, Long> targetTimes = new CompactMap<>();
    private Scheduler scheduler;
    /**
     * Uptime in milliseconds stamped at the start of each dispatch and given to every callback run
     * in that pass.
     */
    long frameTime = 0;
    private final Runner runner = new Runner();

    static final class HandlerScheduler extends Scheduler {
        private final Handler handler;
        /**
         * -1 before the first run makes the first delay max(10 - (now + 1), 0), which is 0; after
         * a run at 1000 ms, a schedule at 1004 ms waits 6 ms.
         */
        long lastRunTime = -1;
        private final Runnable runnable = new Runnable() {
            public final void run() {
                HandlerScheduler.this.lastRunTime = SystemClock.uptimeMillis();
                HandlerScheduler.this.runner.dispatch();
            }
        };

        HandlerScheduler(Runner runner) {
            super(runner);
            // Bound to the constructing thread's looper, so dispatch runs on that thread.
            this.handler = new Handler(Looper.myLooper());
        }

        // Runs at most about every 10 ms after the previous run.
        @Override
        final void schedule() {
            this.handler.postDelayed(this.runnable, Math.max(10 - (SystemClock.uptimeMillis() - this.lastRunTime), 0L));
        }
    }

    static abstract class Scheduler {
        final Runner runner;

        abstract void schedule();

        Scheduler(Runner runner) {
            this.runner = runner;
        }
    }

    static class ChoreographerScheduler extends Scheduler {
        private final Choreographer choreographer = Choreographer.getInstance();
        private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override // android.view.Choreographer.FrameCallback
            public final void doFrame(long frameTimeNanos) {
                // The Choreographer's nanosecond frame time is ignored; dispatch stamps its own
                // uptime in milliseconds.
                ChoreographerScheduler.this.runner.dispatch();
            }
        };

        ChoreographerScheduler(Runner runner) {
            super(runner);
        }

        @Override
        void schedule() {
            // A posted frame callback fires once, so dispatch must reschedule to keep receiving
            // frames.
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }

    interface Callback {
        boolean onFrame(long frameTime);
    }

    FrameCallbackDispatcher() {
    }

    public static FrameCallbackDispatcher getInstance() {
        // Each thread lazily gets its own instance on first call.
        if (instances.get() == null) {
            instances.set(new FrameCallbackDispatcher());
        }
        return instances.get();
    }

    final class Runner {
        Runner() {
        }

        final void dispatch() {
            FrameCallbackDispatcher.this.frameTime = SystemClock.uptimeMillis();
            FrameCallbackDispatcher dispatcher = FrameCallbackDispatcher.this;
            long currentFrameTime = dispatcher.frameTime;
            // Read separately from frameTime: frameTime goes to callbacks, while this value is the
            // cutoff for target times.
            long uptimeMillis = SystemClock.uptimeMillis();
            // size() is re-read on each iteration, so callbacks appended during the pass also run
            // in it.
            for (int i = 0; i < dispatcher.callbacks.size(); i++) {
                final Callback callback = dispatcher.callbacks.get(i);
                if (callback != null) {
                    Long targetTime = (Long) dispatcher.targetTimes.get(callback);
                    if (targetTime != null) {
                        // Callbacks with a pending target time are skipped until it has passed.
                        if (targetTime.longValue() >= uptimeMillis) {
                            continue;
                        }
                        // Example: a target of 1000 is still skipped at uptime 1000 because the
                        // check is >=; at 1001 the entry is removed and the callback runs.
                        dispatcher.targetTimes.remove(callback);
                    }
                    callback.onFrame(currentFrameTime);
                }
            }
            if (dispatcher.hasDeadCallbacks) {
                // Walks backwards so each removal leaves the indices still to be visited
                // unchanged.
                for (int size = dispatcher.callbacks.size() - 1; size >= 0; size--) {
                    if (dispatcher.callbacks.get(size) == null) {
                        dispatcher.callbacks.remove(size);
                    }
                }
                dispatcher.hasDeadCallbacks = false;
            }
            // An empty list stops the loop until something schedules again.
            if (FrameCallbackDispatcher.this.callbacks.size() > 0) {
                FrameCallbackDispatcher.this.getScheduler().schedule();
            }
        }
    }

    final Scheduler getScheduler() {
        if (this.scheduler == null) {
            // Choreographer exists from API 16; older devices fall back to the Handler scheduler.
            if (Build.VERSION.SDK_INT >= 16) {
                this.scheduler = new ChoreographerScheduler(this.runner);
            } else {
                this.scheduler = new HandlerScheduler(this.runner);
            }
        }
        return this.scheduler;
    }
}
