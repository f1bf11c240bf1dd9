/*
 * Tracks orientation listeners, each wrapped with its executor and an enabled flag, and keeps the
 * platform OrientationEventListener enabled only while the map holds any. register and unregister
 * both run under the shared lock object; the lock, map and platform listener are package fields
 * that must be assigned before either call.
 */
package o;

import android.view.OrientationEventListener;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OrientationMonitor {
    Object lock;
    boolean alwaysEnabled;

    OrientationEventListener orientationListener;

    Map<Listener, ListenerWrapper> listeners;

    static final class ListenerWrapper {
        private final Executor executor;
        private final Listener listener;
        final AtomicBoolean enabled;


        ListenerWrapper(Listener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
            this.enabled = new AtomicBoolean(true);
        }
    }

    public final boolean register(Executor executor, Listener listener) {
        synchronized (this.lock) {
            // Registration is refused when the device cannot detect orientation, unless
            // alwaysEnabled forces it.
            if ((!orientationListener.canDetectOrientation() && !alwaysEnabled)) {
                return false;
            }

            listeners.put(listener, new ListenerWrapper(listener, executor));
            orientationListener.enable();
            return true;
        }
    }

    public final void unregister(Listener listener) {
        synchronized (this.lock) {
            final ListenerWrapper listenerWrapper = this.listeners.get(listener);
            if (listenerWrapper != null) {
                // Cleared before removal so any holder of the wrapper sees it disabled.
                listenerWrapper.enabled.set(false);
                listeners.remove(listener);
            }

            // Stop sensor updates once nobody is listening.
            if (listeners.isEmpty()) {
                orientationListener.disable();
            }
        }
    }

    public interface Listener {

    }
}
