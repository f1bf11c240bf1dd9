/*
 * Passes BarcodeProtoMessage.DEFAULT_INSTANCE to the zzdw superclass constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoBuilder extends zzdw implements zzfm {
    private BarcodeProtoBuilder() {
        super(BarcodeProtoMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    BarcodeProtoBuilder(byte b) {
        this();
    }
}
