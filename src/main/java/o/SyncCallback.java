/*
 * Callback contract for a sync: start and error by name, and success.
 */
package o;

public interface SyncCallback {
    void onError(String name, Throwable error);

    void onStartSync(String name);

    void onSuccess(long first, long second);
}
