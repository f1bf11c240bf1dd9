/*
 * Callback interface with one no-argument notification method, onVoIpStateChanged.
 */
package o;

public interface VoIpStateListener {
    void onVoIpStateChanged();
}
