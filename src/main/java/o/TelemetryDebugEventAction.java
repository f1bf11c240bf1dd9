/*
 * Subclass of zbue constructed around getPartialFlushMinSpans.defaultInstance. The package-visible
 * byte constructor ignores its argument and only calls the private constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TelemetryDebugEventAction extends zbue implements zbvy {
    private TelemetryDebugEventAction() {
        super(getPartialFlushMinSpans.defaultInstance);
    }

    TelemetryDebugEventAction(byte b) {
        this();
    }
}
