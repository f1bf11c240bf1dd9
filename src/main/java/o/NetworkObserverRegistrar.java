/*
 * Builds a connectivity observer for a context and never returns null. A
 * DefaultConnectivityObserver backed by ConnectivityManager is returned only when the service
 * exists and ACCESS_NETWORK_STATE is granted. Otherwise, or when constructing it throws an
 * Exception, the caller gets a NoOpConnectivityObserver, so callers need no null or failure
 * handling.
 */
package o;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkObserverRegistrar {
    public static final ConnectivityObserver register(
            Context context,
            ConnectivityObserver.Listener listener,
            ErrorLogger logger) {

        ConnectivityManager connectivityManager = ContextServices.getSystemService(context, ConnectivityManager.class);

        // Without the service or the permission a no-op observer is returned
        if (connectivityManager == null
                || (ContextServices.checkSelfPermission(
                    context, "android.permission.ACCESS_NETWORK_STATE") != 0)) {
            return (ConnectivityObserver) new NoOpConnectivityObserver();
        }

        ConnectivityObserver result;
        // The constructor call may throw. Catching Exception here keeps such a failure from
        // reaching the caller, who gets the no-op observer from the catch block instead.
        try {
            result = (ConnectivityObserver)
                    new DefaultConnectivityObserver(connectivityManager, listener);
        } catch (Exception e) {
            if (logger != null) {
                Throwable error
                        = (Throwable)new RuntimeException(
                        "Failed to register network observer.", (Throwable)e);
            }
            result = (ConnectivityObserver) new NoOpConnectivityObserver();
        }
        return result;
    }
}
