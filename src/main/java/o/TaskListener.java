/*
 * Callback interface for task events, messages, progress, state changes and errors. Every method
 * has an empty default, so implementers override only the callbacks they need. HandlerListener
 * pairs such a listener with an Android Handler.
 */
package o;

import android.os.Handler;

public interface TaskListener {

    default void onEventFinished(TaskEvent event) {
    }

    default void onMessage(String message) {
    }

    default void onFailure(Exception exception) {
    }

    default void onEnabledChanged(boolean enabled) {
    }

    default void onStateChanged(TaskState state, TaskResult result) {
    }

    default void onEventStarted(TaskEvent event) {
    }

    default void onPositionChanged(long position) {
    }

    default void onProgress(int count, long first, long second) {
    }

    default void onError(Exception exception) {
    }

    default void onItemProgress(String name, long first, long second) {
    }

    /**
     * Pairs a listener with the handler its callbacks are posted to. The handler is dropped when there is no listener.
     */
    final class HandlerListener {
        final Handler handler;
        final TaskListener listener;

        public HandlerListener(final Handler handler, final TaskListener listener) {
            // A null listener forces the handler to null too, so new HandlerListener(h, null)
            // holds neither.
            this.handler = listener != null ? handler : null;
            this.listener = listener;
        }
    }
}
