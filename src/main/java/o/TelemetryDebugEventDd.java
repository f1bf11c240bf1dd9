/*
 * Subclass of zbue constructed around castToBaseType.DEFAULT_INSTANCE. The byte constructor
 * ignores its argument and calls the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbue;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class TelemetryDebugEventDd extends zbue implements zbvy {
    private TelemetryDebugEventDd() {
        super(castToBaseType.DEFAULT_INSTANCE);
    }

    TelemetryDebugEventDd(byte b) {
        this();
    }
}
