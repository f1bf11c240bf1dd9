/*
 * Reads a package's version code across Android releases. On API 28 and later it reads the 64-bit
 * long version code through Api28Impl. Older releases fall back to the int versionCode field.
 */
package o;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

public final class PackageInfoCompat {

    /**
     * These methods call platform methods added in API 28, so callers must first check that
     * SDK_INT is at least 28, as getVersionCodeCompat does.
     */
    static class Api28Impl {
        static boolean hasSigningCertificate(PackageManager packageManager, String str, byte[] bArr, int i) {
            return packageManager.hasSigningCertificate(str, bArr, i);
        }

        static boolean hasMultipleSigners(SigningInfo signingInfo) {
            return signingInfo.hasMultipleSigners();
        }

        static Signature[] getApkContentsSigners(SigningInfo signingInfo) {
            return signingInfo.getApkContentsSigners();
        }

        static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
            return signingInfo.getSigningCertificateHistory();
        }

        static long getLongVersionCode(PackageInfo packageInfo) {
            return packageInfo.getLongVersionCode();
        }
    }

    public static long getVersionCodeCompat(PackageInfo packageInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Api28Impl.getLongVersionCode(packageInfo);
        }
        // Before API 28 only the int field exists; it is widened to long without any change in
        // value.
        return (long) packageInfo.versionCode;
    }
}
