/*
 * Builds a device identifier string. It prefers the secure Android ID, then the build serial, and
 * finally a random UUID that is kept in private preferences so later calls return the same value.
 * The prefix A-, S- or I- shows which source produced it.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdProvider {
    public static String deviceId() {
        Context context = app.ApplicationContextHolder.get();
        String serial = Build.SERIAL;
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // A null Android ID, or one equal to this fixed value, falls through to the serial check.
        if (androidId != null && !androidId.equals("9774d56d682e549c")) {
            return "A-".concat(String.valueOf(androidId));
        }
        if (serial != null) {
            return "S-".concat(String.valueOf(serial));
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("boot", Context.MODE_PRIVATE);
        String installationId = sharedPreferences.getString("installation_id", null);
        if (!TextUtils.isEmpty(installationId)) {
            return new java.lang.StringBuilder("I-").append(installationId).toString();
        }
        // Reached only when no ID was stored before. apply writes in the background, but the new
        // UUID is returned at once.
        String uuid = UUID.randomUUID().toString();
        sharedPreferences.edit().putString("installation_id", uuid).apply();
        return new java.lang.StringBuilder("I-").append(uuid).toString();
    }
}
