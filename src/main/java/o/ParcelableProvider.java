/*
 * Implemented by types that can produce an Android Parcelable form.
 */
package o;

import android.os.Parcelable;

public interface ParcelableProvider {
    Parcelable toParcelable();
}
