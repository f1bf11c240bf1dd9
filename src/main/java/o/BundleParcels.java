/*
 * Static helper that reads a VersionedParcelable stored in a Bundle entry that holds a nested
 * Bundle, and returns null instead of throwing on any failure.
 */
package o;

import androidx.versionedparcelable.VersionedParcelable;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class BundleParcels {
    private BundleParcels() {
    }

    public static <T extends VersionedParcelable> T readParcelable(Bundle bundle, String str) {
        try {
            Bundle bundle2 = (Bundle) bundle.getParcelable(str);
            if (bundle2 == null) {
                return null;
            }
            // Sets the class loader on the nested bundle so that the ParcelImpl inside it can be
            // read with this code's classes.
            bundle2.setClassLoader(BundleParcels.class.getClassLoader());
            // The item is wrapped in a ParcelImpl under key "a" of the nested bundle
            Parcelable parcelable = bundle2.getParcelable("a");
            if (parcelable instanceof ParcelImpl) {
                return (T) ((ParcelImpl) parcelable).getVersionedParcel();
            }
            throw new IllegalArgumentException("Invalid parcel");
        } catch (RuntimeException unused) {
            return null;
        }
    }
}
