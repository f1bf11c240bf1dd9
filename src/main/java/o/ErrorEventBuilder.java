/*
 * Builder subclass of zzdw based on MessageDefaults.DEFAULT_INSTANCE; the byte constructor ignores
 * its argument and delegates.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ErrorEventBuilder extends zzdw implements zzfm {
    private ErrorEventBuilder() {
        super(MessageDefaults.DEFAULT_INSTANCE);
    }

    ErrorEventBuilder(byte b) {
        this();
    }
}
