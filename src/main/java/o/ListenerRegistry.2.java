/*
 * Looks up a listener by key in a static map that is read under a shared lock. When no entry is
 * stored, it returns RegisteredListener.DEFAULT instead.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class ListenerRegistry {
    private static final Map<Object, RegisteredListener> listeners = new HashMap<>();
    private static final Object LOCK = new Object();

    public static RegisteredListener getListener(Object obj) {
        RegisteredListener listener;
        synchronized (LOCK) {
            listener = listeners.get(obj);
        }
        // A null result covers both an absent key and a key mapped to null, and the default
        // replaces it outside the lock.
        if (listener == null) {
            listener = RegisteredListener.DEFAULT;
        }
        return listener;
    }
}
