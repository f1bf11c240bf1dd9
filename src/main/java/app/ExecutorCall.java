/*
 * Pairs a call with the executor it runs on and an executor for callbacks. The builder supplies a
 * shared default executor when none was chosen.
 */
package app;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorCall<T> {
    final Executor callbackExecutor;
    final Calls.Call<T> delegate;
    final Executor ioExecutor;

    public static final class Builder<T> {
        private static Executor defaultExecutor;
        private static final Object lock = new Object();
        private Executor callbackExecutor;
        private final Calls.Call<T> call;
        private Executor executor;

        public Builder(Calls.Call<T> call) {
            this.call = call;
        }

        public final ExecutorCall<T> build() {
            if (this.executor == null) {
                // The shared two-thread pool is created at most once across all builders; the lock
                // stops two concurrent first builds from each making one.
                synchronized (lock) {
                    if (defaultExecutor == null) {
                        defaultExecutor = Executors.newFixedThreadPool(2);
                    }
                }
                this.executor = defaultExecutor;
            }
            // The callback executor is passed on as held, which may be null.
            return new ExecutorCall<>(this.callbackExecutor, this.executor, this.call);
        }
    }

    ExecutorCall(Executor executor, Executor executor2, Calls.Call<T> call) {
        this.callbackExecutor = executor;
        this.ioExecutor = executor2;
        this.delegate = call;
    }
}
