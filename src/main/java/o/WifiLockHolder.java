/*
 * Holds the WifiManager fetched from the application context, together with a Wi-Fi lock and two
 * flags for its enabled and acquired state.
 */
package o;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiLockHolder {
    boolean enabled;
    boolean lockAcquired;
    final WifiManager wifiManager;
    WifiManager.WifiLock wifiLock;

    public WifiLockHolder(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
