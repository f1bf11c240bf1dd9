/*
 * Builds on the zzdw superclass with BaseIdMessage's shared default instance, which both
 * constructors pass up unchanged.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BaseIdWrapper extends zzdw implements zzfm {
    private BaseIdWrapper() {
        super(BaseIdMessage.DEFAULT_INSTANCE);
    }

    BaseIdWrapper(byte b) {
        super(BaseIdMessage.DEFAULT_INSTANCE);
    }
}
