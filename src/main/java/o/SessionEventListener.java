/*
 * Declares session callbacks with empty default bodies, so implementers override only the events
 * they need. The nested EventDispatcher keeps handler-listener pairs along with an event id and an
 * event. Each dispatch method builds one task per pair, passing the dispatcher itself and any
 * extra argument, and hands that pair's handler and task to ResourceEventDdSession.post.
 */
package o;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public interface SessionEventListener {
    default void onStarted(int sessionId, EventSource.Id session) {
    }

    default void onAdded(int sessionId, EventSource.Id session) {
    }

    default void onUpdated(int sessionId, EventSource.Id session) {
    }

    default void onUpdated(int sessionId, EventSource.Id session, int pid) {
    }

    default void onStopped(int sessionId, EventSource.Id session) {
    }

    default void onError(int sessionId, EventSource.Id session, Exception exception) {
    }

    final class EventDispatcher {
        /**
         * A CopyOnWriteArrayList lets pairs be added or removed while a dispatch loop runs. Each
         * loop iterates the snapshot taken when it began and never throws
         * ConcurrentModificationException.
         */
        public final CopyOnWriteArrayList<HandlerListener> listeners;
        public final int eventId;
        public final EventSource.Id event;

        /**
         * Starts with no listeners, event id 0 and a null event.
         */
        public EventDispatcher() {
            this(new CopyOnWriteArrayList<HandlerListener>(), 0, null);
        }

        public EventDispatcher(CopyOnWriteArrayList<HandlerListener> listeners, int eventId,
                               EventSource.Id event) {
            this.listeners = listeners;
            this.eventId = eventId;
            this.event = event;
        }

        /**
         * The pid is stored in each AddedEventTask; with an empty list, nothing is posted.
         */
        public final void dispatchAdded(int pid) {
            for (HandlerListener handlerListener : listeners) {
                SessionEventListener listener = handlerListener.listener;
                ResourceEventDdSession.post(handlerListener.handler, new AddedEventTask(this, listener, pid));
            }
        }

        public final void dispatchRemoved() {
            for (HandlerListener handlerListener : listeners) {
                SessionEventListener listener = handlerListener.listener;
                ResourceEventDdSession.post(handlerListener.handler, new RemovedEventTask(this, listener));
            }
        }

        /**
         * The same exception instance is passed to every listener's task.
         */
        public final void dispatchError(Exception error) {
            for (HandlerListener handlerListener : listeners) {
                SessionEventListener listener = handlerListener.listener;
                ResourceEventDdSession.post(handlerListener.handler, new ErrorEventTask(this, listener, error));
            }
        }

        public final void dispatchStarted() {
            for (HandlerListener handlerListener : listeners) {
                SessionEventListener listener = handlerListener.listener;
                ResourceEventDdSession.post(handlerListener.handler, new StartedEventTask(this, listener));
            }
        }

        public final void dispatchStopped() {
            for (HandlerListener handlerListener : listeners) {
                SessionEventListener listener = handlerListener.listener;
                ResourceEventDdSession.post(handlerListener.handler, new StoppedEventTask(this, listener));
            }
        }

        public final void dispatchUpdated() {
            for (HandlerListener handlerListener : listeners) {
                SessionEventListener listener = handlerListener.listener;
                ResourceEventDdSession.post(handlerListener.handler, new UpdatedEventTask(this, listener));
            }
        }

        /**
         * Pairs a listener with the Handler its tasks are posted with. Both fields are public and
         * may be reassigned, so a dispatch uses whatever they hold when it reaches that pair.
         */
        public static final class HandlerListener {
            public Handler handler;
            public SessionEventListener listener;

            public HandlerListener(Handler handler, SessionEventListener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }
    }
}
