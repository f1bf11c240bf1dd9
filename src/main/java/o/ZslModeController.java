/*
 * Sets the zero-shutter-lag request option only when the ZslQuirk is present: mode 0 enables it,
 * mode 1 disables it, and any other mode leaves the builder unchanged.
 */
package o;

import android.hardware.camera2.CaptureRequest;

public class ZslModeController {
    public void applyZslMode(int zslDisabledMode, CaptureRequestOptions.Builder builder) {
        if (DeviceQuirks.get(ZslQuirk.class) != null) {
            if (zslDisabledMode != 0) {
                if (zslDisabledMode == 1) {
                    builder.options.insertOption(CaptureRequestOptions.createOption(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.FALSE);
                }
            } else {
                builder.options.insertOption(CaptureRequestOptions.createOption(CaptureRequest.CONTROL_ENABLE_ZSL), Boolean.TRUE);
            }

        }
    }
}
