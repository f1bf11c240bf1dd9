/*
 * Listens for navigation destination changes and passes the destination and its arguments on to
 * the held activity's onDestinationChanged. The controller argument is not used.
 */
package o;

import android.os.Bundle;

import com.prirero.android.PrireRoActivity;

public final class TakeSequence implements toTypedArray_GBYM_sE.ProtoBufTypeBuilder {
    private PrireRoActivity activity;

    public TakeSequence(PrireRoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(toTypedArray_GBYM_sE controller, CustomColorPickerInspectorDetailViewCustomColorPickerState destination, Bundle arguments) {
        this.activity.onDestinationChanged(destination, arguments);
    }
}
