/*
 * Declares optional callbacks for messages, timed ranges, events, errors, status, completion and
 * seeks, each with an empty default, so an implementer overrides only what it needs. The nested
 * dispatcher pairs one callback with the handler meant to deliver calls to it.
 */
package o;

import android.os.Handler;

public interface EventCallbacks {

    final class Dispatcher {
        final Handler handler;
        final EventCallbacks callback;

        public Dispatcher(Handler handler, EventCallbacks callback) {
            // The handler is only kept when there is a callback to dispatch to.
            this.handler = callback != null ? handler : null;
            this.callback = callback;
        }
    }

    default void onMessage(String message) {
    }

    default void onRange(String rangeId, long timestamp, long durationMs) {
    }

    default void onEvent(long timestamp, int eventCode) {
    }

    default void onError(Exception error) {
    }

    default void onStatus(Status status) {
    }

    default void onComplete(Status status) {
    }

    default void onComplete(Buffer buffer, Options options) {
    }

    default void onSeek(int stream, long timeUs) {
    }

    default void onSeek(Object payload, long timeUs) {
    }

    default void onSeek(SeekRequest seekRequest) {
    }
}
