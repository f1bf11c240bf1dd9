/*
 * Marker subtype of Android's SpinnerAdapter that declares no members of its own.
 */
package o;

import android.widget.SpinnerAdapter;

public interface ExtendedSpinnerAdapter extends SpinnerAdapter {
}
