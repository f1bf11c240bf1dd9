/*
 * Adapts an Android Handler to the Executor interface: createExecutor wraps the handler, and each
 * execute call posts the task to that handler's queue.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Creates an {@link Executor} that posts tasks to a {@link Handler}.
 */
public final class HandlerExecutor {

    static class HandlerExecutorImpl implements Executor {
        private final Handler handler;

        HandlerExecutorImpl(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable command) {
            // Handler.post returns false when the message cannot be queued, and throwing here
            // reports the rejection instead of losing the task silently.
            if (!handler.post(command)) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }

    public static java.util.concurrent.Executor createExecutor(Handler handler) {
        return new HandlerExecutorImpl(handler);
    }
}
